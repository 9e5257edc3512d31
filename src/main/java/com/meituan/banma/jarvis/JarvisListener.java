package com.meituan.banma.jarvis;

import java.util.Map;

/**
 * Receives the config data each time the Jarvis client has it.
 */
public interface JarvisListener {
    void onJarvisData(Map data);
}
