/*
 * Lists CustomerBottomInfo entries in a RecyclerView and tracks one selected row. Each row's
 * ItemClickListener calls the static dispatchItemClick, which runs handleItemClick: it records the
 * clicked adapter position, reports that item to the OnItemSelectListener and refreshes all rows.
 * onBindViewHolder then draws the chosen row in the highlight colour with its check icon, and
 * every other row in the default colour without it. Most methods first offer the call to
 * PatchProxy, which can run a replacement body in place of the normal one.
 */
package com.meituan.epassport.manage.customer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerBottomInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CustomerBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Hook passed to every PatchProxy check in this class; when PatchProxy.isSupport accepts a
     * call, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<CustomerBottomInfo> items;
    public Context context;
    public int selectedPosition; // 存储当前选中的位置
    public OnItemSelectListener listener;

    public CustomerBottomAdapter(Context context, List<CustomerBottomInfo> items) {
        if (PatchProxy.isSupport(new Object[]{context, items}, this, changeQuickRedirect, 2244564)) {
            PatchProxy.accessDispatch(new Object[]{context, items}, this, changeQuickRedirect, 2244564);
            return;
        }
        // Starts at -1, a position no row has, so no row is drawn as selected before the first
        // click.
        this.selectedPosition = -1;
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 12235611)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 12235611);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(ManageResources.Layout2.customer_bottom_dialog_item, parent, false);
        // The click listener keeps the holder rather than a fixed position, so each click reads
        // the holder's current adapter position.
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);

        // 设置点击监听器
        itemViewHolder.itemView.setOnClickListener(new ItemClickListener(this, itemViewHolder));

        return itemViewHolder;
    }

    private void handleItemClick(ItemViewHolder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, 9722513)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, 9722513);
            return;
        }
        // A holder whose row was removed or not yet laid out reports NO_POSITION (-1); indexing
        // items with it would throw, so such a click is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // For example, clicking the third row sets selectedPosition to 2 and passes items.get(2)
        // to the listener, which in the dialog goes on to its OnInfoSelectedListener.
        selectedPosition = holder.getAdapterPosition();
        if (listener != null) {
            listener.onItemSelected(items.get(selectedPosition));
        }
        holder.checkView.setVisibility(View.VISIBLE);
        // Rebinds every row because the previously selected row must lose its highlight, and its
        // old position was just overwritten.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 9891250)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 9891250);
            return;
        }
        // Skips a null list or a position past its end; such a holder keeps whatever it showed
        // before.
        if (items != null && items.size() > position) {
            CustomerBottomInfo customerBottomInfo = items.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.titleView.setText(customerBottomInfo.getTitle());

            // A row is highlighted only when it is the clicked one and its own select flag is
            // true; with selectedPosition 1, only row 1 can be highlighted, and only if isSelect()
            // returns true.
            boolean isSeleced = position == selectedPosition && customerBottomInfo.isSelect();
            if (isSeleced) {
                itemViewHolder.titleView.setTextColor(context.getResources().getColor(ManageResources.ColorResources.color_1890FF));
                itemViewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.titleView.setTextColor(context.getResources().getColor(ManageResources.ColorResources.color_D9000000));
                itemViewHolder.checkView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public long getItemId(int position) {
        // Returns the position itself as the row id.
        return position;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13079998)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13079998);
        }
        // items must be non-null by the time the RecyclerView asks for the count.
        return items.size();
    }

    /**
     * Static entry point that lets ItemClickListener reach the private handleItemClick; the view
     * argument is passed through unchanged.
     */
    public static void dispatchItemClick(CustomerBottomAdapter adapter, ItemViewHolder holder, View view) {
        adapter.handleItemClick(holder, view);
    }


    /**
     * Holds one row's title text and check icon, looked up once when the row is created so binding
     * does not search the view tree again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;
        public ImageView checkView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // super must run first as Java requires, so the patch check comes after it.
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 16209630)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 16209630);
                return;
            }
            titleView = itemView.findViewById(ManageResources.Id.customer_title_tv);
            checkView = itemView.findViewById(ManageResources.Id.custom_select_iv);
        }
    }



    /**
     * Receives the CustomerBottomInfo of each clicked row; the dialog installs an
     * AdapterSelectForwarder here.
     */
    public interface OnItemSelectListener {
        void onItemSelected(CustomerBottomInfo info);
    }
}
