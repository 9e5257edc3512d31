/*
 * Click listener that hands every click, with its view, to CustomerManagerActivity through the
 * static dispatchBackClick method.
 */
package com.meituan.epassport.manage.customer;

import android.view.View;

/**
 * 作为 View.OnClickListener 的包装类，将点击事件转发到 CustomerManagerActivity
 */
public class ClickHandler implements View.OnClickListener {
    public final CustomerManagerActivity activity;

    public ClickHandler(CustomerManagerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        CustomerManagerActivity.dispatchBackClick(activity, view);
    }
}
