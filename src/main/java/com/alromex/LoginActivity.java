/*
 * Launcher that opens MainActivity straight away when SessionManager already holds "id". Otherwise
 * it checks the form fields and the network, then posts the login with Volley. A successful
 * answer's "data" object is copied into SessionManager before MainActivity replaces this screen.
 * Every failure shows an alert and leaves the form in place.
 */
package com.alromex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import OtherUtils.SessionManager;
import ServerCalls.Apicall;
import ServerCalls.Apis;
import ServerCalls.ServiceHandler;

/**
 * The launcher: user name and password posted to Apis.login. A stored session skips it and opens
 * MainActivity straight away.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText username, password;
    Button login;
    Apicall apicall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before setContentView, and the return skips the view setup. openMain's
        // finish() does not end onCreate by itself.
        if (SessionManager.containsVlaue(this, "id")) {
            openMain();
            return;
        }
        setContentView(R.layout.login_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText("Login");
        setTitle("");

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            // The checks run in this order, so only the first problem is reported. The user name
            // is trimmed before the empty test, but the password is not, so a password of only
            // spaces passes.
            if (username.getText().toString().trim().equalsIgnoreCase("")) {
                Helperfunctions.open_alert_dialog(this, "", "Please enter user name");
            } else if (password.getText().toString().equalsIgnoreCase("")) {
                Helperfunctions.open_alert_dialog(this, "", "Please enter password");
            } else if (!ServiceHandler.checkNetworkStatus(this)) {
                Helperfunctions.open_alert_dialog(this, "", "Internet connection required.");
            } else {
                callLogin();
            }
        }
    }

    private void callLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("dbname", Apis.DBNAME);
        params.put("key", "YOUR_API_KEY");
        // The user name is sent trimmed and the password exactly as typed, matching how they were
        // checked.
        params.put("username", username.getText().toString().trim());
        params.put("password", password.getText().toString());

        // The dialog is not cancelable, so both the success and the error listener must dismiss it
        // or the screen stays blocked.
        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        apicall = new Apicall(Request.Method.POST, Apis.BaseUrl + Apis.login, params, response -> {
            progressDialog.dismiss();
            ParseData(response);
        }, error -> {
            progressDialog.dismiss();
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        });
        Volley.newRequestQueue(this).add(apicall);
    }

    /**
     * Expects "status" and "msg", and on success a "data" object with the session values.
     */
    private void ParseData(String response) {
        Log.d("login", "" + response);
        try {
            JSONObject object = new JSONObject(response);
            // Any status other than "true" (ignoring case) shows the server's msg and stops, and
            // nothing is written to the session.
            if (!object.getString("status").equalsIgnoreCase("true")) {
                Helperfunctions.open_alert_dialog(this, "", object.getString("msg"));
                return;
            }
            JSONObject data = object.getJSONObject("data");
            // Every key is read with getString, so a missing one throws into the catch below. Keys
            // stored before it stay in the session, but MainActivity is not opened.
            for (String key : new String[]{"id", "type", "dbname", "firm_name", "division_id", "division_name"}) {
                SessionManager.putValues(this, key, data.getString(key));
            }
            SessionManager.putValues(this, "division_array", data.getJSONArray("division_array").toString());
            // Only non-Employee logins store their own id, firm name and last login time under the
            // Apis keys. MainActivity uses the same "type" test to choose the employee or the
            // dashboard screen.
            if (!data.getString("type").equalsIgnoreCase("Employee")) {
                SessionManager.putValues(this, Apis.SUP_ID, data.getString("id"));
                SessionManager.putValues(this, Apis.SUP_NAME, data.getString("firm_name"));
                SessionManager.putValues(this, Apis.LASTLOGINTIME, data.getString("last_login_time"));
            }
            openMain();
        } catch (Exception e) {
            e.printStackTrace();
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        }
    }

    private void openMain() {
        // finish() removes the login screen, so back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (apicall != null) {
            apicall = null;
        }
    }
}
