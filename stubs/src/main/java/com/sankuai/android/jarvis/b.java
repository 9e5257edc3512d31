/*
 * Stand-in for the Jarvis thread library's reporter: the strategy hands one in, Jarvis gives it its pool events.
 */
package com.sankuai.android.jarvis;

import java.util.Map;

public interface b {
    void a(Map<String, Object> map);

    /** A log line of the pool; dropped unless the strategy's reporter keeps it. */
    default void a(String log) {
    }
}
