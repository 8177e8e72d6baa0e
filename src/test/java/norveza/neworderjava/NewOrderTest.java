/*
 * Robolectric tests drive the new-order flow from the home menu through the client list, product
 * list and selected-lines screen to the summary and submit, then read the stored order back with
 * askServer to compare it with what the screens showed. Each screen is reached by pressing next
 * and following the activity it started, so steps run in screen order. productsFor and
 * selectedLines skip the first screens by launching the product list straight from an intent with
 * a rec_id. The last test builds SummaryAdapter and parcels an AllProductTODO5 directly, with no
 * screens involved.
 */
package norveza.neworderjava;

import static com.alromex.AppTestSupport.alertMessage;
import static com.alromex.AppTestSupport.askServer;
import static com.alromex.AppTestSupport.follow;
import static com.alromex.AppTestSupport.laidOut;
import static com.alromex.AppTestSupport.login;
import static com.alromex.AppTestSupport.pressDialogButton;
import static com.alromex.AppTestSupport.rowText;
import static com.alromex.AppTestSupport.waitForAlert;
import static com.alromex.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.MainActivity;
import com.alromex.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import OtherUtils.SessionManager;
import norveza.NewOrderAdapters.SummaryAdapter;
import norveza.NewOrderToDo.AllProductTODO5;

