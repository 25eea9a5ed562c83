package io.dcloud.common.util;

import android.content.Context;

/** Stand-in for the host runtime's reflection helper. */
public class ReflectUtils {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
