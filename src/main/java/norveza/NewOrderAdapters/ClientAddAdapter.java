/*
 * Lists stockists or chemists as add_order_item_layout cards showing a name and a customer type,
 * and lets the user pick exactly one. checkedPosition holds the chosen row, with -1 meaning none.
 * Tapping a card shows its check mark, refreshes the previously chosen row and records the new
 * position, which getSelected turns back into the list element. setList clears the choice.
 */
package norveza.NewOrderAdapters;

import ToDo.Stockist_Chemist_ToDo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;

import java.util.ArrayList;

public class ClientAddAdapter extends RecyclerView.Adapter<ClientAddAdapter.Custome> {


    ArrayList<Stockist_Chemist_ToDo> clients;
    boolean fromPatient;
    Activity activity;
    int checkedPosition;
    public void setList(ArrayList<Stockist_Chemist_ToDo> clients){
        this.clients = clients;
        // Resetting to -1 for each new list keeps an old position from selecting the wrong client
        // or pointing past the end.
        checkedPosition = -1;
    }

    public ClientAddAdapter(Activity activity, ArrayList<Stockist_Chemist_ToDo> clients) {
        this.activity = activity;
        this.clients = clients;
        checkedPosition = -1;
    }
    public void setIsPatient(boolean fromPatient){
        this.fromPatient = fromPatient;
    }

    @NonNull
    @Override
    public Custome onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent drops the root params, so MATCH_PARENT width and WRAP_CONTENT height are
        // set explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_order_item_layout,null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new Custome(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientAddAdapter.Custome holder, int position) {
        holder.name.setText(clients.get(position).getName());
        holder.type_of_customer.setText(clients.get(position).getType());
        // The check mark is set on every bind from checkedPosition, because recycled cards can
        // still carry a mark from another row.
        if (checkedPosition == -1) {
            holder.img_checked.setVisibility(View.GONE);
        } else {
            if (checkedPosition == position) {
                holder.img_checked.setVisibility(View.VISIBLE);
            } else {
                holder.img_checked.setVisibility(View.GONE);
            }
        }
    }

    public Stockist_Chemist_ToDo getSelected() {
        if (checkedPosition != -1) {
            return clients.get(checkedPosition);
        }
        // Null means nothing has been chosen since construction or since the last setList.
        return null;
    }
    @Override
    public int getItemCount() {
        return clients.size();
    }

    public class Custome extends RecyclerView.ViewHolder {

        TextView name,type_of_customer;
        ImageView img_checked;
        CardView cardid;

        public Custome(@NonNull View itemView) {
            super(itemView);
            itemView.setClickable(true);
            name = itemView.findViewById(R.id.name);
            type_of_customer = itemView.findViewById(R.id.type_of_customer);
            cardid = itemView.findViewById(R.id.cardid);
            img_checked = itemView.findViewById(R.id.img_checked);
            cardid.setOnClickListener((view) -> {
                // The mark appears right away on the tapped card. The rebind of the old row runs
                // on a later layout pass, after checkedPosition has moved, so onBindViewHolder
                // hides that row's mark. Tapping the already chosen card changes nothing.
                img_checked.setVisibility(View.VISIBLE);
                if (checkedPosition != getAdapterPosition()) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = getAdapterPosition();
                }
            });
        }

    }
}
