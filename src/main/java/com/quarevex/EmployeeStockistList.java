/*
 * Lists the stockists assigned to the logged-in employee and lets the user pick one before moving
 * on to the home menu. onCreateView wires the views and starts callApi, and the Retrofit callback
 * hands the raw body to ParseData. ParseData fills arrayList and installs a ClientAddAdapter over
 * it. Typing in the search box runs filter over arrayList and swaps the adapter's list, so
 * arrayList stays the full copy. The Next button reads the adapter's selection, saves it to the
 * session and replaces the frame with HomeFragment.
 */
package com.quarevex;

import OtherUtils.SessionManager;

import ServerCalls.Apicall;
import ServerCalls.ServiceHandler;

import ToDo.Stockist_Chemist_ToDo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.Helperfunctions;
import com.alromex.MainActivity;
import com.alromex.R;
import com.alromex.remotecalls.ApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import norveza.NewOrderAdapters.ClientAddAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeStockistList extends Fragment implements View.OnClickListener {

    private static final String TAG = "EmployeeStockistListLog";
    Apicall apicall;
    RecyclerView cardList;
    EditText search_client;

    ClientAddAdapter clientAddAdapter;
    ImageView cloud;
    Button next;
    /**
     * Full result of the last successful parse; filter always reads from this list and not from
     * the filtered one, so clearing the search brings every row back.
     */
    private ArrayList<Stockist_Chemist_ToDo> arrayList = new ArrayList<>();
    /**
     * Rebuilt on every keystroke by filter and handed to the adapter; it only holds rows taken
     * from arrayList.
     */
    private ArrayList<Stockist_Chemist_ToDo> arrayList_name_search = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Puts the session firm name back in the header each time the screen returns, because
        // onClick overwrites the header with the picked stockist's name.
        super.onResume();
        ((MainActivity) getActivity()).setHeader(SessionManager.getValue(requireActivity(), "firm_name"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.employee_stockistlist, container, false);
        cardList = parentView.findViewById(R.id.cardList);
        cloud = parentView.findViewById(R.id.cloud);
        next = parentView.findViewById(R.id.next);
        search_client = parentView.findViewById(R.id.search_client);
        // Starts in the empty state, with the cloud shown and the list hidden, until ParseData has
        // rows to show.
        cloud.setVisibility(View.VISIBLE);
        cardList.setVisibility(View.GONE);
        next.setOnClickListener(this);
        cardList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The request is sent on every view creation, so coming back to this screen from the back
        // stack loads the list again.
        callApi();


        search_client.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the whole current text, so an empty box matches every
                // row, since any name contains the empty string.
                filter(search_client.getText().toString());
            }
        });

        return parentView;
    }

    /**
     * Sends dbname, key and emp_id. The progress dialog is dismissed on every outcome, and an HTTP
     * error or a network failure both show the same generic alert while this screen is still shown.
     */
    private void callApi() {
        // Form fields for fetchAssignedStockist; dbname and emp_id are read from values stored in
        // the session.
        Map<String, String> credential = new HashMap<String, String>();

        credential.put("dbname", SessionManager.getValue(requireActivity(), "dbname"));
        credential.put("key", "YOUR_API_KEY");
        credential.put("emp_id", SessionManager.getValue(requireActivity(), "id"));

        // the api key stays out of the log
        Map<String, String> logged = new HashMap<String, String>(credential);
        logged.remove("key");
        Log.d(TAG, "FetchStck " + logged);
        // Created before the call is queued so that both callbacks can close it.
        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(requireActivity());

        ApiUtils.getAPIService().fetchAssignedStockist(credential).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The isShowing check skips dismissing a dialog that is already gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (response.isSuccessful()) {
                    ParseData(response.body());
                } else if (isAdded()) {
                    ServiceHandler.open_alert_dialog(requireActivity(), "Error", "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (isAdded()) {
                    ServiceHandler.open_alert_dialog(requireActivity(), "Error", "Something went wrong");
                }
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        if (apicall != null)
            apicall = null;


    }

    /**
     * Expects a JSON object with numRows and a data array; each row needs id, firm_name,
     * contact_number, city, type, is_approved and distributor_id, or getString throws and the rest
     * of the parse is abandoned.
     */
    private void ParseData(String response) {
        Log.d(TAG, "responseIns " + response);


        try {
            JSONObject jso = new JSONObject(response);
            int numRows = jso.getInt("numRows");
            // Cleared only after numRows has been read, so a body without numRows leaves the old
            // list and views untouched.
            arrayList.clear();
            if (numRows > 0) {
                JSONArray jArray = jso.getJSONArray("data");
                // The loop follows the length of data, not numRows; numRows only decides whether
                // data is read at all.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    String id = jObject.getString("id");
                    String firm_name = jObject.getString("firm_name");
                    String contact_number = jObject.getString("contact_number");
                    String city = jObject.getString("city");
                    String type = jObject.getString("type");
                    String is_approved = jObject.getString("is_approved");
                    String distributor_id = jObject.getString("distributor_id");
                    // Labels are matched ignoring case: for example "CUSTOMER" becomes "Patient"
                    // and "institution" becomes "Hospital", while any other type is shown as sent.
                    if (type.equalsIgnoreCase("customer")) {
                        type = "Patient";
                    }
                    if (type.equalsIgnoreCase("institution")) {
                        type = "Hospital";
                    }

                    // Empty strings fill the two slots this response does not supply.
                    Stockist_Chemist_ToDo details = new Stockist_Chemist_ToDo(firm_name,
                            contact_number, city, type, id, is_approved, "", distributor_id,"");
                    arrayList.add(details);


                }


            }
            if (arrayList.size() > 0) {
                cardList.setVisibility(View.VISIBLE);
                cloud.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
                // A new adapter is built over arrayList on each parse, and it replaces the one
                // that filter updates.
                clientAddAdapter = new ClientAddAdapter(requireActivity(), arrayList);
                cardList.setAdapter(clientAddAdapter);
            } else {
                cardList.setVisibility(View.GONE);
                cloud.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button's space in the layout, and an
                // invisible button takes no taps.
                next.setVisibility(View.INVISIBLE);

            }


        } catch (Exception ex) {
            // Parse errors are only printed; the screen keeps whatever it showed before the
            // failing step.
            ex.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // Until the list has arrived there is no adapter, and so no selection.
            Stockist_Chemist_ToDo selected = clientAddAdapter == null ? null : clientAddAdapter.getSelected();
            if (selected == null) {
                Helperfunctions.open_alert_dialog(requireActivity(), "", "Please select at least one record");
            } else {


                // The choice is stored under supplier_id and supplier_name in the session instead
                // of being passed to HomeFragment.
                SessionManager.putValues(requireActivity(), "supplier_id", selected.getId());
                SessionManager.putValues(requireActivity(), "supplier_name", selected.getName());
                ((MainActivity) getActivity()).setHeader(selected.getName());

                HomeFragment fragment = new HomeFragment();
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces the content of R.id.frame and records the step as StockistList, so Back
                // returns to this list.
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.addToBackStack("StockistList");
                fragmentTransaction.commit();


            }

        }
    }

    void filter(String text) {
        // Each call builds a new list, so results from an earlier query are not reused.
        arrayList_name_search = new ArrayList<Stockist_Chemist_ToDo>();
        for (Stockist_Chemist_ToDo cl : arrayList) {
            //if the existing elements contains the search input
            if (cl.getName().
                    toLowerCase().
                    contains(
                            text.toLowerCase())
            ) {
                //adding the element to filtered list
                arrayList_name_search.add(cl);
            }
        }


        // Both sides are lowercased, so "ab" matches a row named "Crab Stores". Before the data
        // arrives arrayList is empty, no row matches, and the else branch shows the empty state.
        if (arrayList_name_search != null && arrayList_name_search.size() > 0) {
            if (clientAddAdapter != null) {
                clientAddAdapter.setList(arrayList_name_search);
                clientAddAdapter.notifyDataSetChanged();
                cloud.setVisibility(View.GONE);
                cardList.setVisibility(View.VISIBLE);
                clientAddAdapter.notifyDataSetChanged();
            }
        } else {
            // With no match the cloud is shown, but the adapter keeps its previous list and Next
            // keeps its visibility.
            cloud.setVisibility(View.VISIBLE);
            cardList.setVisibility(View.GONE);
        }
    }
}
