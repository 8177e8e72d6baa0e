/*
 * Robolectric tests of order history and client orders. Orders are seeded straight through the
 * server's order-entry endpoint, then opened from the menu tiles, found by their "#id" row and
 * checked on OrderDetailsPage. The cancel and edit tests change an order on the server, then check
 * that the details screen and the refreshed list show the change. Other tests check the client
 * list's dialogs for the stockist and employee logins, and the alerts shown when offline.
 */
package norveza.neworderjava;

import static com.alromex.AppTestSupport.alertMessage;
import static com.alromex.AppTestSupport.allText;
import static com.alromex.AppTestSupport.askServer;
import static com.alromex.AppTestSupport.follow;
import static com.alromex.AppTestSupport.followController;
import static com.alromex.AppTestSupport.laidOut;
import static com.alromex.AppTestSupport.login;
import static com.alromex.AppTestSupport.pressDialogButton;
import static com.alromex.AppTestSupport.rowText;
import static com.alromex.AppTestSupport.setOffline;
import static com.alromex.AppTestSupport.waitForAlert;
import static com.alromex.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.MainActivity;
import com.alromex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /** Places an order at the stand-in for supplier 11 and returns its id. */
    private static String placeOrder(String recId, String lines) throws Exception {
        // Posts one order for the given recipient; lines is a JSON array of product_id, qty,
        // batch_no and net_rate. The order_id from the response is returned so the test can find
        // the new row.
        return askServer("Mobileapp/orderformentry/format/json", "supplier_id", "11", "rec_id", recId,
                "customer_type", "Chemist", "order_id", "0", "products", lines).getString("order_id");
    }

    /**
     * Taps the menu tile at the given index, follows to the expected ViewOrder subclass and waits
     * for the order list adapter.
     */
    private static ViewOrder openTile(MainActivity main, int tile, Class<? extends ViewOrder> screen) {
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(tile).itemView.performClick();
        ViewOrder history = follow(main, screen);
        waitUntil(() -> ((RecyclerView) history.findViewById(R.id.cardList)).getAdapter() != null);
        return history;
    }

    /**
     * Scans every row for an orderno of "#" plus the id. A missing order raises an AssertionError
     * naming the id, rather than passing a -1 row onward.
     */
    private static int rowOf(RecyclerView list, String orderId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowText(list, i, R.id.orderno).equals("#" + orderId)) {
                return i;
            }
        }
        throw new AssertionError("order " + orderId + " not listed");
    }

    /**
     * The details screen loads after it opens, so this waits until totalV has text before
     * returning.
     */
    private static OrderDetailsPage openOrder(ViewOrder history, String orderId) {
        RecyclerView list = history.findViewById(R.id.cardList);
        laidOut(list).findViewHolderForAdapterPosition(rowOf(list, orderId)).itemView.performClick();
        OrderDetailsPage details = follow(history, OrderDetailsPage.class);
        waitUntil(() -> ((TextView) details.findViewById(R.id.totalV)).getText().length() > 0);
        return details;
    }

    /**
     * The history list shows order 5002 at 1650.0, while its single line in the details reads 20 ×
     * 85.0 = 1700.0. The count is checked only as a lower bound.
     */
    @Test
    public void historyShowsNetAmountAndDateAndClientViewOrderShowsOnlyTheirs() {
        MainActivity main = login("stockist1", "stock@123");
        RecyclerView all = openTile(main, 2, ViewOrder.class).findViewById(R.id.cardList);
        int rejected = rowOf(all, "5002");
        assertEquals("1650.0", rowText(all, rejected, R.id.amount));
        assertEquals("05-11-2026", rowText(all, rejected, R.id.date));
        assertEquals("Rejected", rowText(all, rejected, R.id.status));
        assertTrue(all.getAdapter().getItemCount() >= 3);

        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(3).itemView.performClick();
        Stockist_retailer clients = follow(main, Stockist_retailer.class);
        RecyclerView clientList = clients.findViewById(R.id.cardList);
        waitUntil(() -> clientList.getAdapter() != null && clientList.getAdapter().getItemCount() == 4);
        SearchView search = (SearchView) ((Toolbar) clients.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // An upper-case fragment still matches exactly one of the four clients, so the search
        // ignores case.
        search.setQuery("SANJ", false);
        assertEquals(1, clientList.getAdapter().getItemCount());
        laidOut(clientList).findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // For the stockist login the client dialog hides its negative button, so the positive
        // button, which opens that client's orders, is the only choice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The order list opened from a client shows only that client's single order.
        ViewOrder history = follow(clients, ViewOrder.class);
        RecyclerView theirs = history.findViewById(R.id.cardList);
        waitUntil(() -> theirs.getAdapter() != null);
        assertEquals(1, theirs.getAdapter().getItemCount());
        assertEquals("Sanjeevani Hospital", rowText(theirs, 0, R.id.stck_name));

        OrderDetailsPage details = openOrder(history, "5002");
        assertEquals("Reason: Rate not agreed with the hospital", ((TextView) details.findViewById(R.id.reason)).getText().toString());
        // allText joins the text of the line views with newlines; the expected block is product,
        // blank line, quantity, unit rate and line total.
        assertTrue(allText(details.findViewById(R.id.lines)).contains("Atorvastatin 10mg\n\nQty: 20\nRs. 85.0\nRs. 1700.0"));
    }

    @Test
    public void batchHistoryShowsEachLinesBatch() {
        MainActivity main = login("stockist1", "stock@123");
        // Tile 5 opens CreditNoteActivity, whose details show a Batch line under each product.
        OrderDetailsPage details = openOrder(openTile(main, 5, CreditNoteActivity.class), "5003");
        String lines = allText(details.findViewById(R.id.lines));
        assertTrue(lines, lines.contains("Telmisartan 40mg\nBatch: TL2405\nQty: 12"));
        assertTrue(lines, lines.contains("Pregabalin 75mg\nBatch: PG2310\nQty: 4"));
        assertEquals("Total: Rs. 1134.0", ((TextView) details.findViewById(R.id.totalV)).getText().toString());
    }

    @Test
    public void cancelShowsTheNewStatusHereAndInTheList() throws Exception {
        // Seeds a fresh order of 2 × 100.0, so cancelling it leaves the seeded orders unchanged.
        String id = placeOrder("33", "[{\"product_id\": 202, \"qty\": 2, \"batch_no\": \"\", \"net_rate\": 100.0}]");
        MainActivity main = login("stockist1", "stock@123");
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The controller is kept so that the list can be paused and resumed after the cancel.
        ActivityController<ViewOrder> history = followController(main, ViewOrder.class);
        waitUntil(() -> ((RecyclerView) history.get().findViewById(R.id.cardList)).getAdapter() != null);
        OrderDetailsPage details = openOrder(history.get(), id);

        details.findViewById(R.id.cancel).performClick();
        waitForAlert("Order status changed to Cancelled");
        assertEquals("Cancelled", ((TextView) details.findViewById(R.id.status)).getText().toString());
        // Once an order is cancelled, the details screen hides the edit button.
        assertEquals(View.GONE, details.findViewById(R.id.edit).getVisibility());

        // Pausing and resuming the list makes it show the new status; the row is polled because
        // the refreshed data arrives later.
        history.pause().resume();
        RecyclerView list = history.get().findViewById(R.id.cardList);
        waitUntil(() -> rowText(list, rowOf(list, id), R.id.status).equals("Cancelled"));
    }

    @Test
    public void editRestoresBatchAndQuantityThenChangesTheTotal() throws Exception {
        // The order total is 3 × 41.0 + 2 × 85.0 + 1 × 100.0 = 393.0.
        String id = placeOrder("31", "[{\"product_id\": 101, \"qty\": 3, \"batch_no\": \"AM2401\", \"net_rate\": 41.0},"
                + " {\"product_id\": 102, \"qty\": 2, \"batch_no\": \"\", \"net_rate\": 85.0},"
                + " {\"product_id\": 202, \"qty\": 1, \"batch_no\": \"\", \"net_rate\": 100.0}]");
        MainActivity main = login("stockist1", "stock@123");
        OrderDetailsPage details = openOrder(openTile(main, 2, ViewOrder.class), id);
        assertEquals("Total: Rs. 393.0", ((TextView) details.findViewById(R.id.totalV)).getText().toString());
        details.findViewById(R.id.edit).performClick();

        All_products_sup_rec products = follow(details, All_products_sup_rec.class);
        RecyclerView productList = products.findViewById(R.id.cardList);
        waitUntil(() -> productList.getAdapter() != null);
        // Editing reloads the product list with the stored choices. Product 0 gets batch index 1
        // from its stored batch, and product 4, stored with an empty batch, gets index 0.
        assertEquals(1, products.allProductTODO5s.get(0).getSelected_batch_index());
        assertEquals(43.0, products.allProductTODO5s.get(0).getSelected_batch_price(), 0.001);
        assertEquals(0, products.allProductTODO5s.get(4).getSelected_batch_index());
        products.findViewById(R.id.next).performClick();
        All_selected_produts_5_view selected = follow(products, All_selected_produts_5_view.class);
        RecyclerView lines = selected.findViewById(R.id.cardList);
        // Only the three ordered products come through as lines, and the first keeps its batch and
        // its quantity 3.
        assertEquals(3, lines.getAdapter().getItemCount());
        assertEquals(1, ((Spinner) NewOrderTest.row(lines, 0).findViewById(R.id.batch_no_spn)).getSelectedItemPosition());
        assertEquals("3", ((EditText) NewOrderTest.row(lines, 0).findViewById(R.id.price)).getText().toString());

        ((EditText) NewOrderTest.row(lines, 1).findViewById(R.id.price)).setText("5");
        // The first next shows the summary and the second sends the update.
        selected.findViewById(R.id.next).performClick();
        selected.findViewById(R.id.next).performClick();
        waitForAlert("Order updated successfully");
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        RecyclerView list = openTile(main, 2, ViewOrder.class).findViewById(R.id.cardList);
        assertEquals("648.0", rowText(list, rowOf(list, id), R.id.amount));
    }

    @Test
    public void offlineTapsOnOrdersAndClientsShowAlerts() {
        MainActivity main = login("stockist1", "stock@123");
        RecyclerView orders = openTile(main, 2, ViewOrder.class).findViewById(R.id.cardList);
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(3).itemView.performClick();
        Stockist_retailer clients = follow(main, Stockist_retailer.class);
        RecyclerView clientList = clients.findViewById(R.id.cardList);
        waitUntil(() -> clientList.getAdapter() != null);

        // Going offline only after both lists have loaded makes the taps reach each screen's
        // connectivity check.
        setOffline();
        laidOut(orders).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The two screens word this alert differently, and each assertion matches its own text
        // exactly.
        assertEquals("Internet connection required.", alertMessage());
        laidOut(clientList).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Internet Connection required", alertMessage());
    }

    /**
     * The employee login first shows a stockist list in MainActivity. Picking one and idling the
     * looper brings up the menu, where tile 4 opens the client list. The dialog's negative button
     * there opens the product list in rate-approval mode for recipient 33.
     */
    @Test
    public void employeeClientDialogOffersRateApprovalRequest() {
        MainActivity main = login("employee1", "emp@123");
        RecyclerView stockists = main.findViewById(R.id.cardList);
        waitUntil(() -> stockists.getAdapter() != null);
        laidOut(stockists).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardid).performClick();
        main.findViewById(R.id.next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(4).itemView.performClick();
        Stockist_retailer clients = follow(main, Stockist_retailer.class);
        RecyclerView clientList = clients.findViewById(R.id.cardList);
        waitUntil(() -> clientList.getAdapter() != null);
        laidOut(clientList).findViewHolderForAdapterPosition(3).itemView.performClick();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        All_products_sup_rec request = follow(clients, All_products_sup_rec.class);
        assertTrue(request.getIntent().getBooleanExtra("isRequestApr", false));
        assertEquals(33, request.getIntent().getIntExtra("rec_id", 0));
    }
}
