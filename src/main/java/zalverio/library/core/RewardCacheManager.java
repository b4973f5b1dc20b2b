/*
 * Owns one media cache proxy and a map from key to reward listener. The cache is built once, in
 * the constructor. If the context is null at the first getInstance call, or the build throws, the
 * cache stays null for the life of the process and every cache method falls back: isCached returns
 * false, preload returns its input and callback calls do nothing. The listener map is a plain
 * HashMap with no locking.
 */
package zalverio.library.core;

import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.config.AdmAdConfig;
import zalverio.library.media.cache.proxy.CacheBuilder;
import zalverio.library.media.cache.proxy.CacheCallback;
import zalverio.library.media.cache.proxy.CacheProxy;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardCacheManager {
   private CacheProxy cache;
   private static RewardCacheManager INSTANCE;
   private Map listeners;

   private RewardCacheManager() {
      this.listeners = new HashMap();
      if (this.cache == null) {
         if (AdmAdConfig.getInstance().getContext() != null) {
            try {
               // 512 MB cache limit
               this.cache = (new CacheBuilder(AdmAdConfig.getInstance().getContext().getApplicationContext())).setMaxSize(536870912L).build();
            } catch (Throwable e) {
               // Throwable is caught, so even errors during the build leave the manager usable
               // without a cache.
               e.printStackTrace();
            }
         }

      }
   }

   public static RewardCacheManager getInstance() {
      if (INSTANCE == null) {
         synchronized(RewardCacheManager.class) {
            if (INSTANCE == null) {
               INSTANCE = new RewardCacheManager();
            }
         }
      }

      return INSTANCE;
   }

   public void removeRewardListener(String key) {
      if (key != null) {
         this.listeners.remove(key);
      }

   }

   public boolean isCached(String url) {
      CacheProxy cacheProxy = this.cache;
      return cacheProxy != null && cacheProxy.isCached(url);
   }

   /**
    * Null keys or listeners are ignored, and a second put with the same key replaces the earlier
    * listener.
    */
   public void putRewardListener(String key, IAdmobileRewardListener listener) {
      if (listener != null && key != null) {
         this.listeners.put(key, listener);
      }

   }

   /**
    * Returns null for a key that was never put or has been removed.
    */
   public IAdmobileRewardListener getRewardListener(String key) {
      return (IAdmobileRewardListener)this.listeners.get(key);
   }

   // Returns the cached URL for the given one, or the given URL when no cache is available.
   public String preload(String url, CacheCallback callback) {
      if (this.cache != null) {
         if (!TextUtils.isEmpty(url)) {
            try {
               if (callback != null) {
                  // The callback is attached before the proxy URL is requested, so it is in place
                  // when caching of that URL starts.
                  this.cache.addCallback(callback, url);
               }

               url = this.cache.getProxyUrl(url);
               return url;
            } catch (Exception e) {
               // When getProxyUrl throws, url still holds the original value, so the method falls
               // back to returning the uncached URL.
               e.printStackTrace();
            }
         }

         return url;
      } else {
         return url;
      }
   }

   public void registerCallback(CacheCallback callback) {
      CacheProxy cacheProxy = this.cache;
      if (cacheProxy != null) {
         if (callback != null) {
            try {
               cacheProxy.registerCallback(callback);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }

   public void unregisterCallback(CacheCallback callback) {
      if (this.cache != null && callback != null) {
         this.cache.unregisterCallback(callback);
      }
   }
}
