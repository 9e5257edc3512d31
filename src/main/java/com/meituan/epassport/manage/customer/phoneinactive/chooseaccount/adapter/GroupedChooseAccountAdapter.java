/*
 * Shows two account lists in one RecyclerView, each under its own title row, and keeps a single
 * selection across both. Rows run as header one, the first list, header two, then the second list.
 * getItemViewType maps a position to one of four types, and onBindViewHolder turns it into a
 * combined account index stored in the row's tag. A click reads that tag back through
 * GroupedAccountClickListener into selectedPosition, and getSelectedAccount splits the combined
 * index to find which list holds the account.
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

public class GroupedChooseAccountAdapter extends BaseChooseAccountAdapter<AccountViewHolder> {

    public List<CustomerAccountInfo.AccountInfo> accounts;
    public List<CustomerAccountInfo.AccountInfo> otherAccounts;

    public String firstHeader;
    public String secondHeader;

    /**
     * Combined index over accounts then otherAccounts, not an adapter position; -1 means nothing
     * picked.
     */
    public int selectedPosition = -1;

    public GroupedChooseAccountAdapter(List<CustomerAccountInfo.AccountInfo> accounts,
                                       List<CustomerAccountInfo.AccountInfo> otherAccounts,
                                       String firstHeader, String secondHeader) {
        // Copies both lists so later changes to the caller's lists do not shift rows; a null list
        // makes addAll throw.
        this.accounts = new ArrayList<>();
        this.otherAccounts = new ArrayList<>();

        this.accounts.addAll(accounts);
        this.otherAccounts.addAll(otherAccounts);

        this.firstHeader = firstHeader;
        this.secondHeader = secondHeader;
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Types 1 and 2 are the two title rows; they get no click listener, so tapping a title
        // never changes the selection.
        if (viewType == 1 || viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(ManageResources.Layout.customer_account_list_dialog_header, parent, false);
            return new AccountViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(ManageResources.Layout.customer_account_list_dialog_item, parent, false);
            itemView.setOnClickListener(new GroupedAccountClickListener(GroupedChooseAccountAdapter.this));
            return new AccountViewHolder(itemView);
        }
    }

    private void selectAccount(View view) {
        // The tag was set in onBindViewHolder, so it is the combined index, not the adapter
        // position.
        int position = (int) view.getTag();
        if (selectedPosition != position) {
            this.selectedPosition = position;
            // Rebinding every row clears the icon of the old pick; tapping the picked row again
            // leaves it selected.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            ((TextView) holder.itemView.findViewById(ManageResources.Id.header)).setText(firstHeader);
        } else if (viewType == 2) {
            ((TextView) holder.itemView.findViewById(ManageResources.Id.header)).setText(secondHeader);
        } else if (viewType == 3) {
            // Skips the first header: with 3 accounts, positions 1 to 3 become indexes 0 to 2.
            int accountPosition = position - 1;
            holder.itemView.findViewById(ManageResources.Id.select_icon).setSelected(accountPosition == selectedPosition);
            ((TextView) holder.itemView.findViewById(ManageResources.Id.name)).setText(accounts.get(accountPosition).getCustomerName());
            holder.itemView.setTag(accountPosition);
        } else if (viewType == 4) {
            // Skips both headers: with 3 accounts and 2 others, position 5 gives index 3, which
            // reads otherAccounts.get(0).
            int accountPosition = position - 2;
            holder.itemView.findViewById(ManageResources.Id.select_icon).setSelected(accountPosition == selectedPosition);
            ((TextView) holder.itemView.findViewById(ManageResources.Id.name)).setText(otherAccounts.get(accountPosition - accounts.size()).getCustomerName());
            holder.itemView.setTag(accountPosition);
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headers, shown even when a list is empty.
        return accounts.size() + otherAccounts.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty first list the second header sits at position 1, right under the first.
        int secondHeaderPosition = accounts.size() + 1;
        if (position == 0) {
            return 1;
        } else if (position == secondHeaderPosition) {
            return 2;
        } else if (position < secondHeaderPosition) {
            return 3;
        } else {
            return 4;
        }
    }

    @Nullable
    @Override
    public CustomerAccountInfo.AccountInfo getSelectedAccount() {
        if (selectedPosition >= 0 && selectedPosition < accounts.size()) {
            return accounts.get(selectedPosition);
        } else if (selectedPosition >= accounts.size() && selectedPosition < accounts.size() + otherAccounts.size()) {
            return otherAccounts.get(selectedPosition - accounts.size());
        } else {
            return null;
        }
    }

    public static void handleItemClick(GroupedChooseAccountAdapter adapter, View view) {
        adapter.selectAccount(view);
    }
}
