/*
 * Add-image callback that, each time its ImageUploadView requests a new image, forwards to
 * SubmitQualificationFragment.dispatchShowApplyImagePicker for the fragment given at construction.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

public class ImagePreviewListener implements ImageUploadView.AddImageListener {
    public final SubmitQualificationFragment fragment;

    public ImagePreviewListener(SubmitQualificationFragment fragment) {this.fragment = fragment;}

    @Override
    public void onAddImage() {
        SubmitQualificationFragment.dispatchShowApplyImagePicker(fragment);
    }
}
