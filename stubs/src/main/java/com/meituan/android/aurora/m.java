/*
 * Stand-in for the Aurora launch scheduler's task: a named unit of start-up work with its async flag,
 * "blocks the home page" flag and the names of the tasks it depends on.
 */
package com.meituan.android.aurora;

import android.app.Application;

import java.util.List;

public abstract class m {
    public final String name;

    public m(String name) {
        this.name = name;
    }

    public boolean s() {
        return false;
    }

    public boolean q() {
        return true;
    }

    public List<String> r() {
        return null;
    }

    public abstract void a(Application application);
}
