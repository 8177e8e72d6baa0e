/*
 * Shows a list of customer records as cards, one per entry, each with name, type, contact number
 * and address. Tapping a card first checks the network. It then opens a dialog offering VIEW ORDER
 * and, when the session's stored "type" is "Employee", a rate-approval request as well. Each
 * choice starts another activity and passes the tapped record's id, name and type as extras.
 */
package norveza.NewOrderAdapters;

import OtherUtils.SessionManager;

import ServerCalls.ServiceHandler;

import ToDo.Stockist_Chemist_ToDo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;

import java.util.ArrayList;

import norveza.neworderjava.All_products_sup_rec;
import norveza.neworderjava.ViewOrder;

public class Client_lst_Adapter extends RecyclerView.Adapter<Client_lst_Adapter.CustomViewHolder> {


    /**
     * Held by reference, not copied, so changes made by the caller show up after the adapter is
     * notified.
     */
    ArrayList<Stockist_Chemist_ToDo> arrayList;
    Activity context;


    public Client_lst_Adapter(Activity context, ArrayList<Stockist_Chemist_ToDo> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception, so onBindViewHolder is never
        // reached with a null list.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {

        // Every bind sets all four text views, so a recycled holder never keeps text from the row
        // it showed before.
        holder.Name.setText(arrayList.get(position).getName());
        holder.type.setText(arrayList.get(position).getType());
        holder.contectNo.setText(arrayList.get(position).getContact_number());
        holder.locationvalue.setText(arrayList.get(position).getAddress());
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_stckretailer_item, viewGroup, false);

        return new CustomViewHolder(v);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView Name, type, contectNo, locationvalue;

        /**
         * Views are looked up and the click listener is attached once per holder, not once per
         * bind.
         */
        public CustomViewHolder(final View v) {
            super(v);
            v.setClickable(true);
            Name = v.findViewById(R.id.DrName);
            type = v.findViewById(R.id.qualification);
            contectNo = v.findViewById(R.id.DateTime);
            locationvalue = v.findViewById(R.id.locationValue);

            // Done here rather than in onBindViewHolder, so the type view stays visible for every
            // row this holder later shows.
            type.setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a connection only an alert is shown, and no dialog or navigation
                    // happens.
                    if (!ServiceHandler.checkNetworkStatus(context)) {
                        ServiceHandler.open_alert_dialog(context, "", "Internet Connection required");
                        return;
                    }


                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                            context);

                    // Setting Dialog Title
                    alertDialog2.setTitle("");

                    // Setting Dialog Message
                    alertDialog2.setMessage("Please select an option");


                    // Back or a tap outside closes the dialog without starting either activity.
                    alertDialog2.setCancelable(true);
                    // The row is looked up when a button is pressed, not when the holder is built,
                    // so the extras match the item bound to this holder at that moment.
                    alertDialog2.setPositiveButton("VIEW ORDER",
                            (dialog, which) -> {
                                dialog.cancel();

                                Intent intent = new Intent(context, ViewOrder.class);
                                // getId returns text that must hold a whole number; otherwise
                                // Integer.parseInt throws NumberFormatException when the button is
                                // pressed.
                                intent.putExtra("rec_id", Integer.parseInt(arrayList.get(getAdapterPosition()).getId()));
                                intent.putExtra("rec_name", arrayList.get(getAbsoluteAdapterPosition()).getName());
                                intent.putExtra("customer_type", arrayList.get(getAbsoluteAdapterPosition()).getType());
                                context.startActivity(intent);
                            });

                    // For any other stored type only the VIEW ORDER button is added, so the dialog
                    // has a single action.
                    if (SessionManager.getValue(context, "type").equalsIgnoreCase("Employee")) {
                        alertDialog2.setNegativeButton("ADD RATE APPROVAL REQUEST",
                                (dialog, which) -> {
                                    dialog.cancel();

                                    Intent intent = new Intent(context, All_products_sup_rec.class);
                                    intent.putExtra("rec_id", Integer.parseInt(arrayList.get(getAbsoluteAdapterPosition()).getId()));
                                    intent.putExtra("customer_type", arrayList.get(getAbsoluteAdapterPosition()).getType());
                                    intent.putExtra("rec_name", arrayList.get(getAbsoluteAdapterPosition()).getName());
                                    // A fixed division id of "0" and an empty division name are
                                    // sent on this path.
                                    intent.putExtra("division_id", "0");
                                    intent.putExtra("division_name", "");
                                    // The whole record goes in as one extra, which the Intent API
                                    // only accepts for Serializable or Parcelable values.
                                    intent.putExtra("customer_data", arrayList.get(getAbsoluteAdapterPosition()));
                                    intent.putExtra("isRequestApr", true);
                                    context.startActivity(intent);
                                });
                    }


                    // Showing Alert Message
                    alertDialog2.show();
                }
            });
        }
    }
}
