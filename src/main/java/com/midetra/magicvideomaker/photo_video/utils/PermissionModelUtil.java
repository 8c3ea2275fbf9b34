package com.midetra.magicvideomaker.photo_video.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.midetra.magicvideomaker.R;

/**
 * Asks for storage access, after a dialog that says why.
 */
public class PermissionModelUtil {
    private static final int REQUEST_STORAGE = 10;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Activity activity;

    public PermissionModelUtil(Activity activity) {
        this.activity = activity;
    }

    public boolean needPermissionCheck() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void showPermissionExplanationThenAuthorization() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_explanation)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.requestPermissions(PERMISSIONS, REQUEST_STORAGE);
                    }
                })
                .show();
    }
}
