package norveza.neworderjava;

import android.os.Bundle;

/**
 * The "order history batch" tile: the order history of ViewOrder, with each line's batch number.
 */
public class CreditNoteActivity extends ViewOrder {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("withbatch", true);
        super.onCreate(savedInstanceState);
    }
}
