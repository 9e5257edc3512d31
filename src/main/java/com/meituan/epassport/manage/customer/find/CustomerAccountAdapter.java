/*
 * Lists customer accounts in a RecyclerView and lets the user pick one. Each created row gets an
 * AccountItemClickListener, which routes clicks through dispatchItemClick into selectItem.
 * selectItem records the position in selectedPosition, reports the account to the
 * AccountSelectListener and rebinds every row. onBindViewHolder then draws the check icon only on
 * the selected row and dims the text of accounts whose isSubmit is true; those accounts also
 * cannot be selected. selectedPosition is the only selection state, with -1 meaning none, and
 * clearSelection resets it.
 */
package com.meituan.epassport.manage.customer.find;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CustomerAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When PatchProxy reports support for a guarded method, accessDispatch runs in its place and
     * the code after the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    /**
     * Stored by reference, and getItemCount and binding read it directly, so changes to the list
     * show only after a notify call.
     */
    public List<CustomerAccountInfo.AccountInfo> accounts;

    /**
     * Index of the chosen row in accounts, or -1 when nothing is chosen; set by selectItem and
     * reset by clearSelection.
     */
    public int selectedPosition;

    /**
     * May be null, in which case a selection is drawn but not reported.
     */
    public AccountSelectListener accountSelectListener;

    public CustomerAccountAdapter(Activity activity, List<CustomerAccountInfo.AccountInfo> accountList) {
        if (PatchProxy.isSupport(new Object[]{activity, accountList}, this, changeQuickRedirect, 919292)) {
            PatchProxy.accessDispatch(new Object[]{activity, accountList}, this, changeQuickRedirect, 919292);
            return;
        }
        selectedPosition = -1; // 默认未选中
        context = activity;
        accounts = accountList;
    }

    public void clearSelection() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16001097)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16001097);
            return;
        }
        selectedPosition = -1;
        // A full rebind is needed so the previously selected row hides its icon.
        notifyDataSetChanged();
    }

    public void setOnAccountSelectListener(AccountSelectListener listener) {
        this.accountSelectListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 12656313)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 12656313);
        }
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(ManageResources.Layout2.customer_account_list_item, parent, false);
        AccountViewHolder accountViewHolder = new AccountViewHolder(view);
        // The listener is set once per holder, not on each bind, so the position is read at click
        // time instead of being captured here.
        accountViewHolder.itemView.setOnClickListener(new AccountItemClickListener(this, accountViewHolder));
        return accountViewHolder;
    }

    /**
     * Runs on a row click. A row whose account has isSubmit true shows a toast and keeps the old
     * selection; otherwise the position is stored, the listener gets that account, and a full
     * rebind moves the icon.
     */
    private void selectItem(AccountViewHolder accountViewHolder, View view) {
        if (PatchProxy.isSupport(new Object[]{accountViewHolder, view}, this, changeQuickRedirect, 2093938)) {
            PatchProxy.accessDispatch(new Object[]{accountViewHolder, view}, this, changeQuickRedirect, 2093938);
            return;
        }

        int adapterPosition = accountViewHolder.getAdapterPosition();
        // A holder that is being removed or is not yet laid out has no position, so there is no
        // account to select.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // 不可选择
        if (accounts.get(adapterPosition) != null && accounts.get(adapterPosition).isSubmit()) {
            // The message says the account already has a change request awaiting review and asks
            // the user not to submit again.
            ToastUtils.showToastText(context, "该账号有待审核的变更申请，请勿重复提交");
            return;
        }
        selectedPosition = adapterPosition;
        if (accountSelectListener != null) {
            accountSelectListener.onAccountSelected(accounts.get(selectedPosition));
        }
        // The icon is shown at once; notifyDataSetChanged then redraws all rows and hides the icon
        // on the row chosen before.
        accountViewHolder.selectIcon.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 2543942)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 2543942);
            return;
        }
        // A position past the end of the list leaves the row unchanged.
        if (accounts != null && accounts.size() > position) {
            final CustomerAccountInfo.AccountInfo accountInfo = accounts.get(position);
            AccountViewHolder viewHolder = (AccountViewHolder) holder;

            viewHolder.titleView.setText(accountInfo.getLogin());
            viewHolder.phoneView.setText(accountInfo.getPhone());

            // 设置选中状态
            if (position == selectedPosition && !accountInfo.isSubmit()) {
                viewHolder.itemLayout.setSelected(true);
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemLayout.setSelected(false);
                viewHolder.selectIcon.setVisibility(View.GONE);
            }

            // 根据名下有变更申请修改文案透明度
            applyTextAlpha(viewHolder.titleView, !accountInfo.isSubmit());
            applyTextAlpha(viewHolder.phoneView, !accountInfo.isSubmit());
            applyTextAlpha(viewHolder.bindPhoneTitleView, !accountInfo.isSubmit());

        }
    }

    /**
     * Keeps the text's RGB and replaces only the alpha: 255 when enabled, 100 when not.
     */
    private void applyTextAlpha(TextView textView, boolean isEnabled) {
        if (PatchProxy.isSupport(new Object[]{textView, new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10132195)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10132195);
            return;
        }
        int textColor = textView.getCurrentTextColor();
        int red = Color.red(textColor);
        int green = Color.green(textColor);
        int blue = Color.blue(textColor);

        if (isEnabled) {
            // 不透明
            int opaqueColor = Color.argb(255, red, green, blue);
            textView.setTextColor(opaqueColor);
        } else {
            // 设置透明度
            int alpha = 100; // 设置为需要的透明度值，0~255
            int transparentColor = Color.argb(alpha, red, green, blue);
            textView.setTextColor(transparentColor);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row's position.
        return position;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 500295)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 500295);
        }
        return accounts.size();
    }

    /**
     * Finds the row's views once, so binding makes no findViewById calls.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;

        public TextView bindPhoneTitleView;

        public TextView phoneView;

        public ImageView selectIcon;

        public ConstraintLayout itemLayout;

        public AccountViewHolder(@NonNull View viewItem) {
            super(viewItem);
            if (PatchProxy.isSupport(new Object[]{viewItem}, this, changeQuickRedirect, 160198)) {
                PatchProxy.accessDispatch(new Object[]{viewItem}, this, changeQuickRedirect, 160198);
                return;
            }
            itemLayout = viewItem.findViewById(ManageResources.Id.custom_item);
            titleView = viewItem.findViewById(ManageResources.Id.item_title);
            phoneView = viewItem.findViewById(ManageResources.Id.phone_number);
            selectIcon = viewItem.findViewById(ManageResources.Id.select_icon);
            bindPhoneTitleView = viewItem.findViewById(ManageResources.Id.bind_phone_title);
        }
    }


    /**
     * Receives the account the user picked; it is not called for accounts with isSubmit true.
     */
    public interface AccountSelectListener {
        void onAccountSelected(CustomerAccountInfo.AccountInfo selectedAccount);
    }

    /**
     * Static bridge that lets AccountItemClickListener reach the private selectItem.
     */
    public static void dispatchItemClick(CustomerAccountAdapter adapter, AccountViewHolder holder, View view) {
        adapter.selectItem(holder, view);
    }

}
