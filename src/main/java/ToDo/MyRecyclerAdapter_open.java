/*
 * Binds a DrugToDo list to RecyclerView rows that show the drug name, its division name and a
 * one-letter badge whose background depends on the name's first letter. Tapping a row opens
 * ProductDetailsMain with that row's drug name and composition as the extras "name" and "Com". The
 * adapter and its view holders share the list by reference and read it both at bind time and at
 * click time.
 */
package ToDo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevex.ProductDetailsMain;
import com.alromex.R;

import java.util.ArrayList;

public class MyRecyclerAdapter_open extends RecyclerView.Adapter<MyRecyclerAdapter_open.CustomViewHolder> {
    ArrayList<DrugToDo> arrayList;
    Context context;

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must call a notify method
     * afterwards for the rows to change.
     */
    public void setArr(ArrayList<DrugToDo> arr) {
        arrayList = arr;
    }

    /**
     * Each row click calls startActivity on this context. From a non-Activity context Android
     * requires a new-task flag, and none is set here.
     */
    public MyRecyclerAdapter_open(Context context, ArrayList<DrugToDo> arr) {
        this.arrayList = arr;
        this.context = context;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root's XML layout attributes, so full-width,
        // wrap-height params are set by hand; without them the rows would not span the full width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_xml_feedback, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new CustomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Each drug name must be non-empty: the badge code calls substring(0, 1), which throws on
        // an empty string, and a null name fails on that same call.
        customViewHolder.DrugName.setText(arrayList.get(i).getDrugName());
        if (arrayList.get(i).getDivisionname() != null) {
            customViewHolder.div_name.setText(arrayList.get(i).getDivisionname());
        } else {
            // Holders are recycled, so the text must be cleared here; otherwise the previous row's
            // division would stay on screen.
            customViewHolder.div_name.setText("");
        }

        // Background colour of the initial badge depends on the first letter of the drug name
        if (arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("a")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("f")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("k")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("p")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("u")
        ) {
            // Letters five apart in the alphabet share a drawable: a, f, k, p, u here; b, g, l, q,
            // v next; then c, h, m, r, w; then d, i, n, s, x; and finally e, j, o, t, y plus z.
            // For "paracetamol", p gives the badge "P" on the yello drawable.
            customViewHolder.imgtxt.setText(arrayList.get(i).getDrugName().substring(0, 1).toUpperCase());
            customViewHolder.imgtxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yello));
        } else if (arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("b")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("g")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("v")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("l")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("q")

        ) {
            customViewHolder.imgtxt.setText(arrayList.get(i).getDrugName().substring(0, 1).toUpperCase());
            customViewHolder.imgtxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bluenew));
        } else if (arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("c")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("h")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("m")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("r")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("w")
        ) {
            customViewHolder.imgtxt.setText(arrayList.get(i).getDrugName().substring(0, 1).toUpperCase());
            customViewHolder.imgtxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.purpel));
        } else if (arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("d")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("i")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("n")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("s")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("x")

        ) {
            customViewHolder.imgtxt.setText(arrayList.get(i).getDrugName().substring(0, 1).toUpperCase());
            customViewHolder.imgtxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lghyellow));
        } else if (arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("e")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("j")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("o")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("t")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("y")
                || arrayList.get(i).getDrugName().substring(0, 1).equalsIgnoreCase("z")) {
            customViewHolder.imgtxt.setText(arrayList.get(i).getDrugName().substring(0, 1).toUpperCase());
            customViewHolder.imgtxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.light));
        } else {
            // Anything that is not a Latin letter, such as the 5 in "5-ASA", falls here and uses
            // the same light drawable as the e group.
            customViewHolder.imgtxt.setText(arrayList.get(i).getDrugName().substring(0, 1).toUpperCase());
            customViewHolder.imgtxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.light));

        }
    }

    /**
     * Declared as an inner class so its click listener can reach the adapter's list and context.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView DrugName;
        protected TextView div_name;
        TextView imgtxt;

        public CustomViewHolder(final View view) {
            super(view);
            view.setClickable(true);
            DrugName = view.findViewById(R.id.drugname);
            div_name = view.findViewById(R.id.div_name);
            imgtxt = view.findViewById(R.id.imgtxt);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailsMain.class);
                    // getAdapterPosition is read at click time, so after the list changes and the
                    // adapter is notified, the extras still come from the row's current position.
                    intent.putExtra("name", arrayList.get(getAdapterPosition()).getDrugName());
                    intent.putExtra("Com", arrayList.get(getAdapterPosition()).getComposition_name());
                    context.startActivity(intent);
                }
            });
        }
    }
}
