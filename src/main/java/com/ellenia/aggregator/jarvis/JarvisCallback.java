/*
 * Forwards every Jarvis data push, through one shared listener instance, to
 * JarvisInitializer.handleJarvisData.
 */
package com.ellenia.aggregator.jarvis;

import com.meituan.banma.jarvis.JarvisListener;

import java.util.Map;

public class JarvisCallback implements JarvisListener {

    public static final JarvisCallback INSTANCE = new JarvisCallback();

    @Override
    public void onJarvisData(Map data) {
        JarvisInitializer.handleJarvisData(data);
    }
}
