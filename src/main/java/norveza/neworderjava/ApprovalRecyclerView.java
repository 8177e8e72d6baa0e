/*
 * Binds ApprovalPoJo items to approval_item_layout rows and reports taps through OnClick. The list
 * is held by reference and can be replaced with SetList. Row count and the click handler both read
 * the current list, so the adapter's positions match whatever list it holds at notify time.
 */
package norveza.neworderjava;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alromex.R;

import java.util.ArrayList;

/**
 * Rate-approval requests: customer name, phone, type, status and date per row. A tap hands the
 * row's request to the OnClick listener.
 */
public class ApprovalRecyclerView extends RecyclerView.Adapter<ApprovalRecyclerView.Holder> {

    ArrayList<ApprovalPoJo> approvalPoJos;
    Context context;
    OnClick onClick;

    /**
     * No copy of the list is made here. The context is used only to get a LayoutInflater.
     */
    public ApprovalRecyclerView(ArrayList<ApprovalPoJo> approvalPoJos, Context context, OnClick onClick) {
        this.approvalPoJos = approvalPoJos;
        this.context = context;
        this.onClick = onClick;
    }

    /**
     * The caller notifies the adapter after the swap.
     */
    public void SetList(ArrayList<ApprovalPoJo> approvalPoJos) {
        this.approvalPoJos = approvalPoJos;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.approval_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ApprovalPoJo poJo = approvalPoJos.get(position);
        holder.name.setText(poJo.getCustomerName());
        holder.phone.setText(poJo.getCustomerContactno());
        holder.type.setText(poJo.getCustomerType());
        // The status text is shown exactly as stored, with no mapping of status codes to words.
        holder.status.setText(poJo.getApprovalStatus());
        holder.date.setText(poJo.getAddedDatetime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return approvalPoJos != null ? approvalPoJos.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView name, phone, type, status, date;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.contact);
            type = itemView.findViewById(R.id.type_of_customer);
            status = itemView.findViewById(R.id.status);
            date = itemView.findViewById(R.id.date);
            // The listener is set once per holder, and the row is looked up when the tap happens.
            // A recycled holder therefore reports the row it currently shows.
            itemView.setOnClickListener(v -> onClick.onItemClick(approvalPoJos.get(getAbsoluteAdapterPosition())));
        }
    }

    /**
     * The listener gets the tapped ApprovalPoJo itself rather than its position.
     */
    public interface OnClick {
        void onItemClick(ApprovalPoJo approvalPoJo);
    }
}
