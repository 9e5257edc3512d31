// Stand-in for the MSI container's call context of the app's own (custom) APIs; the same as MsiContext.
package com.meituan.msi.bean;

import android.app.Activity;

import com.google.gson.JsonObject;

public class MsiCustomContext extends MsiContext {
    public MsiCustomContext(Activity activity, String containerId, JsonObject innerArgs, Answer answer) {
        super(activity, containerId, innerArgs, answer);
    }
}
