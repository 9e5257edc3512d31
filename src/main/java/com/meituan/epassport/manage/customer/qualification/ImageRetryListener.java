/*
 * Add-image callback for an ImageUploadView. Each add-image request is forwarded, with the stored
 * fragment, to the static SubmitQualificationFragment.dispatchShowIdcardFrontPicker.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

public class ImageRetryListener implements ImageUploadView.AddImageListener {
    public final SubmitQualificationFragment fragment;

    public ImageRetryListener(SubmitQualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddImage() {
        SubmitQualificationFragment.dispatchShowIdcardFrontPicker(fragment);
    }
}
