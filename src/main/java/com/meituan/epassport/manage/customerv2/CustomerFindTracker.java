/*
 * Static analytics helpers that forward category, action and label to AnalyticsTracker with a
 * params map. Each call builds a fresh map whose single "custom" entry holds the customer type and
 * account id read from FindAccountViewModelHelper for the given activity; the result variant adds
 * the int result.
 */
package com.meituan.epassport.manage.customerv2;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;

import java.util.HashMap;

/**
 * 客户中心埋点工具类
 */
public class CustomerFindTracker {

  public static void trackEvent(FragmentActivity activity, String category, String action, String label) {
    AnalyticsTracker.trackEvent(category, action, label, buildTrackParams(activity));
  }

  public static void trackEventWithResult(
      FragmentActivity activity, String category, String action, String label,
      int result) {
    AnalyticsTracker.trackEvent(category, action, label, buildTrackParamsWithResult(activity, result));
  }

  /**
   * Same params as trackEvent, but sent through AnalyticsTracker's custom-event call.
   */
  public static void trackCustomEvent(FragmentActivity activity, String category, String action, String label) {
    AnalyticsTracker.trackCustomEvent(category, action, label, buildTrackParams(activity));
  }

  /**
   * No label is sent; the params are built the same way as the other helpers.
   */
  public static void trackSimpleEvent(FragmentActivity activity, String category, String action) {
    AnalyticsTracker.trackSimpleEvent(category, action, buildTrackParams(activity));
  }

  /**
   * Helper values are read at call time, so each event reflects the activity's current view-model
   * state.
   */
  private static HashMap<String, Object> buildTrackParams(FragmentActivity activity) {
    HashMap<String, Object> params = new HashMap<>();
    HashMap<String, Object> custom = new HashMap<>();
    custom.put("customer_type", FindAccountViewModelHelper.getCheckType(activity));
    custom.put("customer_ID", FindAccountViewModelHelper.getAccountId(activity));
    params.put("custom", custom);
    return params;
  }

  /**
   * Same as buildTrackParams plus a "result" entry, boxed as an Integer in the inner map.
   */
  private static HashMap<String, Object> buildTrackParamsWithResult(
      FragmentActivity activity, int result) {
    HashMap<String, Object> params = new HashMap<>();
    HashMap<String, Object> custom = new HashMap<>();
    custom.put("customer_type", FindAccountViewModelHelper.getCheckType(activity));
    custom.put("customer_ID", FindAccountViewModelHelper.getAccountId(activity));
    custom.put("result", result);
    params.put("custom", custom);
    return params;
  }
}
