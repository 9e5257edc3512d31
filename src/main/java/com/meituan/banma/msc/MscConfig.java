package com.meituan.banma.msc;

/**
 * Settings of the MSC mini-program container's banma hooks: whether the banmaPostEvent bridge and the
 * MSC launch instrumentation are installed, and the MSC scene group, service code and debug host.
 * Both hooks stay off until enabled.
 */
public class MscConfig {
    public static final MscConfig INSTANCE = new MscConfig();

    public volatile boolean postEventEnabled;
    public volatile boolean instrumentationEnabled;
    public volatile String sceneGroup = "";
    public volatile String serviceCode = "";
    public volatile String debugHost = "";

    public boolean isPostEventEnabled() {
        return postEventEnabled;
    }

    public boolean isInstrumentationEnabled() {
        return instrumentationEnabled;
    }

    public String getSceneGroup() {
        return sceneGroup;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getDebugHost() {
        return debugHost;
    }
}
