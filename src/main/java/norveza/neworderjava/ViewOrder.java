/*
 * Shows a supplier's order list fetched from the server. onCreate reads the intent extras and
 * wires up the toolbar and the list, onResume posts the request, and the response handler either
 * fills the list or shows the empty-state image. The withbatch and rec_id extras are read once in
 * onCreate and then decide, on every fetch, the endpoint and the rec_id form field. The database,
 * supplier and login fields come from session values. The progress dialog made for each request is
 * dismissed in both the success and the error callback, so it never outlives an answer.
 */
package norveza.neworderjava;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import OtherUtils.SessionManager;
import ServerCalls.Apicall;
import ServerCalls.Apis;
import ServerCalls.ServiceHandler;
import norveza.NewOrderAdapters.OrderListRec;
import norveza.NewOrderAdapters.OrderListTODO;

/**
 * Order history of the session's supplier: all its orders (rec_id 0) or one receiver's, with
 * batch numbers when "withbatch" is set. The list is fetched again on every resume, so a
 * cancelled or edited order shows its new state on return.
 */
public class ViewOrder extends AppCompatActivity {

    /**
     * cardList and cloud are shown one at a time: the list when at least one order parsed, the
     * cloud image otherwise.
     */
    RecyclerView cardList;
    ImageView cloud;
    /**
     * Decides the endpoint, the fallback header text and the flag handed to the row adapter.
     */
    boolean withbatch;
    /**
     * Holds 0 when the caller passed no rec_id extra, and is sent on every fetch.
     */
    int rec_id;
    String rec_name, customer_type;
    /**
     * Holds the most recent request built by callApi.
     */
    Apicall apicall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        // Missing extras fall back to false and 0. A missing rec_name stays null, which setSupport
        // treats as no receiver chosen.
        withbatch = getIntent().getBooleanExtra("withbatch", false);
        rec_id = getIntent().getIntExtra("rec_id", 0);
        rec_name = getIntent().getStringExtra("rec_name");
        customer_type = getIntent().getStringExtra("customer_type");
        cardList = findViewById(R.id.cardList);
        cloud = findViewById(R.id.cloud);
        // Rows stack vertically. The adapter itself is attached only once a response has been
        // parsed.
        cardList.setLayoutManager(new LinearLayoutManager(this));
        setSupport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start onResume follows onCreate, so onCreate needs no fetch of its own. Each
        // resume builds a new progress dialog and a new request.
        callApi();
    }

    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        // A receiver name wins over the batch flag. With rec_name null and withbatch true the
        // header reads "Order History Batch", and with both unset it reads "Order History".
        txtdate.setText(rec_name != null ? rec_name : withbatch ? "Order History Batch" : "Order History");
        // Clearing the activity title keeps the default title from showing beside the custom
        // txtdate view.
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu item is reported as handled even though only
        // home acts.
        return true;
    }

    private void callApi() {
        Map<String, String> params = new HashMap<>();
        // Identity fields are read from SessionManager on each call, so a session change between
        // resumes is picked up by the next fetch.
        params.put("dbname", SessionManager.getValue(this, "dbname"));
        params.put("key", "YOUR_API_KEY");
        params.put("supplier_id", SessionManager.getValue(this, "supplier_id"));
        params.put("login_id", SessionManager.getValue(this, "id"));
        params.put("login_type", SessionManager.getValue(this, "type"));
        // Sent as a decimal string, so "0" when no rec_id extra was given.
        params.put("rec_id", "" + rec_id);

        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        // withbatch selects the endpoint, so one screen serves both the plain and the batch
        // history.
        String path = withbatch ? Apis.fetch_all_order_stockist_batch : Apis.fetch_all_order_stockist;
        // Both callbacks dismiss the progress dialog first, so it closes whether the request
        // succeeds or fails.
        apicall = new Apicall(Request.Method.POST, Apis.BaseUrl + path, params, response -> {
            progressDialog.dismiss();
            ParseData(response);
        }, error -> {
            progressDialog.dismiss();
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        });
        // A new Volley queue is created for each fetch.
        Volley.newRequestQueue(this).add(apicall);
    }

    /**
     * Expects a "results" array of orders with their receiver, totals, status and cancel flag.
     */
    private void ParseData(String response) {
        Log.d("orders", "" + response);
        ArrayList<OrderListTODO> orders = new ArrayList<>();
        try {
            JSONArray results = new JSONObject(response).getJSONArray("results");
            // The catch sits outside the loop, so a failure stops it but keeps the orders already
            // added. For example, a missing field in the third order still shows the first two.
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = results.getJSONObject(i);
                // getString and getInt throw on a missing key, which ends the loop through the
                // catch below.
                orders.add(new OrderListTODO(o.getString("id"), o.getString("receiver_name"), o.getString("firm_name"),
                        o.getString("type"), o.getString("date"), o.getString("status"), o.getString("total"),
                        o.getString("cash_discount"), o.getString("reject_reason"), o.getInt("rec_id"), o.getInt("is_order_cancel")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty or unparseable response swaps the list for the cloud image instead of attaching
        // an empty adapter.
        if (orders.size() > 0) {
            cardList.setVisibility(View.VISIBLE);
            cloud.setVisibility(View.GONE);
            // A new adapter replaces the previous one on every resume, and withbatch is passed on
            // to it.
            cardList.setAdapter(new OrderListRec(this, orders, withbatch));
        } else {
            cardList.setVisibility(View.GONE);
            cloud.setVisibility(View.VISIBLE);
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
