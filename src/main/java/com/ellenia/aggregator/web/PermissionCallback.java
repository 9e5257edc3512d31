/*
 * Keeps the state of one pending permission request and, when the privacy guard reports a result,
 * passes permissionId and result to LocationJsbPerformer.handlePermissionResult with the saved
 * args, handler and sceneToken, so the location call resumes.
 */
package com.ellenia.aggregator.web;

import com.dianping.titans.js.IJSHandlerDelegate;

import org.json.JSONObject;

public class PermissionCallback implements com.meituan.android.privacy.interfaces.d {
    private final LocationJsbPerformer performer;
    private final JSONObject args;
    private final IJSHandlerDelegate delegate;
    private final String sceneToken;

    public PermissionCallback(LocationJsbPerformer performer, JSONObject args, IJSHandlerDelegate delegate, String sceneToken) {
        this.performer = performer;
        this.args = args;
        this.delegate = delegate;
        this.sceneToken = sceneToken;
    }

    @Override
    public void onResult(String permissionId, int result) {
        performer.handlePermissionResult(args, delegate, sceneToken, permissionId, result);
    }
}
