/*
 * Loads the session supplier's clients with a Volley POST. They show through ClientAddAdapter, or
 * the cloud view shows when the list is empty. Next sends the one selected client to
 * All_products_sup_rec. The fromPatient extra only goes to the adapter and does not change the
 * request.
 */
package norveza.neworderjava;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.Helperfunctions;
import com.alromex.R;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import OtherUtils.SessionManager;
import ServerCalls.Apicall;
import ServerCalls.Apis;
import ServerCalls.ServiceHandler;
import ToDo.Stockist_Chemist_ToDo;
import norveza.NewOrderAdapters.ClientAddAdapter;

/**
 * First step of a new order: pick one client of the session's supplier, then pick its products in
 * All_products_sup_rec.
 */
public class Client_list_order extends AppCompatActivity implements View.OnClickListener {

    RecyclerView cardList;
    ImageView cloud;
    Button next;
    ClientAddAdapter clientAddAdapter;
    ArrayList<Stockist_Chemist_ToDo> arrayList = new ArrayList<>();
    /**
     * Read from the "fromPatient" extra and passed to the adapter through setIsPatient.
     */
    boolean fromPatient;
    Apicall apicall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_list_layout);
        fromPatient = getIntent().getBooleanExtra("fromPatient", false);
        cardList = findViewById(R.id.cardList);
        cloud = findViewById(R.id.cloud);
        next = findViewById(R.id.next);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        next.setOnClickListener(this);
        setSupport();
        callApi();
    }

    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText("Select Client");
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void callApi() {
        Map<String, String> params = new HashMap<>();
        // The same session values the order submit sends, so clients and orders refer to the same
        // supplier and login.
        params.put("dbname", SessionManager.getValue(this, "dbname"));
        params.put("key", "YOUR_API_KEY");
        params.put("supplier_id", SessionManager.getValue(this, "supplier_id"));
        params.put("login_id", SessionManager.getValue(this, "id"));
        params.put("login_type", SessionManager.getValue(this, "type"));

        // The dialog is not cancelable, so both Volley listeners must dismiss it.
        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        apicall = new Apicall(Request.Method.POST, Apis.BaseUrl + Apis.FETCH_CLIENTS_NEW, params, response -> {
            progressDialog.dismiss();
            ParseData(response);
        }, error -> {
            progressDialog.dismiss();
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        });
        Volley.newRequestQueue(this).add(apicall);
    }

    /**
     * Adds the clients of a "numRows" / "data" answer to the list; the server types "customer" and
     * "institution" are shown as "Patient" and "Hospital". Stockist_retailer reads the same answer.
     */
    static void parseClients(String response, ArrayList<Stockist_Chemist_ToDo> into) throws JSONException {
        JSONObject jso = new JSONObject(response);
        // A numRows of 0 or less adds nothing and "data" is never read. A missing numRows throws.
        if (jso.getInt("numRows") > 0) {
            JSONArray jArray = jso.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                String type = jObject.getString("type");
                // The two checks ignore case and are independent. Example: "Customer" becomes
                // "Patient", "INSTITUTION" becomes "Hospital", and "Stockist" is kept as sent.
                if (type.equalsIgnoreCase("customer")) {
                    type = "Patient";
                }
                if (type.equalsIgnoreCase("institution")) {
                    type = "Hospital";
                }
                // Two of the nine constructor values are fixed empty strings. Every key is read
                // with getString, so one missing key aborts the parse and leaves the rows already
                // added in the list.
                into.add(new Stockist_Chemist_ToDo(jObject.getString("firm_name"), jObject.getString("contact_number"),
                        jObject.getString("city"), type, jObject.getString("id"), jObject.getString("is_approved"),
                        "", jObject.getString("distributor_id"), ""));
            }
        }
    }

    private void ParseData(String response) {
        Log.d("clients", "" + response);
        try {
            // Cleared first because parseClients appends; a second answer then replaces the list
            // instead of growing it.
            arrayList.clear();
            parseClients(response, arrayList);
            // If parsing threw, the catch skips this block, so neither the list nor the empty view
            // changes.
            if (arrayList.size() > 0) {
                cardList.setVisibility(View.VISIBLE);
                cloud.setVisibility(View.GONE);
                clientAddAdapter = new ClientAddAdapter(this, arrayList);
                // setIsPatient is called before the adapter is attached, so the first layout
                // already uses it.
                clientAddAdapter.setIsPatient(fromPatient);
                cardList.setAdapter(clientAddAdapter);
            } else {
                cardList.setVisibility(View.GONE);
                cloud.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // The adapter stays null until a non-empty answer arrives. A tap before loading, or
            // with no clients, gets the same alert as having none selected.
            Stockist_Chemist_ToDo selected = clientAddAdapter == null ? null : clientAddAdapter.getSelected();
            if (selected == null) {
                Helperfunctions.open_alert_dialog(this, "", "Please select at least one record");
                return;
            }
            Intent intent = new Intent(this, All_products_sup_rec.class);
            // The client id arrives as a string and is passed on as an int; a non-numeric id
            // throws NumberFormatException here.
            intent.putExtra("rec_id", Integer.parseInt(selected.getId()));
            intent.putExtra("rec_name", selected.getName());
            intent.putExtra("customer_type", selected.getType());
            // The whole client object also travels as an extra, next to the separate id, name and
            // type extras.
            intent.putExtra("customer_data", selected);
            // These three extras are fixed on this path whatever client was picked.
            intent.putExtra("division_id", "0");
            intent.putExtra("division_name", "");
            intent.putExtra("isRequestApr", false);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (apicall != null) {
            apicall = null;
        }
    }
}
