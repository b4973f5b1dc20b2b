/*
 * Android service that, when bound, hands back one Binder created in its constructor. The
 * LocalBinder subclass overrides its hooks only to call the superclass, so callers get a plain
 * local Binder with no custom transactions. The constructor also builds a floating-window
 * configuration and inflates a floating layout, keeping its text view. Nothing in this service
 * attaches or updates that view. The inflation reads the application context from ActivityTracker,
 * so that context must already be set when the system creates the service.
 */
package com.yj.mcsdk.module.aso.list.detail.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltavia.sdk.FloatingWindow;
import com.zaltavia.sdk.R;
import com.yj.mcsdk.manager.ActivityTracker;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class TaskService extends Service {
    private FloatingWindow config;
    private View floatingView;
    private TextView label;
    private Binder binder;

    public TaskService() {
        config = FloatingWindow.create(0, 0);
        // Inflated with no parent and not attached, so the view exists only as a field here and is
        // never shown by this class.
        floatingView = LayoutInflater.from(ActivityTracker.getApplicationContext()).inflate(R.layout.mc_layout_flaoting_window, null, false);
        label = (TextView) floatingView.findViewById(R.id.tv);
        binder = new LocalBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same instance built in the constructor, so all clients share one
        // binder.
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Start requests get only Service's default handling; nothing here reads the intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Non-static inner class, so each binder keeps a reference to the service that created it.
     */
    public class LocalBinder extends Binder {
        @Override
        public void attachInterface(IInterface owner, String descriptor) {
            super.attachInterface(owner, descriptor);
        }

        @Override
        public void dump(FileDescriptor fd, String[] args) {
            super.dump(fd, args);
        }

        @Override
        protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
            super.dump(fd, writer, args);
        }

        @Override
        public void dumpAsync(final FileDescriptor fd, final String[] args) {
            super.dumpAsync(fd, args);
        }

        @Override
        public String getInterfaceDescriptor() {
            return super.getInterfaceDescriptor();
        }

        @Override
        public boolean isBinderAlive() {
            return super.isBinderAlive();
        }

        @Override
        public void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
            super.linkToDeath(recipient, flags);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Falls through to Binder's own handling, so no service-specific transaction codes are
            // recognised.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public boolean pingBinder() {
            return super.pingBinder();
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return super.queryLocalInterface(descriptor);
        }

        @Override
        public boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
            return super.unlinkToDeath(recipient, flags);
        }
    }
}
