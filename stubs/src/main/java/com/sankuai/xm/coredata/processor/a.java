package com.sankuai.xm.coredata.processor;

import com.sankuai.xm.coredata.bean.DataMessage;

import java.util.List;

/**
 * Stand-in for the XM IM SDK: data message processor.
 */
public class a {
    /** Data message listener. */
    public interface a_2 {
        void a(List<DataMessage> messages, boolean offline);

        void a(int result, DataMessage message);
    }
}
