/*
 * Shows a plain list of accounts with no title row, where adapter positions equal list indexes,
 * and remembers the one the user tapped. Each row's tag holds its position, a click reads it
 * through SingleAccountClickListener into selectedPosition, and getSelectedAccount maps it back to
 * an account.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.AccountViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleChooseAccountAdapter extends BaseChooseAccountAdapter<AccountViewHolder> {

    public List<CustomerAccountInfo.AccountInfo> accounts;

    /**
     * 当前选中账号的位置，-1 表示未选中
     */
    public int selectedPosition = -1;

    public SingleChooseAccountAdapter(List<CustomerAccountInfo.AccountInfo> accounts) {
        // Copies the list so later changes to the caller's list do not affect the rows.
        this.accounts = new ArrayList<>();
        this.accounts.addAll(accounts);
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type, so every row is an account row with a click listener.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ManageResources.Layout.customer_account_list_dialog_item, parent, false);
        itemView.setOnClickListener(new SingleAccountClickListener(SingleChooseAccountAdapter.this));
        return new AccountViewHolder(itemView);
    }

    private void selectAccount(View view) {
        int position = (int) view.getTag();
        if (selectedPosition != position) {
            selectedPosition = position;
            // Rebinding all rows clears the old pick's icon; tapping the picked row again does
            // nothing.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        holder.itemView.findViewById(ManageResources.Id.select_icon).setSelected(position == selectedPosition);
        ((TextView) holder.itemView.findViewById(ManageResources.Id.name)).setText(accounts.get(position).getCustomerName());
        // The tag lets the click handler learn the position of a recycled view.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public CustomerAccountInfo.AccountInfo getSelectedAccount() {
        // Returns null when nothing is picked (-1).
        if (selectedPosition >= 0 && selectedPosition < accounts.size()) {
            return accounts.get(selectedPosition);
        } else {
            return null;
        }
    }

    public static void handleItemClick(SingleChooseAccountAdapter adapter, View view) {
        adapter.selectAccount(view);
    }
}
