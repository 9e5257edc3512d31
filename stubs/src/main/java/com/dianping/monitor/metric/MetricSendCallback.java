// Stand-in for the Dianping metrics monitor's send callback: a(code, appData) on a failed send, a() on success.
package com.dianping.monitor.metric;

public interface MetricSendCallback {
    void a(int retCode, Object appData);

    void a();
}
