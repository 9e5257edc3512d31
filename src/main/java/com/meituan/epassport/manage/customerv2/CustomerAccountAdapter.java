/*
 * Binds a list of account records to RecyclerView rows, showing each login, the phone when
 * present, and a selected state on the row's icon. Clicks reach the adapter through the two
 * listener classes and the static dispatch methods, which both run the same single-selection
 * routine: clear every record's select flag, set the clicked one, then rebind all rows.
 * selectedPosition is not written on click; it is recorded while binding whichever row's record
 * carries the select flag, and getSelectedAccount reads it back.
 */
package com.meituan.epassport.manage.customerv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import java.util.List;

public class CustomerAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public Context context;
  public List<CustomerAccountInfo.AccountInfo> accounts;
  /**
   * -1 means no row has yet been bound with a selected record; getSelectedAccount returns null in
   * that case.
   */
  public int selectedPosition = -1;

  public CustomerAccountAdapter(
      Context context, List<CustomerAccountInfo.AccountInfo> accountsInfo) {
    this.context = context;
    this.accounts = accountsInfo;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    View itemView =
        LayoutInflater.from(context)
            .inflate(ManageResources.Layout2.customer_find_account_list_dialog_item, viewGroup, false);
    return new AccountViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(
      @NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    // Skips binding when the list is missing or shorter than the position, so the recycled row
    // keeps its previous content.
    if (accounts == null || accounts.size() <= position) {
      return;
    }
    final CustomerAccountInfo.AccountInfo accountInfo =accounts.get(position);
    AccountViewHolder viewHolder = (AccountViewHolder) holder;
    viewHolder.nameView.setText(accountInfo.getLogin());
    // Visibility is set in both branches because a recycled row keeps whatever visibility its last
    // bind gave it.
    if (TextUtils.isEmpty(accountInfo.getPhone())) {
      viewHolder.phoneView.setVisibility(View.GONE);
    } else {
      viewHolder.phoneView.setText(accountInfo.getPhone());
      viewHolder.phoneView.setVisibility(View.VISIBLE);
    }
    // New listeners are attached on every bind so the captured position matches the record this
    // row now shows.
    viewHolder.itemView.setOnClickListener(new AccountItemClickListener(this, position));
    viewHolder.selectView.setOnClickListener(new AccountSelectClickListener(this, position));
    // Example: clicking row 2 of three sets only record 2's flag, notifyDataSetChanged rebinds the
    // rows, and binding row 2 selects its icon and sets selectedPosition to 2.
    if (accountInfo.isSelect()) {
      viewHolder.selectView.setSelected(true);
      selectedPosition = position;
    } else {
      viewHolder.selectView.setSelected(false);
    }
  }

  private void onItemClicked(int position, View view) {
    selectItem(position);
    notifyDataSetChanged();
  }

  private void onSelectClicked(int position, View view) {
    selectItem(position);
    notifyDataSetChanged();
  }

  /**
   * Clearing every flag first leaves at most one record selected; pos must be a valid index into
   * accounts.
   */
  private void selectItem(int pos) {
    for (CustomerAccountInfo.AccountInfo info : accounts) {
      info.setSelect(false);
    }
    accounts.get(pos).setSelect(true);
  }

  public CustomerAccountInfo.AccountInfo getSelectedAccount() {
    if (selectedPosition < 0) {
      return null;
    }
    return accounts.get(selectedPosition);
  }

  @Override
  public int getItemCount() {
    return accounts.size();
  }

  // Entry points used by the row click listeners.
  public static void dispatchItemClick(CustomerAccountAdapter adapter, int position, View view) {
    adapter.onItemClicked(position, view);
  }

  public static void dispatchSelectClick(CustomerAccountAdapter adapter, int position, View view) {
    adapter.onSelectClicked(position, view);
  }

  /**
   * The row position doubles as the item id.
   */
  @Override
  public long getItemId(int i) {
    return i;
  }

  public static class AccountViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView phoneView;
    public ImageView selectView;

    public AccountViewHolder(@NonNull View itemView) {
      super(itemView);
      nameView = itemView.findViewById(ManageResources.Id.account_name);
      phoneView = itemView.findViewById(ManageResources.Id.account_phone);
      selectView = itemView.findViewById(ManageResources.Id.account_select);
    }
  }
}
