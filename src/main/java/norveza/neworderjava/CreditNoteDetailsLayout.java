/*
 * Shows the details of one credit-note claim: onCreate reads month, year, division and supplier
 * from the launching intent, binds the summary views, then calls callApi. callApi sends those
 * values with session data to the fetchCliamProducts endpoint. On a successful response, ParseData
 * fills the summary fields and builds a scrollable table of claim rows inside
 * details_lay_hr_under. The fields set in onCreate are the shared state that callApi and ParseData
 * read, so onCreate must finish binding before the request is sent. Every failure path ends in an
 * alert dialog.
 */
package norveza.neworderjava;

import OtherUtils.SessionManager;

import ServerCalls.ServiceHandler;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alromex.R;
import com.alromex.remotecalls.ApiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditNoteDetailsLayout extends AppCompatActivity {

    private static final String TAG = "CreditNoteDetailsLogs";
    /**
     * Copied from the intent extras in onCreate; month, year, division_id and supplier_id go into
     * the request map built by callApi.
     */
    String month, year, division_id, supplier_id, supplier_name;

    /**
     * Summary fields that ParseData fills from the credit_data object of the response.
     */
    TextView division,statusval,cliamDocVal,distVal,supplierVal,cliamTypeVal,cliammonthVal;

    /**
     * Container that holds the table: a header row, one row per result, then a totals row.
     */
    LinearLayout details_lay_hr_under;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before setSupport, because setSupport looks up the toolbar in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_note_details_main);
        setSupport();
        // The launching intent must carry extras; with none, getExtras returns null and the
        // getString calls below throw.
        Bundle bundle= getIntent().getExtras();
        month           =bundle.getString("month");
        year            =bundle.getString("year");
        division_id     =bundle.getString("division_id");
        supplier_id     =bundle.getString("supplier_id");
        supplier_name   =bundle.getString("supplier_name");
        Log.d(TAG,"Input Data "+month+" "+year+" "+division_id);

        // Views are bound before callApi because the response callback writes into them.
        cliamDocVal=findViewById(R.id.cliamDocVal);
        distVal=findViewById(R.id.distVal);
        supplierVal=findViewById(R.id.supplierVal);
        cliamTypeVal=findViewById(R.id.cliamTypeVal);
        cliammonthVal=findViewById(R.id.cliammonthVal);
        division=findViewById(R.id.division);
        details_lay_hr_under=findViewById(R.id.details_lay_hr_under);
        statusval=findViewById(R.id.statusval);

        callApi();
    }

    void callApi(){

        // Holds the request parameters; the session values come from SessionManager and the rest
        // from the fields read in onCreate.
        Map<String,String> map=new HashMap<>();
        map.put("dbname",SessionManager.getValue(this, "dbname"));
        map.put("key","API_KEY_PLACEHOLDER");
        map.put("login_id",SessionManager.getValue(this,"id"));
        map.put("login_type",SessionManager.getValue(this,"type"));
        map.put("month",month);
        map.put("year",year);
        map.put("division_id",division_id);
        map.put("supplier_id",supplier_id);

        // log the request without the api key
        Map<String,String> logMap=new HashMap<>(map);
        logMap.remove("key");
        Log.d(TAG,"Fetch "+logMap);

        // The dialog created here is dismissed in both callbacks, but only when it is non-null and
        // still showing.
        final ProgressDialog progressDialog = ServiceHandler.createProgressDialog(CreditNoteDetailsLayout.this);

        // enqueue returns at once; Retrofit calls one of the two callbacks later, once the call
        // completes.
        ApiUtils.getAPIService().fetchCliamProducts(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // isSuccessful means an HTTP 2xx status; only then is the raw string body handed
                // to ParseData.
                if(response.isSuccessful()){
                    Log.d("OrderAddRes",response.body());
                    ParseData(response.body());
                }else{
                    // For a non-2xx status the alert shows the text that errorText builds from the
                    // error body, or a generic message when there is no error body.
                    if(response.errorBody()!=null){
                        ServiceHandler.open_alert_dialog(CreditNoteDetailsLayout.this,"Error",ServiceHandler.errorText(response.errorBody()));
                    }else{
                        ServiceHandler.open_alert_dialog(CreditNoteDetailsLayout.this,"Error","Something went wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example on a network error;
                // the user only sees the generic message.
                if (progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                ServiceHandler.open_alert_dialog(CreditNoteDetailsLayout.this,"Error","Something went wrong");
            }
        });

    }


    /**
     * Fills the summary fields from credit_data, then rebuilds the table as a bold header row, one
     * row per results entry, and a totals row. Every row is inflated from the same item layout.
     * A missing field or a non-numeric amount stops the table there and shows an alert.
     */
    private void ParseData(String response) {
        Log.d(TAG,"Response "+response);
        try {
            // Running sums of the claimed and sales amounts across all result rows, printed in the
            // totals row.
            double total_claim_amount = 0;
            double total_sales_amount = 0;
            JSONObject jsnobject = new JSONObject(response);
            // numResults only decides whether the table is built; the loop below goes by the
            // length of results.
            int total = jsnobject.getInt("numResults");
            // Screen width in pixels, used further down to size the table columns.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            JSONArray jsonArray = jsnobject.getJSONArray("results");
            // credit_data is required; if it or any summary key is missing, JSONException skips
            // the whole table and shows the alert.
            JSONObject jsonObjectCreditData = jsnobject.getJSONObject("credit_data");

            cliamDocVal.setText(jsonObjectCreditData.getString("claim_document_no"));
            distVal.setText(jsonObjectCreditData.getString("distributor_name"));
            supplierVal.setText(jsonObjectCreditData.getString("supplier_name"));
            cliamTypeVal.setText(jsonObjectCreditData.getString("claim_type"));
            cliammonthVal.setText(jsonObjectCreditData.getString("claim_month_year"));
            division.setText(jsonObjectCreditData.getString("division_name"));
            statusval.setText(jsonObjectCreditData.getString("status_string"));

            // With a zero count the summary is still shown, but the container is neither cleared
            // nor refilled.
            if (total != 0) {
                if(details_lay_hr_under!=null){
                    // Removes rows left over from an earlier parse so the table is not appended
                    // twice.
                    details_lay_hr_under.removeAllViews();
                }
                // header row
                View headerRow = getLayoutInflater().inflate(R.layout.credit_note_item_details_new_layout2, null);
                TextView serialNo = headerRow.findViewById(R.id.sn);
                TextView productName = headerRow.findViewById(R.id.ent_name);
                TextView particulars = headerRow.findViewById(R.id.particular_name);
                TextView category = headerRow.findViewById(R.id.category_name);
                TextView rOrderNo = headerRow.findViewById(R.id.order_number);
                TextView rRefNo = headerRow.findViewById(R.id.reference_number);
                TextView ptswogst = headerRow.findViewById(R.id.pts_wo_gst);
                TextView pricee = headerRow.findViewById(R.id.pricee);
                TextView differenceincost = headerRow.findViewById(R.id.differenceincost);
                TextView marginonbilling = headerRow.findViewById(R.id.marginonbilling);

                TextView totaldifference = headerRow.findViewById(R.id.totaldifference);
                TextView creditnoteamount = headerRow.findViewById(R.id.creditnoteamount);
                TextView qty = headerRow.findViewById(R.id.qty);
                TextView product_wise_percent = headerRow.findViewById(R.id.product_wise_percent);
                TextView amt = headerRow.findViewById(R.id.amt);
                TextView date = headerRow.findViewById(R.id.invocie_date);
                serialNo.setText("S.No.");
                productName.setText("Product Name");
                particulars.setText("Particulars");
                category.setText("Category");
                rOrderNo.setText("Order No");
                rRefNo.setText("Reference No");
                ptswogst.setText("PTS W/O GST");
                pricee.setText("Billing Rate");
                differenceincost.setText("Difference In Cost");
                marginonbilling.setText("Margin on Billing Rate");
                totaldifference.setText("Total Difference");
                // The currency label comes from the R.string.Rs resource placed before the
                // caption.
                creditnoteamount.setText(getResources().getString(R.string.Rs) + "Claim Amount");
                qty.setText("Total Sale Quantity");
                amt.setText(getResources().getString(R.string.Rs) + "Total Sales Amount");
                product_wise_percent.setText("Product Wise %");
                date.setText("Invoice Date");

                // Only the header's captions are made bold; data rows keep the layout's default
                // typeface.
                serialNo.setTypeface(Typeface.DEFAULT_BOLD);
                productName.setTypeface(Typeface.DEFAULT_BOLD);
                particulars.setTypeface(Typeface.DEFAULT_BOLD);
                category.setTypeface(Typeface.DEFAULT_BOLD);

                rOrderNo.setTypeface(Typeface.DEFAULT_BOLD);
                rRefNo.setTypeface(Typeface.DEFAULT_BOLD);
                ptswogst.setTypeface(Typeface.DEFAULT_BOLD);
                pricee.setTypeface(Typeface.DEFAULT_BOLD);
                differenceincost.setTypeface(Typeface.DEFAULT_BOLD);
                marginonbilling.setTypeface(Typeface.DEFAULT_BOLD);
                totaldifference.setTypeface(Typeface.DEFAULT_BOLD);
                creditnoteamount.setTypeface(Typeface.DEFAULT_BOLD);
                amt.setTypeface(Typeface.DEFAULT_BOLD);
                qty.setTypeface(Typeface.DEFAULT_BOLD);
                product_wise_percent.setTypeface(Typeface.DEFAULT_BOLD);
                date.setTypeface(Typeface.DEFAULT_BOLD);

                // The cast assumes the parent of ent_name in the item layout is a LinearLayout.
                // This one LayoutParams object is then shared by every column except the serial
                // number, in every row, so any change to paramss resizes them all. Example: on a
                // 1080-pixel phone each column is 1080 / 4 = 270 pixels wide; on a 1600-pixel
                // tablet it is 1600 / 5 = 320.
                LinearLayout.LayoutParams paramss=(LinearLayout.LayoutParams)productName.getLayoutParams();
                if(getResources().getBoolean(R.bool.isTablet)){
                    paramss.width = width / 5;
                }else{
                    paramss.width = width / 4;
                }

                // Margins of 5 pixels above and below each cell; this also applies to every view
                // that shares paramss.
                paramss.setMargins(0,5,0,5);
                productName.setLayoutParams(paramss);
                particulars.setLayoutParams(paramss);
                category.setLayoutParams(paramss);
                rOrderNo.setLayoutParams(paramss);
                rRefNo.setLayoutParams(paramss);
                ptswogst.setLayoutParams(paramss);
                pricee.setLayoutParams(paramss);
                differenceincost.setLayoutParams(paramss);
                marginonbilling.setLayoutParams(paramss);
                totaldifference.setLayoutParams(paramss);
                creditnoteamount.setLayoutParams(paramss);
                qty.setLayoutParams(paramss);
                amt.setLayoutParams(paramss);
                product_wise_percent.setLayoutParams(paramss);
                date.setLayoutParams(paramss);

                details_lay_hr_under.addView(headerRow);
                // Each iteration inflates a fresh copy of the item layout, fills it from one
                // results entry and appends it after the header.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    View v = getLayoutInflater().inflate(R.layout.credit_note_item_details_new_layout2, null);
                    LinearLayout laymain=v.findViewById(R.id.laymain);
                    // Rows alternate in color: index 0 (serial 1) gets the inactive color, index 1
                    // white, index 2 inactive, and so on.
                    if (i % 2 == 0) {
                        laymain.setBackgroundColor(ContextCompat.getColor(this,R.color.inactive));
                    } else {
                        laymain.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                    }
                    TextView serialNo2 = v.findViewById(R.id.sn);
                    TextView productName2 = v.findViewById(R.id.ent_name);
                    TextView particulars2 = v.findViewById(R.id.particular_name);
                    TextView category2 = v.findViewById(R.id.category_name);
                    TextView rOrderNo2 = v.findViewById(R.id.order_number);
                    TextView rRefNo2 = v.findViewById(R.id.reference_number);
                    TextView ptswogst2 = v.findViewById(R.id.pts_wo_gst);
                    TextView pricee2 = v.findViewById(R.id.pricee);
                    TextView differenceincost2 = v.findViewById(R.id.differenceincost);
                    TextView marginonbilling2 = v.findViewById(R.id.marginonbilling);

                    TextView totaldifference2 = v.findViewById(R.id.totaldifference);
                    TextView creditnoteamount2 = v.findViewById(R.id.creditnoteamount);
                    TextView qty2 = v.findViewById(R.id.qty);
                    TextView product_wise_percent2 = v.findViewById(R.id.product_wise_percent);
                    TextView amt2 = v.findViewById(R.id.amt);
                    TextView date2 = v.findViewById(R.id.invocie_date);

                    productName2.setLayoutParams(paramss);
                    particulars2.setLayoutParams(paramss);
                    category2.setLayoutParams(paramss);
                    rOrderNo2.setLayoutParams(paramss);
                    rRefNo2.setLayoutParams(paramss);
                    ptswogst2.setLayoutParams(paramss);
                    pricee2.setLayoutParams(paramss);
                    differenceincost2.setLayoutParams(paramss);
                    marginonbilling2.setLayoutParams(paramss);
                    totaldifference2.setLayoutParams(paramss);
                    creditnoteamount2.setLayoutParams(paramss);
                    qty2.setLayoutParams(paramss);
                    amt2.setLayoutParams(paramss);
                    product_wise_percent2.setLayoutParams(paramss);
                    date2.setLayoutParams(paramss);

                    // Serial numbers start at 1 and follow the array order, not any field in the
                    // entry.
                    serialNo2.setText(String.valueOf(i + 1));
                    // Each getString throws if its key is absent. Numeric fields are shown exactly
                    // as the server sent them; only the totals below are rounded.
                    productName2.setText(json.getString("drug_name"));
                    particulars2.setText(json.getString("receiver_name"));
                    category2.setText(json.getString("receiver_type"));
                    rOrderNo2.setText(json.getString("order_id"));
                    rRefNo2.setText(json.getString("reference_no"));
                    ptswogst2.setText(json.getString("pts"));
                    pricee2.setText(json.getString("billing_rate"));
                    differenceincost2.setText(json.getString("diff_in_cost"));
                    marginonbilling2.setText(json.getString("margin_on_billing"));
                    totaldifference2.setText(json.getString("total_diff"));
                    creditnoteamount2.setText(json.getString("claimed_amount"));
                    qty2.setText(json.getString("total_sale_qty"));
                    amt2.setText(json.getString("total_sale_amount"));
                    date2.setText(json.getString("invoice_date"));

                    // product_percent is optional; when it is absent the cell keeps whatever text
                    // the inflated layout holds.
                    if (json.has("product_percent")) {
                        product_wise_percent2.setText(json.getString("product_percent"));
                    }
                    // getDouble accepts either a JSON number or a numeric string. For example,
                    // sale amounts "120.50" and "79.5" add up to 200.0 here.
                    total_sales_amount += json.getDouble("total_sale_amount");
                    total_claim_amount += json.getDouble("claimed_amount");
                    // The row is appended only after all of its fields have parsed, so a row that
                    // fails partway is never shown, while the rows before it remain.
                    details_lay_hr_under.addView(v);
                }
                // totals row
                View totalsRow = getLayoutInflater().inflate(R.layout.credit_note_item_details_new_layout2, null);
                TextView serialNo2 = totalsRow.findViewById(R.id.sn);
                TextView productName2 = totalsRow.findViewById(R.id.ent_name);
                TextView particulars2 = totalsRow.findViewById(R.id.particular_name);
                TextView category2 = totalsRow.findViewById(R.id.category_name);
                TextView rOrderNo2 = totalsRow.findViewById(R.id.order_number);
                TextView rRefNo2 = totalsRow.findViewById(R.id.reference_number);
                TextView ptswogst2 = totalsRow.findViewById(R.id.pts_wo_gst);
                TextView pricee2 = totalsRow.findViewById(R.id.pricee);
                TextView differenceincost2 = totalsRow.findViewById(R.id.differenceincost);
                TextView marginonbilling2 = totalsRow.findViewById(R.id.marginonbilling);

                TextView totaldifference2 = totalsRow.findViewById(R.id.totaldifference);
                TextView creditnoteamount2 = totalsRow.findViewById(R.id.creditnoteamount);
                TextView qty2 = totalsRow.findViewById(R.id.qty);
                TextView product_wise_percent2 = totalsRow.findViewById(R.id.product_wise_percent);
                TextView amt2 = totalsRow.findViewById(R.id.amt);
                TextView date2 = totalsRow.findViewById(R.id.invocie_date);

                // Sharing paramss keeps the totals columns the same width as the columns above
                // them.
                productName2.setLayoutParams(paramss);
                particulars2.setLayoutParams(paramss);
                category2.setLayoutParams(paramss);
                rOrderNo2.setLayoutParams(paramss);
                rRefNo2.setLayoutParams(paramss);
                ptswogst2.setLayoutParams(paramss);
                pricee2.setLayoutParams(paramss);
                differenceincost2.setLayoutParams(paramss);
                marginonbilling2.setLayoutParams(paramss);
                totaldifference2.setLayoutParams(paramss);
                creditnoteamount2.setLayoutParams(paramss);
                qty2.setLayoutParams(paramss);
                amt2.setLayoutParams(paramss);
                product_wise_percent2.setLayoutParams(paramss);
                date2.setLayoutParams(paramss);


                // Only the label and the two amount cells are bolded and filled; the other cells
                // of this row keep the layout defaults.
                totaldifference2.setTypeface(Typeface.DEFAULT_BOLD);
                creditnoteamount2.setTypeface(Typeface.DEFAULT_BOLD);
                amt2.setTypeface(Typeface.DEFAULT_BOLD);

                totaldifference2.setText("Total");
                // Going through String.valueOf gives BigDecimal the shortest decimal form of the
                // double, which is then rounded HALF_UP to 2 places. For example, 0.1 + 0.2 sums
                // to 0.30000000000000004 and prints as 0.30, and 12.345 prints as 12.35.
                creditnoteamount2.setText(getResources().getString(R.string.Rs) + new BigDecimal(String.valueOf(total_claim_amount)).setScale(2, RoundingMode.HALF_UP));
                amt2.setText(getResources().getString(R.string.Rs) + new BigDecimal(String.valueOf(total_sales_amount)).setScale(2, RoundingMode.HALF_UP));

                details_lay_hr_under.addView(totalsRow);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; the user sees the same generic message whatever
            // field failed.
            e.printStackTrace();
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        }
    }

    /**
     * The toolbar's up arrow reports android.R.id.home and goes back; true is returned for every
     * item, so no item is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
    /**
     * Needs a toolbar with id toolbar that contains a TextView txtdate. The activity title is
     * cleared so only that text appears, and the custom view and up arrow are enabled.
     * getSupportActionBar is non-null here because setSupportActionBar has just been called.
     */
    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText("Credit Note By Date");
        setTitle("");
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }
}
