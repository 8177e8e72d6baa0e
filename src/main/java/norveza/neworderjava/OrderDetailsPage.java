/*
 * Shows a single order passed in through intent extras: its header from the extras and its lines
 * fetched from the server. The withbatch extra picks the batch endpoint and decides whether each
 * line shows its batch number. ParseData keeps the raw answer in order_data. The edit button stays
 * inert until that happens, and then it hands the answer to All_products_sup_rec. Cancelling goes
 * through the shared API service; on success is_order_cancel is set, and showStatus hides both
 * actions.
 */
package norveza.neworderjava;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alromex.Helperfunctions;
import com.alromex.R;
import com.alromex.remotecalls.ApiUtils;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import OtherUtils.SessionManager;
import ServerCalls.Apicall;
import ServerCalls.Apis;
import ServerCalls.ServiceHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One order with its lines (and their batches when "withbatch" is set). While the order is open
 * it can be cancelled, or edited in All_products_sup_rec with its lines selected.
 */
public class OrderDetailsPage extends AppCompatActivity implements View.OnClickListener {

    TextView order_no, receiver, date, status, reason, total;
    LinearLayout lines;
    Button cancel, edit;
    boolean withbatch;
    /**
     * order_data stays null until a response has been fully parsed; onClick checks it to decide
     * whether editing may start.
     */
    String ordid, rec_name, customer_type, order_data;
    /**
     * A non-zero is_order_cancel means the order counts as closed whatever its status text says;
     * cancelOrder sets it to 1 after a successful cancel.
     */
    int rec_id, is_order_cancel;
    Apicall apicall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_layout);
        // Every value is read from the extras before the views are filled, and setSupport runs
        // before callApi so the toolbar is ready while the request is in flight.
        Bundle extras = getIntent().getExtras();
        withbatch = extras.getBoolean("withbatch");
        ordid = extras.getString("ordid");
        rec_name = extras.getString("rec_name");
        customer_type = extras.getString("customer_type");
        rec_id = extras.getInt("rec_id");
        is_order_cancel = extras.getInt("is_order_cancel");

        order_no = findViewById(R.id.orderno);
        receiver = findViewById(R.id.stck_name);
        date = findViewById(R.id.date);
        status = findViewById(R.id.status);
        reason = findViewById(R.id.reason);
        total = findViewById(R.id.totalV);
        lines = findViewById(R.id.lines);
        cancel = findViewById(R.id.cancel);
        edit = findViewById(R.id.edit);
        cancel.setOnClickListener(this);
        edit.setOnClickListener(this);
        setSupport();

        order_no.setText("#" + ordid);
        receiver.setText(extras.getString("stckname"));
        try {
            // Only the part before the first space goes to the converter, so a date-and-time value
            // loses its time. If the extra is missing or the converter throws, the catch shows the
            // raw extra instead.
            date.setText(Helperfunctions.convert_date_yyyy_MM_dd(extras.getString("date").split(" ")[0]));
        } catch (Exception ex) {
            date.setText(extras.getString("date"));
        }
        String reason_rejected = extras.getString("reason_rejected");
        // The literal text "null", like an empty string, counts as no reason, so the reason row is
        // hidden rather than reading "Reason: null".
        if (reason_rejected != null && !reason_rejected.equalsIgnoreCase("") && !reason_rejected.equalsIgnoreCase("null")) {
            reason.setText("Reason: " + reason_rejected);
        } else {
            reason.setVisibility(View.GONE);
        }
        showStatus(extras.getString("status"));
        callApi();
    }

    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText("Order Details");
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Cancel and edit are offered only while the order is open: not cancelled and is_order_cancel 0.
     */
    private void showStatus(String orderStatus) {
        status.setText(orderStatus);
        // A null status still counts as open, because "Cancelled".equalsIgnoreCase(null) is false.
        boolean open = is_order_cancel == 0 && !"Cancelled".equalsIgnoreCase(orderStatus);
        cancel.setVisibility(open ? View.VISIBLE : View.GONE);
        edit.setVisibility(open ? View.VISIBLE : View.GONE);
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
        params.put("dbname", SessionManager.getValue(this, "dbname"));
        params.put("key", "YOUR_API_KEY");
        params.put("supplier_id", SessionManager.getValue(this, "supplier_id"));
        params.put("order_id", ordid);

        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        // The batch endpoint is chosen here, and ParseData relies on the same flag when it reads
        // batch_no, so a line without that key fails only when withbatch is set.
        String path = withbatch ? Apis.fetch_single_order_stockist_batch : Apis.fetch_single_order_stockist;
        apicall = new Apicall(Request.Method.POST, Apis.BaseUrl + path, params, response -> {
            progressDialog.dismiss();
            ParseData(response);
        }, error -> {
            progressDialog.dismiss();
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        });
        // A new Volley queue is created for this single request.
        Volley.newRequestQueue(this).add(apicall);
    }

    /**
     * Expects "results" (drug_name, qty, net_rate, sub_total, batch_no) and "total"; the answer is
     * kept as order_data for editing.
     */
    private void ParseData(String response) {
        Log.d("orderDetails", "" + response);
        try {
            JSONObject object = new JSONObject(response);
            JSONArray results = object.getJSONArray("results");
            // Old rows are cleared first, so a repeated parse replaces the lines instead of
            // appending them.
            lines.removeAllViews();
            for (int i = 0; i < results.length(); i++) {
                JSONObject line = results.getJSONObject(i);
                View row = getLayoutInflater().inflate(R.layout.order_line_item, lines, false);
                ((TextView) row.findViewById(R.id.name)).setText(line.getString("drug_name"));
                ((TextView) row.findViewById(R.id.qty)).setText("Qty: " + line.getString("qty"));
                ((TextView) row.findViewById(R.id.netrateV)).setText(getString(R.string.Rs) + line.getString("net_rate"));
                ((TextView) row.findViewById(R.id.subtotal)).setText(getString(R.string.Rs) + line.getString("sub_total"));
                // Without withbatch the batch view is removed from the layout, not just left
                // empty.
                TextView batch = row.findViewById(R.id.batch_number);
                if (withbatch) {
                    batch.setText("Batch: " + line.getString("batch_no"));
                } else {
                    batch.setVisibility(View.GONE);
                }
                lines.addView(row);
            }
            total.setText("Total: " + getString(R.string.Rs) + object.getString("total"));
            // order_data is stored only after every line and the total have parsed. A malformed
            // answer therefore leaves editing disabled while the rows already added stay on
            // screen.
            order_data = response;
        } catch (JSONException e) {
            e.printStackTrace();
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        }
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the button id is examined, so offline neither cancel nor
        // edit does anything except show the alert.
        if (!ServiceHandler.checkNetworkStatus(this)) {
            Helperfunctions.open_alert_dialog(this, "", "Internet connection required.");
        } else if (v.getId() == R.id.cancel) {
            cancelOrder();
        } else if (v.getId() == R.id.edit && order_data != null) {
            Intent intent = new Intent(this, All_products_sup_rec.class);
            intent.putExtra("order_id", ordid);
            intent.putExtra("order_data", order_data);
            intent.putExtra("rec_id", rec_id);
            intent.putExtra("rec_name", rec_name);
            intent.putExtra("customer_type", customer_type);
            // The edit screen gets division "0" with an empty name and isRequestApr false, so it
            // opens as a plain order edit.
            intent.putExtra("division_id", "0");
            intent.putExtra("division_name", "");
            intent.putExtra("isRequestApr", false);
            startActivity(intent);
        }
    }

    private void cancelOrder() {
        Map<String, String> body = new HashMap<>();
        body.put("dbname", SessionManager.getValue(this, "dbname"));
        body.put("key", "YOUR_API_KEY");
        body.put("order_id", ordid);
        body.put("status", "Cancelled");
        body.put("login_id", SessionManager.getValue(this, "id"));

        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        ApiUtils.getAPIService().changeStatus(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // A body that is null or doesn't parse as JSON lands in the catch and shows the
                // generic error, with the buttons left unchanged.
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getString("status").equalsIgnoreCase("true")) {
                        // The flag is set before showStatus, so both buttons hide even if the
                        // returned order_status text is not "Cancelled".
                        is_order_cancel = 1;
                        showStatus(object.getString("order_status"));
                    }
                    // The server's msg is shown whether or not the cancel succeeded.
                    Helperfunctions.open_alert_dialog(OrderDetailsPage.this, "", object.getString("msg"));
                } catch (Exception e) {
                    ServiceHandler.open_alert_dialog(OrderDetailsPage.this, "Error", "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                ServiceHandler.open_alert_dialog(OrderDetailsPage.this, "Error", "Something went wrong");
            }
        });
    }

    @Override
    protected void onStop() {
        // Only the reference to the last request is dropped here.
        super.onStop();
        if (apicall != null) {
            apicall = null;
        }
    }
}
