/*
 * Forwards every click on the view it is attached to into the static
 * ImageUploadView.handleFirstClick, passing the ImageUploadView captured at construction and the
 * clicked view.
 */
package com.meituan.epassport.manage.customer.view;

import android.view.View;

public class ImageUploadFirstClickListener implements View.OnClickListener {

    public final ImageUploadView imageUploadView;

    public ImageUploadFirstClickListener(ImageUploadView imageUploadView) {
        this.imageUploadView = imageUploadView;
    }

    @Override
    public void onClick(View v) {
        ImageUploadView.handleFirstClick(imageUploadView, v);
    }
}
