/*
 * Handles the choice made in the upload dialog: index 0 opens the gallery and any other index
 * opens the camera. Before launching, it checks the permissions that source needs. If one is
 * missing, it shows a toast, clears the page's pending request and asks for the permissions, so
 * the user has to pick again. A failure to launch is reported the same way.
 */
package com.ff.common.customer_service;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.Toast;

class ImageSourceListener implements DialogInterface.OnClickListener {

    final CustomerServiceWebview owner;

    ImageSourceListener(CustomerServiceWebview owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The gallery needs only read access to storage.
        if (which == 0) {

            //安卓系统需要动态申请权限
            if (PermissionUtils.needsRuntimePermission() && !PermissionUtils.hasPermission(owner, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(owner, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                owner.cancelFileChooser();
                owner.requestStoragePermissions();
            }else {
                try {
                    // Stored on the owner so onActivityResult can resolve the result; request code
                    // 0 marks the gallery.
                    owner.pendingIntent = ImageIntents.createGalleryIntent();
                    owner.startActivityForResult(owner.pendingIntent, 0);
                }catch(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(owner, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                    owner.cancelFileChooser();
                }
            }
        }else {

            //安卓系统需要动态申请权限
            if (PermissionUtils.needsRuntimePermission()) {
                // The camera writes into external storage, so write access is checked before the
                // camera permission, and each failed check returns early after clearing the
                // request.
                if(!PermissionUtils.hasPermission(owner, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    Toast.makeText(owner, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                    owner.cancelFileChooser();
                    owner.requestStoragePermissions();
                    return;
                }

                if(!PermissionUtils.hasPermission(owner, Manifest.permission.CAMERA)){
                    Toast.makeText(owner, "请去\"设置\"中开启本应用的相机权限", Toast.LENGTH_SHORT).show();
                    owner.cancelFileChooser();
                    owner.requestStoragePermissions();
                    return;
                }
            }

            try {
                // Request code 1 marks the camera; the stored intent holds the output path that is
                // read back later.
                owner.pendingIntent = ImageIntents.createCameraIntent();
                owner.startActivityForResult(owner.pendingIntent, 1);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(owner, "请去\"设置\"中开启本应用的相机和图片媒体访问权限", Toast.LENGTH_SHORT).show();
                owner.cancelFileChooser();
            }
        }
    }
}
