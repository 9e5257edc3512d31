/*
 * Shows a list of AccountExData as a vertical stack of key/value rows, and bindData rebuilds every
 * row on each call. Each constructor and method first asks PatchProxy.isSupport about the call;
 * when it reports support, the arguments go to accessDispatch and the rest of the body is skipped.
 */
package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.network.model.AccountExData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AdditionalInformationText extends LinearLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Used to inflate rows in bindData; the two-argument constructor sets it, and the one-argument
   * constructor runs through that constructor.
   */
  public Context context;
  public AdditionalInformationText(Context context) {
    this(context, null);
    Object[] args = {context};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7700429)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7700429);
      return;
    }
  }

  public AdditionalInformationText(Context context, AttributeSet attrs) {
    super(context, attrs);
    Object[] args = {context, attrs};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10419691)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10419691);
      return;
    }
    this.context = context;
    setOrientation(VERTICAL);
  }

  public void bindData(List<AccountExData> sourceData) {
    Object[] args = {sourceData};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10257229)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10257229);
      return;
    }
    // Old rows are dropped first, so repeated calls replace the rows rather than append. An empty
    // list leaves no children, and a null list fails at size().
    this.removeAllViews();
    int count = sourceData.size();
    for (int i = 0; i < count; i++) {
      AccountExData itemData = sourceData.get(i);
      // Inflated with this as the parent but not attached, so the row gets this layout's params;
      // addView below attaches it.
      View rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.epassport_select_ext_item, this, false);

      TextView tvKey = rootView.findViewById(AppResources.IdRes2.tv_key);
      TextView tvValue = rootView.findViewById(AppResources.IdRes2.tv_value);
      // A key of "Name" is shown as "Name: ".
      tvKey.setText(itemData.getTagKey() + ": ");
      tvValue.setText(itemData.getTagValue());
      addView(rootView);
    }
  }
}
