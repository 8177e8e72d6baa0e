/*
 * Collects a requested rate for each product picked earlier and submits them as a single rate
 * approval request. onCreate adds one row per product, and each row's text watcher writes the
 * typed rate straight back into that product object in selectedData. onClick checks those rates,
 * builds the form body from customer_data, the session and the rates as a JSON array, and posts
 * it. ParseData either reports the server's refusal or, after an OK, returns to ApprovalRequest.
 */
package norveza.neworderjava;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alromex.Helperfunctions;
import com.alromex.R;
import com.alromex.remotecalls.ApiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import OtherUtils.SessionManager;
import ServerCalls.ServiceHandler;
import ToDo.Stockist_Chemist_ToDo;
import norveza.NewOrderToDo.AllProductTODO5;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of a rate approval request: the requested rate for each picked product and a remark,
 * sent for the customer in customer_data on behalf of the session's employee and supplier.
 */
public class RateApprovalMain extends AppCompatActivity implements View.OnClickListener {

    LinearLayout lines;
    EditText remark;
    Button submit;
    /**
     * These product objects are shared with the row listeners, so onClick sees the latest typed
     * rate without reading any EditText.
     */
    ArrayList<AllProductTODO5> selectedData;
    Stockist_Chemist_ToDo customer_data;
    String product_ids, rec_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_approval_layout);
        Bundle extras = getIntent().getExtras();
        selectedData = extras.getParcelableArrayList("selectedData");
        customer_data = extras.getParcelable("customer_data");
        product_ids = extras.getString("product_ids");
        // rec_name has to be read before setSupport, which uses it as the toolbar title and falls
        // back to "Rate Approval" when it is absent.
        rec_name = extras.getString("rec_name");

        lines = findViewById(R.id.lines);
        remark = findViewById(R.id.remark);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        setSupport();
        for (AllProductTODO5 product : selectedData) {
            addLine(product);
        }
    }

    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText(rec_name != null ? rec_name : "Rate Approval");
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * One row per product: its current net rate and the requested rate, kept in req_rate as typed.
     */
    private void addLine(AllProductTODO5 product) {
        View row = getLayoutInflater().inflate(R.layout.rate_request_item, lines, false);
        ((TextView) row.findViewById(R.id.name)).setText(product.getName());
        ((TextView) row.findViewById(R.id.netrateV)).setText("Current rate: " + getString(R.string.Rs) + product.getNet_rate());
        ((EditText) row.findViewById(R.id.req_rate)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Each edit replaces the stored rate: "12.5" gives 12.5 and "1." gives 1.0.
                    product.setReq_rate(Double.parseDouble(s.toString()));
                } catch (NumberFormatException e) {
                    // Empty or non-numeric text such as "-" stores 0, which onClick then rejects
                    // as missing.
                    product.setReq_rate(0);
                }
            }
        });
        lines.addView(row);
    }

    @Override
    public void onClick(View v) {
        // The check stops at the first product whose rate is 0 or negative and names it, so only
        // one product is reported at a time.
        for (AllProductTODO5 product : selectedData) {
            if (product.getReq_rate() <= 0) {
                Helperfunctions.open_alert_dialog(this, "", "Please enter requested rate for " + product.getName());
                return;
            }
        }
        // Rates are validated before connectivity, so an offline user still gets the rate message
        // first.
        if (!ServiceHandler.checkNetworkStatus(this)) {
            Helperfunctions.open_alert_dialog(this, "", "Internet connection required.");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("dbname", SessionManager.getValue(this, "dbname"));
        body.put("key", "YOUR_API_KEY");
        body.put("customer_name", customer_data.getName());
        body.put("customer_contactno", customer_data.getContact_number());
        // Concatenating with "" sends a null optional field as the text "null" instead of leaving
        // the key with a null value.
        body.put("customer_email", "" + customer_data.getCustomer_email());
        body.put("customer_code", "" + customer_data.getCustomercode());
        body.put("doctor_name", "" + customer_data.getDoctor_name());
        body.put("customer_address", "" + customer_data.getAddress());
        body.put("customer_type", customer_data.getType());
        body.put("customer_id", customer_data.getId());
        body.put("emp_id", SessionManager.getValue(this, "id"));
        body.put("supplier_id", SessionManager.getValue(this, "supplier_id"));
        body.put("remark", remark.getText().toString().trim());
        body.put("product_ids", product_ids);
        try {
            JSONArray rates = new JSONArray();
            for (AllProductTODO5 product : selectedData) {
                // special_rate is the rate typed by the user and current_rate the product's net
                // rate, as shown in the row.
                rates.put(new JSONObject().put("product_id", product.getProduct_id()).put("product_name", product.getName())
                        .put("current_rate", product.getNet_rate()).put("special_rate", product.getReq_rate()));
            }
            // If building the array throws, the catch leaves drug_rate_data out of the body and
            // the request is still sent.
            body.put("drug_rate_data", rates.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("rateApproval", body.toString());

        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        ApiUtils.getAPIService().addPatientRateApproval(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx answer skips ParseData and keeps the user on this screen with the
                // values still entered.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ParseData(response.body());
                } else {
                    ServiceHandler.open_alert_dialog(RateApprovalMain.this, "Error", "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                ServiceHandler.open_alert_dialog(RateApprovalMain.this, "Error", "Something went wrong");
            }
        });
    }

    /**
     * On "status" true the message is shown and OK goes back to a fresh approval list.
     */
    private void ParseData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Any status other than "true" (case-insensitive) shows the server's msg and leaves
            // the form as it is, so the user can resubmit.
            if (!object.getString("status").equalsIgnoreCase("true")) {
                Helperfunctions.open_alert_dialog(this, "", object.getString("msg"));
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage(object.getString("msg"))
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(this, ApprovalRequest.class);
                        // With CLEAR_TOP, an ApprovalRequest already on the back stack has the
                        // screens above it removed instead of gaining another copy on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    })
                    .show();
        } catch (JSONException e) {
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
