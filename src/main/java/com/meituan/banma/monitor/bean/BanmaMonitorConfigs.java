package com.meituan.banma.monitor.bean;

import java.io.Serializable;

/**
 * Monitor configuration handed to a process by broadcast.
 */
public class BanmaMonitorConfigs implements Serializable {
}
