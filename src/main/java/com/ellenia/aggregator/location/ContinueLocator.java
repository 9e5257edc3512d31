/*
 * Runs continuous location from one process-wide instance. initialize installs a fixed report
 * configuration on LocationReportManager. startContinueLocate and stopContinueLocate turn their
 * arguments into explicit Intents for ContinueLocationService, with the action string choosing
 * start or stop. Both go through sendServiceCommand, which needs an application Context from
 * AppState and does nothing without one. No locating state is kept here between calls, and each
 * method first lets PatchProxy redirect it before its own body runs.
 */
package com.ellenia.aggregator.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ellenia.aggregator.app.AppState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持续定位。
 *
 * 通过向 ContinueLocationService 发送 start / stop 指令来启动和停止持续定位。
 */
public class ContinueLocator {
    /**
     * Checked by every method of this class; when PatchProxy accepts a call against it, the call
     * is redirected and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Returns the single instance held by SingletonHolder, unless PatchProxy redirects the call.
   */
  public static ContinueLocator getInstance() {
    Object[] argsv = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ContinueLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, (Object)null, changeQuickRedirect, 12697713)) {
      return (ContinueLocator)PatchProxy.accessDispatch(argsv, (Object)null, changeQuickRedirect, 12697713);
    } else {
      return SingletonHolder.getInstance();
    }
  }

    /**
     * Only applies the report strategy, and it installs a newly built config object each time it
     * is called.
     */
    public void initialize() {
      Object[] argsv = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = ContinueLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 11799413)) {
        PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 11799413);
      } else {
        configureLocateStrategy();
      }
    }

  private void configureLocateStrategy() {
    Object[] argsv = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ContinueLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 8311101)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 8311101);
    } else {
      // Reports are switched on, spaced 60000 ms (60 s) apart and not limited to a single locate,
      // so markOnceDone has nothing to record and is left empty.
      LocationReportManager.getInstance().setReportConfig(new LocationReportManager.ReportConfig() {
        @Override
        public boolean isReportEnabled() {
          return true;
        }

        @Override
        public int getReportIntervalMillis() {
          return 60000;
        }

        @Override
        public boolean isOnceLocate() {
          return false;
        }

        @Override
        public void markOnceDone() {
        }
      });
    }
  }

    public void startContinueLocate(int intervalSec, int distanceMeter, boolean isBackground) {
      // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
      Object[] argsv = new Object[]{intervalSec, distanceMeter, new Byte(isBackground ? (byte) 1 : (byte) 0)};
      ChangeQuickRedirect changeQuickRedirect = ContinueLocator.changeQuickRedirect;
      if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 6720451)) {
        PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 6720451);
      } else {
        com.meituan.banma.base.common.log.MLog.info("LocateContinueLoader", "startContinueLocate interval: " + intervalSec + " distance:" + distanceMeter + " isBackground:" + isBackground);
        // The three values go into the Intent extras unchanged under these keys, with no range
        // check here.
        Bundle servicArgs = new Bundle();
        servicArgs.putInt("continue_locate_interval", intervalSec);
        servicArgs.putInt("continue_locate_distance", distanceMeter);
        servicArgs.putBoolean("continue_locate_background", isBackground);
        this.sendServiceCommand("ContinueLocationService.start", servicArgs);
      }
    }

  public void stopContinueLocate() {
    Object[] argsv = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ContinueLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 2782194)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 2782194);
    } else {
      com.meituan.banma.base.common.log.MLog.info("LocateContinueLoader", "stopContinueLocate");
      // Stop carries no extras; sendServiceCommand skips putExtras for a null Bundle.
      this.sendServiceCommand("ContinueLocationService.stop", (Bundle)null);
    }
  }

    /**
     * Builds an explicit Intent for ContinueLocationService, sets the given action and optional
     * extras, then hands it to startService.
     */
    private void sendServiceCommand(String action, Bundle args) {
    Object[] argsv = new Object[]{action, args};
    ChangeQuickRedirect changeQuickRedirect = ContinueLocator.changeQuickRedirect;
    if (PatchProxy.isSupport(argsv, this, changeQuickRedirect, 13737393)) {
      PatchProxy.accessDispatch(argsv, this, changeQuickRedirect, 13737393);
    } else {
      Context context = AppState.getAppContext();
      // Without an app Context the command is dropped silently, so a start or stop issued before
      // AppState holds one has no effect.
      if (context != null) {
        Intent serviceIntent = new Intent(context, ContinueLocationService.class);
        serviceIntent.setAction(action);
        if (args != null) {
          serviceIntent.putExtras(args);
        }

        context.startService(serviceIntent);
      }
    }
  }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does
     * once, so getInstance always returns the same object.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ContinueLocator instance = new ContinueLocator();

    public static ContinueLocator getInstance() {
      return SingletonHolder.instance;
    }
  }
}
