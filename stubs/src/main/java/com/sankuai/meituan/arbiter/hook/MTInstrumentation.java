/*
 * Stand-in for the activity-launch hook library's instrumentation link. Each hook added through
 * ArbiterHook.addMTInstrumentation becomes one link; a link's super.newActivity hands the (possibly
 * rewritten) class name to the next link, and the last one instantiates the class.
 */
package com.sankuai.meituan.arbiter.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

public class MTInstrumentation extends Instrumentation {
    MTInstrumentation next;

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (next != null) {
            return next.newActivity(cl, className, intent);
        }
        return super.newActivity(cl, className, intent);
    }
}
