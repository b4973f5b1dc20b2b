/*
 * Runnable that AppClickTracker posts on the main looper; when it runs, it reports the ad's backup
 * image list through Reporter.
 */
package zalverio.library.core;

import zalverio.library.nativead.NativeAd;

class InstallCheckTask implements Runnable {
   final AppClickTracker owner;
   private NativeAd ad;

   public InstallCheckTask(AppClickTracker owner, NativeAd ad) {
      this.owner = owner;
      this.ad = ad;
   }

   public void run() {
      if (this.ad != null) {
         Reporter.getInstance().report(this.ad.getBackupImages(), false);
      }

   }
}
