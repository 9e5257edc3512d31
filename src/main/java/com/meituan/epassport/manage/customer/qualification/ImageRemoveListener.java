/*
 * Add-image callback for an ImageUploadView. Each add-image request is forwarded, with the stored
 * fragment, to the static SubmitQualificationFragment.dispatchShowHandIdcardPicker.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

public class ImageRemoveListener implements ImageUploadView.AddImageListener {
    public final SubmitQualificationFragment fragment;

    public ImageRemoveListener(SubmitQualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddImage() {
        SubmitQualificationFragment.dispatchShowHandIdcardPicker(fragment);
    }

}
