/*
 * Shows credit-note summaries in a list. Each row holds the month-year, distributor, supplier,
 * claimed amount and approved amount, with white and cream rows in turn. Tapping a row opens a
 * credit-note detail screen, passing that row's month, year, division id, supplier id and supplier
 * name.
 */
package norveza.NewOrderAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import norveza.neworderjava.CreditNoteDetailsLayout;

public class CreaditNoteAdapter extends RecyclerView.Adapter<CreaditNoteAdapter.HolderClass> {

    /**
     * Read directly by getItemCount and by the click listener, so it must not be null.
     */
    ArrayList<CreditNotePoJo> creadit_note_todos;
    Activity activity;
    BigDecimal bigDecimal_total;

    boolean isShowBatchnumber = false;

    public CreaditNoteAdapter(ArrayList<CreditNotePoJo> creadit_note_todos, Activity activity, boolean showbatch) {
        this.activity = activity;
        this.creadit_note_todos = creadit_note_todos;
        isShowBatchnumber = showbatch;
        bigDecimal_total = BigDecimal.ZERO;
    }

    @NonNull
    @Override
    public HolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root's XML layout params, so they are set explicitly
        // on the next line. This makes each row fill the list's width and wrap its height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_note_item_new_layout, null);


        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new CreaditNoteAdapter.HolderClass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderClass holder, int position) {
        // The month and year are joined with a dash, so a month of 3 and a year of 2024 show as
        // "3-2024".
        holder.date.setText(creadit_note_todos.get(position).getCreditMonth() + "-" + creadit_note_todos.get(position).getCreditYear());
        holder.dist_name.setText(creadit_note_todos.get(position).getDistributorName());
        holder.stockist_name.setText(creadit_note_todos.get(position).getSupplierName());
        holder.claimed_amount.setText(creadit_note_todos.get(position).getTotalCreditAmount());
        holder.approved_amount.setText(creadit_note_todos.get(position).getTotalApprovedAmount());

        // Even positions get white and odd ones cream, so rows 0, 2, 4 are white and 1, 3, 5 are
        // cream. Both branches set a colour, so a recycled holder never keeps the colour of its
        // earlier row.
        if (position % 2 == 0) {
            holder.lay_main.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.lay_main.setBackgroundColor(activity.getResources().getColor(R.color.inactive_cream));
        }

    }

    @Override
    public int getItemCount() {
        return creadit_note_todos.size();
    }

    public class HolderClass extends RecyclerView.ViewHolder {

        TextView date, dist_name, stockist_name, claimed_amount, approved_amount;
        ImageView view_details;
        ConstraintLayout lay_main;

        /**
         * Views are found and the listener is attached once per holder, then reused for every row
         * the holder shows.
         */
        public HolderClass(@NonNull View itemView) {
            super(itemView);
            itemView.setClickable(true);


            date = itemView.findViewById(R.id.date);
            dist_name = itemView.findViewById(R.id.dist_name);
            stockist_name = itemView.findViewById(R.id.stockist_name);
            claimed_amount = itemView.findViewById(R.id.claimed_amount);
            approved_amount = itemView.findViewById(R.id.approved_amount);
            lay_main = itemView.findViewById(R.id.lay_main);

            view_details = itemView.findViewById(R.id.view_details);

            // The details icon is made visible for every row here, and nothing in this adapter
            // hides it again.
            view_details.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the tap happens, so the extras come from the item
                    // this holder shows at that moment. All five values are read from that same
                    // list entry.
                    Intent intent = new Intent(activity, CreditNoteDetailsLayout.class);
                    intent.putExtra("month", creadit_note_todos.get(getAbsoluteAdapterPosition()).getCreditMonth());
                    intent.putExtra("year", creadit_note_todos.get(getAbsoluteAdapterPosition()).getCreditYear());
                    intent.putExtra("division_id", creadit_note_todos.get(getAbsoluteAdapterPosition()).getDivisionId());
                    intent.putExtra("supplier_id", creadit_note_todos.get(getAbsoluteAdapterPosition()).getSupplierId());
                    intent.putExtra("supplier_name", creadit_note_todos.get(getAbsoluteAdapterPosition()).getSupplierName());


                    activity.startActivity(intent);

                }
            });


        }
    }


}
