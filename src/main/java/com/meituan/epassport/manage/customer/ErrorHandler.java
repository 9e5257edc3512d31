/*
 * RxJava Action1 that passes any Throwable it receives to CustomerManagerActivity's static
 * dispatchSubmitError, for use as an error callback.
 */
package com.meituan.epassport.manage.customer;

import rx.functions.Action1;

/**
 * 错误处理器，将异常转发给 CustomerManagerActivity
 */
public class ErrorHandler implements Action1<Throwable> {
    public final CustomerManagerActivity activity;

    public ErrorHandler(CustomerManagerActivity a) {
        this.activity = a;
    }

    @Override
    public void call(Throwable throwable) {
        CustomerManagerActivity.dispatchSubmitError(activity, throwable);
    }
}
