/*
 * Reports whether an app package is on the device by asking PackageManager for its application
 * info, and logs the answer either way under the ContactView tag.
 */
package com.alvevik.contactviewlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

/**
 * Helper class with methods for checking what kind of software is installed on
 * the device
 */
public final class PackageChecker {
    private static final int sdkLevel = Build.VERSION.SDK_INT;

    public static boolean isPackageInstalled(Context context, String packageId) {
        boolean installed = false;

        PackageManager packageManager = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException for a package the device lacks, so
            // reaching the next line means the package exists.
            packageManager.getApplicationInfo(packageId, PackageManager.GET_META_DATA);
            installed = true;
            Log.i("ContactView", "Package IS installed for " + packageId);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("ContactView", "Package is NOT installed for " + packageId);
        }

        return installed;
    }
}
