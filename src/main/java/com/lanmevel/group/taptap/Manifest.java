/*
 * Holds the permission name string as a constant for code that checks or requests it.
 */
package com.lanmevel.group.taptap;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String TT_PANGOLIN = "com.frogrobot.escapegroup.taptap.openadsdk.permission.TT_PANGOLIN";
    }
}
