/*
 * Stand-in for the web container's bridge call handle: the performer answers the page's call through it.
 */
package com.dianping.titans.js;

public interface IJSHandlerDelegate<T> {
    void successCallback(T result);

    void failCallback(T result);
}
