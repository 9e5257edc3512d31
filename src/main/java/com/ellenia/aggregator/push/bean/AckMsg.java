/*
 * Carries a push time and a nested Metric made of three strings: bizTag, msgId and channel.
 */
package com.ellenia.aggregator.push.bean;

import com.meituan.banma.base.common.model.BaseBean;

public class AckMsg extends BaseBean {
    public long pushTime;

    public Metric metric;

    public static class Metric extends BaseBean {
        public String bizTag;
        public String msgId;
        public String channel;
    }
}
