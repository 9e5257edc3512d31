/*
 * RxJava Action1 that casts each emitted value to EPassportApiResponse and passes it to
 * CustomerManagerActivity's static dispatchSubmitSuccess; a value of another type throws
 * ClassCastException.
 */
package com.meituan.epassport.manage.customer;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

/**
 * 响应处理器，将接口响应转发给 CustomerManagerActivity
 */
public class ResponseHandler implements Action1 {
    public final CustomerManagerActivity activity;

    public ResponseHandler(CustomerManagerActivity a) {
        this.activity = a;
    }

    @Override
    public void call(Object response) {
        CustomerManagerActivity.dispatchSubmitSuccess(activity, (EPassportApiResponse) response);
    }
}
