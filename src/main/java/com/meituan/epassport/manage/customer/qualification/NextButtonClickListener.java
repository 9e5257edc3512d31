/*
 * Click listener that keeps its fragment and, on each click, passes the fragment and the clicked
 * view to SubmitQualificationFragment.dispatchPreButtonClick.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.view.View;

public class NextButtonClickListener implements View.OnClickListener {
    public final SubmitQualificationFragment fragment;

    public NextButtonClickListener(SubmitQualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SubmitQualificationFragment.dispatchPreButtonClick(fragment, v);
    }
}
