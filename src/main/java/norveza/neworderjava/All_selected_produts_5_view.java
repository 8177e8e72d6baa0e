/*
 * Holds the last two steps of an order on one screen. The picked products from the extras first
 * show as All_selected_product_rec_view rows. The same button then switches to SummaryAdapter and,
 * labelled "Submit", posts the order through Retrofit. The showingSummary flag sets the button
 * text, the summary panel and what back does. A successful reply returns to MainActivity.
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.Helperfunctions;
import com.alromex.MainActivity;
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
import norveza.NewOrderAdapters.All_selected_product_rec_view;
import norveza.NewOrderAdapters.SummaryAdapter;
import norveza.NewOrderToDo.AllProductTODO5;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The picked products with quantity and batch per line; "next" shows the summary with its total
 * and cash discount, and "submit" sends the order (order_id "0" for a new one).
 */
public class All_selected_produts_5_view extends AppCompatActivity implements View.OnClickListener {

    RecyclerView cardList;
    Button next;
    LinearLayout summary_lay, cashDiscount_lay;
    TextView totalV, cashDicountVal, cashH;
    ArrayList<AllProductTODO5> selectedData;
    String product_ids, rec_name, order_id, customer_type;
    int rec_id;
    /**
     * False while editing the lines and true on the summary. onClick and onBackPressed read it.
     */
    boolean showingSummary = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_products_layout);
        Bundle extras = getIntent().getExtras();
        selectedData = extras.getParcelableArrayList("selectedData");
        product_ids = extras.getString("product_ids");
        // Extras without a default read as 0 (rec_id) or null (the strings) when absent.
        rec_id = extras.getInt("rec_id");
        rec_name = extras.getString("rec_name");
        order_id = extras.getString("order_id", "0");
        customer_type = extras.getString("customer_type");

        cardList = findViewById(R.id.cardList);
        next = findViewById(R.id.next);
        summary_lay = findViewById(R.id.summary_lay);
        totalV = findViewById(R.id.totalV);
        cashDicountVal = findViewById(R.id.cashDicountVal);
        cashH = findViewById(R.id.cashH);
        cashDiscount_lay = findViewById(R.id.cashDiscount_lay);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        next.setOnClickListener(this);
        setSupport();
        showLines();
    }

    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        // Falls back to a generic title when no receiver name was passed.
        txtdate.setText(rec_name != null ? rec_name : "Selected Products");
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void showLines() {
        showingSummary = false;
        summary_lay.setVisibility(View.GONE);
        next.setText("Next");
        // Each mode switch builds a fresh adapter over the same selectedData list, the list that
        // submitOrder later reads.
        cardList.setAdapter(new All_selected_product_rec_view(selectedData, this));
    }

    private void showSummary() {
        showingSummary = true;
        summary_lay.setVisibility(View.VISIBLE);
        next.setText("Submit");
        // SummaryAdapter receives the total, cash discount and header views and fills them itself.
        // This activity never writes them.
        cardList.setAdapter(new SummaryAdapter(selectedData, this, totalV, cashDicountVal, cashDiscount_lay, cashH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.next) {
            return;
        }
        // Runs on both presses. The first product with quantity 0 stops the action, and its name
        // is shown in the alert.
        for (AllProductTODO5 product : selectedData) {
            if (product.getQty() == 0) {
                Helperfunctions.open_alert_dialog(this, "", "Please enter quantity for " + product.getName());
                return;
            }
        }
        // The first press only switches to the summary and needs no network. The network is
        // checked only when submitting.
        if (!showingSummary) {
            showSummary();
        } else if (ServiceHandler.checkNetworkStatus(this)) {
            submitOrder();
        } else {
            Helperfunctions.open_alert_dialog(this, "", "Internet connection required.");
        }
    }

    private void submitOrder() {
        Map<String, String> body = new HashMap<>();
        body.put("dbname", SessionManager.getValue(this, "dbname"));
        body.put("key", "YOUR_API_KEY");
        body.put("supplier_id", SessionManager.getValue(this, "supplier_id"));
        body.put("login_id", SessionManager.getValue(this, "id"));
        body.put("login_type", SessionManager.getValue(this, "type"));
        // String concatenation turns rec_id into text. A null customer_type is sent as the text
        // "null".
        body.put("rec_id", "" + rec_id);
        body.put("customer_type", "" + customer_type);
        body.put("order_id", order_id);
        body.put("product_ids", product_ids);
        try {
            // Each product becomes one JSON object, and the whole array goes as a single string
            // field "products".
            JSONArray lines = new JSONArray();
            for (AllProductTODO5 product : selectedData) {
                lines.put(new JSONObject()
                        .put("product_id", product.getProduct_id())
                        .put("qty", product.getQty())
                        .put("batch_no", product.getSelected_batch() == null ? "" : product.getSelected_batch())
                        .put("net_rate", product.getNet_rate())
                        .put("sub_total", product.getSub_amount_big()));
            }
            body.put("products", lines.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("submitOrder", body.toString());

        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        // ApiUtils posts callbacks on the main thread, so both methods below can dismiss the
        // dialog and show alerts directly.
        ApiUtils.getAPIService().submitOrder(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // A non-2xx reply shows the generic alert; its error body is not read.
                if (response.isSuccessful()) {
                    ParseData(response.body());
                } else {
                    ServiceHandler.open_alert_dialog(All_selected_produts_5_view.this, "Error", "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                ServiceHandler.open_alert_dialog(All_selected_produts_5_view.this, "Error", "Something went wrong");
            }
        });
    }

    /**
     * On "status" true the message is shown and OK goes back to the dashboard.
     */
    private void ParseData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // On failure the server's msg is shown and the summary stays open, so the user can
            // submit again.
            if (!object.getString("status").equalsIgnoreCase("true")) {
                Helperfunctions.open_alert_dialog(this, "", object.getString("msg"));
                return;
            }
            // Not cancelable, so OK is the only way out of this dialog.
            new AlertDialog.Builder(this)
                    .setMessage(object.getString("msg"))
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(this, MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings the existing MainActivity forward and
                        // closes the order screens above it instead of starting a second copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    })
                    .show();
        } catch (JSONException e) {
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the summary returns to editing the lines; only back from the lines leaves the
        // screen.
        if (showingSummary) {
            showLines();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it also steps back from the summary
            // first.
            onBackPressed();
        }
        return true;
    }
}
