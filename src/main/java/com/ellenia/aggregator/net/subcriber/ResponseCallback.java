/*
 * Receives either a request's result or a RequestError describing why it failed.
 */
package com.ellenia.aggregator.net.subcriber;

import com.ellenia.aggregator.net.error.RequestError;

public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onError(RequestError error);
}
