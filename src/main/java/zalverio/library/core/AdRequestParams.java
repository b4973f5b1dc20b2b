/*
 * Collects device, app and environment values into the parameters sent with ad requests, either as
 * a map from buildAdParams or as a signed query string from buildSignedUrl. Both read device data
 * from the ad function that AdSdkContext supplies, and both fall back to an empty result when that
 * function or its data is missing. Wifi info, ROM version, channel and build time are looked up on
 * first use and then cached in this singleton for the rest of the process, so later changes on the
 * device are not seen. App id and secret come from the setters and stay null until set, so they
 * must be set before a URL is signed.
 */
package zalverio.library.core;

import zalverio.library.config.AdmAdConfig;
import zalverio.library.utils.ChannelUtils;
import zalverio.library.utils.CommonUtils;
import zalverio.library.utils.RomInfo;
import zalverio.library.utils.SystemProps;
import zalverio.library.utils.WifiInfo2;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ciba.common.iinterface.IADData;
import com.ciba.common.iinterface.IExtFunction;
import com.ciba.common.model.DgCo;

import java.util.HashMap;
import java.util.Map;

public class AdRequestParams {
   /**
    * Cached only when the lookup returns non-null, so a null result causes a new lookup on the
    * next call.
    */
   private WifiInfo2 wifiInfo;
   private String romVersion;
   private long buildTimeCache;
   private String channel;
   private String appId;
   private String appSecret;
   /**
    * Created eagerly, so every caller shares the one set of cached values.
    */
   private static final AdRequestParams INSTANCE = new AdRequestParams();

   private AdRequestParams() {
      this.buildTimeCache = -1L;
      this.appId = null;
      this.appSecret = null;
   }

   public static synchronized AdRequestParams getInstance() {
      return INSTANCE;
   }

   /**
    * A null OAID from the config becomes an empty string, so neither the map nor the URL ever
    * carries null here.
    */
   private String getOaid() {
      String oaid = AdmAdConfig.getInstance().getOaid();
      String result = oaid;
      if (oaid == null) {
         result = "";
      }

      return result;
   }

   private String getVaid() {
      String vaid = AdmAdConfig.getInstance().getVaid();
      String result = vaid;
      if (vaid == null) {
         result = "";
      }

      return result;
   }

   // Build time of the ROM in milliseconds, 0 when it cannot be read; -1 means not yet read.
   private long getBuildTime() {
      if (this.buildTimeCache != -1L) {
         return this.buildTimeCache;
      } else {
         // The property holds seconds. A missing property yields "0", which parses to 0 and is
         // later skipped because only values above 0 are sent. For example "1000" becomes 1000000
         // ms.
         String buildDate = SystemProps.get("ro.build.date.utc", "0");

         try {
            this.buildTimeCache = Long.parseLong(buildDate) * 1000L;
         } catch (Exception e) {
            e.printStackTrace();
            // Caching 0 on a parse failure stops the property from being read and parsed again on
            // every request.
            this.buildTimeCache = 0L;
         }

         return this.buildTimeCache;
      }
   }

   private WifiInfo2 getWifiInfo() {
      if (this.wifiInfo == null) {
         // The DgCo is read only at the first successful lookup, so a boot that happens after that
         // point does not change the cached wifi info.
         DgCo dgCo = AdSdkContext.getInstance().getDgCo();
         // Without a DgCo from boot, reading wifi info is allowed.
         boolean canGetWifiInfo = true;
         if (dgCo != null) {
            canGetWifiInfo = dgCo.isCanGetWifiInfo();
         }

         this.wifiInfo = CommonUtils.getWifiInfo(canGetWifiInfo);
      }

      return this.wifiInfo;
   }

   private String getRomVersion() {
      if (this.romVersion == null) {
         this.romVersion = RomInfo.getRomVersion();
      }

      return this.romVersion;
   }

   private String getChannel() {
      if (this.channel == null) {
         this.channel = ChannelUtils.getChannel(AdmAdConfig.getInstance().getContext());
      }

      return this.channel;
   }

