/*
 * Answers the web container's environment queries for this app. The UUID and user id come from
 * AppInfo and the device id from AppUtil with the application context, while the app id and web
 * view URI are constant strings. The remaining getters return null and geolocationEnable returns
 * false, so no city, location, channel, hardware, fingerprint or token values are supplied.
 */
package com.ellenia.aggregator.web.imp;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.Map;

public class WebEnvironment implements KNBWebManager.IEnvironment {
   /**
    * Used only by the getters that check PatchProxy; the getters returning null or false skip that
    * check.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public String getCityId() {
      return null;
   }

   @Override
   public String getCityName() {
      return null;
   }

   @Override
   public String getChannel() {
      return null;
   }

   @Override
   public String getLat() {
      return null;
   }

   @Override
   public String getLng() {
      return null;
   }

   @Override
   public String getLocateCityId() {
      return null;
   }

   @Override
   public String getLocateCityName() {
      return null;
   }

   @Override
   public String getKNBAppId() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12242412)) {
         return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12242412);
      } else {
         // A constant string, the same on every call.
         return  "YOUR_KNB_APP_ID";
      }
   }

   @Override
   public Map<String, String> getAppInfoExtras() {
      return null;
   }

   @Override
   public String getWebviewUri() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15289682)) {
         return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15289682);
      } else {
         // Its aggregator scheme matches the prefix that WhiteSet adds to the default prefix list.
         return "aggregator://www.host.example/web";
      }
   }

   @Override
   public String getMac() {
      return null;
   }

   @Override
   public String getIMEI() {
      return null;
   }

   @Override
   public String getUUID() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 420022)) {
         return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 420022);
      } else {
         // Read from AppInfo on every call; nothing is cached here.
         String uuid = AppInfo.getUuid();
         return uuid;
      }
   }

   @Override
   public String getDeviceId() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3731282)) {
         return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3731282);
      } else {
         // Takes the context from AppState rather than from any caller or activity.
         return AppUtil.getDeviceId(AppState.getAppContext());
      }
   }

   @Override
   public String getUserId() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6688868)) {
         return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6688868);
      } else {

         // Also read again from AppInfo on each call.
         return AppInfo.getUserId();
      }
   }

   @Override
   public String getFingerprint() {
      return null;
   }

   @Override
   public String getDeviceLevel() {
      return null;
   }

   @Override
   public String getUserToken() {
      return null;
   }

   @Override
   public boolean geolocationEnable() {
      return false;
   }
}
