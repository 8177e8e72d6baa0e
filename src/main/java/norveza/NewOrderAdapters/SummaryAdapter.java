/*
 * Shows an order summary in a RecyclerView: one row per product, then a single footer row holding
 * the order total and, when that total reaches the first product's threshold, the total after that
 * product's cash discount. The constructor sums every product's sub_amount_big into total once,
 * through setTotal, and also writes the running result into TextViews handed in from outside.
 * onBindViewHolder then reads the same list and total for each row and for the footer.
 * getItemCount and getItemViewType agree that position size() is the footer, so every other
 * position indexes the product list directly.
 */
package norveza.NewOrderAdapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import norveza.NewOrderToDo.AllProductTODO5;

public class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    ArrayList<AllProductTODO5> allProductTODO5s;
    /**
     * Running sum of sub_amount_big at scale 2, built only by setTotal in the constructor; the
     * footer shows this value, so a list changed after construction is not summed again.
     */
    BigDecimal total;

    /*Cash Discount*/
    LinearLayout cashDiscount_lay;
    /**
     * Views owned by the hosting screen, not by any row; setTotal writes to them, while the footer
     * row has its own views of the same names.
     */
    TextView totalV, cashdist, cashH;
    BigDecimal cashDistVal;

    public SummaryAdapter(ArrayList<AllProductTODO5> allProductTODO5s, Activity activity, TextView total, TextView cashdist, LinearLayout cashDiscount_lay, TextView cashH) {
        this.activity = activity;
        this.allProductTODO5s = allProductTODO5s;

        this.totalV = total;
        this.cashdist = cashdist;
        this.cashDiscount_lay = cashDiscount_lay;
        this.cashH = cashH;
        // Seeded before setTotal runs, because setTotal adds each row onto the current value.
        this.total = BigDecimal.ZERO;
        setTotal();
    }

    /**
     * For each row in order, adds the row's amount, writes the running total into totalV, then
     * compares that displayed text against the same row's threshold. The last row that reaches its
     * threshold leaves its heading and discounted amount in cashH and cashdist. A null list leaves
     * total at zero and writes nothing.
     */
    private void setTotal() {
        if (allProductTODO5s == null) {
            return;
        }
        // Example: rows of 10.00 and 5.255 give 10.00 after the first pass, then 15.255 rounded
        // HALF_DOWN to 15.25 after the second.
        for (int i = 0; i < allProductTODO5s.size(); i++) {
            try {
                // A sum with more than two decimals is rounded HALF_DOWN to two. A null
                // sub_amount_big throws, and the catch then leaves total at its earlier value for
                // that row.
                this.total = total.add(allProductTODO5s.get(i).getSub_amount_big()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                totalV.setText("" + total);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The parsed text is the running total up to row i, not the final sum, so an early row
            // is tested against a partial total.
            if (Double.parseDouble(totalV.getText().toString()) >= allProductTODO5s.get(i).getOrder_threshold()) {
                cashDiscount_lay.setVisibility(View.GONE);
                cashH.setText("Total After Cash Discount of Rs. " + allProductTODO5s.get(i).getCash_discount());
                // setScale(2) has no rounding mode, so the discount may carry at most two
                // decimals, or an ArithmeticException is thrown. Example: 1200.00 minus 50.0 gives
                // 1150.00.
                cashdist.setText("" + total.subtract(BigDecimal.valueOf(allProductTODO5s.get(i).getCash_discount())).setScale(2));
            } else {
                cashDiscount_lay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The footer view type is used for exactly one position, the slot after the last product.
     */
    private static final int TYPE_MAIN = 0;
    private static final int TYPE_FOOTER = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_MAIN) {
            // A view inflated with a null parent loses its root layout parameters, so full width
            // and wrapped height are set here by hand.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_5_row_layout, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Custome(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof Custome) {
            Custome custome = ((Custome) holder);
            custome.name.setText(allProductTODO5s.get(position).getName());

            custome.scheme.setText(allProductTODO5s.get(position).getScheme());

            custome.amount.setText("" + allProductTODO5s.get(position).getSub_amount_big());

            custome.qty.setText("" + allProductTODO5s.get(position).getQty());

            // Index 0 stands for no chosen batch and is shown as a dash.
            if (allProductTODO5s.get(position).getSelected_batch_index() == 0) {
                custome.batch_number.setText("-");
            } else {
                custome.batch_number.setText(allProductTODO5s.get(position).getSelected_batch());
            }

            custome.price.setText("" + allProductTODO5s.get(position).getNet_rate());

            // Shading alternates by position: 0, 2, 4 get the inactive colour and 1, 3, 5 get
            // white.
            if (position % 2 == 0) {
                custome.laymain.setBackgroundColor(ContextCompat.getColor(activity, R.color.inactive));
            } else {
                custome.laymain.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = ((FooterViewHolder) holder);
            // Shows the total computed in the constructor, not a fresh sum of the current list.
            footer.totalV.setText("" + total);
            // The threshold and the discount are taken from the first product only. With no
            // products there is no discount.
            if (!allProductTODO5s.isEmpty() && Double.parseDouble(footer.totalV.getText().toString()) >= allProductTODO5s.get(0).getOrder_threshold()) {
                footer.cashDiscount_lay.setVisibility(View.VISIBLE);
                footer.cashH.setText("Total After Cash Discount of Rs. " + allProductTODO5s.get(0).getCash_discount());
                // As in setTotal, setScale(2) without a rounding mode needs a discount with at
                // most two decimals.
                footer.cashDicountVal.setText("" + total.subtract(BigDecimal.valueOf(allProductTODO5s.get(0).getCash_discount())).setScale(2));
            } else {
                footer.cashDiscount_lay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer. A null list gives no items at all, so getItemViewType
        // never runs against null.
        return allProductTODO5s != null ? allProductTODO5s.size() + 1: 0;
    }

    /**
     * Holds the six text fields and the background layout of one product row.
     */
    public class Custome extends RecyclerView.ViewHolder {
        LinearLayout laymain;
        TextView name, scheme, price, qty, amount, batch_number;

        public Custome(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            scheme = itemView.findViewById(R.id.scheme);
            price = itemView.findViewById(R.id.price);
            qty = itemView.findViewById(R.id.qty);
            amount = itemView.findViewById(R.id.amount);
            batch_number = itemView.findViewById(R.id.batch_number);
            laymain = itemView.findViewById(R.id.laymain);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three products, positions 0 to 2 are product rows and position 3 is the
        // footer.
        if (position == allProductTODO5s.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_MAIN;
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView totalV, cashDicountVal, cashH;
        LinearLayout cashDiscount_lay;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            totalV = itemView.findViewById(R.id.totalV);
            cashDicountVal = itemView.findViewById(R.id.cashDicountVal);
            cashH = itemView.findViewById(R.id.cashH);
            cashDiscount_lay = itemView.findViewById(R.id.cashDiscount_lay);
            // Starts visible; onBindViewHolder then shows or hides it by the threshold check.
            cashDiscount_lay.setVisibility(View.VISIBLE);
        }
    }
}
