/*
 * Loads the session supplier's clients for the current login and lists them, with a search box
 * that filters by name. callApi posts the request through Volley, and ParseData refills the
 * clients field through Client_list_order.parseClients. clients always holds the full loaded list.
 * onQueryTextChange filters a new list from it on each keystroke and passes the result to show,
 * which swaps in a fresh adapter and toggles the empty-state image.
 */
package norveza.neworderjava;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import OtherUtils.SessionManager;
import ServerCalls.Apicall;
import ServerCalls.Apis;
import ServerCalls.ServiceHandler;
import ToDo.Stockist_Chemist_ToDo;
import norveza.NewOrderAdapters.Client_lst_Adapter;

/**
 * The "Client" tile: the session supplier's clients, searchable by name; a tap offers their
 * order history (and, for employees, a rate approval request).
 */
public class Stockist_retailer extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView cardList;
    ImageView cloud;
    /**
     * The full, unfiltered list; searches read it and never change it, so clearing the query
     * brings every client back.
     */
    ArrayList<Stockist_Chemist_ToDo> clients = new ArrayList<>();
    Apicall apicall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        cardList = findViewById(R.id.cardList);
        cloud = findViewById(R.id.cloud);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        setSupport();
        callApi();
    }

    private void setSupport() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtdate = toolbar.findViewById(R.id.txtdate);
        txtdate.setText("Clients");
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return true;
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
        params.put("login_id", SessionManager.getValue(this, "id"));
        // The login id and type are sent along with the supplier, so the list returned can differ
        // per user.
        params.put("login_type", SessionManager.getValue(this, "type"));

        ProgressDialog progressDialog = ServiceHandler.createProgressDialog(this);
        apicall = new Apicall(Request.Method.POST, Apis.BaseUrl + Apis.FETCH_INST_STOCKIST, params, response -> {
            progressDialog.dismiss();
            ParseData(response);
        }, error -> {
            progressDialog.dismiss();
            ServiceHandler.open_alert_dialog(this, "Error", "Something went wrong");
        });
        Volley.newRequestQueue(this).add(apicall);
    }

    private void ParseData(String response) {
        Log.d("clients", "" + response);
        // Clearing first means a reload replaces the clients rather than appending duplicates.
        clients.clear();
        try {
            Client_list_order.parseClients(response, clients);
        } catch (Exception ex) {
            // A parse failure is only logged; any clients added before it still reach show.
            ex.printStackTrace();
        }
        show(clients);
    }

    private void show(ArrayList<Stockist_Chemist_ToDo> list) {
        // A new adapter is attached on each call, so the list shown is exactly the one passed in.
        cardList.setAdapter(new Client_lst_Adapter(this, list));
        // An empty list, whether nothing loaded or nothing matched, hides the list and shows the
        // cloud.
        cardList.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        cloud.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    /**
     * Case-insensitive match on the client's name; an empty query shows them all.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering starts from clients each time, so deleting characters widens the results
        // again. For example, "ab" matches "Abc Pharma", and "" matches every name.
        ArrayList<Stockist_Chemist_ToDo> found = new ArrayList<>();
        for (Stockist_Chemist_ToDo c : clients) {
            // Lowercasing in a fixed English locale keeps matching the same on devices with any
            // default locale.
            if (c.getName().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                found.add(c);
            }
        }
        show(found);
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the reference to the request is cleared here.
        if (apicall != null) {
            apicall = null;
        }
    }
}
