/*
 * A two-button dialog that shows the caller's text and reports the user's choice to an optional
 * listener. onCreate builds the labels and body into a Builder, and onViewCreated registers this
 * class as the show listener. When the dialog is shown, onShow turns button clicks into Rx streams
 * that call the private handlers. The handlers and their static dispatch counterparts forward to
 * the listener. The subscriptions are held in one composite, which is created in the constructor
 * and released in onDestroy.
 */
package com.meituan.epassport.manage.bindemail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.meituan.epassport.base.dialog.SimpleDialogFragment;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.manage.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class EPassportAlreadyBindEmailDialog extends SimpleDialogFragment implements DialogInterface.OnShowListener {

  /**
   * Each guarded method passes its arguments and a fixed method id to PatchProxy first. When
   * isSupport returns true, accessDispatch handles the call and the method's own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds both button subscriptions, so onDestroy can end them together with one unsubscribe.
   */
  public CompositeSubscription subscriptions;
  /**
   * May stay null. Both handlers check it before use, so clicks then only do their local work.
   */
  public AlreadyBindEmailListener listener;

  public interface AlreadyBindEmailListener {

    void onBindClick();

    void onCancelClick();
  }

  public EPassportAlreadyBindEmailDialog() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9091248)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9091248);
      return;
    }
    subscriptions = new CompositeSubscription();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] {savedInstanceState}, this, changeQuickRedirect,
        3031076)) {
      PatchProxy.accessDispatch(new Object[] {savedInstanceState}, this, changeQuickRedirect,
          3031076);
      return;
    }
    super.onCreate(savedInstanceState);

    // getArguments() must return a Bundle, or this chain throws; its "content" string becomes the
    // dialog body.
    final Builder builder = new Builder()
        .setTitle(I18nUtils.getString(
            "ep_sdk_current_phone_bound_to_another_account",
            StringUtils.getString(R.string.epassport_bind_phone_alert_dialog_title)))
        .setContent(getArguments().getString("content"))
        .setLeftText(I18nUtils.getString(
            "ep_sdk_cancel",
            StringUtils.getString(R.string.epassport_dialog_cancel)))
        .setRightText(I18nUtils.getString(
            "ep_sdk_bind_current_account",
            StringUtils.getString(R.string.epassport_bind_phone_alert_dialog_bind)));
    setBuilder(builder);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] {view, savedInstanceState}, this, changeQuickRedirect,
        8311463)) {
      PatchProxy.accessDispatch(new Object[] {view, savedInstanceState}, this, changeQuickRedirect,
          8311463);
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    // The click bindings wait until the dialog is shown, because they are made in onShow rather
    // than here.
    this.getDialog().setOnShowListener(this);
  }

  @Override
  public void onShow(DialogInterface dialog) {
    if (PatchProxy.isSupport(new Object[] {dialog}, this, changeQuickRedirect, 3577062)) {
      PatchProxy.accessDispatch(new Object[] {dialog}, this, changeQuickRedirect, 3577062);
      return;
    }
    // Right button maps to bind and left button to cancel; each click emits one Void item into the
    // matching handler.
    final Observable<Void> rightClick =
        com.jakewharton.rxbinding.view.RxView.clicks(getRightButton()).share();
    subscriptions.add(rightClick.subscribe(this::onBindClicked));

    subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(getLeftButton())
        .subscribe(this::onCancelClicked));
  }

  /**
   * Unlike cancel, this does not dismiss the dialog, so it stays open unless the listener closes
   * it.
   */
  private void onBindClicked(Void ignored) {
    if (PatchProxy.isSupport(new Object[] {ignored}, this, changeQuickRedirect, 16003418)) {
      PatchProxy.accessDispatch(new Object[] {ignored}, this, changeQuickRedirect, 16003418);
      return;
    }
    if (listener != null) {
      listener.onBindClick();
    }
  }

  private void onCancelClicked(Void ignored) {
    if (PatchProxy.isSupport(new Object[] {ignored}, this, changeQuickRedirect, 15848780)) {
      PatchProxy.accessDispatch(new Object[] {ignored}, this, changeQuickRedirect, 15848780);
      return;
    }
    if (listener != null) {
      listener.onCancelClick();
    }
    // Runs even with no listener. The state-loss variant avoids the exception a plain dismiss
    // throws after the host's state has been saved.
    dismissAllowingStateLoss();
  }

  public void setListener(AlreadyBindEmailListener listener) {
    this.listener = listener;
  }


  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4593346)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4593346);
      return;
    }
    super.onDestroy();
    // Runs after super.onDestroy(); any click subscription still live is cut here so no handler
    // runs on a destroyed fragment.
    subscriptions.unsubscribe();
  }

  // Entry points for the listener classes of this package, which cannot reach the private handlers
  public static void dispatchBindClick(EPassportAlreadyBindEmailDialog host, Void value) {
    // Has the same effect as a right-button click, including the null-listener check.
    host.onBindClicked(value);
  }

  public static void dispatchCancelClick(EPassportAlreadyBindEmailDialog host, Void value) {
    // Also dismisses the dialog, as a left-button click does.
    host.onCancelClicked(value);
  }
}
