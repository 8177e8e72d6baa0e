/*
 * Shell shown after login. It titles the toolbar with the session's "firm_name" and, on first
 * creation, puts EmployeeStockistList or HomeFragment into R.id.frame according to the session's
 * "type". Fragments can retitle the toolbar through setHeader.
 */
package com.alromex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.quarevex.EmployeeStockistList;
import com.quarevex.HomeFragment;

import OtherUtils.SessionManager;

/**
 * The app shell after log-in: a toolbar whose header the fragments set, and the frame that holds
 * the stockist choice (employees) or the dashboard (everyone else).
 */
public class MainActivity extends AppCompatActivity {

    TextView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        header = toolbar.findViewById(R.id.txtdate);
        setHeader(SessionManager.getValue(this, "firm_name"));

        // After a recreation the fragment manager restores the fragment that was showing, and
        // replacing it again would throw away its state.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Compared ignoring case with "Employee", the same test LoginActivity uses when
            // filling the session.
            if (SessionManager.getValue(this, "type").equalsIgnoreCase("Employee")) {
                fragment = new EmployeeStockistList();
            } else {
                fragment = new HomeFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
        }
    }

    /**
     * header is looked up in onCreate, so this works only after onCreate has run.
     */
    public void setHeader(String title) {
        header.setText(title);
    }
}
