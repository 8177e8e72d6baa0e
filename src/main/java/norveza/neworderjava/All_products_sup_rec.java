/*
 * Shows the products a supplier can order for one receiver, fetched from a remote service, and
 * passes the ticked ones on to a follow-up screen. onCreate reads the intent extras and the stored
 * division list, prepares any earlier order, and starts the fetch. The response runs through
 * ParseData and paraseProductArray into allProductTODO5s, which inflateView binds to a recycler
 * adapter. The search box and the division spinner both go through searchSmart, which gives the
 * adapter either a filtered list or the full one. The Next button gathers every product flagged as
 * selected and opens either the rate-approval screen or the selected-products screen, depending on
 * isRequestApr.
 */
package norveza.neworderjava;

import OtherUtils.SessionManager;

import ServerCalls.Apicall;
import ServerCalls.ServiceHandler;

import ToDo.Stockist_Chemist_ToDo;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.alromex.Helperfunctions;
import com.alromex.R;
import com.alromex.remotecalls.APIService;
import com.alromex.remotecalls.ApiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import norveza.NewOrderAdapters.All_Product_5_recycler_view;
import norveza.NewOrderToDo.AllProductTODO5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as its own search-text, click, and Volley response and error listener. The product fetch
 * below uses Retrofit callbacks, but the Volley handlers dismiss the same progress dialog and feed
 * the same parser.
 */
public class All_products_sup_rec extends AppCompatActivity implements SearchView.OnQueryTextListener, Response.ErrorListener, Response.Listener, View.OnClickListener {


    RecyclerView cardList;
    /**
     * allProductTODO5s holds every parsed product and is the source for all filtering and for the
     * Next button. The _selected list is rebuilt on each Next press, and the _selected_search list
     * is rebuilt on each search and handed to the adapter.
     */
    ArrayList<AllProductTODO5> allProductTODO5s,allProductTODO5s_selected,allProductTODO5s_selected_search;
    All_Product_5_recycler_view all_product_5_recycler_view;
    ProgressDialog progressDialog;
    Apicall apicall;
    /**
     * A value of -1 switches the fetch to the approval endpoint and sends receiver_id "0". When
     * the intent has no extras it stays 0.
     */
    int rec_id;
    String rec_name;
    boolean isRequestApr = false;
    SearchView searchView;
    ImageView cloud;
    /**
     * Filled only from the earlier order's "images" array, and forwarded as img_array when it is
     * not empty.
     */
    JSONArray jsonArray_images;
    Spinner diSpn;
    String division_name,division_id;
    ArrayList<String> divisionArray;
    LinearLayout linearLayout;
    Button next;
    /**
     * order_id becomes "0" when no earlier order is passed, but stays null if the intent carries
     * no extras at all.
     */
    String order_id,customer_type,order_data;
    Stockist_Chemist_ToDo customer_data;
    /**
     * Maps drug_id to that line of the earlier order. It is null unless an order_id extra was
     * passed, and is looked up later by each product's "id".
     */
    HashMap<Integer, JSONObject> previous_order;

    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate menu to add items to action bar if it is present.


            // Associate searchable configuration with the SearchView
            getMenuInflater().inflate(R.menu.search, menu);
            SearchManager searchManager =
                    (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            // The search field is the action view of the search menu item, so it exists only after
            // this menu is inflated.
            searchView =
                    (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);




        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_products_5_main_layout);


        cardList  = findViewById(R.id.cardList);
        cloud = findViewById(R.id.cloud);
        next =  findViewById(R.id.next);
        linearLayout  = findViewById(R.id.linearLayout);

        next.setOnClickListener(this);

        diSpn = findViewById(R.id.diSpn);

        // The division list is read from the session before the extras are read. If the list is
        // empty, the spinner row keeps whatever visibility the layout gives it.
        divisionArray = getDivisionArray();

