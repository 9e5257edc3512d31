/*
 * Click listener for the review page's next button that forwards each click, with its held
 * fragment, to CheckingFragment.dispatchNextClick.
 */
package com.meituan.epassport.manage.customer;

import android.view.View;

public class CheckingClickListener implements View.OnClickListener {

    public final CheckingFragment fragment;

    public CheckingClickListener(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CheckingFragment.dispatchNextClick(fragment, view);
    }
}
