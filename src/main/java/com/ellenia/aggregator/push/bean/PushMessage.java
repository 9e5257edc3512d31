/*
 * Holds one push payload as public fields: id, body, target app name, notification title, expiry,
 * click link, a free-form extra map and optional channel settings.
 */
package com.ellenia.aggregator.push.bean;

import com.meituan.banma.base.common.model.BaseBean;

import java.util.Map;

public class PushMessage extends BaseBean {
    public String pushmsgid;  // push消息id
    public String content;    // 消息体
    public String appname;    // 接收该条消息的app名
    public String title;      // 通知的标题
    public long expired;      // 过期时间
    public String url;        // 点击通知跳转链接
    public Map<String, Object> extra; // 配置信息
    public NotificationChannelInfo channelInfo; // 通知渠道信息
}
