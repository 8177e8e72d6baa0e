/*
 * Loads the credit notes for the session's database, login and supplier, then shows them as cards.
 * callApi sends one request through the shared API service, and the response body goes to
 * ParseData. ParseData builds one CreditNotePoJo per result and hands the list to
 * CreaditNoteAdapter. When no note comes out of the answer, the list is hidden and the cloud image
 * is shown in its place.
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
import com.alromex.remotecalls.ApiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import OtherUtils.SessionManager;
import ServerCalls.ServiceHandler;
import norveza.NewOrderAdapters.CreaditNoteAdapter;
import norveza.NewOrderAdapters.CreditNotePoJo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The session supplier's monthly credit notes; a tap opens a note's product-wise claim in
 * CreditNoteDetailsLayout.
 */
public class CreditNoteReport extends AppCompatActivity {

    /**
     * The list and the cloud image are never visible together; ParseData flips them based on
     * whether any note was parsed.
     */
    RecyclerView cardList;
    ImageView cloud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        cardList = findViewById(R.id.cardList);
        cloud = findViewById(R.id.cloud);
        // The layout manager must be set before an adapter is attached, or the RecyclerView lays
        // out nothing.
        cardList.setLayoutManager(new LinearLayoutManager(this));
        setSupport();
        callApi();
    }

    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText("Credit Notes");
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

    /**
     * The request carries the login id and type next to the supplier, so the notes returned depend
     * on who is signed in as well as on the supplier.
     */
    private void callApi() {
        Map<String, String> map = new HashMap<>();
        map.put("dbname", SessionManager.getValue(this, "dbname"));
        map.put("key", "YOUR_API_KEY");
        map.put("login_id", SessionManager.getValue(this, "id"));
        map.put("login_type", SessionManager.getValue(this, "type"));
        map.put("supplier_id", SessionManager.getValue(this, "supplier_id"));

        // The dialog is dismissed in both callbacks, so it never stays up whether the call answers
        // or fails.
        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        ApiUtils.getAPIService().getReport(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // A non-2xx answer never reaches ParseData, so the list keeps its empty starting
                // state behind the error dialog.
                if (response.isSuccessful()) {
                    ParseData(response.body());
                } else {
                    ServiceHandler.open_alert_dialog(CreditNoteReport.this, "Error", "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                ServiceHandler.open_alert_dialog(CreditNoteReport.this, "Error", "Something went wrong");
            }
        });
    }

    /**
     * Expects a "results" array with one credit note per month and division.
     */
    private void ParseData(String response) {
        Log.d("creditNotes", "" + response);
        ArrayList<CreditNotePoJo> notes = new ArrayList<>();
        try {
            // Every field is read with getString, so a note missing any of the eight keys throws
            // and ends the loop at that point.
            JSONArray results = new JSONObject(response).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject n = results.getJSONObject(i);
                notes.add(new CreditNotePoJo(n.getString("credit_month"), n.getString("credit_year"), n.getString("distributor_name"),
                        n.getString("supplier_name"), n.getString("total_credit_amount"), n.getString("total_approved_amount"),
                        n.getString("division_id"), n.getString("supplier_id")));
            }
        } catch (Exception ex) {
            // After a parse error, the notes read before the bad entry are kept and still shown.
            // For example, if the third result lacks a key, the first two appear.
            ex.printStackTrace();
        }
        // An empty "results" array, a body that doesn't parse, or a failure on the first entry all
        // lead to the cloud view.
        if (notes.size() > 0) {
            cardList.setVisibility(View.VISIBLE);
            cloud.setVisibility(View.GONE);
            cardList.setAdapter(new CreaditNoteAdapter(notes, this, false));
        } else {
            cardList.setVisibility(View.GONE);
            cloud.setVisibility(View.VISIBLE);
        }
    }
}