        // The list is non-empty whenever the stored JSON parses, because "ALL" is always put in
        // front. Zero stored divisions still give a one-entry spinner.
        if(divisionArray.size() > 0){
            Log.d("spnDiv","Size "+divisionArray.size());
            linearLayout.setVisibility(View.VISIBLE);
            ArrayAdapter<String> division_adapter = new ArrayAdapter<String>(this,
                    R.layout.spn_lay, divisionArray);

            division_adapter.setDropDownViewResource(
                    R.layout.spn_lay);

            diSpn.setAdapter(division_adapter);


        }

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            rec_id = extras.getInt("rec_id");

            division_id = extras.getString("division_id");
            division_name = extras.getString("division_name");

            isRequestApr =  extras.getBoolean("isRequestApr");
            // setPreviousOrder runs before the fetch starts, so previous_order is ready by the
            // time paraseProductArray checks it.
            if(extras.containsKey("order_id")){
                order_id = extras.getString("order_id");
                order_data = extras.getString("order_data");
                setPreviousOrder();
            }else{
                order_id = "0";
            }

            if(extras.containsKey("customer_type")){
                customer_type  = extras.getString("customer_type");
            }
            if(extras.containsKey("customer_data")){
                customer_data = extras.getParcelable("customer_data");
            }
            if(extras.containsKey("rec_name")){
                rec_name = extras.getString("rec_name");
            }

        }

        // Selections reported before the products have loaded, including any reported when the
        // spinner is first laid out, are ignored because allProductTODO5s is still null or empty.
        // After that, the division name is passed as the search text with isDivision true.
        diSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(allProductTODO5s == null){
                    return;
                }

              if(allProductTODO5s.size() == 0){
                    return;
                }
                searchSmart(diSpn.getSelectedItem().toString(),true);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Without a network, the fetch is never started. The dialog cannot be dismissed except
        // through OK, which leaves the screen.
        if(ServiceHandler.checkNetworkStatus(All_products_sup_rec.this)){


                callFetchApiProduct();

        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage("Internet connection required");
            builder.setCancelable(false);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            onBackPressed();

                        }
                    });



            AlertDialog alert = builder.create();

            alert.show();
        }

        // Runs on both branches. rec_name has already been read from the extras, so the toolbar
        // title is correct.
        setSupport();

    }

    /**
     * Expects order_data to be an object with a "results" array of lines, each carrying drug_id,
     * and an "images" array. "images" is read before the loop, so if it is missing the
     * JSONException leaves previous_order empty. A bad line stops the loop, keeping only the lines
     * read before it.
     */
    private void setPreviousOrder() {
        previous_order = new HashMap();

        try {
            JSONObject object = new JSONObject(order_data);
                JSONArray jsonArray = object.getJSONArray("results");

                jsonArray_images =  object.getJSONArray("images");
                for(int i=0; i< jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Log.d("OrderPrevious","obj "+jsonObject);
                    int id = jsonObject.getInt("drug_id");
                    previous_order.put(id,jsonObject);
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads the session value "division_array" as a JSON array of objects with a "name" field. For
     * example, [{"name":"Cardio"},{"name":"Derma"}] gives ["ALL","Cardio","Derma"]. On a
     * JSONException it shows a toast and returns the names collected so far, without "ALL".
     */
    private ArrayList<String> getDivisionArray() {
        ArrayList<String>divisions = new ArrayList<>();

        String division_array = SessionManager.getValue(this,"division_array");
        JSONArray divisionJson ;
        try {
           divisionJson = new JSONArray(division_array);
            for(int i=0; i < divisionJson.length();i++){
                JSONObject object = divisionJson.getJSONObject(i);
                String name = object.getString("name");
                divisions.add(name);
            }
            divisions.add(0,"ALL");

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to show division array", Toast.LENGTH_SHORT).show();
        }


            return divisions;

    }


    /**
     * Shows rec_name, or "Select Products", in the toolbar's own text view. setTitle("") blanks
     * the default title so only that text is shown.
     */
    private void setSupport() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.txtdate);

        if(rec_name!=null)
        {
            mTitle.setText(rec_name);
        }
        else{
            mTitle.setText("Select Products");

        }
        setTitle("");
        ActionBar ab = getSupportActionBar();

        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id  = item.getItemId();

        // The up arrow behaves like Back. Every item returns true, marking it as handled.
        if(id == android.R.id.home){

            onBackPressed();
        }

        return true;
    }


    /**
     * Builds the form fields from session values plus the receiver. rec_id -1 calls
     * fetchProductApproval with receiver_id "0", and any other value calls fetchProduct with
     * rec_id. The progress dialog is created before the call is enqueued and is dismissed in both
     * callbacks.
     */
    private void callFetchApiProduct() {

        HashMap<String,String> data = new HashMap<>();
        data.put("dbname",SessionManager.getValue(All_products_sup_rec.this,"dbname"));
        data.put("key","YOUR_API_KEY");
        data.put("supplier_id", SessionManager.getValue(All_products_sup_rec.this,"supplier_id"));
        data.put("login_id", SessionManager.getValue(All_products_sup_rec.this,"id"));
        data.put("login_type", SessionManager.getValue(All_products_sup_rec.this,"type"));
        data.put("division_id",SessionManager.getValue(All_products_sup_rec.this,"division_id"));

        if(rec_id == -1){
            data.put("receiver_id","0");
        }else {
            data.put("receiver_id", rec_id+"");
        }
        Log.d("dataAddOrder",data.toString());


        progressDialog = ServiceHandler.createProgressDialog(All_products_sup_rec.this);

        APIService apiService= ApiUtils.getAPIService();

       Call<String> call ;

       if(rec_id == -1){
           call  = apiService.fetchProductApproval(data);
       }else {
           call = apiService.fetchProduct(data);
       }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if(progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // Only a successful HTTP response reaches ParseData. Other status codes show the
                // error body text when there is one, and a generic message otherwise.
                if(response.isSuccessful()){
                    Log.d("fetchProduct","Res "+response.body());
                    ParseData(response.body());

                }else{
                    if(response.errorBody() != null){
                        ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"Error",ServiceHandler.errorText(response.errorBody()));
                    }else{
                        ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"Error","Something went wrong");
                    }

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // A transport failure never reaches ParseData, so the list stays as it was.
                ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"NetworkError","Something went wrong");

            }
        });

    }

    /**
     * Handles errors from a Volley request held in apicall. It detaches the listener, dismisses
     * the dialog, and picks a dialog title by error subclass. A ParseError shows nothing.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if(apicall != null){
            apicall.RemoveListner();
        }
        if(error instanceof  NoConnectionError){
            ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"Error","Not connected to internet");
        }



        Log.d("error","errori");
        if(progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


        // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested before
        // NetworkError to get its own message.
        if (error instanceof TimeoutError) {
            ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"Timeout","Connection timeout");

        } else if (error instanceof  NoConnectionError) {
            ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"Connectivity error","Not connected to internet");

        } else if (error instanceof AuthFailureError) {
            ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"AuthFailureError","");


        } else if (error instanceof ServerError) {
            ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"ServerError","Something went wrong");

        } else if (error instanceof NetworkError) {
            ServiceHandler.open_alert_dialog(All_products_sup_rec.this,"NetworkError","Something went wrong");

        } else if (error instanceof ParseError) {
        }





    }


    /**
     * The Volley success path mirrors the Retrofit one: dismiss the dialog, detach the listener,
     * then parse the body text.
     */
    @Override
    public void onResponse(Object response) {
        if(progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if(apicall != null){
            apicall.RemoveListner();
        }

        ParseData(response.toString());
    }

    /**
     * Replaces allProductTODO5s with a new empty list first. If numResults is 0 or parsing throws,
     * the list stays empty, inflateView is not called, and both search and the spinner then do
     * nothing.
     */
    private void ParseData(String response) {

        try {
            Log.d("PData","pdata "+response);
            allProductTODO5s = new ArrayList<>();
            JSONObject jObj = new JSONObject(response);

            int noResults = jObj.getInt("numResults");
            Log.d("newText","pdata "+noResults);

            if (noResults == 0){

                Helperfunctions.open_alert_dialog(All_products_sup_rec.this,"No records found","Please contact to administrator.");

            }else{

                JSONArray jArray = jObj.getJSONArray("results");

                String supplier_type = jObj.getString("supplier_type");
                String receiver_type = jObj.getString("receiver_type");

                String cash_discount = jObj.getString("cash_discount");
                String order_threshold = jObj.getString("order_threshold");
                // Blank header values become "0.0", so the Double.parseDouble calls below do not
                // throw.
                if(cash_discount == null || cash_discount.equalsIgnoreCase("")){
                    cash_discount = "0.0";
                }
                if(order_threshold == null || order_threshold.equalsIgnoreCase("")){
                    order_threshold = "0.0";
                }


                paraseProductArray(jArray,Double.parseDouble(cash_discount),Double.parseDouble(order_threshold),supplier_type,receiver_type);
                inflateView();
            }




        } catch (Exception e) {

            Helperfunctions.open_alert_dialog(All_products_sup_rec.this,"",""+e.toString());
            e.printStackTrace();
        }


    }

    /**
     * Builds one item per product and appends it to allProductTODO5s in response order. A
     * JSONException skips only that product. Any other exception, such as a non-numeric net_rate,
     * leaves the loop and lands in ParseData's catch, which shows it in a dialog.
     */
    private void paraseProductArray(JSONArray jArray, double cash_discount, double order_threshold, String supplier_type, String receiver_type) {

        for(int i=0; i< jArray.length(); i++) {
            try {
                JSONObject product = jArray.getJSONObject(i);
                Log.d("BatachJSON",product.getString("drug_name"));

                String pts_string = product.getString("pts");
                // A blank pts becomes "0.0", so the later parseDouble calls do not throw.
                if(pts_string.equalsIgnoreCase("")){
                    pts_string = "0.0";
                }
                // sch_percent_value stays 0 when the product's sch_percent is blank or "0".
                // Otherwise it is that field read as a double, and it is stored through
                // setSch_percent.
                double sch_percent_value =0;
                String sch_percent = product.getString("sch_percent");
                if(product.getString("sch_percent") == null || product.getString("sch_percent").equalsIgnoreCase("") || product.getString("sch_percent").equalsIgnoreCase("0")){
                    sch_percent = null;
                    Log.d("sch_percent","null");
                }else{
                    sch_percent_value =  product.getDouble("sch_percent");
                    BigDecimal sch_percent_big =   BigDecimal.valueOf(sch_percent_value);
                    BigDecimal pts_big =   BigDecimal.valueOf(Double.parseDouble(pts_string));

                    sch_percent =  String.valueOf(sch_percent_big.multiply(pts_big.setScale(2, BigDecimal.ROUND_HALF_DOWN)).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
                }

                // The product's own net rate is the default, and is replaced by the earlier
                // order's net rate when the product was in that order.
                String net_rate = product.getString("net_rate");
                String selected_batch = null;
                int selected_batch_index=0;
                double sell_price_batch = 0;
                double initalAmount = 0;
                int qty = 0;
                boolean is_selected = false;

                // A product from the earlier order starts with that order's quantity, batch, net
                // rate and subtotal, and is marked selected. It is therefore sent on by Next
                // without being picked again.
                if(previous_order != null && previous_order.containsKey(product.getInt("id"))){
                   JSONObject obj =   previous_order.get(product.getInt("id"));
                   Log.d("PreOrder","JSON "+obj);
                   qty = obj.getInt("qty");
                   selected_batch = obj.getString("batch_no");
                   net_rate = obj.getString("net_rate");
                   initalAmount = obj.getDouble("sub_total");
                   is_selected  = true;
                }

                   // The session supplier_id goes through Integer.parseInt, so a missing or
                   // non-numeric value aborts the whole parse through ParseData's catch. The
                   // header's cash_discount and order_threshold are given to every product alike.
                   AllProductTODO5  allProductTODO5 =  new AllProductTODO5(product.getInt("id"), Integer.parseInt(SessionManager.getValue(All_products_sup_rec.this,"supplier_id")), rec_id,
                           product.getInt("id"), qty, product.getString("drug_name"), supplier_type, receiver_type, product.getString("scheme"),
                           Double.parseDouble(net_rate),product.getDouble("sell_price"), Double.parseDouble(net_rate), initalAmount, is_selected, 1,cash_discount,order_threshold, product.getString("ProductCode"),BigDecimal.ZERO,product.getDouble("special_price"));

                 allProductTODO5.setPts_string(product.getString("pts"));
                 allProductTODO5.setPtd(product.getString("ptd"));
                 allProductTODO5.setPtr(product.getString("ptr"));
                 allProductTODO5.setMrp(product.getString("mrp"));

                 // Replaces the special_price given to the constructor with the net rate, which is
                 // the earlier order's rate when the product was prefilled.
                 allProductTODO5.setSpecial_price(Double.parseDouble(net_rate));

                 allProductTODO5.setSch_percent(sch_percent_value);

                 allProductTODO5.setPts(Double.parseDouble(pts_string));


                 // division_name is never left null, so searchSmart can call equalsIgnoreCase on
                 // it.
                 if(product.has("division_name")){
                     allProductTODO5.setDivision_name(product.getString("division_name"));
                 }else{
                     allProductTODO5.setDivision_name("");
                 }

                    // The batch list always starts with a "Select Batch" placeholder priced 0,
                    // followed by the real batches. A batch_array of "0" leaves only the
                    // placeholder.
                    String batch_array = product.getString("batch_array");
                    BatchObj placeholder = new BatchObj();
                    placeholder.setSell_price(0.0);
                    placeholder.setBatch_name("Select Batch");
                    ArrayList<BatchObj> batch_list = new ArrayList<>();
                    batch_list.add(placeholder);
                    // set once the saved batch is found among those listed; sell_price_batch then
                    // holds that batch's price
                    boolean flag_selected = false;
                if(!batch_array.equalsIgnoreCase("0")) {

                    JSONArray batch_obj_array = new JSONArray(batch_array);
                    for (int b = 0; b < batch_obj_array.length(); b++) {
                       BatchObj batchObj = new BatchObj();
                        JSONObject batch = batch_obj_array.getJSONObject(b);
                        String batch_name = batch.getString("batch_no");

                        Log.d("PreOrder","batchSel "+selected_batch);

                        // Batch names are compared ignoring case. If two batches share the saved
                        // name, the last one wins.
                        if(selected_batch != null && selected_batch.equalsIgnoreCase(batch_name)){
                            selected_batch_index = b;
                            sell_price_batch = batch.getDouble("sell_price");
                            flag_selected = true;

                        }
                        batchObj.setSell_price(batch.getDouble("sell_price"));
                        batchObj.setBatch_name(batch_name );
                        batchObj.setNet_rate_batch(batch.getDouble("net_rate"));
                        batch_list.add(batchObj);
                    }
                }
                allProductTODO5.setBatch_list(batch_list);

                    // The batch from JSON position b sits at list position b+1, after the
                    // placeholder. For example, batches [A, B] with saved batch "B" give b=1 and a
                    // selected index of 2. If the saved batch is no longer listed, no batch is
                    // set, but quantity, net rate and subtotal are still kept.
                    if(selected_batch != null && flag_selected){
                        Log.d("PreOrder","selected_batch_index "+selected_batch_index);
                        allProductTODO5.setSelected_batch_index(selected_batch_index+1);
                        allProductTODO5.setSelected_batch(selected_batch);
                        allProductTODO5.setSelected_batch_price(sell_price_batch);
                    }

                // new BigDecimal(double) keeps the exact binary value before rounding to two
                // places. So 105.5 becomes 105.50, while 2.675, stored just below 2.675, becomes
                // 2.67.
                BigDecimal sub_amount_big = new BigDecimal(initalAmount);
                allProductTODO5.setSub_amount_big(sub_amount_big.setScale(2, BigDecimal.ROUND_HALF_DOWN));
                allProductTODO5.setNet_rate_default(Double.parseDouble(net_rate));

                 allProductTODO5s.add(allProductTODO5);


            } catch (JSONException e) {
                e.printStackTrace();

            }
        }



    }

    /**
     * Builds a new adapter over allProductTODO5s on every call, so the adapter shares that list.
     * If no product survived parsing, the cloud image is shown instead of the list.
     */
    private void inflateView() {



        if(allProductTODO5s.size() > 0) {

            cardList.setVisibility(View.VISIBLE);
            cloud.setVisibility(View.GONE);
            cardList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
             all_product_5_recycler_view =
                    new All_Product_5_recycler_view(allProductTODO5s, this);
            cardList.setAdapter(all_product_5_recycler_view);
        }else{
            cardList.setVisibility(View.GONE);
            cloud.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.next){
            openSelectedProducts();
        }

    }

    /**
     * Scans the full product list, not the filtered one, so selected items hidden by the current
     * search are still included. The ids are joined in list order with commas; for example,
     * products 12 and 40 give "12,40".
     */
    private void openSelectedProducts() {

        allProductTODO5s_selected = new ArrayList<>();
        StringBuilder product_ids = new StringBuilder();

        for(int i=0; i<allProductTODO5s.size() ; i++) {

            if(allProductTODO5s.get(i).isIs_selected()){

                allProductTODO5s_selected.add(allProductTODO5s.get(i));
                if(product_ids.length() > 0){
                    product_ids.append(",");
                }
                product_ids.append(allProductTODO5s.get(i).getProduct_id());

            }

        }
        // With nothing selected, a toast is shown and no screen is opened.
        if(allProductTODO5s_selected.size() == 0){
            Toast.makeText(getApplicationContext(), "Please select at least one product", Toast.LENGTH_SHORT).show();
            return;
        }


        // The approval screen gets neither customer_type nor the images. It opens only when
        // customer_data was passed in, and otherwise shows a dialog and stays here.
        if(isRequestApr) {
            Intent intent = new Intent(All_products_sup_rec.this, RateApprovalMain.class);
            intent.putParcelableArrayListExtra("selectedData", allProductTODO5s_selected);
            intent.putExtra("product_ids", product_ids.toString());
            intent.putExtra("rec_id", rec_id);
            if(rec_name!=null)
            {
                intent.putExtra("rec_name", rec_name);
            }
            intent.putExtra("division_id", division_id);
            intent.putExtra("division_name", division_name);
            intent.putExtra("order_id", order_id);


            if (customer_data != null) {
                intent.putExtra("customer_data", customer_data);
                startActivity(intent);
            } else {
                Helperfunctions.open_alert_dialog(All_products_sup_rec.this, "", "Customer data not found");

            }
        }else{

            // The selected-products screen gets customer_type, and also img_array when the earlier
            // order had at least one image.
            Intent intent = new Intent(All_products_sup_rec.this, All_selected_produts_5_view.class);
            intent.putParcelableArrayListExtra("selectedData", allProductTODO5s_selected);
            intent.putExtra("product_ids", product_ids.toString());
            intent.putExtra("rec_id", rec_id);
            if(rec_name!=null)
            {
                intent.putExtra("rec_name", rec_name);
            }
            intent.putExtra("division_id", division_id);
            intent.putExtra("division_name", division_name);
            intent.putExtra("order_id", order_id);
            intent.putExtra("customer_type", customer_type);
            if(jsonArray_images  != null && jsonArray_images.length() > 0){
                intent.putExtra("img_array",jsonArray_images.toString());
            }

            startActivity(intent);
        }






    }

    /**
     * Drops the reference to any Volley call helper when the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(apicall != null){
            apicall = null;
        }
    }

    /**
     * Returning false leaves the submit to the SearchView's default handling, since filtering
     * already happens on every text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        Log.d("queryTextChange",newText);

        return searchSmart(newText,false);



    }

    /**
     * Combines the typed text with the spinner's division. Spinner calls pass the division name
     * with isDivision true and filter by division alone. Typed text filters by name, within the
     * chosen division when it is not "All". Returns false when nothing has loaded or the full list
     * is restored, and true after a filtered list is shown.
     */
    private boolean searchSmart(String newText, boolean isDivision) {

        allProductTODO5s_selected_search = new ArrayList<>();
        if(allProductTODO5s == null){
            return false;
        }
        if(allProductTODO5s.size() == 0){
            return false;
        }

        // A spinner without divisions (none stored, or unreadable) has no selection and counts
        // as "All".
        String div = diSpn.getSelectedItem() == null ? "All" : diSpn.getSelectedItem().toString();
        // The full list returns only when both filters are cleared: empty text, or the spinner's
        // "ALL" entry, while the spinner itself reads "All". Empty text with a specific division
        // falls through to the division branch below.
        if ((newText.length() == 0 || (newText.equalsIgnoreCase("All") && isDivision))
                && div.equalsIgnoreCase("All")) {

            if (allProductTODO5s != null) {
                Log.d("newText","all size "+allProductTODO5s.size());
                all_product_5_recycler_view.setData(allProductTODO5s);
                all_product_5_recycler_view.notifyDataSetChanged();
            }
            return false;
        }

        // A spinner change to a specific division ignores any text left in the search box. The
        // next keystroke applies both filters again.
        if(!div.equalsIgnoreCase("All") && isDivision){

            for(AllProductTODO5 productTODO5 : allProductTODO5s){

                    if(productTODO5.getDivision_name().equalsIgnoreCase(div)){
                        if (allProductTODO5s_selected_search == null) {
                            allProductTODO5s_selected_search = new ArrayList<>();
                        }
                        allProductTODO5s_selected_search.add(productTODO5);
                    }






            }

        }else if(!div.equalsIgnoreCase("All") && !isDivision){

            // contains("") is true, so clearing the text here shows every product in that
            // division. For example, division "Derma" with text "par" keeps only Derma products
            // whose names contain "par".
            for(AllProductTODO5 productTODO5 : allProductTODO5s){

                if(productTODO5.getDivision_name().equalsIgnoreCase(div)) {
                    if (productTODO5.getName().toLowerCase().contains(newText.toLowerCase())) {
                        if (allProductTODO5s_selected_search == null) {
                            allProductTODO5s_selected_search = new ArrayList<>();
                        }
                        allProductTODO5s_selected_search.add(productTODO5);
                    }
                }
            }

        }else{
            for(AllProductTODO5 productTODO5 : allProductTODO5s){
                if(productTODO5.getName().toLowerCase().contains(newText.toLowerCase()) && !isDivision){
                    if (allProductTODO5s_selected_search == null) {
                        allProductTODO5s_selected_search = new ArrayList<>();
                    }
                    allProductTODO5s_selected_search.add(productTODO5);
                }
            }


        }

        // The filtered list replaces the adapter's data even when it is empty, which shows an
        // empty list rather than the cloud image.
        Log.d("newText","serach "+allProductTODO5s_selected_search.size());
        all_product_5_recycler_view.setData(allProductTODO5s_selected_search);
        all_product_5_recycler_view.notifyDataSetChanged();
        return true;
    }
}
