/*
 * Handles a JavaScript metrics-log call by parsing the args string as a JSON array and reading its
 * first element as an object. Numeric entries under "metrics" become values of a MetricsRecord.
 * Optional "tags" and "extra" objects add string entries to that record, which is then sent.
 * Missing data or having no usable metric logs an error and returns before anything is sent.
 */
package com.meituan.android.common.aidata.jsengine.modules.monitor;

import android.text.TextUtils;

import com.meituan.android.common.aidata.jsengine.modules.JsCallModule;
import com.meituan.android.common.aidata.jsengine.modules.JsCallback;
import com.meituan.android.common.aidata.raptoruploader.MetricsRecord;
import com.meituan.android.common.aidata.utils.Logger;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetricsLogModule extends JsCallModule {

  private static final String TAG = "MetricsLogMethod";

  private static final String NAME = "metricsLog";

  @Override
  public String getMethodName() {
    return NAME;
  }

  @Override
  public void report(String method, String args, String callbackId, JsCallback callback) {
    Logger.debug(TAG, "start to report data: " + args);
    // data stays null if args is not a JSON array or its first element is not an object, so both
    // cases end at the null check below.
    JSONObject data = null;
    try {
      JSONArray array = new JSONArray(args);
      // optJSONObject(0) gives null for an empty array such as "[]".
      data = array.optJSONObject(0);
    } catch (Exception e) {
      Logger.error(TAG, (Object) ("parse args " + args + " error: " + e));
    }

    if (data == null) {
      Logger.error(TAG, (Object) "no data to report");
      return;
    }

    JSONObject metrics = data.optJSONObject("metrics");
    Iterator<String> metricsKeys = null;
    if (metrics != null) {
      metricsKeys = metrics.keys();
    }
    if (metricsKeys == null) {
      Logger.error(TAG, (Object) "no valid metrics as metrics is null");
      return;
    }

    MetricsRecord metricsRecord = null;
    while (metricsKeys.hasNext()) {
      String key = metricsKeys.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }

      // optDouble returns NaN for non-numeric values such as "abc", and those keys are skipped.
      double value = metrics.optDouble(key);
      if (Double.isNaN(value)) {
        continue;
      }

      // The record is created lazily, so it stays null when no key has a usable number, and the
      // report stops.
      if (metricsRecord == null) {
        metricsRecord = new MetricsRecord();
      }
      // The value is narrowed to float, so precision beyond float is dropped.
      metricsRecord.addValue(key, (float) value);
    }

    if (metricsRecord == null) {
      Logger.error(TAG, (Object) "no valid metrics key-value");
      return;
    }

    JSONObject rawTags = data.optJSONObject("tags");
    Iterator<String> tagsKeys = null;
    if (rawTags != null) {
      tagsKeys = rawTags.keys();
    }

    // A missing or non-object "tags" only leaves the record without tags and does not stop the
    // report.
    if (tagsKeys != null) {
      while (tagsKeys.hasNext()) {
        String key = tagsKeys.next();
        if (TextUtils.isEmpty(key)) {
          continue;
        }
        // use empty string if the tag value is JSON null
        String value = (rawTags.opt(key) == JSONObject.NULL) ? "" : rawTags.optString(key);
        metricsRecord.addTag(key, value);
      }
    }

    JSONObject rawExtras = data.optJSONObject("extra");
    Iterator<String> extrasKeys = null;
    if (rawExtras != null) {
      extrasKeys = rawExtras.keys();
    }

    if (extrasKeys != null) {
      while (extrasKeys.hasNext()) {
        String key = extrasKeys.next();
        if (TextUtils.isEmpty(key)) {
          continue;
        }
        // use empty string if the extra value is JSON null
        String value = (rawExtras.opt(key) == JSONObject.NULL) ? "" : rawExtras.optString(key);
        metricsRecord.addExtra(key, value);
      }
    }

    Logger.debug(TAG, "report values:\n" + metricsRecord.getValues());
    Logger.debug(TAG, "report tags:\n" + metricsRecord.getTags());
    Logger.debug(TAG, "report extra:\n" + metricsRecord.getExtras());
    // Sending happens only after the values, tags and extras have all been added.
    metricsRecord.send();
    Logger.debug(TAG, "report data success");
  }
}
