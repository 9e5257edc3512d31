// Stand-in for the Retrofit fork's RxJava 1 adapter: Observable<T> runs the call when subscribed and emits the
// body (a non-2xx answer is an HttpException), Observable<Response<T>> emits the whole response.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final Scheduler scheduler;

    private RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    /** calls are subscribed on the scheduler */
    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (!(returnType instanceof ParameterizedType) || ((ParameterizedType) returnType).getRawType() != Observable.class) {
            return null;
        }
        Type inner = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        boolean wholeResponse = inner instanceof ParameterizedType && ((ParameterizedType) inner).getRawType() == Response.class;
        Type bodyType = wholeResponse ? ((ParameterizedType) inner).getActualTypeArguments()[0] : inner;
        return new ObservableAdapter(bodyType, wholeResponse, scheduler);
    }

    private static final class ObservableAdapter implements CallAdapter<Object, Observable<?>> {
        private final Type bodyType;
        private final boolean wholeResponse;
        private final Scheduler scheduler;

        ObservableAdapter(Type bodyType, boolean wholeResponse, Scheduler scheduler) {
            this.bodyType = bodyType;
            this.wholeResponse = wholeResponse;
            this.scheduler = scheduler;
        }

        @Override
        public Type responseType() {
            return bodyType;
        }

        @Override
        public Observable<?> adapt(final Call<Object> call) {
            Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    final Call<Object> running = call.clone();
                    subscriber.add(Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            running.cancel();
                        }
                    }));
                    Object value;
                    try {
                        Response<Object> response = running.execute();
                        if (wholeResponse) {
                            value = response;
                        } else if (response.isSuccessful()) {
                            value = response.body();
                        } else {
                            throw new HttpException(response);
                        }
                    } catch (Throwable t) {
                        Exceptions.throwIfFatal(t);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(t);
                        }
                        return;
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(value);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }
            });
            return scheduler == null ? observable : observable.subscribeOn(scheduler);
        }
    }
}
