/*
 * Shows a list of ScanOrderBean orders in a RecyclerView, one item_qr_scan_order row per order,
 * and reports row taps by adapter position to an optional OnItemClickListener. Rows are inflated
 * with a LayoutInflater built from the constructor's context. Each ScanOrderViewHolder keeps the
 * listener that was set when the holder was created, so setItemClickListener only affects holders
 * created after it is called. Every method first asks PatchProxy whether a patch is registered for
 * its id; if one is, the call is forwarded and the method's own body is skipped.
 */
package com.ellenia.aggregator.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.net.bean.ScanOrderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ScanOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Patch hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read at bind time, so changes show only after the adapter is notified; getItemCount treats a
     * null list as empty.
     */
    public List<ScanOrderBean> orders;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Null until setItemClickListener is called; each new holder receives the value current at its
     * creation.
     */
    public OnItemClickListener listener;

    public ScanOrderAdapter(Context context, List<ScanOrderBean> orders) {
        if (PatchProxy.isSupport(new Object[]{context, orders}, this, changeQuickRedirect, 12582913)) {
            PatchProxy.accessDispatch(new Object[]{context, orders}, this, changeQuickRedirect, 12582913);
            return;
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 5060435)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 5060435);
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself, but the parent
            // is still passed so the row's layout params are resolved against it.
            View itemView = this.inflater.inflate(R.layout.item_qr_scan_order, parent, false);
            return new ScanOrderAdapter.ScanOrderViewHolder(itemView, this.listener);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 10934791)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 10934791);
        } else {
            ScanOrderViewHolder viewHolder = (ScanOrderViewHolder) holder;
            // RecyclerView only binds positions from 0 to getItemCount()-1, so the list is
            // non-null and the index is in range here.
            ScanOrderBean order = this.orders.get(position);
            String titleFormat = "";
            viewHolder.titleView
                    .setText(String.format(titleFormat, order.poiSeq, order.channelName, order.isDelayOrder == 1 ? "" : ""));
            String descFormat = "";
            viewHolder.descView.setText(String.format(descFormat, order.recipientName, order.recipientPhone));
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16668917)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16668917);
        } else {
            // A null list yields zero rows instead of throwing.
            return this.orders == null ? 0 : this.orders.size();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ScanOrderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public TextView descView;

        public ScanOrderViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView, listener}, this, changeQuickRedirect, 65679)) {
                PatchProxy.accessDispatch(new Object[]{itemView, listener}, this, changeQuickRedirect, 65679);
            } else {
                this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
                this.descView = (TextView) itemView.findViewById(R.id.tv_desc);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row
                        // is being removed or the adapter is updating, so the check below drops
                        // such taps, as well as taps when no listener was set.
                        int position = ScanOrderViewHolder.this.getAdapterPosition();
                        if (position >= 0 && listener != null) {
                            listener.onItemClick(position);
                        }

                    }
                });
            }
        }
    }
}
