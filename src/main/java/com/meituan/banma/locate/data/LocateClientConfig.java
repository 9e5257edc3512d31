/*
 * Holds the client-side location settings that arrive as a scene config: a flat set of int fields,
 * most used as 0/1 switches, whose defaults are set by the no-arg constructor. getSceneName
 * supplies the fixed name "scene_client_config" for this scene. LocateSceneConfigModel hands out a
 * fresh instance when no config has been delivered, so these constructor defaults are what callers
 * read until then. Both the constructor and getSceneName first ask PatchProxy whether a redirect
 * is installed and, if one is, dispatch to it instead of running their own body.
 */
package com.meituan.banma.locate.data;

import android.support.annotation.NonNull;

import com.meituan.banma.sceneconfig.scene.BaseSceneConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocateClientConfig extends BaseSceneConfig {
    /**
     * Static redirect hook passed to every PatchProxy check in this class; while it is null, the
     * normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int collectDistanceThreshold;
    public int collectTimeThreshold;
    public int continueLocateTimeout;
    public int gpsAccuracyLimit;
    public int historyLocationThreshold;
    public int locateSourceInfoSwitch;
    public int locationAccurateMonitorDistanceForArrivePoi;
    public int locationAccurateMonitorDistanceForArriveUser;
    public int locationInitErrorMonitorDegrade;
    public int locationMonitorDegrade;
    public int locationRepeatSecond;
    public int mtContinueLocationOptimizeDegrade;
    public int mtLocateExtraInfoSwitch;
    public int onceLocateTimeout;
    public int tencentExtraInfoSwitch;
    public int useLocationRepeatOptimize;
    public int useMockLocation;
    public int useMtLocateService;
    public int useTencentGpsConverter;
    public int useTencentLocateService;
    public int verifyMtLocate;
    public int wifiScanHookSwitch;
    /**
     * These two have field initializers as well as constructor assignments, so they read 0 even
     * when a redirect skips the constructor body.
     */
    public int backupLocateInfoSwitch = 0;
    public int backupOnceLocateInfoSwitch = 0;

    public LocateClientConfig() {
        // When a redirect handles construction, the early return skips every default below, so all
        // other fields keep Java's default of 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14505807)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14505807);
            return;
        }
        this.collectTimeThreshold = 30;
        this.collectDistanceThreshold = 10;
        this.useMockLocation = 0;
        this.historyLocationThreshold = 100;
        this.useMtLocateService = 1;
        this.useTencentLocateService = 1;
        this.useLocationRepeatOptimize = 0;
        this.locationRepeatSecond = 120;
        this.onceLocateTimeout = 5;
        this.continueLocateTimeout = 31;
        this.tencentExtraInfoSwitch = 0;
        this.mtLocateExtraInfoSwitch = 0;
        this.backupLocateInfoSwitch = 0;
        this.backupOnceLocateInfoSwitch = 0;
        this.locateSourceInfoSwitch = 0;
        this.verifyMtLocate = 0;
        this.wifiScanHookSwitch = 0;
        this.useTencentGpsConverter = 1;
        this.gpsAccuracyLimit = 20;
        this.locationAccurateMonitorDistanceForArrivePoi = 30;
        this.locationAccurateMonitorDistanceForArriveUser = 80;
        this.locationInitErrorMonitorDegrade = 0;
        this.locationMonitorDegrade = 0;
        this.mtContinueLocationOptimizeDegrade = 0;
    }

    @Override
    @NonNull
    public String getSceneName() {
        // Returns the fixed scene name unless a redirect supplies a different one.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7334224) ? "scene_client_config" : (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7334224);
    }
}
