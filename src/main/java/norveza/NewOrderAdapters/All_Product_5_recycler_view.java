/*
 * Shows AllProductTODO5 products in a RecyclerView, one all_product_5_item row each. A row shows
 * the name, scheme, special price, net rate and MRP with a rupee prefix, an optional division
 * label, and a selection checkbox. The adapter keeps the caller's list itself rather than a copy,
 * so checkbox taps write is_selected back into those same objects, and the caller reads the
 * selection from its own list.
 */
package norveza.NewOrderAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;

import java.util.ArrayList;

import norveza.NewOrderToDo.AllProductTODO5;

public class All_Product_5_recycler_view extends RecyclerView.Adapter<All_Product_5_recycler_view.Custome> {

    Activity activity;

    ArrayList<AllProductTODO5> allProductTODO5s;

    public All_Product_5_recycler_view(ArrayList<AllProductTODO5> allProductTODO5s, Activity activity) {
        this.activity = activity;
        this.allProductTODO5s = allProductTODO5s;
    }

    /**
     * This only swaps the list reference and makes no notify call, so rows change only after the
     * caller notifies the adapter or the view rebinds.
     */
    public void setData(ArrayList<AllProductTODO5> allProductTODO5s){
        this.allProductTODO5s = allProductTODO5s;
    }


    @NonNull
    @Override
    public Custome onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the layout's root params, so explicit MATCH_PARENT
        // width and WRAP_CONTENT height are set to make rows span the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_product_5_item,null);
        RecyclerView.LayoutParams resLayout = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(resLayout);
        return new Custome(view);
    }

    @Override
    public void onBindViewHolder(@NonNull All_Product_5_recycler_view.Custome holder, int position) {
        // Concatenating with an empty string shows a null name or scheme as the text null instead
        // of throwing.
        holder.Name.setText(""+allProductTODO5s.get(position).getName());
        holder.Scheme.setText(""+allProductTODO5s.get(position).getScheme());
        holder.SpecialPrice.setText(activity.getResources().getString(R.string.Rs)+allProductTODO5s.get(position).getSpecial_price());
        holder.NetRate.setText(activity.getResources().getString(R.string.Rs)+allProductTODO5s.get(position).getNet_rate());
        holder.mrp_value.setText(activity.getResources().getString(R.string.Rs)+allProductTODO5s.get(position).getMrp());
        // Check state is read from the model on every bind, so a recycled row does not keep the
        // previous row's tick.
        holder.checkBox.setChecked(allProductTODO5s.get(position).isIs_selected());

        // A null or empty division name hides the label with GONE so it takes no space; otherwise
        // the label is shown and filled.
        if(allProductTODO5s.get(position).getDivision_name()!=null && !allProductTODO5s.get(position).getDivision_name().equalsIgnoreCase("")){
            holder.division_name.setVisibility(View.VISIBLE);
            holder.division_name.setText(allProductTODO5s.get(position).getDivision_name());
        }
        else{
            holder.division_name.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return allProductTODO5s!=null ? allProductTODO5s.size() : 0;
    }

    public class Custome extends RecyclerView.ViewHolder {

        TextView Name,Scheme,SpecialPrice,NetRate,mrp_value,division_name;
        CheckBox checkBox;

        public Custome(@NonNull View itemView) {
            super(itemView);

            Name = itemView.findViewById(R.id.name);
            Scheme = itemView.findViewById(R.id.schem);
            SpecialPrice = itemView.findViewById(R.id.specialprcieV);
            NetRate = itemView.findViewById(R.id.netrateV);
            checkBox = itemView.findViewById(R.id.checkBox);
            mrp_value = itemView.findViewById(R.id.mrp_value);
            division_name = itemView.findViewById(R.id.division_name);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // getAdapterPosition maps the tapped row back to its list element, so the flag
                    // lands on the right product even after recycling.
                    allProductTODO5s.get(getAdapterPosition()).setIs_selected(isChecked);
                }
            });
        }


    }
}
