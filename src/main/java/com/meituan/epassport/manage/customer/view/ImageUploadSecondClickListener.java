/*
 * Forwards every click on the view it is attached to into the static
 * ImageUploadView.handleSecondClick, passing the ImageUploadView captured at construction and the
 * clicked view.
 */
package com.meituan.epassport.manage.customer.view;

import android.view.View;

public class ImageUploadSecondClickListener implements View.OnClickListener {

    public final ImageUploadView imageUploadView;

    public ImageUploadSecondClickListener(ImageUploadView imageUploadView) {
        this.imageUploadView = imageUploadView;
    }


    @Override
    public void onClick(View v) {
        ImageUploadView.handleSecondClick(imageUploadView, v);
    }
}
