// Stand-in for the MSI container's callback of an API's events to the page; the stand-in host routes no events.
package com.meituan.msi.api;

public interface EventCallback<T> {
}
