/*
 * Stand-in for the Aurora launch scheduler. Tasks are registered by name; a run of a set of names runs each
 * named task once, after the tasks it depends on: sync tasks on the calling thread, async tasks on one
 * background thread (an inline task that depends on a pending async one waits for it). A dependency that is not
 * in the run and has not run before is logged and skipped. Each run is recorded for AuroraReporter.
 */
package com.meituan.android.aurora;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b {
    private static final String TAG = "Aurora";
    private static b instance;
    private static Application application;

    private final Map<String, m> tasks = new LinkedHashMap<>();
    private final Set<String> done = new HashSet<>();
    private final Map<String, Future<?>> pending = new LinkedHashMap<>();
    private ExecutorService asyncExecutor;
    private boolean debug;

    public static synchronized void a(Application app) {
        application = app;
        if (instance == null) {
            instance = new b();
        }
    }

    public static synchronized b b() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public void a(boolean debugMode) {
        debug = debugMode;
    }

    public synchronized void a(m task, int priority) {
        tasks.put(task.name, task);
    }

    public void a(Set<String> names) {
        if (names == null) {
            return;
        }
        for (String name : order(names)) {
            m task = tasks.get(name);
            if (task == null) {
                Log.w(TAG, "no task registered: " + name);
                continue;
            }
            waitFor(task.r());
            run(task);
        }
    }

    // Depth-first over dependsOn, keeping the given order among independent tasks.
    private List<String> order(Set<String> names) {
        List<String> result = new ArrayList<>();
        Set<String> visiting = new HashSet<>();
        for (String name : tasks.keySet()) {
            if (names.contains(name)) {
                visit(name, names, visiting, result);
            }
        }
        for (String name : names) {
            visit(name, names, visiting, result);
        }
        return result;
    }

    private void visit(String name, Set<String> names, Set<String> visiting, List<String> result) {
        if (result.contains(name) || !visiting.add(name)) {
            return;
        }
        m task = tasks.get(name);
        List<String> deps = task == null ? null : task.r();
        if (deps != null) {
            for (String dep : deps) {
                if (names.contains(dep)) {
                    visit(dep, names, visiting, result);
                } else if (!done.contains(dep) && !pending.containsKey(dep)) {
                    Log.w(TAG, name + " depends on " + dep + ", which is not in this run");
                }
            }
        }
        result.add(name);
    }

    private void waitFor(List<String> deps) {
        if (deps == null) {
            return;
        }
        for (String dep : deps) {
            Future<?> f = pending.get(dep);
            if (f != null) {
                try {
                    f.get();
                } catch (Exception e) {
                    Log.w(TAG, "async dependency failed: " + dep, e);
                }
            }
        }
    }

    private void run(final m task) {
        if (task.s()) {
            if (asyncExecutor == null) {
                asyncExecutor = Executors.newSingleThreadExecutor();
            }
            pending.put(task.name, asyncExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    task.a(application);
                    synchronized (b.this) {
                        done.add(task.name);
                    }
                }
            }));
        } else {
            task.a(application);
            synchronized (this) {
                done.add(task.name);
            }
        }
        AuroraReporter.record(task.name);
        if (debug) {
            Log.d(TAG, "ran " + task.name);
        }
    }
}
