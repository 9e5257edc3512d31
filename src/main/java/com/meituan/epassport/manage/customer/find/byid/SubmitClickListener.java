/*
 * Click listener that forwards each click on its view, with the held fragment, to the fragment's
 * static onSubmitClick handler.
 */
package com.meituan.epassport.manage.customer.find.byid;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener{
    public final FindManagerAccountFragment fragment;
    public SubmitClickListener(FindManagerAccountFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        FindManagerAccountFragment.onSubmitClick(fragment, v);
    }
}
