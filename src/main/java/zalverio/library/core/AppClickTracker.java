/*
 * Tracks native ads by key and follows up on clicks on them. registerAd stores an ad, openUrl
 * opens a URL in a VIEW activity and reports the ad's permissions list the first time, and
 * scheduleInstallCheck then posts an InstallCheckTask on the main looper. lastActionTime is
 * shared: a successful openUrl also restarts the 5-second cooldown that isCooldownElapsed checks.
 * Entries are never removed from either map.
 */
package zalverio.library.core;

import zalverio.library.nativead.NativeAd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppClickTracker {
   private static AppClickTracker INSTANCE;
   private Handler handler;
   private Map pendingClicks;
   /**
    * Starts at 0, so the first isCooldownElapsed call returns true.
    */
   private long lastActionTime;
   private Map scheduledTasks;

   private AppClickTracker() {
      this.handler = new Handler(Looper.getMainLooper());
      this.pendingClicks = new HashMap();
      this.scheduledTasks = new HashMap();
   }

   public static AppClickTracker getInstance() {
      if (INSTANCE == null) {
         synchronized(AppClickTracker.class) {
            if (INSTANCE == null) {
               INSTANCE = new AppClickTracker();
            }
         }
      }

      return INSTANCE;
   }

   private void markActionTime() {
      this.lastActionTime = System.currentTimeMillis();
   }

   // True at most once per 5 seconds; a true result restarts the interval.
   public boolean isCooldownElapsed() {
      long now = System.currentTimeMillis();
      if (now - this.lastActionTime > 5000L) {
         this.markActionTime();
         return true;
      } else {
         return false;
      }
   }

   public void registerAd(NativeAd ad) {
      if (ad != null) {
         this.pendingClicks.put(ad.getKey(), ad);
      }

   }

   /**
    * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity. If startActivity
    * throws, for example when nothing handles the URI, the method returns false and skips both the
    * report and the timestamp update.
    */
   public boolean openUrl(Context context, String url, String key) {
      try {
         Uri uri = Uri.parse(url);
         Intent intent = new Intent();
         intent.setAction("android.intent.action.VIEW");
         intent.setData(uri);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
         // The report is made only after the activity has started, and setExposed(true) limits it
         // to once per ad.
         NativeAd ad = (NativeAd)this.pendingClicks.get(key);
         if (ad != null) {
            if (!ad.isExposed()) {
               Reporter.getInstance().report(ad.getPermissions(), false);
               ad.setExposed(true);
            }
         }

         this.markActionTime();
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Schedules only for a registered ad that openUrl has already exposed, that is not yet
    * interactive and that has a non-empty backup image list. Setting interactive before posting
    * keeps a second call from scheduling a second task.
    */
   public void scheduleInstallCheck(String key) {
      NativeAd ad = (NativeAd)this.pendingClicks.get(key);
      if (this.handler != null) {
         if (ad != null) {
            if (ad.isExposed()) {
               if (!ad.isInteractive()) {
                  if (ad.getBackupImages() != null) {
                     if (!ad.getBackupImages().isEmpty()) {
                        ad.setInteractive(true);
                        InstallCheckTask task = new InstallCheckTask(this, ad);
                        this.scheduledTasks.put(ad.getKey(), task);
                        // delay in seconds from the ad, at least 500 ms
                        this.handler.postDelayed(task, Math.max(500L, ad.getCreateTime() * 1000L));
                     }
                  }
               }
            }
         }
      }
   }
}
