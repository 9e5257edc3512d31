/*
 * Load-success callback for an ImageUploadView. The url reported after a successful load is
 * handed, together with the stored fragment, to
 * SubmitQualificationFragment.dispatchRequestApplyPaper.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

public class ImageUrlChangeListener implements ImageUploadView.LoadSuccessListener {
    public final SubmitQualificationFragment fragment;

    public ImageUrlChangeListener(SubmitQualificationFragment fragment) {this.fragment = fragment;}

    @Override
    public void onLoadSuccess(String url) {
        SubmitQualificationFragment.dispatchRequestApplyPaper(fragment, url);
    }
}
