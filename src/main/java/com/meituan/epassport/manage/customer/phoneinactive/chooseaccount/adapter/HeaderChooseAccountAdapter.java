/*
 * Shows one account list under a single title row and tracks which account the user picked.
 * Position 0 is the title and every later position is an account one place further down, so the
 * row tag holds position minus one. A click goes through HeaderAccountClickListener to
 * selectAccount, which stores that index, and getSelectedAccount reads it back.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.AccountViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HeaderChooseAccountAdapter extends BaseChooseAccountAdapter<AccountViewHolder> {

   public List<CustomerAccountInfo.AccountInfo> accounts;

    /**
     * Index into accounts, not an adapter position; -1 means nothing picked.
     */
    public int selectedPosition = -1;

    public String headerTitle;

    public HeaderChooseAccountAdapter(List<CustomerAccountInfo.AccountInfo> accounts, String headerTitle) {
        // Copies the list so later changes to the caller's list do not move rows.
        this.accounts = new ArrayList<>();
        this.accounts.addAll(accounts);
        this.headerTitle = headerTitle;
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(ManageResources.Layout.customer_account_list_dialog_header, parent, false);
            ((TextView)itemView.findViewById(ManageResources.Id.header)).setText(headerTitle);
            return new AccountViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(ManageResources.Layout.customer_account_list_dialog_item, parent, false);
            itemView.setOnClickListener(new HeaderAccountClickListener(HeaderChooseAccountAdapter.this));
            return new AccountViewHolder(itemView);
        }
    }

    private void selectAccount(View view) {
        // The tag is the account index set during binding; the header has no listener, so it never
        // reaches here.
        int position = (int) view.getTag();
        if (selectedPosition != position) {
            selectedPosition = position;
            // Rebinding all rows clears the old row's icon; a second tap on the picked row keeps
            // it picked.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            // With accounts A and B, position 1 shows A with tag 0 and position 2 shows B with tag
            // 1.
            int accountPosition = position - 1;
            holder.itemView.findViewById(ManageResources.Id.select_icon).setSelected(accountPosition == selectedPosition);
            ((TextView) holder.itemView.findViewById(ManageResources.Id.name)).setText(accounts.get(accountPosition).getCustomerName());
            holder.itemView.setTag(accountPosition);
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size() + 1;
    }

    @Nullable
    @Override
    public CustomerAccountInfo.AccountInfo getSelectedAccount() {
        if (selectedPosition >= 0 && selectedPosition < accounts.size()) {
            return accounts.get(selectedPosition);
        } else {
            return null;
        }
    }

    public static void handleItemClick(HeaderChooseAccountAdapter adapter, View view) {
        adapter.selectAccount(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
