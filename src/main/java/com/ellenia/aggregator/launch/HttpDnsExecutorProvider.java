/*
 * Gives the HttpDNS library its executor through w.a. Each a() call goes to LaunchManager, which
 * asks NCThreadManager for a cached thread pool.
 */
package com.ellenia.aggregator.launch;

import com.meituan.android.httpdns.w;

import java.util.concurrent.Executor;

public class HttpDnsExecutorProvider implements w.a {

    public static final HttpDnsExecutorProvider INSTANCE = new HttpDnsExecutorProvider();

    @Override
    public Executor a() {
        return LaunchManager.getHttpDefaultExecutor();
    }
}
