package com.sankuai.xm.im.session;

/**
 * Stand-in for the XM IM SDK: identifies a session by chat id, category and channel.
 */
public class SessionId {
    private final long chatId;
    private final long peerUid;
    private final int category;
    private final short peerAppId;
    private final short channel;

    private SessionId(long chatId, long peerUid, int category, short peerAppId, short channel) {
        this.chatId = chatId;
        this.peerUid = peerUid;
        this.category = category;
        this.peerAppId = peerAppId;
        this.channel = channel;
    }

    public static SessionId a(long chatId, long peerUid, int category, short peerAppId, short channel) {
        return new SessionId(chatId, peerUid, category, peerAppId, channel);
    }

    public long getChatId() {
        return chatId;
    }

    public long getGroupId() {
        return category == 2 ? chatId : 0;
    }

    public long getPeerUid() {
        return peerUid;
    }

    public int getCategory() {
        return category;
    }

    public short getPeerAppId() {
        return peerAppId;
    }

    public short getChannel() {
        return channel;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SessionId)) {
            return false;
        }
        SessionId other = (SessionId) o;
        return chatId == other.chatId && category == other.category && channel == other.channel;
    }

    @Override
    public int hashCode() {
        return (int) (chatId * 31 + category * 7 + channel);
    }

    @Override
    public String toString() {
        return "SessionId{" + chatId + "," + category + "," + channel + "}";
    }
}
