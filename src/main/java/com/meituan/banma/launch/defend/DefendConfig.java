package com.meituan.banma.launch.defend;

import com.meituan.banma.nativecore.NativeLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * 启动防护配置：register 登记防护配置的 key（远端配置名），启动防护按登记的 key 读取配置
 */
public class DefendConfig {
    public static final Set<String> registeredKeys = new HashSet<>();

    public void register(String key) {
        synchronized (registeredKeys) {
            registeredKeys.add(key);
        }
        NativeLogger.info("LaunchDefend", "register defend config: " + key);
    }
}
