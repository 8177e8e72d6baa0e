/*
 * Shows the home dashboard as a two-column grid of menu tiles and opens the matching screen when a
 * tile is tapped. onCreateView builds menuList and passes it to HomeMenuAdapter with a callback
 * into setClick. The approval-request tile is added only when the session type is Employee.
 * setClick checks the network first and then picks the target activity by comparing the tapped
 * tile's title with string resources, so changes to the tile order do not break the dispatch.
 */
package com.quarevex;

import OtherUtils.SessionManager;

import ServerCalls.ServiceHandler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.GridSpacingItemDecoration;
import com.alromex.Helperfunctions;
import com.alromex.R;

import garvavel.larenonhrms.HomeMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import norveza.neworderjava.ApprovalRequest;
import norveza.neworderjava.Client_list_order;
import norveza.neworderjava.CreditNoteActivity;
import norveza.neworderjava.CreditNoteReport;
import norveza.neworderjava.Stockist_retailer;
import norveza.neworderjava.ViewOrder;

public class HomeFragment extends Fragment {

    public HomeFragment() {
        // Required empty public constructor
    }

    String app_settings;


    RecyclerView rv_menu;
    HashMap<String, Integer> stringBooleanHashMap = new HashMap<>();


    /**
     * Kept as a field because setClick looks tiles up by adapter position, so the adapter must
     * show this list in the same order.
     */
    ArrayList<MenuModel> menuList;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dashboard_layout, container, false);

        rv_menu = v.findViewById(R.id.rv_menu);
        rv_menu.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // spanCount repeats the 2 columns given to the GridLayoutManager above; spacing and
        // includeEdge go to the decoration unchanged.
        int spanCount = 2; // 2 columns
        int spacing = 40;
        boolean includeEdge = true;
        rv_menu.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        menuList = new ArrayList<>();
        // Each tile passes the same string twice; setClick compares getTitle_str against these
        // same resources.
        menuList.add(new MenuModel(getString(R.string.products), R.drawable.ic_notes, getString(R.string.products)));
        menuList.add(new MenuModel(getString(R.string.neworder), R.drawable.ic_list_alt, getString(R.string.neworder)));
        // The comparison ignores case, so a stored type of "employee" also gets the tile; for
        // other types the list has one tile fewer and every later position moves up by one.
        if (SessionManager.getValue(requireActivity(), "type").equalsIgnoreCase("Employee")) {
            menuList.add(new MenuModel(getString(R.string.approval_req), R.drawable.ic_list_alt, getString(R.string.approval_req)));
        }
        menuList.add(new MenuModel(getString(R.string.history), R.drawable.ic_notes, getString(R.string.history)));
        menuList.add(new MenuModel(getString(R.string.client), R.drawable.ic_004_ceo_user, getString(R.string.client)));
        menuList.add(new MenuModel(getString(R.string.notebatch), R.drawable.ic_001_stats, getString(R.string.notebatch)));
        menuList.add(new MenuModel(getString(R.string.orderhistory_batch), R.drawable.ic_001_stats, getString(R.string.orderhistory_batch)));


        // The callback ignores the menuModel argument and passes only the position on.
        HomeMenuAdapter adapter = new HomeMenuAdapter(getActivity(), menuList, (menuModel, pos) -> setClick(pos));
        rv_menu.setAdapter(adapter);


        return v;
    }

    private void setClick(int pos) {
        // No tile opens without a network connection; this check runs before any title comparison.
        if (!ServiceHandler.checkNetworkStatus(getActivity())) {
            Helperfunctions.open_alert_dialog(getActivity(), "", "Please connect your internet to continue");
        } else {
            // Titles are compared ignoring case against getString results, so a tile matches only
            // if it was built from the same resource that is tested here.
            if (menuList.get(pos).getTitle_str().equalsIgnoreCase(getString(R.string.products))) {
                startActivity(new Intent(getActivity(), ProductList.class));
            } else if (menuList.get(pos).getTitle_str().equalsIgnoreCase(getString(R.string.neworder))) {
                Intent intent = new Intent(getActivity(), Client_list_order.class);
                // fromPatient false opens the client list for an ordinary order, while the
                // patient_tab branch below sends true.
                intent.putExtra("fromPatient", false);
                startActivity(intent);

            } else if (menuList.get(pos).getTitle_str().equalsIgnoreCase(getString(R.string.history))) {

                Intent intent = new Intent(getActivity(), ViewOrder.class);
                intent.putExtra("withbatch", false);
                intent.putExtra("rec_id", 0);
                startActivity(intent);
            } else if (menuList.get(pos).getTitle_str().equalsIgnoreCase(getString(R.string.client))) {
                startActivity(new Intent(getActivity(), Stockist_retailer.class));

            } else if (menuList.get(pos).getTitle_str().equalsIgnoreCase(getString(R.string.notebatch))) {
                startActivity(new Intent(getActivity(), CreditNoteReport.class));

            } else if (menuList.get(pos).getTitle_str().equalsIgnoreCase(getString(R.string.orderhistory_batch))) {
                startActivity(new Intent(getActivity(), CreditNoteActivity.class));

            } else if (menuList.get(pos).getTitle_str().equalsIgnoreCase(getString(R.string.patient_tab))) {

                Intent intent = new Intent(getActivity(), Client_list_order.class);
                intent.putExtra("fromPatient", true);
                startActivity(intent);
            } else if (menuList.get(pos).getTitle_str().equalsIgnoreCase(getString(R.string.approval_req))) {

                Intent intent = new Intent(getActivity(), ApprovalRequest.class);
                intent.putExtra("fromPatient", true);
                startActivity(intent);
            }
        }

    }


}
