package com.meituan.banma.msc;

/**
 * Settings handed to the MSC container setup (e.a); built with a_2. The defaults leave the banma
 * hooks off.
 */
public class a {
    public boolean postEventEnabled;
    public boolean instrumentationEnabled;
    public String sceneGroup = "";
    public String serviceCode = "";
    public String debugHost = "";

    public static class a_2 {
        private final a config = new a();

        public a a() {
            return config;
        }
    }
}