@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {

    /**
     * Taps menu tile 1 (the client list), ticks the card at the given row, presses next and
     * returns the product list that follows. The client list is polled until its adapter is set,
     * because rows exist only after the clients have loaded.
     */
    static All_products_sup_rec pickClient(MainActivity main, int row) {
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Client_list_order clients = follow(main, Client_list_order.class);
        RecyclerView list = clients.findViewById(R.id.cardList);
        waitUntil(() -> list.getAdapter() != null);
        laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cardid).performClick();
        clients.findViewById(R.id.next).performClick();
        return follow(clients, All_products_sup_rec.class);
    }

    /**
     * Lays the list out first because findViewHolderForAdapterPosition returns null for positions
     * that have not been laid out yet. The other test classes reuse this helper.
     */
    static View row(RecyclerView list, int i) {
        return laidOut(list).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Covers the whole stockist path: validation on every screen, batch pricing, summary totals,
     * submission, the return to MainActivity, and the stored order and its lines on the server.
     */
    @Test
    public void stockistOrdersTwoProductsForAChemistWithABatch() throws Exception {
        MainActivity main = login("stockist1", "stock@123");
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Client_list_order clients = follow(main, Client_list_order.class);
        RecyclerView clientList = clients.findViewById(R.id.cardList);
        waitUntil(() -> clientList.getAdapter() != null);
        // With this login the client list holds four rows; rows 1 and 2 are checked by their name
        // and customer-type columns.
        assertEquals(4, clientList.getAdapter().getItemCount());
        assertEquals("City Chemist", rowText(clientList, 1, R.id.name));
        assertEquals("Hospital", rowText(clientList, 2, R.id.type_of_customer));
        // Pressing next with no client ticked shows an alert, so the next activity is not started
        // yet.
        clients.findViewById(R.id.next).performClick();
        assertEquals("Please select at least one record", alertMessage());
        row(clientList, 1).findViewById(R.id.cardid).performClick();
        clients.findViewById(R.id.next).performClick();

        All_products_sup_rec products = follow(clients, All_products_sup_rec.class);
        RecyclerView productList = products.findViewById(R.id.cardList);
        waitUntil(() -> productList.getAdapter() != null);
        assertEquals(5, productList.getAdapter().getItemCount());
        // With no product ticked, the product screen shows a toast rather than an alert dialog.
        products.findViewById(R.id.next).performClick();
        assertEquals("Please select at least one product", ShadowToast.getTextOfLatestToast());
        row(productList, 0).findViewById(R.id.checkBox).performClick();
        row(productList, 1).findViewById(R.id.checkBox).performClick();
        products.findViewById(R.id.next).performClick();

        All_selected_produts_5_view selected = follow(products, All_selected_produts_5_view.class);
        // The ids of the two ticked rows are joined by a comma, in row order, into the product_ids
        // extra.
        assertEquals("101,102", selected.getIntent().getStringExtra("product_ids"));
        RecyclerView lines = selected.findViewById(R.id.cardList);
        ((EditText) row(lines, 0).findViewById(R.id.price)).setText("10");
        ((Spinner) row(lines, 0).findViewById(R.id.batch_no_spn)).setSelection(2);
        // Polled instead of asserted at once because a Spinner reports its new selection on a
        // later pass of the main looper. At batch index 2, quantity 10 gives Rs. 432.50, that is
        // 43.25 per unit.
        waitUntil(() -> rowText(lines, 0, R.id.subtotal).equals("Rs. 432.50"));
        selected.findViewById(R.id.next).performClick();
        // Next is refused while any line has no quantity; the alert names the first such product.
        assertEquals("Please enter quantity for Atorvastatin 10mg", alertMessage());
        ((EditText) row(lines, 1).findViewById(R.id.price)).setText("12");
        // Checked without waiting, so typing the quantity updates the subtotal at once: 12 × 85.00
        // = 1020.00.
        assertEquals("Rs. 1020.00", rowText(lines, 1, R.id.subtotal));

        // With every quantity filled, the first next switches the list to the summary: the two
        // lines plus a totals row at position 2. The second next, further down, submits the order.
        selected.findViewById(R.id.next).performClick();
        assertEquals("AM2402", rowText(lines, 0, R.id.batch_number));
        // The total is 432.50 + 1020.00 = 1452.50, and the cash-discounted value shown beside it
        // is 50.00 lower, at 1402.50.
        assertEquals("1452.50", rowText(lines, 2, R.id.totalV));
        assertEquals("1402.50", rowText(lines, 2, R.id.cashDicountVal));
        selected.findViewById(R.id.next).performClick();
        waitForAlert("Order placed successfully");
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Pressing OK on the success alert starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(selected).getNextStartedActivity().getComponent().getClassName());

        // Queries the orders for supplier 11 and recipient 31, and takes the first result as the
        // order just placed.
        JSONArray orders = askServer("Mobileapp/fetchorderstockist/format/json", "supplier_id", "11", "rec_id", "31").getJSONArray("results");
        JSONObject order = orders.getJSONObject(0);
        // The server returns the total as "1452.5", without the trailing zero that the screen
        // shows.
        assertEquals("1452.5", order.getString("total"));
        assertEquals("Pending", order.getString("status"));
        // Fetches the stored lines of that order: two lines, the first carrying the batch chosen
        // on screen and the second the quantity 12.
        JSONArray stored = askServer("Mobileapp/fetchorderdetailsbyidmobile/format/json", "order_id", order.getString("id")).getJSONArray("results");
        assertEquals(2, stored.length());
        assertEquals("AM2402", stored.getJSONObject(0).getString("batch_no"));
        assertEquals(12, stored.getJSONObject(1).getInt("qty"));
    }

    /**
     * Logs in, then starts the product list with rec_id and division extras instead of clicking
     * through the menu and the client list. It returns once the list adapter is set.
     */
    private static All_products_sup_rec productsFor(int recId) {
        login("stockist1", "stock@123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), All_products_sup_rec.class)
                .putExtra("rec_id", recId).putExtra("division_id", "0").putExtra("division_name", "");
        All_products_sup_rec products = Robolectric.buildActivity(All_products_sup_rec.class, intent).setup().get();
        RecyclerView list = products.findViewById(R.id.cardList);
        waitUntil(() -> list.getAdapter() != null);
        return products;
    }

    /**
     * Ticks the given rows, presses next and returns the selected-lines screen. Each row index
     * must already be laid out in the product list.
     */
    private static All_selected_produts_5_view selectedLines(All_products_sup_rec products, int... rows) {
        RecyclerView list = products.findViewById(R.id.cardList);
        for (int i : rows) {
            row(list, i).findViewById(R.id.checkBox).performClick();
        }
        products.findViewById(R.id.next).performClick();
        return follow(products, All_selected_produts_5_view.class);
    }

    /**
     * The batch spinner has three entries: a "Select Batch" prompt at index 0 and two batches. At
     * quantity 10, batch 1 gives Rs. 410.00 (41.0 a unit). Index 0 falls back to Rs. 425.00 (42.5
     * a unit), and the summary then shows "-" in place of a batch number.
     */
    @Test
    public void batchIndexZeroMeansNoBatchAndTheDefaultNetRate() {
        All_selected_produts_5_view selected = selectedLines(productsFor(31), 0);
        RecyclerView lines = selected.findViewById(R.id.cardList);
        Spinner batches = row(lines, 0).findViewById(R.id.batch_no_spn);
        assertEquals(3, batches.getAdapter().getCount());
        assertEquals("Select Batch", batches.getAdapter().getItem(0).toString());
        batches.setSelection(1);
        ((EditText) row(lines, 0).findViewById(R.id.price)).setText("10");
        waitUntil(() -> rowText(lines, 0, R.id.subtotal).equals("Rs. 410.00"));
        assertEquals("Rs. 41.0", rowText(lines, 0, R.id.spclV));

        batches.setSelection(0);
        waitUntil(() -> rowText(lines, 0, R.id.subtotal).equals("Rs. 425.00"));
        assertEquals("Rs. 42.5", rowText(lines, 0, R.id.spclV));
        selected.findViewById(R.id.next).performClick();
        assertEquals("-", rowText(lines, 0, R.id.batch_number));
    }

    /**
     * One line at quantity 11 totals 11 × 85.00 = 935.00. At that total the summary row hides
     * cashDiscount_lay, unlike the 1452.50 order above, whose discounted value is shown.
     */
    @Test
    public void summaryBelowTheThresholdHasNoCashDiscount() {
        All_selected_produts_5_view selected = selectedLines(productsFor(31), 1);
        RecyclerView lines = selected.findViewById(R.id.cardList);
        ((EditText) row(lines, 0).findViewById(R.id.price)).setText("11");
        selected.findViewById(R.id.next).performClick();
        assertEquals("935.00", rowText(lines, 1, R.id.totalV));
        assertEquals(View.GONE, row(lines, 1).findViewById(R.id.cashDiscount_lay).getVisibility());
    }

    @Test
    public void searchFiltersByDivisionAndName() {
        All_products_sup_rec products = productsFor(31);
        RecyclerView list = products.findViewById(R.id.cardList);
        Spinner divisions = products.findViewById(R.id.diSpn);
        // The search box is the SearchView inside the toolbar menu's search item.
        SearchView search = (SearchView) ((Toolbar) products.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();

        // The query "ta" leaves two of the five products.
        search.setQuery("ta", false);
        assertEquals(2, list.getAdapter().getItemCount());
        search.setQuery("", false);
        // Selecting division 2 and idling the main looper lets the spinner callback apply the
        // division filter before the count is read.
        divisions.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The upper-case query still matches one product, so name search ignores case. The same
        // query matches nothing in this division, although a product with that name exists.
        search.setQuery("PENTIN", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Gabapentin 300mg", rowText(list, 0, R.id.name));
        search.setQuery("amlo", false);
        assertEquals(0, list.getAdapter().getItemCount());

        // Clearing division_array in the session and rebuilding the activity removes the division
        // filter, so the same query now finds one product.
        SessionManager.putValues(products, "division_array", "");
        All_products_sup_rec noDivisions = Robolectric.buildActivity(All_products_sup_rec.class, products.getIntent()).setup().get();
        RecyclerView all = noDivisions.findViewById(R.id.cardList);
        waitUntil(() -> all.getAdapter() != null);
        ((SearchView) ((Toolbar) noDivisions.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("amlo", false);
        assertEquals(1, all.getAdapter().getItemCount());
    }

    /**
     * Builds a line whose plain amount and BigDecimal sub-amount both equal the given value; every
     * other field is fixed.
     */
    private static AllProductTODO5 line(double amount) {
        return new AllProductTODO5(101, 11, 31, 101, 1, "Amlodipine 5mg", "Stockist", "Chemist", "", 0, 0, 0, amount,
                true, 1, 50.0, 1000.0, "CV101", BigDecimal.valueOf(amount), 0);
    }

    /**
     * Tests SummaryAdapter and AllProductTODO5 on their own, with no network or flow screens.
     */
    @Test
    public void amountsWithMoreDecimalsAreRoundedAndAnEmptySummaryHasNoDiscount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView total = new TextView(activity);
        TextView discounted = new TextView(activity);
        // The constructor writes the total straight into the TextView it is given: 10.006 + 5.004
        // = 15.010, shown as "15.01".
        new SummaryAdapter(new ArrayList<>(List.of(line(10.006), line(5.004))), activity, total, discounted, new LinearLayout(activity), new TextView(activity));
        assertEquals("15.01", total.getText().toString());

        // Writes a line to a Parcel, rewinds it and reads it back through CREATOR. The sub-amount
        // 37.036 returns as 37.04, rounded to two places.
        Parcel parcel = Parcel.obtain();
        line(37.036).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(new BigDecimal("37.04"), AllProductTODO5.CREATOR.createFromParcel(parcel).getSub_amount_big());

        // With an empty list, position 0 is the footer view type. Binding it hides the
        // cash-discount layout, because there is no amount to discount.
        SummaryAdapter empty = new SummaryAdapter(new ArrayList<>(), activity, total, discounted, new LinearLayout(activity), new TextView(activity));
        RecyclerView.ViewHolder footer = empty.onCreateViewHolder(new RecyclerView(activity), empty.getItemViewType(0));
        empty.onBindViewHolder(footer, 0);
        assertEquals(View.GONE, footer.itemView.findViewById(R.id.cashDiscount_lay).getVisibility());
    }
}
