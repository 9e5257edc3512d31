/*
 * Click handler for a row's select icon: it holds the adapter and the position bound to that row
 * and passes each click to the adapter's select-click dispatcher.
 */
package com.meituan.epassport.manage.customerv2;

import android.view.View;

public class AccountSelectClickListener implements View.OnClickListener {
  public final CustomerAccountAdapter adapter;
  public final int position;

  public AccountSelectClickListener(CustomerAccountAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    CustomerAccountAdapter.dispatchSelectClick(adapter, position, view);
  }
}
