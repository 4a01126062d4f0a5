/*
 * Records the Application as a static singleton, seeds a token counter in private preferences
 * once, chooses the storage directories for tones and temporary files, and starts a background
 * thread. A static helper checks the contacts and storage permissions for an activity and, when
 * any is missing, asks for them. It returns whether nothing needed asking. prepareDirectories
 * reads the instance field, so it depends on onCreate assigning it first.
 */
package com.syrafen.ringtone.bellsoundringtone;

import compatcore.ActivityHelper;
import compatcore.BackgroundTask;
import compatcore.ContextHelper;
import compatcore.PermissionResultCallback;
import compatcore.PermissionResultTask;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import compat.CompatActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class MyApplication extends Application {

    public File tonesDir;
    public File tempDir;
    public SharedPreferences prefs;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return MyApplication.instance;
    }

    public static MyApplication instance = null;

    public static Boolean checkAndRequestPermissions(final CompatActivity activity, int req_code) {
        //Check for Permissions
        String[] permissions = {
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // From API 33 on, below API 23, or with no activity, success is reported without checking
        // anything.
        if(Build.VERSION.SDK_INT>32)
            return true;

        if(Build.VERSION.SDK_INT<23 || activity == null) {
            return true;
        }
        for(int i = 0; i<permissions.length; i++)
        {
            final String perm = permissions[i];
            int permissionCheck = ContextHelper.checkPermission(activity, perm);
            // The first permission not granted triggers a request and a false return; the
            // remaining ones are not checked.
            if( permissionCheck != PackageManager.PERMISSION_GRANTED)
            {
                // notification permission is left out below API 33
                HashSet<Integer> skipped = new HashSet<>();
                // Throws IllegalArgumentException if any entry is null or empty, and collects the
                // indexes of notification permissions below API 33; with the three permissions
                // above nothing is skipped, so remaining is the same array.
                for (int j = 0; j < permissions.length; j++) {
                    if (TextUtils.isEmpty(permissions[j])) {
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(permissions) + " must not contain null or empty values");
                    }
                    if (Build.VERSION.SDK_INT < 33
                            && TextUtils.equals(permissions[j], Manifest.permission.POST_NOTIFICATIONS)) {
                        skipped.add(j);
                    }
                }
                int skippedCount = skipped.size();
                String[] remaining;
                if (skippedCount > 0) {
                    remaining = new String[permissions.length - skippedCount];
                } else {
                    remaining = permissions;
                }
                if (skippedCount > 0) {
                    // If every entry were skipped there would be nothing to ask for, so false is
                    // returned without a request.
                    if (skippedCount == permissions.length) {
                        return false;
                    }
                    int index = 0;
                    for (int j = 0; j < permissions.length; j++) {
                        if (!skipped.contains(j)) {
                            remaining[index] = permissions[j];
                            index++;
                        }
                    }
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    // Requests the full list with req_code; the answer comes back to the activity
                    // later, while this call returns false at once.
                    ActivityHelper.requestPermissions(activity, permissions, req_code);
                } else if (activity instanceof PermissionResultCallback) {
                    new Handler(Looper.getMainLooper()).post(new PermissionResultTask(req_code, 0, remaining, activity));
                }
                return false;
            }
        }
        return true;
    }

    public final void prepareDirectories() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Uses instance rather than this, so instance must already be set.
            File mainDir = instance.getExternalFilesDir(null);


            this.tonesDir = new File(mainDir, "tones");
            if (!tonesDir.isDirectory()) {
                tonesDir.mkdirs();
            }
        }

        // Falls back to the app cache directory when external storage is not mounted or the tones
        // folder could not be created.
        if (this.tonesDir == null || !this.tonesDir.isDirectory()) {
            //fallback to cache
            this.tonesDir = instance.getCacheDir();
        }

        // temp always sits inside whichever tones directory was chosen, e.g. cacheDir/temp after
        // the fallback.
        this.tempDir = new File(this.tonesDir + "/temp");
        if(!this.tempDir.isDirectory()) {
            this.tempDir.mkdirs();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // One try covers every step, so an exception is printed and the later steps are skipped,
        // which can leave prefs or the directories null.
        try {
            instance = this;

            this.prefs = getSharedPreferences("MyApplication", MODE_PRIVATE);
            // Written as 5 only on first run; an existing value is left as it is.
            if(!prefs.contains("TOKENS_KEY")) {
                prefs.edit().putInt("TOKENS_KEY", 5).apply();
            }

            prepareDirectories();

            final int startColor = Color.rgb(0xE6, 0x0A, 0xE6);
            final int endColor = Color.rgb(200, 200, 200);

            int[] colors = new int[] {
                    startColor,
                    endColor
            };

            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);

            // Started after prepareDirectories, so tonesDir and tempDir are already set when the
            // thread runs.
            Thread t = new Thread(new BackgroundTask(this, 14));
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
