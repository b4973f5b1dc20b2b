/*
 * Supplies the user agent string. A value stored through setUa is used once set. Until then each
 * call falls back to the ad data's UA, or to "" when no function or data is available.
 */
package zalverio.library.core;

import android.text.TextUtils;

import com.ciba.common.iinterface.IExtFunction;

public class UserAgentCache {
   private String ua;
   private boolean uaSaved;
   private static UserAgentCache INSTANCE;

   public static UserAgentCache getInstance() {
      if (INSTANCE == null) {
         synchronized(UserAgentCache.class) {
            if (INSTANCE == null) {
               INSTANCE = new UserAgentCache();
            }
         }
      }

      return INSTANCE;
   }

   public String getUa() {
      if (!TextUtils.isEmpty(this.ua)) {
         return this.ua;
      } else {
         IExtFunction function = AdSdkContext.getInstance().getAdFunction();
         // When an ad function with data exists, its UA can be returned even if it is empty or
         // null, because only the cached value is checked for emptiness.
         return function != null && function.getADData() != null ? function.getADData().getUa() : "";
      }
   }

   // Only the first non-empty value is kept and stored.
   public void setUa(String ua) {
      if (!this.uaSaved) {
         if (!TextUtils.isEmpty(ua)) {
            this.uaSaved = true;
            this.ua = ua;
            IExtFunction function = AdSdkContext.getInstance().getAdFunction();
            if (function != null) {
               // Without an ad function the value is kept only in memory, but uaSaved is still
               // set, so later calls will not persist it either.
               function.putSp("SP_CACHE_UA", ua);
            }

         }
      }
   }
}
