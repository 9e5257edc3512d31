/*
 * Title-bar left-button handler that forwards each click to the activity's close dispatcher, which
 * runs the activity's back handling.
 */
package com.meituan.epassport.manage.customerv2;

import android.view.View;

public class CustomerFindClickListener implements View.OnClickListener {
  public final CustomerFindManagerActivity activity;

  public CustomerFindClickListener(CustomerFindManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    CustomerFindManagerActivity.dispatchCloseClick(activity, view);
  }
}
