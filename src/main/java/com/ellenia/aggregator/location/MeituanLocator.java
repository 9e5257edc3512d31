/*
 * Wraps the Meituan location SDK behind LocateCallback and turns each MtLocation it delivers into
 * a LocationInfo handed to callback.onLocated. Single fixes use onceLoader and onceListener, which
 * unregister and clear themselves after the first non-null result. Continuous updates use
 * continueLoader with a MeituanContinueListener that keeps delivering until stopContinuousLocate.
 * Both loaders rely on one MasterLocator and OkHttpClient held in static fields, so every instance
 * in the process shares them once built. convertLocation copies the basic fields, then
 * fillExtraInfo adds GPS or cell and Wi-Fi detail from the extras when the client config switch is
 * on.
 */
package com.ellenia.aggregator.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.model.MTCellInfo;
import com.meituan.android.common.locate.provider.GpsInfo;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.banma.locate.bean.LocateSourceInfo;
import com.meituan.banma.locate.bean.LocationInfo;
import com.meituan.banma.locate.data.LocateSceneConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * 美团 SDK 定位。
 *
 * 支持两种模式：
 * 1. 单次定位：startOnceLocate
 * 2. 持续定位：startContinuousLocate
 *
 * 两种模式使用各自的 loader，可以同时使用。
 */
public class MeituanLocator implements com.meituan.banma.locate.LocateCallback {
    /**
     * Checked by every method here; when PatchProxy accepts a call against it, the call is
     * redirected and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // === 单次定位相关 ===

    public static MasterLocator masterLocator = null;
    /**
     * Like masterLocator, built on first use and shared by all instances; neither is reset
     * anywhere in this class.
     */
    public static OkHttpClient httpClient = null;
    public Context context;
    /**
     * Receives every converted location from both modes; when it is null, results are not
     * converted at all.
     */
    public com.meituan.banma.locate.LocateCallback.LocationCallback callback;

    /**
     * Null until startOnceLocate sets it, and set back to null once a non-null single fix arrives.
     */
    public Loader<MtLocation> onceLoader;
    public Loader.OnLoadCompleteListener<MtLocation> onceListener;

    /**
     * Used as the listener id for each single-locate registration; starts at 1 and wraps back to 1
     * before it can overflow.
     */
    public int requestCode;

    // === 持续定位相关 ===

    public com.meituan.android.privacy.locate.g locator;

    /**
     * Replaced on each startContinuousLocate and cleared by stopContinuousLocate.
     */
    public Loader<MtLocation> continueLoader;
    public Loader.OnLoadCompleteListener<MtLocation> continueListener;