   /**
    * Builds a fresh map on each call. Keys that depend on optional data (machinedmp, wifiname,
    * wifimac, romversion, comptime) are present only when that data exists, so consumers must not
    * expect a fixed key set.
    */
   public Map buildAdParams() {
      IExtFunction function = AdSdkContext.getInstance().getAdFunction();
      IADData adData;
      long machineId;
      if (function != null) {
         adData = function.getADData();
         machineId = function.getMachineId();
      } else {
         adData = null;
         machineId = 0L;
      }

      HashMap params = new HashMap();
      if (adData == null) {
         // An empty map, not null, is returned when there is no device data, so callers can
         // iterate the result without a null check.
         return params;
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(adData.getScreenWidth());
         builder.append("");
         params.put("width", builder.toString());
         builder = new StringBuilder();
         builder.append(adData.getScreenHeight());
         builder.append("");
         params.put("height", builder.toString());
         this.fillDeviceParams(adData, params);
         params.put("oaid", this.getOaid());
         params.put("vaid", this.getVaid());
         params.put("elapseTime", String.valueOf(SystemClock.elapsedRealtime()));
         // getInstance() returns this same singleton, so this reads the cached channel like the
         // other getters do.
         params.put("vivostorever", getInstance().getChannel());
         // A machine id of 0, which is also the value used when there is no ad function, means
         // absent, so the key is omitted.
         if (machineId != 0L) {
            builder = new StringBuilder();
            builder.append(machineId);
            builder.append("");
            params.put("machinedmp", builder.toString());
         }

         return params;
      }
   }

   /**
    * Plain alias for buildAdParams; it has no caching of its own.
    */
   public Map getAdParams() {
      return this.buildAdParams();
   }

