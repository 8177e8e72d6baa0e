/*
 * Read-only detail screen. It copies two string extras into TextViews under a toolbar titled
 * "Product Details". A missing extra gives null, which the TextView shows as empty text.
 */
package com.quarevex;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alromex.R;

/**
 * Shows one product's name and composition, as passed in the "name" and "Com" extras.
 */
public class ProductDetailsMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText("Product Details");
        // The empty title leaves only the custom txtdate text visible in the toolbar.
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView name = findViewById(R.id.name);
        TextView composition = findViewById(R.id.composition);
        name.setText(getIntent().getStringExtra("name"));
        composition.setText(getIntent().getStringExtra("Com"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item, so all menu events are consumed, not only the up
        // arrow.
        return true;
    }
}
