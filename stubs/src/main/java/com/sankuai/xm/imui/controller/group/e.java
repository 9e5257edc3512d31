package com.sankuai.xm.imui.controller.group;

/**
 * Stand-in for the XM IM SDK: group membership listener (a created, e kicked).
 */
public interface e {
    void a(long gid);

    void e(long gid);
}
