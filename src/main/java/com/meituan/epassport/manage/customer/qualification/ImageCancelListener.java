/*
 * Add-image callback for an ImageUploadView. Whenever that view asks for an image to be added, it
 * calls the fragment's static dispatchShowIdcardBackPicker with the stored fragment.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

public class ImageCancelListener implements ImageUploadView.AddImageListener {
    public final SubmitQualificationFragment fragment;

    public ImageCancelListener(SubmitQualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddImage() {
        SubmitQualificationFragment.dispatchShowIdcardBackPicker(fragment);
    }
}
