/*
 * Tests of the credit note report and its details screen. The first test taps the fifth dashboard
 * tile and checks the list rows and their alternating backgrounds. It then opens the first note
 * and checks its claim table, whose last row holds totals. The second test starts the details
 * screen directly from intent extras, for a note with no claim rows. Helpers read a view's solid
 * background colour and the text in a table row.
 */
package norveza.neworderjava;

import static com.alromex.AppTestSupport.follow;
import static com.alromex.AppTestSupport.laidOut;
import static com.alromex.AppTestSupport.login;
import static com.alromex.AppTestSupport.rowText;
import static com.alromex.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alromex.MainActivity;
import com.alromex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditNoteTest {

    private static int background(View view) {
        // Throws ClassCastException unless the background is a plain colour drawable, so it suits
        // only rows given a solid colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static String cell(LinearLayout table, int row, int id) {
        return ((TextView) table.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String text(CreditNoteDetailsLayout details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void creditNotesListThenOneNotesClaimRowsAndTotals() {
        MainActivity main = login("stockist1", "stock@123");
        // Position 4 is the Credit Note tile in the stockist's menu.
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(4).itemView.performClick();
        CreditNoteReport report = follow(main, CreditNoteReport.class);
        RecyclerView notes = report.findViewById(R.id.cardList);
        waitUntil(() -> notes.getAdapter() != null);
        assertEquals(4, notes.getAdapter().getItemCount());
        assertEquals("11-2026", rowText(notes, 0, R.id.date));
        assertEquals("57.6", rowText(notes, 0, R.id.claimed_amount));
        assertEquals("27.5", rowText(notes, 2, R.id.approved_amount));
        assertEquals("Sai Pharma Distributors", rowText(notes, 0, R.id.dist_name));
        int white = report.getColor(R.color.white);
        // Rows alternate colours, starting with white at position 0 and inactive cream at position
        // 1.
        assertEquals(white, background(laidOut(notes).findViewHolderForAdapterPosition(0).itemView));
        // No laidOut call is needed here, since the list was laid out on the line above.
        assertEquals(report.getColor(R.color.inactive_cream), background(notes.findViewHolderForAdapterPosition(1).itemView));

        notes.findViewHolderForAdapterPosition(0).itemView.performClick();
        CreditNoteDetailsLayout details = follow(report, CreditNoteDetailsLayout.class);
        LinearLayout table = details.findViewById(R.id.details_lay_hr_under);
        // The table is filled from the server answer, so the test waits until it has any child
        // rows.
        waitUntil(() -> table.getChildCount() > 0);
        assertEquals("CN/11-2026-11-2", text(details, R.id.cliamDocVal));
        assertEquals("Neuro", text(details, R.id.division));
        assertEquals("Pending", text(details, R.id.statusval));
        // Four children, the last one holding the totals.
        assertEquals(4, table.getChildCount());
        assertEquals("Pregabalin 75mg", cell(table, 1, R.id.ent_name));
        assertEquals("39.9", cell(table, 1, R.id.creditnoteamount));
        // A claim row without a product percent shows "-", and one with a percent shows it
        // followed by a percent sign.
        assertEquals("-", cell(table, 1, R.id.product_wise_percent));
        assertEquals("5%", cell(table, 2, R.id.product_wise_percent));
        // Table rows run inactive then white from row 1, unlike the list's white-first pattern.
        assertEquals(details.getColor(R.color.inactive), background(table.getChildAt(1)));
        assertEquals(white, background(table.getChildAt(2)));
        assertEquals("Total", cell(table, 3, R.id.totaldifference));
        // Totals carry a currency prefix and two decimals, while claim rows show amounts
        // unformatted.
        assertEquals("Rs. 57.60", cell(table, 3, R.id.creditnoteamount));
        assertEquals("Rs. 732.40", cell(table, 3, R.id.amt));
    }

    @Test
    public void noteWithoutClaimRowsLeavesTheTableEmpty() {
        login("stockist1", "stock@123");
        // The extras identify a note by month, year, division and supplier. The login above first
        // stores the session the screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditNoteDetailsLayout.class)
                .putExtra("month", "12").putExtra("year", "2026").putExtra("division_id", "1")
                .putExtra("supplier_id", "11").putExtra("supplier_name", "Shree Medico Agencies");
        CreditNoteDetailsLayout details = Robolectric.buildActivity(CreditNoteDetailsLayout.class, intent).setup().get();
        // Waiting on the month header confirms the answer was applied before the empty table is
        // checked.
        waitUntil(() -> text(details, R.id.cliammonthVal).equals("12-2026"));
        assertEquals("Cardio", text(details, R.id.division));
        assertEquals(0, ((LinearLayout) details.findViewById(R.id.details_lay_hr_under)).getChildCount());
    }
}
