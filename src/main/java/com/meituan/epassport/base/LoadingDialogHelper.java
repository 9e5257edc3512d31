/*
 * Wraps one indeterminate ProgressDialog built from the host Context, which the back key can
 * cancel but a touch outside cannot.
 */
package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogHelper {

    public ProgressDialog progressDialog;

    public LoadingDialogHelper(Context host) {
        initDialog(host);
    }

    private void initDialog(Context host) {
        progressDialog = new ProgressDialog(host);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(host.getString(R.string.epassport_dialog_loading));
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated calls with the
     * same value do nothing.
     */
    public synchronized void setShowing(boolean showing) {
        if(showing && !progressDialog.isShowing()){
            progressDialog.show();
        }
        if(!showing && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
