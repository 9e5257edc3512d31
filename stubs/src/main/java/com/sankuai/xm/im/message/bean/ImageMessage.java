package com.sankuai.xm.im.message.bean;

/**
 * Stand-in for the XM IM SDK: an image message from a local path.
 */
public class ImageMessage extends IMMessage {
    private final String path;

    public ImageMessage(String path) {
        super(4);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
