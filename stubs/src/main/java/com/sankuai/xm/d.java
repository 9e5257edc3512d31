package com.sankuai.xm;

import com.sankuai.xm.coredata.bean.DataMessage;
import com.sankuai.xm.coredata.processor.a;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the XM IM SDK's data channel: keeps the data message listeners and hands them the
 * data messages that a start or a test delivers.
 */
public class d {
    private static final d INSTANCE = new d();
    private final List<a.a_2> listeners = new CopyOnWriteArrayList<>();

    public static d d() {
        return INSTANCE;
    }

    public void a(a.a_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void receive(DataMessage message) {
        List<DataMessage> batch = Collections.singletonList(message);
        for (a.a_2 listener : listeners) {
            listener.a(batch, false);
        }
    }
}
