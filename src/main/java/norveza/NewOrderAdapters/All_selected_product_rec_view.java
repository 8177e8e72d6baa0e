/*
 * Edits the products chosen for an order, one selected_product_items_layout row each. A row shows
 * the name, scheme and price, takes a typed quantity, and offers a batch spinner filled from the
 * product's BatchObj list. Typing a quantity stores it on the AllProductTODO5 and recomputes that
 * row's pricing: the stored batch index decides the batch name, price and net rate, and the net
 * rate drives both the special price and the subtotal. Choosing a batch re-sets the quantity text
 * so the same recalculation runs. All edits go into the list passed in.
 */
package norveza.NewOrderAdapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import norveza.NewOrderToDo.AllProductTODO5;
import norveza.neworderjava.BatchObj;

public class All_selected_product_rec_view extends RecyclerView.Adapter<All_selected_product_rec_view.CustomeView> {

    Activity activity;
    ArrayList<AllProductTODO5> allProductTODO5s;


    public All_selected_product_rec_view(ArrayList<AllProductTODO5> allProductTODO5s, Activity activity) {
        this.activity = activity;
        this.allProductTODO5s = allProductTODO5s;
    }

    @NonNull
    @Override
    public CustomeView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A null parent drops the layout's root params, so the row width and height are set
        // explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_product_items_layout,null);
        RecyclerView.LayoutParams resLayout = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(resLayout);
        return new CustomeView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull All_selected_product_rec_view.CustomeView holder, int position) {

        holder.name.setText(allProductTODO5s.get(position).getName());
        holder.scheme.setText(allProductTODO5s.get(position).getScheme());
        holder.spclV.setText(activity.getString(R.string.Rs)+String.valueOf(allProductTODO5s.get(position).getSpecial_price()));
        // A quantity of 0 shows as an empty box rather than 0, the same way afterTextChanged
        // treats empty text as 0.
        if (allProductTODO5s.get(position).getQty() == 0)
            holder.qty.setText("");
        else
            holder.qty.setText(String.valueOf(allProductTODO5s.get(position).getQty()));

        ArrayList<BatchObj> batch_list = allProductTODO5s.get(position).getBatch_list();
        // A new ArrayAdapter is built on each bind, and the spinner shows each BatchObj through
        // its toString in the spn_lay layout.
        ArrayAdapter<BatchObj> adapter= new ArrayAdapter<>(activity, R.layout.spn_lay, batch_list);
        holder.batch_no_spn.setAdapter(adapter);
        // Index 0 is left as the spinner's default first item; any other stored index is restored
        // so a recycled row shows this product's own batch.
        if(allProductTODO5s.get(position).getSelected_batch_index() != 0) {
            Log.d("BatchRec", "pos "+position+" "+allProductTODO5s.get(position).getName());
            holder.batch_no_spn.setSelection(allProductTODO5s.get(position).getSelected_batch_index());
        }
    }

    @Override
    public int getItemCount() {
        return allProductTODO5s!=null ? allProductTODO5s.size() : 0;
    }


    public class CustomeView extends RecyclerView.ViewHolder {

        TextView name,spclV,subtotal,scheme;
        EditText qty;
        Spinner batch_no_spn;

        public CustomeView(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            spclV = itemView.findViewById(R.id.spclV);
            subtotal = itemView.findViewById(R.id.subtotal);
            scheme = itemView.findViewById(R.id.scheme);
            qty = itemView.findViewById(R.id.price);
            batch_no_spn = itemView.findViewById(R.id.batch_no_spn);
            batch_no_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // After the index is stored, re-setting the quantity text fires the
                        // TextWatcher, which recomputes prices with the new batch.
                        allProductTODO5s.get(getAbsoluteAdapterPosition()).setSelected_batch_index(i);
                        if(allProductTODO5s.get(getAbsoluteAdapterPosition()).getQty() == 0)
                            qty.setText("");
                        else
                            qty.setText(String.valueOf(allProductTODO5s.get(getAbsoluteAdapterPosition()).getQty()));
                    }
                    catch (Exception e){
                        // Exceptions here, for example from a list lookup with a -1 position, are
                        // printed and swallowed, and the spinner keeps its visible choice.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text stores quantity 0; otherwise the text is parsed as an integer and
                    // used for both the stored quantity and the subtotal.
                    if(s.toString().length() != 0) {
                        if (s != null) {
                            allProductTODO5s.get(getAdapterPosition()).setQty(Integer.parseInt(s.toString()));
                            calculateSubTotal(Integer.parseInt(s.toString()));
                        }
                    }
                    else {
                        allProductTODO5s.get(getAdapterPosition()).setQty(0);
                        calculateSubTotal(0);
                    }
                }

                private void calculateSubTotal(int quantity) {
                    int selected_batch_index = allProductTODO5s.get(getAbsoluteAdapterPosition()).getSelected_batch_index();
                    // Indices 0 and -1 both mean no batch: the batch name and batch price are
                    // cleared and the net rate falls back to net_rate_default.
                    if (selected_batch_index == -1 || selected_batch_index == 0) {
                        allProductTODO5s.get(getAbsoluteAdapterPosition()).setSelected_batch("");
                        allProductTODO5s.get(getAbsoluteAdapterPosition()).setSelected_batch_price(0.0);
                        allProductTODO5s.get(getAbsoluteAdapterPosition()).setNet_rate(allProductTODO5s.get(getAbsoluteAdapterPosition()).getNet_rate_default());
                    }
                    else {
                        allProductTODO5s.get(getAbsoluteAdapterPosition()).setSelected_batch(allProductTODO5s.get(getAbsoluteAdapterPosition()).getBatch_list().get(selected_batch_index).getBatch_name());
                        allProductTODO5s.get(getAbsoluteAdapterPosition()).setSelected_batch_price(allProductTODO5s.get(getAbsoluteAdapterPosition()).getBatch_list().get(selected_batch_index).getSell_price());
                        allProductTODO5s.get(getAbsoluteAdapterPosition()).setNet_rate(allProductTODO5s.get(getAbsoluteAdapterPosition()).getBatch_list().get(selected_batch_index).getNet_rate_batch());
                    }

                    // The chosen net rate is also stored as the special price, so the model and
                    // the price label both show the batch rate.
                    double netrate = allProductTODO5s.get(getAbsoluteAdapterPosition()).getNet_rate();
                    allProductTODO5s.get(getAbsoluteAdapterPosition()).setSpecial_price(netrate);
                    Log.d("BatchSelected","spinner "+netrate+" "+allProductTODO5s.get(getAbsoluteAdapterPosition()).getSelected_batch()+" "+allProductTODO5s.get(getAbsoluteAdapterPosition()).getSelected_batch_price());

                    spclV.setText(activity.getString(R.string.Rs) + netrate);

                    BigDecimal inQty = BigDecimal.valueOf(quantity);
                    // The price is rounded to 2 decimals with HALF_DOWN before multiplying; for
                    // example, a net rate of 12.345 becomes 12.34, and a quantity of 3 gives a
                    // subtotal of 37.02.
                    BigDecimal inPrice = BigDecimal.valueOf(netrate).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                    BigDecimal inTotalAmount = inQty.multiply(inPrice);
                    subtotal.setText(activity.getString(R.string.Rs) + inTotalAmount);

                    // The subtotal is kept both as a double and as the exact BigDecimal, and a
                    // zero subtotal blanks the label instead of showing the rupee sign with 0.00.
                    allProductTODO5s.get(getAbsoluteAdapterPosition()).setSub_amount(inTotalAmount.doubleValue());
                    allProductTODO5s.get(getAbsoluteAdapterPosition()).setSub_amount_big(inTotalAmount);
                    if (allProductTODO5s.get(getAbsoluteAdapterPosition()).getSub_amount() == 0)
                        subtotal.setText("");
                }
            });

        }
    }
}
