/*
 * Click listener that forwards each click, together with the fragment it was built with, to the
 * fragment's static onBackClick handler.
 */
package com.meituan.epassport.manage.customer.find.byid;

import android.view.View;

public class BackClickListener implements View.OnClickListener{
    public final FindManagerAccountFragment fragment;
    public BackClickListener(FindManagerAccountFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        FindManagerAccountFragment.onBackClick(fragment, v);
    }
}
