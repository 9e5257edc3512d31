/*
 * Rx subscriber that forwards results to a ResponseCallback and drives a loading dialog through
 * its own ProgressDialogHandler. onStart posts a SHOW message unless silent is set. onCompleted or
 * onError posts DISMISS and then drops the handler, so the dialog covers one request lifetime at
 * most. onError also turns the throwable into a RequestError with a numeric code before passing it
 * on, and onNext hands each item to onSuccess. Like the handler, each method defers to PatchProxy
 * when it reports a redirect.
 */
package com.ellenia.aggregator.net.subcriber;

import android.content.Context;

import com.ellenia.aggregator.net.error.RequestError;
import com.ellenia.aggregator.net.exception.ErrorCodeException;
import com.ellenia.aggregator.net.loading.ProgressDialogHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 带加载框的Subscriber
 *
 * @param <T> 响应数据类型
 */
public class LoadingSubscriber<T> extends Subscriber<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; results and errors are then dropped, but the dialog is still shown and hidden.
     */
    public ResponseCallback<T> callback;
    public Context context;
    public ProgressDialogHandler loadingHandler;
    public boolean silent;

    public LoadingSubscriber(ResponseCallback<T> callback, Context context,
                             boolean cancelable, boolean silent) {
        if (PatchProxy.isSupport(new Object[]{callback, context, new Byte(cancelable ? (byte) 1 : (byte) 0), new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16497967)) {
            PatchProxy.accessDispatch(new Object[]{callback, context, new Byte(cancelable ? (byte) 1 : (byte) 0), new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16497967);
            return;
        }
        this.callback = callback;
        this.context = context;
        // The handler is created here, so the subscriber must be constructed on a thread that has
        // a Looper; the dialog is shown and dismissed on that thread.
        loadingHandler = new ProgressDialogHandler(context, cancelable);
        this.silent = silent;
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3260596)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3260596);
            return;
        }
        if (loadingHandler != null) {
            // Posted rather than shown directly, so onStart may be called from any thread.
            loadingHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }


    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12549890)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12549890);
            return;
        }
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // After this, further showLoading and hideLoading calls find no handler and post
            // nothing.
            loadingHandler = null;
        }
    }


    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9115266)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9115266);
            return;
        }
        // In silent mode nothing is shown. hideLoading still posts DISMISS, which finds no dialog
        // and does nothing.
        if (!silent) {
            showLoading();
        }
    }


    @Override
    public void onCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3889513)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3889513);
            return;
        }
        hideLoading();
    }


    @Override
    public void onError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 14928550)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 14928550);
            return;
        }
        // The dialog is hidden before the null check, so it closes even when there is no callback.
        hideLoading();
        if (callback == null) {
            return;
        }
        // For example, a SocketTimeoutException with message m reaches the callback as
        // RequestError(8, m). An ErrorCodeException maps to code 1, and any other throwable maps
        // to 9.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {//超时或连接失败
            callback.onError(new RequestError(8, e.getMessage()));
        } else if (e instanceof ErrorCodeException) {//状态码错误
            callback.onError(new RequestError(1, e.getMessage()));
        } else {//其他错误
            callback.onError(new RequestError(9, e.getMessage()));
        }
    }


    @Override
    public void onNext(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, 2991381)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, 2991381);
            return;
        }
        // This does not hide the dialog; that waits for onCompleted or onError.
        if (callback != null) {
            callback.onSuccess(t);
        }
    }
}
