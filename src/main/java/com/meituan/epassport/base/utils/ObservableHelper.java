/*
 * Builds RxJava pipelines around the current account session. combineLatestSession creates two
 * observables that read the token and the user ID from the configured account provider on each
 * subscription. It joins them with combineLatest and flattens the observable that the given
 * function returns. wrapWithCredentials supplies a function that writes the pair to the account
 * store before yielding the caller's observable. As a result, the store is updated on
 * subscription, before that observable runs. The public pass-through methods let
 * CredentialsSaveFunc and the OnSubscribe singletons reach the private ones.
 */
package com.meituan.epassport.base.utils;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ObservableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ObservableHelper() {
    }

    public static <R> Observable<R> combineLatestSession(Func2<String, String, Observable<R>> func) {
        Object[] args = new Object[]{func};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 5874968)) {
            return (Observable)PatchProxy.accessDispatch(args, (Object)null, redirect, 5874968);
        } else {
            // Each source emits one value and completes, or errors, so combineLatest calls func at
            // most once per subscription, with the token first and the user ID second. An error
            // from either source ends the whole chain with that error.
            Observable<String> tokens = Observable.create(TokenOnSubscribe.INSTANCE);
            // flatMap with an identity function subscribes to the inner observable that func
            // returned and passes its items through.
            return Observable.combineLatest(tokens, Observable.create(UserIdOnSubscribe.INSTANCE), func).flatMap(new Func1<Observable<R>, Observable<R>>() {
                @Override
                public Observable<R> call(Observable<R> observable) {
                    return observable;
                }
            });
        }
    }

    private static void emitToken(Subscriber<? super String> subscriber) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Object[] args = new Object[]{subscriber};
        if (PatchProxy.isSupport(args, (Object)null, redirect, 11462519)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 11462519);
        } else {
            // Skips the provider read when the subscriber has already unsubscribed, so nothing is
            // emitted.
            if (!subscriber.isUnsubscribed()) {
                try {
                    String token = AppConfigHolder.INSTANCE.getAccountProvider().getToken();
                    // A null token becomes an empty string, so downstream code always gets a
                    // String. Any Throwable from the provider chain is delivered through onError
                    // instead of being thrown.
                    if (token == null) {
                        token = "";
                    }

                    subscriber.onNext(token);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }

        }
    }

    private static void emitUserId(Subscriber<? super String> subscriber) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Object[] args = new Object[]{subscriber};
        if (PatchProxy.isSupport(args, (Object)null, redirect, 14946395)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 14946395);
        } else {
            if (!subscriber.isUnsubscribed()) {
                try {
                    // Same contract as emitToken: a null user ID becomes an empty string, and
                    // failures go to onError.
                    String userId = AppConfigHolder.INSTANCE.getAccountProvider().getUserId();
                    if (userId == null) {
                        userId = "";
                    }

                    subscriber.onNext(userId);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }

        }
    }

    public static <T> Observable<T> wrapWithCredentials(Observable<T> observable) {
        Object[] args = new Object[]{observable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 15477905)) {
            return (Observable)PatchProxy.accessDispatch(args, (Object)null, redirect, 15477905);
        } else {
            // The save function runs inside combineLatest, so the store is written before flatMap
            // subscribes to the caller's observable.
            CredentialsSaveFunc saveFunc = new CredentialsSaveFunc(observable);
            return combineLatestSession(saveFunc);
        }
    }

    private static Observable storeCredentials(Observable observable, String token, String userId) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Object[] args = new Object[]{observable, token, userId};
        if (PatchProxy.isSupport(args, (Object)null, redirect, 4292676)) {
            return (Observable)PatchProxy.accessDispatch(args, (Object)null, redirect, 4292676);
        } else {
            // The user ID is stored before the token. The observable is returned as it is, without
            // being subscribed here.
            AppConfigHolder.INSTANCE.getAccountStore().setUserId(userId);
            AppConfigHolder.INSTANCE.getAccountStore().setToken(token);
            return observable;
        }
    }

    /**
     * These public methods only forward to private ones so that other classes in the package can
     * reach them.
     */
    public static Observable saveCredentials(Observable observable, String token, String userId) {
        return storeCredentials(observable, token, userId);
    }

    public static void subscribeToken(Subscriber subscriber) {
        emitToken(subscriber);
    }

    public static void subscribeUserId(Subscriber subscriber) {
        emitUserId(subscriber);
    }
}
