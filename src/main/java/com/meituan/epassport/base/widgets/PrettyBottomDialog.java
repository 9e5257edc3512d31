/*
 * Bottom-anchored dialog offering three text options: forget password, forget account and
 * password, and cancel. onCreate inflates the layout, labels each option from I18nUtils with a
 * string resource as fallback, attaches the three listener classes and pins the window to the
 * bottom at full width. Each listener calls back in through a static forward method to a private
 * handler. Both forget handlers look up the host FragmentActivity, let an optional DialogCallback
 * intercept, otherwise open the account manager's forget page with type 1 or 2, and dismiss in
 * either case.
 */
package com.meituan.epassport.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.manage.AccountManagerHolder;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ViewUtils;

public class PrettyBottomDialog extends Dialog {

  public TextView forgetPasswordView;
  public TextView forgetAccountPasswordView;
  public TextView cancelView;
  /**
   * Null means no interception, so both forget options always open the forget page.
   */
  public DialogCallback callback;

  public PrettyBottomDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View root = LayoutInflater.from(getContext())
            .inflate(AppResources.LayoutRes.epassport_pretty_bottom_dialog, null);
    setContentView(root);
    // Views must be bound after setContentView so findViewById finds them in the inflated layout.
    bindViews(root);
    configureWindow();
  }

  /**
   * Returning true skips opening the forget page; the dialog is still dismissed.
   */
  public interface DialogCallback {
    boolean interceptForgetPassword();

    boolean interceptForgetAccount();
  }

  public void setCallback(DialogCallback callback) {
    this.callback = callback;
  }

  private void bindViews(View root) {
    forgetPasswordView = (TextView) root.findViewById(AppResources.IdRes2.pretty_forget_password);
    forgetPasswordView.setText(I18nUtils.getString("ep_sdk_forget_password",
            StringUtils.getString(AppResources.StringResources.epassport_forget_password)));
    forgetAccountPasswordView = (TextView) root
            .findViewById(AppResources.IdRes2.pretty_forget_account_password);
    forgetAccountPasswordView.setText(I18nUtils.getString("ep_sdk_forget_account_and_password",
            StringUtils.getString(AppResources.StringResources.epassport_forget_acc_pw)));
    cancelView = (TextView) root.findViewById(AppResources.IdRes2.pretty_cancel);
    cancelView.setText(I18nUtils.getString("ep_sdk_cancel",
            StringUtils.getString(AppResources.StringResources.epassport_dialog_cancel)));

    // Must follow the lookups above, since bindClickListeners dereferences the three view fields.
    bindClickListeners();
  }

  private void bindClickListeners() {
    forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this));
    forgetAccountPasswordView.setOnClickListener(new ForgetAccountClickListener(this));
    cancelView.setOnClickListener(new CancelClickListener(this));
  }

  private void onForgetPasswordClick(View v) {
    FragmentActivity hostActivity = ViewUtils.getActivity(v);
    // Without a host activity the click does nothing and the dialog stays open.
    if (hostActivity == null) {
      return;
    }
    if (callback != null && callback.interceptForgetPassword()) {
      dismissDialog();
    } else {
      // Type 1 is the forget-password page; the account handler below passes 2 for the
      // forget-account-and-password page.
      AccountManagerHolder.getAccountManager()
              .openForgetPage(hostActivity, 1);
      dismissDialog();
    }
  }

  private void onForgetAccountClick(View v) {
    FragmentActivity hostActivity = ViewUtils.getActivity(v);
    if (hostActivity == null) {
      return;
    }
    if (callback != null && callback.interceptForgetAccount()) {
      dismissDialog();
    } else {
      AccountManagerHolder.getAccountManager()
              .openForgetPage(hostActivity, 2);
      dismissDialog();
    }
  }

  private void onCancelClick(View v) {
    dismissDialog();
  }

  private void configureWindow() {
    Window window = getWindow();
    // If there is no window the default gravity and size are left unchanged.
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
              WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * Guarded so repeated calls while already shown do nothing.
   */
  public void showDialog() {
    if (!isShowing()) {
      show();
    }
  }

  /**
   * Safe to call from every handler even when the dialog is already hidden.
   */
  public void dismissDialog() {
    if (isShowing()) {
      dismiss();
    }
  }

  /**
   * These static forwarders let the separate listener classes reach the private click handlers.
   */
  public static void forwardForgetPasswordClick(PrettyBottomDialog dialog, View v) {
    dialog.onForgetPasswordClick(v);
  }

  public static void forwardForgetAccountClick(PrettyBottomDialog dialog, View v) {
    dialog.onForgetAccountClick(v);
  }

  public static void forwardCancelClick(PrettyBottomDialog dialog, View v) {
    dialog.onCancelClick(v);
  }
}
