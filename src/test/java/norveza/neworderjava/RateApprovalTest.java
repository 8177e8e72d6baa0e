/*
 * Robolectric tests of the employee's rate-approval requests. openApprovals picks the first
 * stockist, then opens the request list from menu tile 2. The tests filter the list by the status
 * spinner and by search on name or phone, and tap requests to get dialogs that differ by status.
 * They also send new rate requests through the product list and RateApprovalMain, for a new
 * patient, a rejected request or an approved one. A fresh list is built where a test needs the
 * server's current rows.
 */
package norveza.neworderjava;

import static com.alromex.AppTestSupport.alertMessage;
import static com.alromex.AppTestSupport.follow;
import static com.alromex.AppTestSupport.laidOut;
import static com.alromex.AppTestSupport.login;
import static com.alromex.AppTestSupport.pressDialogButton;
import static com.alromex.AppTestSupport.rowText;
import static com.alromex.AppTestSupport.waitForAlert;
import static com.alromex.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.MainActivity;
import com.alromex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import OtherUtils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class RateApprovalTest {

    /**
     * Same stockist pick as the employee client test, then tile 2 opens ApprovalRequest.
     */
    private static ApprovalRequest openApprovals() {
        MainActivity main = login("employee1", "emp@123");
        RecyclerView stockists = main.findViewById(R.id.cardList);
        waitUntil(() -> stockists.getAdapter() != null);
        laidOut(stockists).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardid).performClick();
        main.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(2).itemView.performClick();
        return listed(follow(main, ApprovalRequest.class));
    }

    /**
     * Waits for the request list adapter; also used for ApprovalRequest instances built directly.
     */
    private static ApprovalRequest listed(ApprovalRequest approvals) {
        waitUntil(() -> ((RecyclerView) approvals.findViewById(R.id.cardList)).getAdapter() != null);
        return approvals;
    }

    /**
     * Collects one column's text from every row, so tests can compare whole lists or sets.
     */
    private static List<String> rows(ApprovalRequest approvals, int id) {
        RecyclerView list = approvals.findViewById(R.id.cardList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(rowText(list, i, id));
        }
        return texts;
    }

    /**
     * A status change swaps in a new adapter, or shows txt_hard when nothing matches. Waiting on
     * either condition keeps an empty result from hanging the test.
     */
    private static void showStatus(ApprovalRequest approvals, int position) {
        RecyclerView list = approvals.findViewById(R.id.cardList);
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((Spinner) approvals.findViewById(R.id.status_spinner)).setSelection(position);
        waitUntil(() -> list.getAdapter() != before || approvals.findViewById(R.id.txt_hard).getVisibility() == View.VISIBLE);
    }

    /**
     * Finds the row by its name column. A name that is not listed gives index -1, and therefore no
     * view holder.
     */
    private static void tapRequest(ApprovalRequest approvals, String name) {
        RecyclerView list = approvals.findViewById(R.id.cardList);
        laidOut(list).findViewHolderForAdapterPosition(rows(approvals, R.id.name).indexOf(name)).itemView.performClick();
    }

    /** Picks the first listed product, asks this rate for it and sends the request. */
    private static void requestRate(All_products_sup_rec products, String rate) {
        // Submitting before a rate is typed must raise the validation alert. After the success
        // alert, the next started activity is ApprovalRequest with FLAG_ACTIVITY_CLEAR_TOP set.
        RecyclerView list = products.findViewById(R.id.cardList);
        waitUntil(() -> list.getAdapter() != null);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox).performClick();
        products.findViewById(R.id.next).performClick();
        RateApprovalMain rates = follow(products, RateApprovalMain.class);
        rates.findViewById(R.id.submit).performClick();
        assertEquals("Please enter requested rate for Amlodipine 5mg", alertMessage());
        ((EditText) rates.findViewById(R.id.req_rate)).setText(rate);
        rates.findViewById(R.id.submit).performClick();
        waitForAlert("Request sent for approval");
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent back = shadowOf(rates).getNextStartedActivity();
        assertEquals(ApprovalRequest.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Spinner position 2 leaves only Approved rows, position 3 a single request and position 0 all
     * of them. A partial phone number matches two requests, a full number one, and an upper-case
     * name one.
     */
    @Test
    public void requestsByStatusAndByNameOrPhone() {
        ApprovalRequest approvals = openApprovals();
        assertTrue(rows(approvals, R.id.name).containsAll(List.of("Anil Patil", "Meera Joshi", "Sanjeevani Hospital")));
        showStatus(approvals, 2);
        assertEquals(List.of("Approved"), rows(approvals, R.id.status));
        assertEquals("Anil Patil", rows(approvals, R.id.name).get(0));
        showStatus(approvals, 3);
        assertEquals(List.of("Meera Joshi"), rows(approvals, R.id.name));

        showStatus(approvals, 0);
        SearchView search = (SearchView) ((Toolbar) approvals.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("98200000", false);
        assertTrue(rows(approvals, R.id.name).containsAll(List.of("Anil Patil", "Meera Joshi")));
        search.setQuery("9820000044", false);
        assertEquals(Set.of("Meera Joshi"), new HashSet<>(rows(approvals, R.id.name)));
        search.setQuery("ANIL", false);
        assertEquals(Set.of("Anil Patil"), new HashSet<>(rows(approvals, R.id.name)));
    }

    @Test
    public void addPatientPickProductsRequestRateAndSeeItPending() {
        ApprovalRequest approvals = openApprovals();
        approvals.findViewById(R.id.addPatient).performClick();
        AddPatients patient = follow(approvals, AddPatients.class);
        patient.findViewById(R.id.submit).performClick();
        assertEquals("Please enter patient name", alertMessage());
        ((EditText) patient.findViewById(R.id.name)).setText("Kavita Rane");
        patient.findViewById(R.id.submit).performClick();
        assertEquals("Please enter doctor name", alertMessage());
        ((EditText) patient.findViewById(R.id.pname)).setText("Dr. Gokhale");
        patient.findViewById(R.id.submit).performClick();
        assertEquals("Please enter contact number", alertMessage());
        ((EditText) patient.findViewById(R.id.contact)).setText("9833300055");
        patient.findViewById(R.id.submit).performClick();

        All_products_sup_rec products = follow(patient, All_products_sup_rec.class);
        assertEquals(-1, products.rec_id);
        requestRate(products, "38.5");

        // A newly built list reads the server again. With spinner position 1, the new request is
        // expected first, with status Pending.
        ApprovalRequest fresh = listed(Robolectric.buildActivity(ApprovalRequest.class).setup().get());
        showStatus(fresh, 1);
        assertEquals("Kavita Rane", rows(fresh, R.id.name).get(0));
        assertEquals("Pending", rows(fresh, R.id.status).get(0));
    }

    @Test
    public void rejectedShowsRemarkAndRatesAndIsResentForANewCustomer() {
        ApprovalRequest approvals = openApprovals();
        tapRequest(approvals, "Meera Joshi");
        // A rejected request's alert shows its remark, then each product with its rate, each
        // followed by a blank line. Its negative button resends the request as a new customer:
        // rec_id -1, with the name carried in customer_data.
        assertEquals("Remark- Rate below the floor price\n\nGabapentin 300mg -Rs. 80.0\n\n", alertMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        All_products_sup_rec products = follow(approvals, All_products_sup_rec.class);
        assertEquals(-1, products.rec_id);
        assertEquals("Meera Joshi", products.customer_data.getName());
        requestRate(products, "39");
    }

    @Test
    public void searchAfterAFailedFetchShowsNoRows() {
        MainActivity main = login("employee1", "emp@123");
        // Pointing dbname at another database makes the list fetch fail with an alert. A later
        // search then leaves txt_hard visible rather than showing rows.
        SessionManager.putValues(main, "dbname", "other_db");
        ApprovalRequest approvals = Robolectric.buildActivity(ApprovalRequest.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((SearchView) ((Toolbar) approvals.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("anil", false);
        assertEquals(View.VISIBLE, approvals.findViewById(R.id.txt_hard).getVisibility());
    }

    /**
     * Builds a request in memory so onItemClick can be called without the server.
     */
    private static ApprovalPoJo request(String status, String customerId) {
        ApprovalPoJo request = new ApprovalPoJo();
        request.setCustomerName("Kiran Deshpande");
        request.setCustomerContactno("9820000055");
        request.setCustomerType("Patient");
        request.setDrugRateData("[]");
        request.setStatus(status);
        request.setCustomerId(customerId);
        return request;
    }

    @Test
    public void customerIdsThatAreNotNumbersAreSentOnAsMinusOne() {
        ApprovalRequest approvals = openApprovals();
        approvals.onItemClick(request("2", "P-17"));
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(-1, shadowOf(approvals).getNextStartedActivity().getIntExtra("rec_id", 0));

        approvals.onItemClick(request("1", ""));
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.add_order_patient).performClick();
        options.findViewById(R.id.submit).performClick();
        assertEquals(-1, shadowOf(approvals).getNextStartedActivity().getIntExtra("rec_id", 0));
    }

    @Test
    public void pendingShowsRatesWithoutAnEmptyRemark() {
        ApprovalRequest approvals = openApprovals();
        tapRequest(approvals, "Sanjeevani Hospital");
        assertEquals("Atorvastatin 10mg -Rs. 79.5\n\n", alertMessage());
    }

    @Test
    public void approvedLeadsToAnOrderAtTheApprovedRateOrANewRequest() {
        ApprovalRequest approvals = openApprovals();
        tapRequest(approvals, "Anil Patil");
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.add_order_patient).performClick();
        options.findViewById(R.id.submit).performClick();
        All_products_sup_rec products = follow(approvals, All_products_sup_rec.class);
        assertFalse(products.isRequestApr);
        assertEquals(33, products.rec_id);
        RecyclerView list = products.findViewById(R.id.cardList);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Rs. 88.35", rowText(list, 4, R.id.netrateV));
        laidOut(list).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.checkBox).performClick();
        products.findViewById(R.id.next).performClick();
        All_selected_produts_5_view selected = follow(products, All_selected_produts_5_view.class);
        ((EditText) NewOrderTest.row(selected.findViewById(R.id.cardList), 0).findViewById(R.id.price)).setText("2");
        selected.findViewById(R.id.next).performClick();
        selected.findViewById(R.id.next).performClick();
        waitForAlert("Order placed successfully");

        tapRequest(approvals, "Anil Patil");
        options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.add_approval_request).performClick();
        options.findViewById(R.id.submit).performClick();
        All_products_sup_rec request = follow(approvals, All_products_sup_rec.class);
        assertTrue(request.isRequestApr);
        assertEquals("Anil Patil", request.customer_data.getName());
    }
}
