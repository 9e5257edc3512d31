/*
 * Click listener that keeps its fragment and, on each click, passes the fragment and the clicked
 * view to SubmitQualificationFragment.dispatchDownloadApplyPaper.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.view.View;

public class SubmitButtonClickListener implements View.OnClickListener {

    public final SubmitQualificationFragment fragment;

    public SubmitButtonClickListener(SubmitQualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SubmitQualificationFragment.dispatchDownloadApplyPaper(fragment, v);
    }
}
