/*
 * Shows orders in a list, with order number, receiver name, status, a formatted date and a net
 * amount for each row. Tapping a row opens the order detail screen, but only when the network is
 * up. The tap passes that order's id, date, receiver, status, reject reason, cancel flag, receiver
 * id, firm name and type, plus the batch flag given to the constructor.
 */
package norveza.NewOrderAdapters;

import ServerCalls.ServiceHandler;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.Helperfunctions;
import com.alromex.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import norveza.neworderjava.OrderDetailsPage;

public class OrderListRec extends RecyclerView.Adapter<OrderListRec.Custome> {

    Activity activity;
    ArrayList<OrderListTODO> orderListTODOS;
    /**
     * Not used for display here; it is only forwarded to the detail screen on each tap.
     */
    boolean withbatch = false;


    public OrderListRec(Activity activity, ArrayList<OrderListTODO> orderListTODOS, boolean withbatch) {
        this.activity = activity;
        this.orderListTODOS = orderListTODOS;
        this.withbatch = withbatch;
    }

    @NonNull
    @Override
    public Custome onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent given, the inflated root has no layout params, so the next line sets full
        // width and wrapped height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_order_stockist_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new OrderListRec.Custome(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Custome holder, int position) {

        // The order id gets a leading hash, so an id of 42 shows as "#42".
        holder.orderno.setText("#" + orderListTODOS.get(position).getOid());
        holder.stck_name.setText(orderListTODOS.get(position).getReceivername());
        holder.status.setText(orderListTODOS.get(position).getStatus());
        // The raw total is shown first, and it stays as the amount whenever the net calculation
        // below fails.
        holder.amount.setText("" + orderListTODOS.get(position).getTotal());

        try {
            // Only the text before the first space is converted, so "2024-03-05 10:15:00" uses
            // "2024-03-05". On any failure the date view shows the date as received.
            holder.date.setText(Helperfunctions.convert_date_yyyy_MM_dd(orderListTODOS.get(position).getDate().split(" ")[0]));
        } catch (Exception ex) {
            holder.date.setText(orderListTODOS.get(position).getDate());
        }


        try {

            // Both values are parsed as doubles and then turned into BigDecimal through their
            // shortest decimal text, which avoids binary leftovers. A total of "150.5" and a
            // discount of "10.5" give 140.0, and "0.3" minus "0.1" gives 0.2 rather than
            // 0.19999999999999998. A null or non-numeric total or discount throws, and the raw
            // total stays on screen.
            holder.amount.setText("" + BigDecimal.valueOf(Double.parseDouble(orderListTODOS.get(position).getTotal())).subtract(
                    BigDecimal.valueOf(Double.parseDouble(orderListTODOS.get(position).getDiscount()))));

        } catch (Exception ex) {

        }


    }

    @Override
    public int getItemCount() {
        // Read without a null check, so the list passed to the constructor must not be null.
        return orderListTODOS.size();
    }

    public class Custome extends RecyclerView.ViewHolder {

        TextView orderno, stck_name, date, status, amount;

        /**
         * Views are found and the listener is attached once per holder, then reused for every row
         * it shows.
         */
        public Custome(@NonNull View itemView) {
            super(itemView);

            orderno = itemView.findViewById(R.id.orderno);
            stck_name = itemView.findViewById(R.id.stck_name);
            date = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.status);
            amount = itemView.findViewById(R.id.amount);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a connection an alert is shown and no screen is opened.
                    if (!ServiceHandler.checkNetworkStatus(activity)) {
                        Helperfunctions.open_alert_dialog(activity, "", "Internet connection required.");
                        return;
                    }
                    // Every extra is read from the list at the holder's current position when the
                    // tap happens. The rec_name extra holds the firm name, while stckname holds
                    // the receiver name shown in the row.
                    Intent intent = new Intent(activity, OrderDetailsPage.class);
                    intent.putExtra("withbatch", withbatch);
                    Log.d("customer_type", "Check " + orderListTODOS.get(getAbsoluteAdapterPosition()).getType());
                    intent.putExtra("customer_type", orderListTODOS.get(getAbsoluteAdapterPosition()).getType());
                    intent.putExtra("rec_name", orderListTODOS.get(getAbsoluteAdapterPosition()).getFirmName());
                    intent.putExtra("ordid", orderListTODOS.get(getAdapterPosition()).getOid());
                    intent.putExtra("date", orderListTODOS.get(getAdapterPosition()).getDate());
                    intent.putExtra("stckname", orderListTODOS.get(getAdapterPosition()).getReceivername());
                    intent.putExtra("status", orderListTODOS.get(getAdapterPosition()).getStatus());
                    intent.putExtra("reason_rejected", orderListTODOS.get(getAdapterPosition()).getReject_reason());
                    intent.putExtra("is_order_cancel", orderListTODOS.get(getAdapterPosition()).getIs_order_cancel());
                    intent.putExtra("rec_id", orderListTODOS.get(getAbsoluteAdapterPosition()).getRec_id());

                    activity.startActivity(intent);

                }
            });


        }
    }
}
