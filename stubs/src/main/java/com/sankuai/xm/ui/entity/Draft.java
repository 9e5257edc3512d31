package com.sankuai.xm.ui.entity;

/**
 * Stand-in for the XM IM SDK: the unsent input of a session.
 */
public class Draft {
    private final CharSequence content;

    public Draft(CharSequence content) {
        this.content = content;
    }

    public CharSequence getContent() {
        return content;
    }
}
