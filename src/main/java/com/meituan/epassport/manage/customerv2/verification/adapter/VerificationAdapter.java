/*
 * RecyclerView adapter that lists VerificationAdapterInfo items as title rows or content rows.
 * getItemViewType turns each item's own type into one of the two view types, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills the holder's text views from
 * the item at that position. When a listener is set, each bound row's click passes its item to
 * OnItemClickListener.
 */
package com.meituan.epassport.manage.customerv2.verification.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customerv2.model.VerificationAdapterInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class VerificationAdapter extends RecyclerView.Adapter {
    /**
     * An item whose getItemType equals this value becomes a title row; the same value is also used
     * as that row's view type id.
     */
    public static int TYPE_TITLE = 1;
    /**
     * Every item type other than TYPE_TITLE maps to this one, e.g. item types 0, 2 or 5 all give
     * 2.
     */
    public static int TYPE_CONTEXT = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor stores the caller's list as is, so rows show whatever that list holds when
     * they are bound; a null list makes getItemCount throw.
     */
    public ArrayList<VerificationAdapterInfo> items;

    /**
     * Null means rows are bound without a click handler.
     */
    public OnItemClickListener listener;

    public VerificationAdapter(ArrayList<VerificationAdapterInfo> items) {
        Object[] p = new Object[]{items};
        // When PatchProxy reports a patch for this method id, the patch runs instead and the body
        // is skipped; the methods and holders below repeat this guard.
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 8037608)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,8037608);
            return;
        }
        this.items = items;
    }

    /**
     * Only rows bound after this call pick up click handling, so it should come before the adapter
     * is attached or be followed by a rebind.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] p = new Object[]{parent, new Integer(viewType)};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 16379527)){
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(p, this ,changeQuickRedirect,16379527);
        }
        // viewType comes from getItemViewType, so only TYPE_TITLE gets the title layout; any other
        // value gets the content layout.
        if(viewType == TYPE_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(ManageResources.Layout2.customer_find_account_verification_title_item, parent,false));
        } else {
            return new ContextViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(ManageResources.Layout2.customer_find_account_verification_context_item, parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Object[] p = new Object[]{holder, new Integer(position)};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 15596279)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,15596279);
            return;
        }
        // The branch goes by holder class: title rows show only the mode name, content rows show
        // the mode name and the hint.
        if(holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(items.get(position).getFindCategoryModeName());
        } else {
            ((ContextViewHolder) holder).verificationModeView.setText(items.get(position).getFindCategoryModeName());
            ((ContextViewHolder) holder).describeView.setText(items.get(position).getFindCategoryHint());
        }
        // With no listener, no click handler is attached during this bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by the position captured at bind time, and the
                    // listener field is read when the click happens.
                    listener.onItemClick(items.get(position));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object[] p = new Object[]{new Integer(position)};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 2585099)){
            return (Integer) PatchProxy.accessDispatch(p, this ,changeQuickRedirect,2585099);
        }
        // Example: an item with type 1 returns TYPE_TITLE (1); an item with type 3 returns
        // TYPE_CONTEXT (2).
        return items.get(position).getItemType() == TYPE_TITLE ? TYPE_TITLE: TYPE_CONTEXT;
    }

    @Override
    public int getItemCount() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 4271319)){
            return (Integer) PatchProxy.accessDispatch(p, this ,changeQuickRedirect,4271319);
        }
        // Counts every item, titles included, so positions index straight into the list.
        return items.size();
    }

    /**
     * Holder for title rows; it keeps only the single title text view.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            Object[] p = new Object[]{VerificationAdapter.this, itemView};
            if(PatchProxy.isSupport(p,this, changeQuickRedirect, 13012876)){
                PatchProxy.accessDispatch(p, this ,changeQuickRedirect,13012876);
                return;
            }
            titleView = itemView.findViewById(ManageResources.Id.title_item_tv);
        }
    }

    /**
     * Holder for content rows, with one text view for the mode name and one for its description.
     */
    public class ContextViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ContextViewHolder(@NonNull View itemView) {
            super(itemView);
            Object[] p = new Object[]{VerificationAdapter.this, itemView};
            if(PatchProxy.isSupport(p,this, changeQuickRedirect, 8605452)){
                PatchProxy.accessDispatch(p, this ,changeQuickRedirect,8605452);
                return;
            }
            verificationModeView = itemView.findViewById(ManageResources.Id.verification_mode_tv);
            describeView = itemView.findViewById(ManageResources.Id.describe_tv);
        }

        public TextView verificationModeView;
        public TextView describeView;

    }

    /**
     * Receives the VerificationAdapterInfo of the row that was clicked.
     */
    public interface OnItemClickListener  {
        void onItemClick(VerificationAdapterInfo info);
    }
}
