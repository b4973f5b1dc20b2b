/*
 * Holds SDK-wide state: whether boot has run, the DgCo passed to boot, whether the common client
 * has been initialized, and a stored install-list switch. The calls must run in the order boot,
 * then startInit, then readInstallList. Each step checks the earlier flags and silently does
 * nothing when called out of order, and boot and startInit act only the first time. The flags are
 * plain fields with no locking.
 */
package zalverio.library.core;

import zalverio.library.info.FunctionProvider;

import android.content.Context;

import com.ciba.common.CommonClient;
import com.ciba.common.iinterface.IExtFunction;
import com.ciba.common.model.DgCo;

public class AdSdkContext {
   private DgCo dgCo;
   private boolean booted;
   private boolean commonInitialized;
   private boolean installListEnabled;
   private static AdSdkContext INSTANCE;

   public static AdSdkContext getInstance() {
      if (INSTANCE == null) {
         synchronized(AdSdkContext.class) {
            if (INSTANCE == null) {
               INSTANCE = new AdSdkContext();
            }
         }
      }

      return INSTANCE;
   }

   /**
    * Looked up anew on each call and may be null, so every caller here checks the result before
    * use.
    */
   public IExtFunction getAdFunction() {
      return FunctionProvider.getInstance().getFunctions();
   }

   // Initializes the common client once, only after boot has run.
   public void startInit() {
      if (this.booted) {
         if (!this.commonInitialized) {
            this.commonInitialized = true;
            CommonClient.getInstance().initCommon();
         }
      }
   }

   /**
    * No-op until both boot and startInit have run. installListEnabled is not checked here.
    */
   public void readInstallList() {
      if (this.booted) {
         if (this.commonInitialized) {
            CommonClient.getInstance().installListRead();
         }
      }
   }

   public DgCo getDgCo() {
      return this.dgCo;
   }

   public boolean isInstallListEnabled() {
      return this.installListEnabled;
   }

   /**
    * A second call is ignored entirely, including its DgCo, so the first boot's configuration
    * stays in effect.
    */
   public void boot(Context context, DgCo dgCo) {
      if (!this.booted) {
         this.booted = true;
         this.dgCo = dgCo;
         CommonClient.getInstance().boot(context);
         CommonClient.getInstance().setDgCo(dgCo);
      }
   }

   public void setInstallListEnabled(boolean installListEnabled) {
      this.installListEnabled = installListEnabled;
   }
}
