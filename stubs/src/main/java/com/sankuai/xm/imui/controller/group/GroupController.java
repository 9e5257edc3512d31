package com.sankuai.xm.imui.controller.group;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the XM IM SDK's group controller: keeps the group listeners the app registers and
 * tells them the group changes that a start or a test reports.
 */
public class GroupController {
    private static final GroupController INSTANCE = new GroupController();
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public static GroupController getInstance() {
        return INSTANCE;
    }

    /** Registers a listener implementing any of b, d and e. */
    public void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onGroupMembersChanged(long gid) {
        for (Object l : listeners) {
            if (l instanceof d) {
                ((d) l).d(gid);
            }
        }
    }
}