   // 1 in landscape, 0 otherwise.
   public int getOrientation() {
      int orientation = 0;

      try {
         Configuration configuration = AdmAdConfig.getInstance().getContext().getResources().getConfiguration();
         // 2 is Configuration.ORIENTATION_LANDSCAPE. Any exception, such as a missing context,
         // leaves the result at 0.
         if (configuration != null && 2 == configuration.orientation) {
            orientation = 1;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return orientation;
   }

   /**
    * Returns null until setAppId is called.
    */
   public String getAppId() {
      return this.appId;
   }

   public String getAppSecret() {
      return this.appSecret;
   }

   public String getUa() {
      return UserAgentCache.getInstance().getUa();
   }

   public String getMachine() {
      return MachineProvider.getInstance().getMachine();
   }

   /**
    * Writes the device and app fields into the caller's map. Both "version" and "appversion"
    * receive the app version, "id" is always empty, and the SDK version is a fixed string.
    */
   private void fillDeviceParams(IADData adData, Map params) {
      StringBuilder builder;
      params.put("machine", this.getMachine());
      params.put("version", adData.getAppVersion());
      params.put("id", "");
      params.put("os", adData.getOs());
      params.put("osversion", adData.getOsVersion());
      params.put("appversion", adData.getAppVersion());
      params.put("androidid", adData.getAndroidId());
      params.put("imei", adData.getImei());
      params.put("mac", adData.getMac());
      params.put("imsi", adData.getImsi());
      params.put("network", adData.getNetwork());
      builder = new StringBuilder();
      // The cast drops any fractional part before the density is written as the sd string.
      builder.append((int)adData.getDensityDpi());
      builder.append("");
      params.put("sd", builder.toString());
      params.put("model", adData.getModel());
      params.put("vendor", adData.getManufacturer());
      params.put("lat", adData.getLat());
      params.put("lng", adData.getLng());
      params.put("package", adData.getAppPackageName());
      params.put("sdkVersion", "4.9.7");
      builder = new StringBuilder();
      builder.append(this.getOrientation());
      builder.append("");
      params.put("orientation", builder.toString());
      WifiInfo2 wifi = this.getWifiInfo();
      if (wifi != null) {
         if (!TextUtils.isEmpty(wifi.wifiName)) {
            params.put("wifiname", wifi.wifiName);
         }

         if (!TextUtils.isEmpty(wifi.wifiMac)) {
            params.put("wifimac", wifi.wifiMac);
         }
      }

      String rom = this.getRomVersion();
      // An empty ROM version and the literal "unknown" are both treated as absent.
      if (!TextUtils.isEmpty(rom) && !"unknown".equals(rom)) {
         params.put("romversion", rom);
      }

      long buildTime = this.getBuildTime();
      if (buildTime > 0L) {
         builder = new StringBuilder();
         builder.append(buildTime);
         builder.append("");
         params.put("comptime", builder.toString());
      }

   }

   /**
    * Returns baseUrl with the query appended, or "" when there is no device data. Values are
    * appended without URL encoding, and some names differ from the map form, such as screenwidth
    * instead of width. The sign is the md5 of the timestamp followed by the secret: a ts of 1700
    * with secret "s" hashes "1700s".
    */
   public String buildSignedUrl(String baseUrl, String adType) {
      IExtFunction function = AdSdkContext.getInstance().getAdFunction();
      IADData adData;
      if (function != null) {
         adData = function.getADData();
      } else {
         adData = null;
      }

      if (adData == null) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(baseUrl);
         builder.append("?os=");
         builder.append(adData.getOs());
         builder.append("&osversion=");
         builder.append(adData.getOsVersion());
         builder.append("&appversion=");
         builder.append(adData.getAppVersion());
         builder.append("&androidid=");
         builder.append(adData.getAndroidId());
         builder.append("&imei=");
         builder.append(adData.getImei());
         builder.append("&mac=");
         builder.append(adData.getMac());
         builder.append("&imsi=");
         builder.append(adData.getImsi());
         builder.append("&network=");
         builder.append(adData.getNetwork());
         builder.append("&sd=");
         builder.append(adData.getDensityDpi());
         builder.append("&screenwidth=");
         builder.append(adData.getScreenWidth());
         builder.append("&screenheight=");
         builder.append(adData.getScreenHeight());
         builder.append("&model=");
         builder.append(adData.getModel());
         builder.append("&machine=");
         builder.append(this.getMachine());
         builder.append("&appid=");
         builder.append(this.getAppId());
         // The same timestamp goes into both ts and the signature source, so the receiver can
         // recompute the sign from ts.
         long timestamp = System.currentTimeMillis();
         builder.append("&ts=");
         builder.append(timestamp);
         builder.append("&sign=");
         StringBuilder signSource = new StringBuilder();
         signSource.append(timestamp);
         signSource.append(this.getAppSecret());
         builder.append(function.md5(signSource.toString()));
         builder.append("&lat=");
         builder.append(adData.getLat());
         builder.append("&lng=");
         builder.append(adData.getLng());
         builder.append("&package=");
         builder.append(adData.getAppPackageName());
         builder.append("&adtype=");
         builder.append(adType);
         builder.append("&sdkVersion=");
         builder.append("4.9.7");
         builder.append("&oaid=");
         builder.append(this.getOaid());
         builder.append("&vaid=");
         builder.append(this.getVaid());
         builder.append("&elapseTime=");
         builder.append(SystemClock.elapsedRealtime());
         builder.append("&vivostorever=");
         builder.append(getInstance().getChannel());
         // The optional parameters are appended after the fixed ones, in this order: wifiname,
         // wifimac, romversion, comptime.
         String result = builder.toString();
         WifiInfo2 wifi = this.getWifiInfo();
         if (wifi != null) {
            if (!TextUtils.isEmpty(wifi.wifiName)) {
               builder = new StringBuilder();
               builder.append(result);
               builder.append("&wifiname=");
               builder.append(wifi.wifiName);
               result = builder.toString();
            }

            if (!TextUtils.isEmpty(wifi.wifiMac)) {
               builder = new StringBuilder();
               builder.append(result);
               builder.append("&wifimac=");
               builder.append(wifi.wifiMac);
               result = builder.toString();
            }
         }

         String rom = this.getRomVersion();
         if (!TextUtils.isEmpty(rom) && !"unknown".equals(rom)) {
            builder = new StringBuilder();
            builder.append(result);
            builder.append("&romversion=");
            builder.append(rom);
            result = builder.toString();
         }

         long buildTime = this.getBuildTime();
         if (buildTime > 0L) {
            builder = new StringBuilder();
            builder.append(result);
            builder.append("&comptime=");
            builder.append(buildTime);
            result = builder.toString();
         }

         return result;
      }
   }

   public void setAppSecret(String appSecret) {
      this.appSecret = appSecret;
   }

   public void setAppId(String appId) {
      this.appId = appId;
   }
}
