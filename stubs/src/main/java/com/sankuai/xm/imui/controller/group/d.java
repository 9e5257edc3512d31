package com.sankuai.xm.imui.controller.group;

/**
 * Stand-in for the XM IM SDK: group member listener (d members changed).
 */
public interface d {
    void d(long gid);
}
