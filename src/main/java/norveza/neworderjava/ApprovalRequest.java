/*
 * Lists rate approval requests for the logged-in user, filtered by a status chosen in a spinner,
 * and lets the user act on each one. Every spinner selection calls fetchApi, which posts session
 * values and a status code to the server; ParseData then refills the shared approvalPoJos list and
 * sets a new ApprovalRecyclerView on cardList. The search box narrows that list through filter,
 * which hands a separate result list to the same adapter. Tapping a row goes to onItemClick:
 * pending and rejected rows show their product rates, rejected rows can be resent for approval,
 * and approved rows open an options dialog that starts All_products_sup_rec.
 */
package norveza.neworderjava;

import OtherUtils.SessionManager;

import ServerCalls.ServiceHandler;

import ToDo.Stockist_Chemist_ToDo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.alromex.Helperfunctions;
import com.alromex.R;
import com.alromex.remotecalls.APIService;
import com.alromex.remotecalls.ApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the row-click listener given to each ApprovalRecyclerView it builds and as the query
 * listener of the toolbar search view.
 */
public class ApprovalRequest extends AppCompatActivity  implements ApprovalRecyclerView.OnClick, SearchView.OnQueryTextListener {
    RecyclerView cardList;
    /**
     * Holds the full result of the latest fetch, and filter always searches this list, so each
     * search runs over the whole last response rather than over an earlier search result.
     */
    ArrayList<ApprovalPoJo> approvalPoJos = new ArrayList<>();
    SearchView searchView;
    /**
     * Shown in place of cardList when the server reports no data or a search matches nothing.
     */
    TextView txt_hard;
    FloatingActionButton addPatient;
    ApprovalRecyclerView approvalRecyclerView;


    Spinner status_spinner;
    /**
     * These labels double as the keys that fetchApi maps to status codes, so renaming an entry
     * here changes what status gets sent.
     */
    String[] statusArr = new String[]{
            "All",
            "Pending",
            "Approved",
            "Rejected",
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_request_layout);

        setSupport();

        txt_hard =  findViewById(R.id.txt_hard);
        cardList = findViewById(R.id.cardList);
        status_spinner = findViewById(R.id.status_spinner);
        addPatient =  findViewById(R.id.addPatient);
        cardList.setLayoutManager(new LinearLayoutManager(this));

        ArrayAdapter<String> status_adapter = new ArrayAdapter<>(this, R.layout.spn_lay, statusArr);
        status_spinner.setAdapter(status_adapter);

        status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs on every selection, including the first one the spinner reports after its
                // adapter is set, so no separate initial fetch is made.
                fetchApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        addPatient.setOnClickListener((view) -> {
            openAddPatient();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_stckist, menu);
        MenuItem search = menu.findItem(R.id.action_search);
        // The search view exists only after the menu is inflated, so filtering cannot start before
        // this runs.
        searchView = (SearchView) MenuItemCompat.getActionView(search);
        searchView.setOnQueryTextListener(this);

        return true;
    }

