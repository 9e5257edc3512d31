package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

/**
 * Image action that opens the fragment's ID card front picker through
 * dispatchShowIdcardFrontPicker.
 */
public class ImageRetryListener implements ImageUploadView.ImageActionListener {
    public final SubmitQualificationFragment fragment;

    public ImageRetryListener(SubmitQualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        SubmitQualificationFragment.dispatchShowIdcardFrontPicker(fragment);
    }
}
