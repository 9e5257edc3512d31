package com.meituan.banma.monitor;

import android.app.Application;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.monitor.bean.BaseServiceStatus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects the monitor records of this process once started: each is logged and the latest
 * MAX_RECORDS are kept in memory. Nothing is uploaded.
 */
public class MonitorManager {
    public static final int MAX_RECORDS = 200;

    private static final MonitorManager INSTANCE = new MonitorManager();

    private final LinkedList<BaseServiceStatus> records = new LinkedList<>();
    private volatile boolean started;

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    private Application application;

    /**
     * Sets the app's side of the monitor config, then listens for the config broadcasts of this
     * process (named after it).
     */
    public void setMonitorBase(MonitorBase base) {
        MonitorConfig.getInstance().base = base;
        if (application != null) {
            MonitorConfigChangeReceiver.register(application);
        }
    }

    /**
     * Starts when monitoring is on.
     */
    public void init(Application application) {
        this.application = application;
        if (MonitorSwitch.isEnabled()) {
            start(application);
        }
    }

    public void start(Application application) {
        started = true;
        Logger.info("MonitorManager", "started");
    }

    public boolean isStarted() {
        return started;
    }

    public void record(BaseServiceStatus status) {
        if (!started || status == null) {
            return;
        }
        Logger.info("MonitorManager", status);
        synchronized (records) {
            records.add(status);
            if (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
    }

    public List<BaseServiceStatus> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