    private void openAddPatient() {
        // Started for a result under request code 102.
        startActivityForResult(new Intent(this, AddPatients.class), 102);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled; any other item is still reported as consumed by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }


    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title goes into a custom text view inside the toolbar, and the default title is
        // blanked so the two do not both show.
        TextView txtTitle = toolbar.findViewById(R.id.txtdate);
        txtTitle.setText("Rate Approval");


        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    private void fetchApi() {

        // dbname, login_emp_id and supplier_id come from the saved session, emp_id is fixed at
        // "0", and status is the code for the spinner choice.
        Map<String, String> map = new HashMap<>();
        map.put("dbname", SessionManager.getValue(this, "dbname"));
        map.put("key", "YOUR_API_KEY");
        // Maps the spinner label to the server's status code: Pending gives "0", Approved "1",
        // Rejected "2" and All "all"; a label matching none of these leaves status out of the
        // request.
        if (status_spinner.getSelectedItem().toString().equalsIgnoreCase("pending")){
            map.put("status", "0");
        }else if (status_spinner.getSelectedItem().toString().equalsIgnoreCase("approved")){
            map.put("status", "1");
        }else if (status_spinner.getSelectedItem().toString().equalsIgnoreCase("rejected")){
            map.put("status", "2");
        }else if (status_spinner.getSelectedItem().toString().equalsIgnoreCase("all")){
            map.put("status", "all");
        }

        map.put("emp_id", "0");
        map.put("login_emp_id", SessionManager.getValue(this, "id"));
        map.put("supplier_id", SessionManager.getValue(this, "supplier_id"));

        Log.d("OrderAddRes", "Input " + map);

        APIService mAPIService = ApiUtils.getAPIService();
        // The progress dialog is dismissed on every outcome below, whether a success, an HTTP
        // error or a network failure.
        ProgressDialog pg = ServiceHandler.createProgressDialog(this);
        mAPIService.fetchApprovalPendingList(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pg != null && pg.isShowing()) {
                    pg.dismiss();
                }


                // A successful body goes to ParseData; otherwise the error body text is shown when
                // present, else a generic message.
                if (response.isSuccessful()) {
                    Log.d("OrderAddRes", response.body());
                    ParseData(response.body());
                }else if (response.errorBody() != null){
                    ServiceHandler.open_alert_dialog(ApprovalRequest.this, "Error", ServiceHandler.errorText(response.errorBody()));
                }else {
                    ServiceHandler.open_alert_dialog(ApprovalRequest.this, "Error", "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pg != null && pg.isShowing()) {
                    pg.dismiss();
                }
                ServiceHandler.open_alert_dialog(ApprovalRequest.this, "Error", "Something went wrong");
            }
        });
    }

    /**
     * Refills the shared list in place, clearing it first so a new status never appends to the old
     * rows. An opCode other than 1 shows the txt_hard view instead of the list. Every key read
     * below must be present; one missing key throws, ends the loop, and skips building the
     * adapter: the shown list is then redrawn from what was read, and an alert tells the user.
     */
    private void ParseData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Clearing rather than replacing keeps the same list object, so filter and any
            // existing adapter still refer to the refreshed rows.
            if (approvalPoJos == null) {
                approvalPoJos = new ArrayList<>();
            } else {
                approvalPoJos.clear();
            }
            // An opCode of 1 means rows follow under data; any other value hides the list.
            int opCode = object.getInt("opCode");
            if (opCode == 1) {
                txt_hard.setVisibility(View.GONE);
                cardList.setVisibility(View.VISIBLE);

                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject doctorDeails = jsonArray.getJSONObject(i);
                    ApprovalPoJo poJo = new ApprovalPoJo();
                    poJo.setCustomerName(doctorDeails.getString("customer_name"));
                    poJo.setDoctorName(doctorDeails.getString("doctor_name"));
                    poJo.setDrugRateData(doctorDeails.getString("drug_rate_data"));
                    poJo.setCustomerContactno(doctorDeails.getString("customer_contactno"));
                    poJo.setApprovalStatus(doctorDeails.getString("approval_status"));
                    poJo.setStatus(doctorDeails.getString("status"));
                    poJo.setCustomerId(doctorDeails.getString("customer_id"));
                    poJo.setAddedDatetime(doctorDeails.getString("added_datetime"));
                    poJo.setRemark(doctorDeails.getString("customer_remarks"));
                    poJo.setCustomerType(doctorDeails.getString("customer_type"));

                    approvalPoJos.add(poJo);
                }
                // A new adapter is built for each fetch over the full list, which also drops any
                // filtered list the old adapter was showing.
                approvalRecyclerView = new ApprovalRecyclerView(approvalPoJos, this, this);
                cardList.setAdapter(approvalRecyclerView);
            } else {
                txt_hard.setVisibility(View.VISIBLE);
                cardList.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (approvalRecyclerView != null) {
                approvalRecyclerView.notifyDataSetChanged();
            }
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        }
    }


    @Override
    public void onItemClick(ApprovalPoJo approvalPoJo) {

        // Status "0" (pending) and "2" (rejected) rows show their stored rate data, "1" (approved)
        // rows open the options dialog, and any other status does nothing.
        if (approvalPoJo.getStatus().equalsIgnoreCase("0") || approvalPoJo.getStatus().equalsIgnoreCase("2")) {
            StringBuilder stringBuilder = new StringBuilder();

            try {
                // drug_rate_data holds a JSON array as text; if it fails to parse or an entry
                // lacks product_name or special_rate, the exception is only logged and no dialog
                // appears.
                JSONArray jsonArray = new JSONArray(approvalPoJo.getDrugRateData());
                // Remarks that are null, empty or the literal text "null" are left out of the
                // message.
                if (approvalPoJo.getRemark() != null && !approvalPoJo.getRemark().equalsIgnoreCase("") && !approvalPoJo.getRemark().equalsIgnoreCase("null")) {
                    stringBuilder.append("Remark- " + approvalPoJo.getRemark() + "\n\n");
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_inner = jsonArray.getJSONObject(i);

                    // Each product adds one block, for example name "Amox" and rate "120" give
                    // "Amox -", then the rs string resource, then "120", followed by a blank line.
                    stringBuilder.append(jsonObject_inner.getString("product_name") + " -"
                            + getString(R.string.rs)
                            + jsonObject_inner.getString("special_rate") + "\n\n");
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Product Details");
                builder.setMessage(stringBuilder);
                builder.setCancelable(false);
                builder.setPositiveButton("CLOSE", (dialog, which) -> {
                    dialog.cancel();
                });

                // Only rejected rows get the resend button; pending rows just show the details.
                if (approvalPoJo.getStatus().equalsIgnoreCase("2")) {
                    // A customer id that is null, empty, "0" or not a number is sent on as -1.
                    int recId = -1;
                    if (approvalPoJo.getCustomerId() != null
                            && !approvalPoJo.getCustomerId().equalsIgnoreCase("")
                            && !approvalPoJo.getCustomerId().equalsIgnoreCase("0")) {
                        try {
                            recId = Integer.parseInt(approvalPoJo.getCustomerId());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("RecID", recId + "");

                    // The id goes in as text, so customer id "57" gives "57" here while "abc"
                    // gives "-1"; the record is built before the button is set so its click can
                    // attach it.
                    Stockist_Chemist_ToDo sctd = new Stockist_Chemist_ToDo(approvalPoJo.getCustomerName(),
                            approvalPoJo.getCustomerContactno(),
                            "",
                            approvalPoJo.getCustomerType(), recId + "",
                            "0",
                            "","","",false);

                    // A final copy is needed because the lambda cannot capture recId, which is
                    // reassigned above.
                    int finalRecId = recId;
                    // Opens All_products_sup_rec in request-approval mode with the customer record
                    // attached; division is fixed at "0" with an empty name.
                    builder.setNegativeButton("RESEND FOR APPROVAL", (dialogInterface, i) -> {
                        Intent intent = new Intent(this, All_products_sup_rec.class);
                        intent.putExtra("rec_id", finalRecId);
                        intent.putExtra("rec_name",approvalPoJo.getCustomerName());
                        intent.putExtra("customer_type", approvalPoJo.getCustomerType());
                        intent.putExtra("division_id", "0");
                        intent.putExtra("division_name", "");
                        intent.putExtra("customer_data",sctd);
                        intent.putExtra("isRequestApr", true);
                        startActivity(intent);
                    });
                }
                builder.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (approvalPoJo.getStatus().equalsIgnoreCase("1")){
            // Approved rows pass the raw customer id string, so turning it into a number happens
            // in onPatientSelected.
            onPatientSelected( new Stockist_Chemist_ToDo(approvalPoJo.getCustomerName(),
                    approvalPoJo.getCustomerContactno(), "",
                    approvalPoJo.getCustomerType(),approvalPoJo.getCustomerId(),  "0", "",
                    "","", false));

        }


    }

    private void onPatientSelected(Stockist_Chemist_ToDo sctd) {
        if (sctd != null ) {
            // A full-width dialog without a title that closes only through its own buttons.
            Dialog patient_dialog = new Dialog(this);
            patient_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            patient_dialog.setContentView(R.layout.patient_options_layout);
            patient_dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            patient_dialog.setCancelable(false);
            patient_dialog.show();

            RadioButton add_order_patient = patient_dialog.findViewById(R.id.add_order_patient);
            RadioButton add_approval_request = patient_dialog.findViewById(R.id.add_approval_request);
            TextView patient_name = patient_dialog.findViewById(R.id.patient_name);
            Button submit = patient_dialog.findViewById(R.id.submit);
            Button cancel = patient_dialog.findViewById(R.id.cancel);
            patient_name.setText(sctd.getName());

            cancel.setOnClickListener((v) -> {
                patient_dialog.cancel();
            });


            // Both choices send the same customer extras; the checked radio button only decides
            // whether isRequestApr is false, or true with the customer record attached.
            submit.setOnClickListener((v) -> {
                Intent intent = new Intent(this, All_products_sup_rec.class);
                // As on the rejected path, an id that is null, empty or not a number is sent on
                // as -1.
                int recId = -1;
                try {
                    recId = Integer.parseInt(sctd.getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtra("rec_id", recId);
                intent.putExtra("rec_name", sctd.getName());
                intent.putExtra("customer_type", sctd.getType());
                intent.putExtra("division_id", "0");
                intent.putExtra("division_name", "");


                if (add_order_patient.isChecked()) {
                    patient_dialog.cancel();
                    Log.d("idsClient", sctd.getId());

                    intent.putExtra("isRequestApr", false);
                    startActivity(intent);

                } else if (add_approval_request.isChecked()) {
                    patient_dialog.cancel();
                    intent.putExtra("customer_data",sctd);
                    intent.putExtra("isRequestApr", true);
                    startActivity(intent);

                } else {
                    // With neither option checked the dialog stays open and a snackbar asks for a
                    // choice.
                    Snackbar.make(submit, "Please select an option", Snackbar.LENGTH_SHORT).show();
                }
            });

        } else {
            // Reached only with a null record; the caller in this class always passes a new
            // object.
            Helperfunctions.open_alert_dialog(this, "", "Please select at least one record");
        }
    }

    /**
     * A new list is made for each query, so filtering never changes the full list in
     * approvalPoJos.
     */
    private ArrayList<ApprovalPoJo> approvalPoJos_search;

    @Override
    public boolean onQueryTextChange(final String newText) {
        filter(newText);
        // Returning false leaves the search view's default handling in place.
        return false;
    }

    /**
     * Name matching ignores case, while phone matching is a plain substring check on the query as
     * typed. An empty query matches every name, so clearing the search shows all rows again. For
     * example, "98" keeps a row whose number is "9876500000" even if its name lacks "98".
     */
    void filter(String text) {
        approvalPoJos_search = new ArrayList<>();
        for (ApprovalPoJo items : approvalPoJos) {
            String phone = items.getCustomerContactno();
            if (phone == null || phone.equalsIgnoreCase("")) {
                if (items.getCustomerName().toLowerCase().contains(text.toLowerCase())) {
                    approvalPoJos_search.add(items);
                }
            } else if (items.getCustomerName().toLowerCase().contains(text.toLowerCase()) || items.getCustomerContactno().contains(text)) {
                approvalPoJos_search.add(items);
            }
        }
        // When nothing matches, only the views swap and the adapter keeps its previous list;
        // before any fetch has built an adapter, a match changes nothing on screen.
        if (approvalPoJos_search != null && approvalPoJos_search.size() > 0) {
            if (approvalRecyclerView != null) {
                approvalRecyclerView.SetList(approvalPoJos_search);
                approvalRecyclerView.notifyDataSetChanged();
                txt_hard.setVisibility(View.GONE);
                cardList.setVisibility(View.VISIBLE);
            }
        } else {
            txt_hard.setVisibility(View.VISIBLE);
            cardList.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, since filtering already follows each keystroke.
        return false;
    }
}
