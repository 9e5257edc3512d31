package com.sankuai.xm.imui.controller.group;

/**
 * Stand-in for the XM IM SDK: group lifecycle listener (b destroyed, c card changed).
 */
public interface b {
    void b(long gid);

    void c(long gid);
}
