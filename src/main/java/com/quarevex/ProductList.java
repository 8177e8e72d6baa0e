/*
 * Shows the product list for the user's divisions, with a division spinner when there is more than
 * one and a toolbar search that filters by drug name. onCreate runs intializer, which reads
 * comma-separated division names and ids from the session and either loads at once or fills the
 * spinner, whose selection then starts the load. Every load goes through checkInternet, which
 * offers retry or exit while offline. callApi then posts to fetchDrug, and parseDataResponse turns
 * the results into sorted DrugToDo rows in a new MyRecyclerAdapter_open. filter narrows drugToDos
 * into search_drugs and hands that list to the same adapter, so drugToDos stays the full set.
 */
package com.quarevex;

import OtherUtils.SessionManager;

import ServerCalls.Apicall;
import ServerCalls.ServiceHandler;

import ToDo.CustomeAdapter;
import ToDo.DrugToDo;
import ToDo.MyRecyclerAdapter_open;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.alromex.R;
import com.alromex.remotecalls.ApiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductList extends AppCompatActivity implements SearchView.OnQueryTextListener, AdapterView.OnItemSelectedListener {

    /**
     * Full result of the last parse; rebuilt on every load and left unchanged by searches.
     */
    ArrayList<DrugToDo> drugToDos;
    ImageView cloud;
    private MyRecyclerAdapter_open adapter;
    private RecyclerView mRecyclerView;

    MenuItem searchItem;
    SearchView searchView;
    /**
     * Search result list, rebuilt from drugToDos on every query change.
     */
    ArrayList<DrugToDo> search_drugs;
    Spinner div_spinner;
    /**
     * Spinner entries, with ALL at index 0 followed by the session divisions in their stored
     * order.
     */
    ArrayList<DrugToDo> division;
    LinearLayout lin_spn, fromLay, toLay;
    Apicall apicall;

    @Override
    protected void onResume() {
        super.onResume();
        // searchView is null until onCreateOptionsMenu has run; the null check covers a resume
        // before that.
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_for_feedback_stockist);
        intializer();
        setSupport();
    }


    /**
     * divisionId 0 means the session's own division_id value is sent; any other value is sent as
     * that single division.
     */
    void checkInternet(int divisionId) {
        if (!ServiceHandler.checkNetworkStatus(this)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Please check your internet connection.");
            alertDialog.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // RETRY starts over only once the network is back; otherwise the same builder
                    // is shown again, so the user stays in the dialog until connected or
                    // cancelled.
                    if (ServiceHandler.checkNetworkStatus(ProductList.this)) {
                        dialog.cancel();
                        checkInternet(divisionId);
                    } else {
                        dialog.cancel();
                        alertDialog.show();
                    }
                }
            });
            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Leaving while offline closes the product list itself, not only the dialog.
                    finish();
                }
            });
            alertDialog.show();
        } else {
            callApi(divisionId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for every item, so no menu item reaches the default handling.
        return true;
    }


    private void callApi(int divisionId) {
        Map<String, String> credential = new HashMap<String, String>();
        credential.put("dbname", SessionManager.getValue(ProductList.this, "dbname"));
        credential.put("key", "YOUR_API_KEY");
        // With 0 the stored division_id is sent as stored, which for several divisions is the
        // whole comma-separated string; for example "3,7" is sent as "3,7", while picking division
        // 7 in the spinner sends "7".
        if (divisionId == 0)
            credential.put("division", SessionManager.getValue(ProductList.this, "division_id"));
        else {
            credential.put("division", "" + divisionId);
        }

        // the api key stays out of the log
        Map<String, String> logged = new HashMap<String, String>(credential);
        logged.remove("key");
        Log.d("fetchDrug", logged.toString());
        // Created before the call is queued so that both callbacks can close it.
        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(ProductList.this);
        ApiUtils.getAPIService().fetchDrug(credential).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    parseDataResponse(response.body());
                } else {
                    // An HTTP error status and a network failure end in the same alert, and the
                    // list keeps what it showed before.
                    ServiceHandler.open_alert_dialog(ProductList.this, "Error", "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                ServiceHandler.open_alert_dialog(ProductList.this, "Error", "Something went wrong");
            }
        });

    }


    private void parseDataResponse(String response) {

        Log.d("printDrug", "," + response);


        try {
            // A new list is assigned before parsing, so a malformed body leaves drugToDos empty or
            // partly filled while the adapter keeps its old rows.
            drugToDos = new ArrayList<DrugToDo>();
            JSONObject jso = new JSONObject(response);
            JSONArray results = jso.getJSONArray("results");

            for (int i = 0; i < results.length(); i++) {
                JSONObject jObject = results.getJSONObject(i);
                // id and division_id arrive as strings and go through Integer.parseInt, so a
                // non-numeric value throws and ends the parse; each row starts with a zero
                // BigDecimal and the string "0" as its last two arguments.
                DrugToDo drugToDo = new DrugToDo(
                        jObject.getString("drug_name"),
                        jObject.getString("divisionname"),
                        jObject.getString("composition_name"),
                        Integer.parseInt(jObject.getString("id")),
                        Integer.parseInt(jObject.getString("division_id")),
                        BigDecimal.ZERO, "0"
                );
                drugToDo.setDivisionname(jObject.getString("divisionname"));
                drugToDos.add(
                        drugToDo
                );

            }
            if (drugToDos.size() > 0) {
                // Sorted by DrugToDo's own natural ordering before the adapter receives it.
                Collections.sort(drugToDos);
                adapter = new MyRecyclerAdapter_open(ProductList.this, drugToDos);
                mRecyclerView.setAdapter(adapter);
                cloud.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

            } else {
                cloud.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void intializer() {
        mRecyclerView = findViewById(R.id.cardList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cloud = findViewById(R.id.cloud);

        div_spinner = findViewById(R.id.stcIns);
        div_spinner.setOnItemSelectedListener(this);


        lin_spn = findViewById(R.id.spnLay_stck);
        fromLay = findViewById(R.id.fromLay);
        toLay = findViewById(R.id.toLay);
        fromLay.setVisibility(View.GONE);
        toLay.setVisibility(View.GONE);
        lin_spn.setVisibility(View.VISIBLE);

        String[] Div_name = SessionManager.getValue(this, "division_name").split(",");
        String[] Div_Id = SessionManager.getValue(this, "division_id").split(",");

        // A session with one division, or an empty value (split turns it into one empty element),
        // loads at once through checkInternet(0) and hides the spinner.
        if (Div_name != null && Div_name.length == 1) {
            checkInternet(0);
            lin_spn.setVisibility(View.GONE);
        } else {

            DrugToDo dtd = new DrugToDo("ALL", 0);
            division = new ArrayList<DrugToDo>();
            division.add(dtd);
            // Names and ids are paired by index, so both stored strings need the same number of
            // comma-separated parts; for example names "A,B" with ids "3,7" give spinner rows
            // ALL/0, A/3 and B/7.
            for (int i = 0; i < Div_name.length; i++) {
                DrugToDo dtd1 = new DrugToDo(Div_name[i], Integer.parseInt(Div_Id[i]));

                division.add(dtd1);
            }
            CustomeAdapter customeAdapter = new CustomeAdapter(ProductList.this, division);

            div_spinner.setAdapter(customeAdapter);
        }

    }


    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText("Product List");

        setTitle("");
        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar returns the toolbar installed just above by setSupportActionBar.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering runs on every keystroke; returning false leaves the SearchView's default
        // handling in place.
        filter(query);
        return false;
    }

    private void filter(String query) {
        search_drugs = null;
        search_drugs = new ArrayList<>();


        // Nothing is filtered until a load has produced at least one product.
        if (drugToDos != null && drugToDos.size() > 0) {

            for (int i = 0; i < drugToDos.size(); i++) {
                //if the existing elements contains the search input

                DrugToDo drugToDo = drugToDos.get(i);
                if (drugToDo.getDrugName() != null) {
                    // Both sides are lowercased with Locale.ENGLISH, so the query "PARA" matches
                    // "Paracetamol 500", and an empty query matches every drug that has a name;
                    // rows with a null name never match.
                    if (drugToDo.getDrugName()
                            .toLowerCase(Locale.ENGLISH).
                                    contains(
                                            query.toLowerCase(Locale.ENGLISH))
                    ) {
                        //adding the element to filtered list
                        search_drugs.add(drugToDo);
                    }
                }


            }


            if (search_drugs != null && search_drugs.size() > 0) {
                adapter.setArr(search_drugs);
                adapter.notifyDataSetChanged();
                cloud.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

            } else {
                // Even with no match the adapter gets the empty list, so rows from an earlier
                // query are not left behind the empty-state image.
                adapter.setArr(search_drugs);
                adapter.notifyDataSetChanged();
                cloud.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchItem = menu.findItem(R.id.action_search);
        // Registers this activity as the query listener; onResume sets it again when the screen
        // returns.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return true;
    }


    @Override
    protected void onStop() {
        super.onStop();

        if (apicall != null)
            apicall.RemoveListner();


    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Changing division clears and collapses the search first, so the newly loaded list is not
        // shown through an old query.
        if (searchView != null && searchItem != null) {
            searchView.setQuery("", false);
            MenuItemCompat.collapseActionView(searchItem);

        }
        // Position 0 is the ALL entry and loads with the session's full division value; other
        // positions send that row's id. The spinner also reports its first selection once the
        // adapter is set, and that report starts the first load when there are several divisions.
        if (position == 0) {
            checkInternet(0);
        } else {
            checkInternet(division.get(position).getDivision_id());
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }
}
