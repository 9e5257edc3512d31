/*
 * Click listener that keeps its fragment and, on each click, passes the fragment and the clicked
 * view to SubmitQualificationFragment.dispatchNextButtonClick.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.view.View;

public class BackButtonClickListener implements View.OnClickListener {

    public final SubmitQualificationFragment fragment;
    public BackButtonClickListener(SubmitQualificationFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        SubmitQualificationFragment.dispatchNextButtonClick(fragment, v);
    }
}
