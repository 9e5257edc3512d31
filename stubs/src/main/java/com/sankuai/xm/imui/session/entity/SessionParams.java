package com.sankuai.xm.imui.session.entity;

import android.os.Bundle;

/**
 * Stand-in for the XM IM SDK: parameters of an opened session; i() is the app's bundle.
 */
public class SessionParams {
    private Bundle extras;
    private short peerAppId;
    private boolean dialogMode;

    public Bundle i() {
        return extras;
    }

    public SessionParams setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public short getPeerAppId() {
        return peerAppId;
    }

    public SessionParams setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
        return this;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public SessionParams setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }
}
