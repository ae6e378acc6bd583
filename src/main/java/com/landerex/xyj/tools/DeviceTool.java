/*
 * A lazily created singleton whose one helper asks the package manager for a package; GameLogic
 * uses it to skip shares to apps that are absent.
 */
package com.landerex.xyj.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceTool {
    private static DeviceTool instance;

    public static DeviceTool getInstance() {
        if (instance == null) {
            instance = new DeviceTool();
        }
        return instance;
    }

    /**
     * Whether the package is installed. From Android 11 on, only packages named in the manifest's queries are seen.
     */
    public boolean apkInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