  /**
   * Sets requestCode to 1 and runs initSdk, so the SDK channel, uuid and user id are set before
   * any locate call on this instance.
   */
  public MeituanLocator(Context context, com.meituan.banma.locate.LocateCallback.LocationCallback callback) {
    Object[] argsv = new Object[]{context, callback};
    ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 1838163)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 1838163);
    } else {
      this.requestCode = 1;
      this.context = context;
      this.callback = callback;
      this.initSdk();
    }
  }

    /**
     * Creates the shared client on first call with a HeaderInterceptor given the uuid and user id
     * read at that moment; later calls return the same client even if those ids change.
     */
    private OkHttpClient getHttpClient() {
      Object[] argsv = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 4244949)) {
        return (OkHttpClient)PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 4244949);
      } else {
        if (httpClient == null) {
          httpClient = (new OkHttpClient()).newBuilder().addInterceptor(new com.meituan.banma.locate.HeaderInterceptor(AppInfo.getUuid(), AppInfo.getUserId())).build();
        }

        return httpClient;
      }
    }

    /**
     * The MasterLocator is built on first call from that call's context and the shared
     * OkHttpClient; later calls ignore their context argument.
     */
    private MasterLocator getMasterLocator(Context context) {
      Object[] argsv = new Object[]{context};
      ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 12710976)) {
        return (MasterLocator)PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 12710976);
      } else {
        if (masterLocator == null) {
          masterLocator = (new MasterLocatorFactoryImpl()).createMasterLocator(context, this.getHttpClient(), "YOUR_LOCATE_AUTH_KEY");
        }

        return masterLocator;
      }
    }

    /**
     * Starts a single fix tagged with bizId; a pending earlier single request is stopped first, so
     * this instance tracks at most one.
     */
    public void startOnceLocate(String bizId) {
      Object[] argsv = new Object[]{bizId};
      ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 6630766)) {
        PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 6630766);
      } else {
        try {
          // The old loader is detached from onceListener before being stopped, because that
          // listener may be reused for the new loader below.
          if (this.onceLoader != null) {
            if (this.onceListener != null) {
              this.onceLoader.unregisterListener(this.onceListener);
            }
            this.onceLoader.stopLoading();
          }

          this.onceLoader = com.meituan.android.privacy.locate.g.a((com.meituan.android.privacy.locate.lifecycle.b) null, bizId, this.getMasterLocator(this.context)).a(this.context, LocationLoaderFactory.LoadStrategy.normal);
          // Without a loader the method returns quietly and registers nothing.
          if (this.onceLoader == null) {
            return;
          }

          // An existing listener is reused for the new loader; it is only null at first or after a
          // completed fix.
          if (this.onceListener == null) {
            this.onceListener = new Loader.OnLoadCompleteListener<MtLocation>() {
              @Override
              public void onLoadComplete(Loader<MtLocation> loader, MtLocation location) {
                this.handleOnceLocation(loader, location);
              }

              public void handleOnceLocation(Loader<MtLocation> loader, MtLocation location) {
                if (location == null) {
                  AppLogger.error("LocateMt", "美团单次定位返回的定位信息location为null");
                } else {
                  if (MeituanLocator.this.callback != null) {
                    LocationInfo locationInfo = MeituanLocator.this.convertLocation(location);
                    MeituanLocator.this.callback.onLocated(locationInfo);
                  }

                  // Reached only for a non-null location: the listener detaches itself and both
                  // fields are cleared so the next startOnceLocate begins fresh; after a null
                  // result they stay set.
                  loader.unregisterListener(this);
                  loader.stopLoading();
                  MeituanLocator.this.onceListener = null;
                  MeituanLocator.this.onceLoader = null;
                }

              }
            };
          }

          // requestCode 接近上限时从 1 重新计数
          if (MeituanLocator.this.requestCode == Integer.MAX_VALUE - 1) {
            // Example: at 2147483646 the counter resets to 1, the registration below uses 1 and
            // leaves 2, so the post-increment never passes Integer.MAX_VALUE.
            MeituanLocator.this.requestCode = 1;
          }

          // On an already started loader the listener is removed first, then registered again
          // under the new requestCode.
          if (this.onceLoader.isStarted()) {
            this.onceLoader.unregisterListener(this.onceListener);
          }

          this.onceLoader.registerListener(MeituanLocator.this.requestCode++, this.onceListener);
          this.onceLoader.startLoading();
        } catch (Exception e) {
          // Any exception is logged and swallowed; fields set before the failure keep their
          // values.
          AppLogger.error("LocateMt", "start meituan once location error,msg" + e.getMessage());
        }

      }
    }

  @Override
  public void locate() {
    Object[] argsv = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 8125310)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 8125310);
    } else {
      this.startOnceLocate("");
    }
  }

    /**
     * Sets process-wide identity values in LocationUtils; any Throwable is logged, so the
     * constructor cannot fail here.
     */
    public void initSdk() {
      Object[] argsv = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 8535236)) {
        PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 8535236);
      } else {
        try {
          LocationUtils.setChannel(LocationUtils.CHANNEL.MEITUAN);
          LocationUtils.setUuid(AppInfo.getUuid());
          LocationUtils.setUserid(AppInfo.getUserId());
          AppLogger.info("LocateMt", "meituan locate inited");
        } catch (Throwable e) {
          AppLogger.error("LocateMt", e.getMessage());
        }

      }
    }

    // === 持续定位 ===

    /**
     * 启动美团持续定位
     * @param deliveryInterval 持续定位间隔
     * @param distance 仅用于日志输出
     */
    public void startContinuousLocate(long deliveryInterval, long distance) {
      // Each call replaces the previous continuous loader: the old one is stopped and its listener
      // dropped, then a timer-strategy loader built from deliveryInterval is started with a new
      // MeituanContinueListener.
      Object[] argsv = new Object[]{deliveryInterval, distance};
      ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 2249491)) {
        PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 2249491);
      } else {
        AppLogger.info("LocateMt", "startContinueLocation: interval=" + deliveryInterval + " distance=" + distance);

        try {
          // The locator is created once per instance and reused across restarts; only the loader
          // is rebuilt.
          if (this.locator == null) {
            this.locator = com.meituan.android.privacy.locate.g.a((com.meituan.android.privacy.locate.lifecycle.b) null, "YOUR_PRIVACY_TOKEN", this.getMasterLocator(this.context));
          }

          // The old loader is stopped without unregistering; clearing continueListener makes the
          // code below build a new listener.
          if (this.continueLoader != null) {
            this.continueLoader.stopLoading();
            this.continueLoader = null;
            this.continueListener = null;
          }

          LoadConfigImpl config = new LoadConfigImpl();
          // The interval is passed as its decimal string, e.g. 5000 becomes "5000"; distance does
          // not enter the config.
          config.set("deliverInterval", String.valueOf(deliveryInterval));
          config.set("business_id", "biz_qingyun");

          // 创建持续定位 loader（timer 策略）
          this.continueLoader = this.locator.a(this.context, LocationLoaderFactory.LoadStrategy.timer, config);
          if (this.continueLoader == null) {
            AppLogger.error("LocateMt", "创建mContinueLoader失败");
            return;
          }

          // A loader that already reports itself started is left alone and no listener is
          // registered on it.
          if (this.continueLoader.isStarted()) {
            AppLogger.info("LocateMt", "持续定位已经被启动");
            return;
          }

          if (this.continueListener == null) {
            this.continueListener = new MeituanContinueListener(this);
          }

          if (this.continueLoader.isStarted()) {
            this.continueLoader.unregisterListener(this.continueListener);
          }

          // Continuous mode always registers with id 0 and does not touch requestCode.
          this.continueLoader.registerListener(0, this.continueListener);

          this.continueLoader.startLoading();
        } catch (Exception e) {
          AppLogger.error("LocateMt", "start meituan continuous location error,msg" + e.getMessage());
        }

      }
    }

    /**
     * 持续定位结果回调
     */
  void onContinuousLocation(Loader loader, MtLocation location) {
    // Called by MeituanContinueListener for every delivery; unlike the single-fix listener nothing
    // is unregistered here, so results keep coming until stopContinuousLocate.
    Object[] argsv = new Object[]{loader, location};
    ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 460222)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 460222);
    } else {
      AppLogger.info("LocateMt", "美团持续定位返回的定位信息: " + location);

      // A null location is only logged and the callback is not invoked.
      if (location == null) {
        AppLogger.error("LocateMt", "美团持续定位返回的定位信息location为null");
      } else {
        if (this.callback != null) {
          LocationInfo info = this.convertLocation(location);
          this.callback.onLocated(info);
        }

      }
    }
  }

    /**
     * Always returns a LocationInfo, left empty for a null location.
     */
    private LocationInfo convertLocation(MtLocation location) {
      Object[] argsv = new Object[]{location};
      ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 5926178)) {
        return (LocationInfo)PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 5926178);
      } else {
        LocationInfo info = new LocationInfo();
        if (location == null) {
          return info;
        } else {
          // The timestamp is the device clock at conversion time, not a time read from the
          // MtLocation.
          info.setTime(System.currentTimeMillis());
          info.setLatitude(location.getLatitude());
          info.setLongitude(location.getLongitude());
          info.setProvider(location.getProvider());
          info.setHasAccuracy(location.hasAccuracy());
          info.setAccuracy(location.getAccuracy());
          info.setHasSpeed(location.hasSpeed());
          info.setSpeed(location.getSpeed());
          info.setBearing(location.getBearing());
          info.setAltitude(location.getAltitude());
          info.setLocationFrom("meituan");
          info.isMock = location.isFromMockProvider();
          // Runs before the provider names are rewritten, so info still carries the SDK's own
          // provider string while extras are filled.
          this.fillExtraInfo(info, location);
          // Two SDK provider names are mapped: "mars" becomes "gps" and "gears" becomes "network";
          // any other name is kept.
          if ("mars".equals(location.getProvider())) {
            info.setProvider("gps");
          } else if ("gears".equals(location.getProvider())) {
            info.setProvider("network");
          }

          return info;
        }
      }
    }

  /**
   * Adds extras only when the client config's mtLocateExtraInfoSwitch is non-zero and the location
   * has an extras Bundle; an exception is logged and leaves the fields set so far.
   */
  private void fillExtraInfo(LocationInfo info, MtLocation location) {
    Object[] argsv = new Object[]{info, location};
    ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 13847823)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 13847823);
    } else {
      try {
        if (LocateSceneConfigModel.getInstance().getClientConfig().mtLocateExtraInfoSwitch == 0) {
          AppLogger.info("LocateMt", "mtLocateExtraInfoSwitch 0");
        } else {
          AppLogger.info("LocateMt", "mtLocateExtraInfoSwitch 1");
          Bundle bundle = location.getExtras();
          if (bundle != null) {
            // Missing keys give 0 for errorCode and an empty string for from.
            info.setErrorCode(bundle.getInt("errorCode"));
            String from = bundle.getString("from", "");
            info.setProviderMethod(from);
            // Non-GPS fixes need fillCellInfo to run before addInfoFromMt, which is given the cell
            // feature string it just stored.
            if (info.fromGps()) {
              this.fillGpsInfo(info, bundle);
            } else {
              this.fillCellInfo(info, bundle);
              this.fillWifiInfo(info, bundle);
              LocateSourceInfo.getInstance().addInfoFromMt(MeituanLocator.this.context, location, info.getCellFeature());
            }
          }
        }
      } catch (Exception e) {
        AppLogger.logException("LocateMt", e);
      }

    }
  }

  /**
   * Both fields are set only when a GpsInfo is present: gpsQuality is stored as the average RSSI
   * and GpsInfo.view as the count.
   */
  private void fillGpsInfo(LocationInfo info, Bundle bundle) {
    Object[] argsv = new Object[]{info, bundle};
    ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 4604521)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 4604521);
    } else {
      try {
        GpsInfo gps = (GpsInfo)bundle.getSerializable("gpsInfo");
        int quality = bundle.getInt("gpsQuality");
        if (gps != null) {
          info.setGpsAvgRssi(quality);
          info.setGpsCount(gps.view);
        }
      } catch (Exception e) {
        AppLogger.logException("LocateMt", e);
      }

    }
  }

  /**
   * The feature string covers every cell, while the ages come from the first cell and, when
   * present, the second; a one-cell list sets only cellAge.
   */
  private void fillCellInfo(LocationInfo info, Bundle bundle) {
    Object[] argsv = new Object[]{info, bundle};
    ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 12939832)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 12939832);
    } else {
      try {
        info.setCellFeature(this.buildCellString(bundle));
        ArrayList<MTCellInfo> list = bundle.getParcelableArrayList("cellInfo");
        if (list != null && list.size() > 0) {
          info.setCellAge(((MTCellInfo)list.get(0)).cgiage);
          if (list.size() > 1) {
            info.setCell2Age(((MTCellInfo)list.get(1)).cgiage);
          }
        }
      } catch (Exception e) {
        AppLogger.logException("LocateMt", e);
      }

    }
  }

    /**
     * Sets the mean of LocateSourceInfo.getSubAge over all scan results, truncated by integer
     * division: ages 100, 200 and 400 give 700 / 3 = 233. A missing or empty list leaves the field
     * unset and avoids dividing by zero.
     */
    private void fillWifiInfo(LocationInfo info, Bundle bundle) {
      Object[] argsv = new Object[]{info, bundle};
      ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 16545788)) {
        PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 16545788);
      } else {
        try {
          ArrayList<ScanResult> list = bundle.getParcelableArrayList("wifiInfo");
          if (list != null && list.size() > 0) {
            long age = 0L;

            for (ScanResult result : list) {
              age += LocateSourceInfo.getSubAge(result);
            }

            info.setWifiAvgAge(age / (long)list.size());
          }
        } catch (Exception e) {
          AppLogger.logException("LocateMt", e);
        }

      }
    }

  /**
   * Does nothing when no continuous loader exists; otherwise it stops the loader and clears both
   * fields, so a later start builds a new listener.
   */
  public void stopContinuousLocate() {
    Object[] argsv = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 11028157)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 11028157);
    } else {
      if (this.continueLoader != null) {
        // The listener is unregistered only from a started loader; a failure there is logged and
        // the stop still goes ahead.
        if (this.continueListener != null && this.continueLoader.isStarted()) {
          try {
            this.continueLoader.unregisterListener(this.continueListener);
          } catch (Exception e) {
            AppLogger.error("LocateMt", "stop meituan continuous location, unregister error,msg" + e.getLocalizedMessage());
          }
        }

        this.continueLoader.stopLoading();
        this.continueListener = null;
        this.continueLoader = null;
        AppLogger.info("LocateMt", "stop mt continuous location success");
      }

    }
  }

  /**
   * Writes ten fields per cell, each followed by "|", in list order: radio_type, rss, mcc, mnc,
   * lac, cid, bid, nid, sid, cgiage. Two cells give twenty fields with a trailing "|", and no
   * cells give an empty string.
   */
  private String buildCellString(Bundle bundle) {
    Object[] argsv = new Object[]{bundle};
    ChangeQuickRedirect changeQuickRedirect = MeituanLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 9119152)) {
      return (String)PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 9119152);
    } else {
      StringBuffer sb = new StringBuffer();
      ArrayList<MTCellInfo> list = bundle.getParcelableArrayList("cellInfo");
      if (list != null && list.size() > 0) {
        for (MTCellInfo cell : list) {
          sb.append(cell.radio_type).append("|").append(cell.rss).append("|").append(cell.mcc).append("|").append(cell.mnc).append("|").append(cell.lac).append("|").append(cell.cid).append("|").append(cell.bid).append("|").append(cell.nid).append("|").append(cell.sid).append("|").append(cell.cgiage).append("|");
        }
      }

      return sb.toString();
    }
  }
}
