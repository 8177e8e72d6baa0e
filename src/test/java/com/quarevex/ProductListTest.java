/*
 * Tests of the product list opened from the first dashboard tile. They cover the division spinner,
 * filtering by division and by search text, opening a drug's details, row recycling and the
 * single-division case. openProducts logs in, taps tile 0 and follows the started ProductList, and
 * names reads the drugname text of every row. Rows come from server answers, so the tests wait on
 * the adapter's count before reading them.
 */
package com.quarevex;

import static com.alromex.AppTestSupport.follow;
import static com.alromex.AppTestSupport.laidOut;
import static com.alromex.AppTestSupport.login;
import static com.alromex.AppTestSupport.rowText;
import static com.alromex.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.MainActivity;
import com.alromex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ToDo.DrugToDo;
import ToDo.MyRecyclerAdapter_open;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    private static ProductList openProducts(String user, String password) {
        MainActivity main = login(user, password);
        // Tile 0 is the Products tile for a stockist, as the dashboard test shows.
        laidOut(main.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return follow(main, ProductList.class);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(rowText(list, i, R.id.drugname));
        }
        return names;
    }

    @Test
    public void allDivisionsThenOneThenSearchThenDetails() {
        ProductList products = openProducts("stockist1", "stock@123");
        RecyclerView list = products.findViewById(R.id.cardList);
        Spinner divisions = products.findViewById(R.id.stcIns);
        // Three entries: ALL plus one for each division of the logged-in stockist.
        assertEquals(3, divisions.getAdapter().getCount());
        // The list first shows the drugs of all divisions together, five for this stockist.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals("Amlodipine 5mg", rowText(list, 0, R.id.drugname));

        // Position 2 is the second division. Selecting it fetches again, hence the wait for two
        // rows.
        divisions.setSelection(2);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Gabapentin 300mg", "Pregabalin 75mg"), names(list));
        assertEquals("Neuro", rowText(list, 0, R.id.div_name));

        Toolbar toolbar = products.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // setQuery with submit false still filters, so matching follows the query as typed and
        // ignores case.
        search.setQuery("PREGA", false);
        assertEquals(List.of("Pregabalin 75mg"), names(list));
        search.setQuery("nothing like it", false);
        // A query that matches nothing brings up the cloud image.
        assertEquals(View.VISIBLE, products.findViewById(R.id.cloud).getVisibility());

        // Clearing the query restores the division's full list before position 1 is tapped.
        search.setQuery("", false);
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        ProductDetailsMain details = follow(products, ProductDetailsMain.class);
        assertEquals("Pregabalin 75mg", ((TextView) details.findViewById(R.id.name)).getText().toString());
        // The details screen shows the composition as well as the name.
        assertEquals("Pregabalin 75 mg", ((TextView) details.findViewById(R.id.composition)).getText().toString());
    }

    @Test
    public void recycledRowDropsTheDivisionOfTheDrugBoundBefore() {
        ProductList products = openProducts("stockist1", "stock@123");
        // The first drug carries a division name and the second is built without one. Binding both
        // in turn to one holder checks that the old division text is cleared.
        ArrayList<DrugToDo> drugs = new ArrayList<>(List.of(new DrugToDo("Amlodipine 5mg", "Cardio", "", 101, 1, BigDecimal.ZERO, "0"),
                new DrugToDo("Bisoprolol 5mg", 104, 0, 0, BigDecimal.ZERO)));
        MyRecyclerAdapter_open adapter = new MyRecyclerAdapter_open(products, drugs);
        // The holder is created directly with the screen's list as parent, without laying the list
        // out.
        MyRecyclerAdapter_open.CustomViewHolder row = adapter.onCreateViewHolder(products.findViewById(R.id.cardList), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.div_name)).getText().toString());
    }

    @Test
    public void divisionSpinnerIsAllPlusOneEntryPerSessionDivision() {
        ProductList products = openProducts("stockist1", "stock@123");
        Spinner divisions = products.findViewById(R.id.stcIns);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < divisions.getAdapter().getCount(); i++) {
            entries.add(((TextView) divisions.getAdapter().getView(i, null, divisions).findViewById(R.id.txt)).getText().toString());
        }
        assertEquals(List.of("ALL", "Cardio", "Neuro"), entries);
    }

    @Test
    public void singleDivisionHidesSpinnerAndFetchesItsDrugs() {
        ProductList products = openProducts("stockist2", "stock@456");
        RecyclerView list = products.findViewById(R.id.cardList);
        waitUntil(() -> list.getAdapter() != null);
        // With a single division, the spinner's container is gone and that division's drugs load
        // without a choice.
        assertEquals(View.GONE, products.findViewById(R.id.spnLay_stck).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
