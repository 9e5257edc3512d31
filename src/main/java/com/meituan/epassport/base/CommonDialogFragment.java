/*
 * Sets the style in onCreate, before the dialog is built, so the dialog has no title and uses the
 * AppCompat light theme without an action bar.
 */
package com.meituan.epassport.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

/**
 * A full-screen dialog page of the SDK.
 */
public class CommonDialogFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }
}
