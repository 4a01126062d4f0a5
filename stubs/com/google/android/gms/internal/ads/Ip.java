package com.google.android.gms.internal.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import compatcore.ActivityHelper;
import compatcore.ContextHelper;

/** Stand-in for the library's storage-permission helper: check and request, handed on to the framework. */
public final class Ip {
    private static final int REQUEST_CODE = 972;

    public static int d(Context context) {
        return ContextHelper.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void w(Activity activity, String[] permissions) {
        ActivityHelper.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
