/*
 * Tests of the dashboard menu and of the employee's stockist picker. tiles lays out the rv_menu
 * list and reads each row's maintxt text, and tap clicks a laid-out row by adapter position. A
 * stockist sees six tiles, and the first opens ProductList. When offline, a tap shows an alert and
 * starts nothing. An employee filters the stockist list, picks one and gets a seven-tile
 * dashboard. Leaving the picker while its fetch is pending leaves the earlier alert in place.
 */
package com.quarevex;

import static com.alromex.AppTestSupport.alertMessage;
import static com.alromex.AppTestSupport.header;
import static com.alromex.AppTestSupport.laidOut;
import static com.alromex.AppTestSupport.login;
import static com.alromex.AppTestSupport.rowText;
import static com.alromex.AppTestSupport.setOffline;
import static com.alromex.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alromex.MainActivity;
import com.alromex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import OtherUtils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static List<String> tiles(MainActivity main) {
        // laidOut measures and lays out the list so that view holders exist before rows are read.
        RecyclerView menu = laidOut(main.findViewById(R.id.rv_menu));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            titles.add(rowText(menu, i, R.id.maintxt));
        }
        return titles;
    }

    private static void tap(MainActivity main, int tile) {
        // Positions are adapter positions, with 0 being the first tile.
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(tile).itemView.performClick();
    }

    @Test
    public void stockistTilesHaveNoApprovalAndOpenTheirScreens() {
        MainActivity main = login("stockist1", "stock@123");
        assertEquals(Arrays.asList("Products", "New Order", "Order History", "Client", "Credit Note", "Order History Batch"), tiles(main));
        tap(main, 0);
        assertEquals(ProductList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTileTapShowsAlertAndOpensNothing() {
        MainActivity main = login("stockist1", "stock@123");
        // Going offline after login means only the tile tap sees no connection.
        setOffline();
        tap(main, 0);
        assertEquals("Please connect your internet to continue", alertMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void employeeFiltersPicksStockistAndGetsDashboardWithApproval() {
        MainActivity main = login("employee1", "emp@123");
        RecyclerView list = main.findViewById(R.id.cardList);
        // The stockist list fills from a server answer, so the test runs the main looper until an
        // adapter is attached.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());

        main.findViewById(R.id.next).performClick();
        assertEquals("Please select at least one record", alertMessage());

        ((EditText) main.findViewById(R.id.search_client)).setText("om ph");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Om Pharma Distributors", rowText(list, 0, R.id.name));

        // The selection is made by clicking the cardid view inside the row, not the row itself.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardid).performClick();
        main.findViewById(R.id.next).performClick();
        // Idling the main looper runs pending work before the session and the frame are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The chosen stockist's id and name are stored as supplier_id and supplier_name.
        assertEquals("12", SessionManager.getValue(main, "supplier_id"));
        assertEquals("Om Pharma Distributors", SessionManager.getValue(main, "supplier_name"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals("Om Pharma Distributors", header(main));
        // For an employee an Approval tile sits third, making seven tiles against the stockist's
        // six.
        assertEquals("Approval", tiles(main).get(2));
        assertEquals(7, tiles(main).size());
    }

    @Test
    public void nextBeforeTheListAndLeavingBeforeAFailedFetchDoNotCrash() {
        MainActivity main = login("employee1", "emp@123");
        // Changing dbname is how this test makes the new picker's fetch fail.
        SessionManager.putValues(main, "dbname", "other_db");
        EmployeeStockistList stockists = new EmployeeStockistList();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, stockists).commitNow();
        // The progress dialog opened by the new fragment's fetch is captured so that its closing
        // can be awaited.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Pressing next before any rows exist shows the selection alert.
        main.findViewById(R.id.next).performClick();
        assertEquals("Please select at least one record", alertMessage());

        // The fragment is removed before the answer arrives. Waiting for the dialog to close then
        // checks that the late answer leaves the earlier alert as the newest one showing.
        main.getSupportFragmentManager().beginTransaction().remove(stockists).commitNow();
        waitUntil(() -> !progress.isShowing());
        assertEquals("Please select at least one record", alertMessage());
    }
}
