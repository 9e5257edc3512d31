package com.sankuai.xm.im.message.bean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.xm.im.session.SessionId;

import java.util.Map;

/**
 * Stand-in for the XM IM SDK: a message with the fields the app reads.
 */
public class IMMessage {
    private long msgId;
    private long chatId;
    private long peerUid;
    private int category = 1;
    private short channel;
    private short peerAppId;
    private short fromAppId;
    private long fromUid;
    private String fromName;
    private String groupName;
    private int msgType;
    private int msgStatus;
    private String extension;
    private boolean receipt;
    private long sts;

    public IMMessage(int msgType) {
        this.msgType = msgType;
    }

    public SessionId getSessionId() {
        return SessionId.a(chatId, peerUid, category, peerAppId, channel);
    }

    public void setSessionId(SessionId sessionId) {
        chatId = sessionId.getChatId();
        peerUid = sessionId.getPeerUid();
        category = sessionId.getCategory();
        peerAppId = sessionId.getPeerAppId();
        channel = sessionId.getChannel();
    }

    /** Merges the entries into the JSON extension. */
    public void appendExtension(Map<String, Object> map) {
        JsonObject json;
        try {
            json = extension == null || extension.isEmpty() ? new JsonObject() : JsonParser.parseString(extension).getAsJsonObject();
        } catch (RuntimeException e) {
            json = new JsonObject();
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            json.add(entry.getKey(), gson.toJsonTree(entry.getValue()));
        }
        extension = json.toString();
    }

    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public long getChatId() { return chatId; }
    public void setChatId(long chatId) { this.chatId = chatId; }
    public long getPeerUid() { return peerUid; }
    public void setPeerUid(long peerUid) { this.peerUid = peerUid; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public short getChannel() { return channel; }
    public void setChannel(short channel) { this.channel = channel; }
    public short getPeerAppId() { return peerAppId; }
    public void setPeerAppId(short peerAppId) { this.peerAppId = peerAppId; }
    public short getFromAppId() { return fromAppId; }
    public void setFromAppId(short fromAppId) { this.fromAppId = fromAppId; }
    public long getFromUid() { return fromUid; }
    public void setFromUid(long fromUid) { this.fromUid = fromUid; }
    public String getFromName() { return fromName; }
    public void setFromName(String fromName) { this.fromName = fromName; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public int getMsgType() { return msgType; }
    public int getMsgStatus() { return msgStatus; }
    public void setMsgStatus(int msgStatus) { this.msgStatus = msgStatus; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public boolean isReceipt() { return receipt; }
    public void setReceipt(boolean receipt) { this.receipt = receipt; }
    public long getSts() { return sts; }
    public void setSts(long sts) { this.sts = sts; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{msgId=" + msgId + ", chatId=" + chatId + ", type=" + msgType + "}";
    }
}
