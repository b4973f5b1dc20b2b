/*
 * ContentProvider used only as a startup hook. When it is declared in the manifest, Android
 * creates it before Application.onCreate, so onCreate can hand the Application to ActivityTracker
 * before the host app calls anything. It serves no data: delete and update return 0, and getType,
 * insert and query return null.
 */
package com.zaltavia.sdk;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.yj.mcsdk.annotation.Keep;
import com.yj.mcsdk.manager.ActivityTracker;

@Keep
public class CoreLibProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The context is cast only when it is the Application itself; otherwise the tracker waits
        // for SDKManager.Builder.install, which also calls ActivityTracker.init.
        if (context instanceof Application)
            ActivityTracker.init((Application) context);
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
