package com.velrirel.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, in the package of the given context.
 */
public class VelriRelUtil {

    public static String getString(Context context, String name) {
        return context.getResources().getString(getResourceId(context, "string", name));
    }

    /**
     * Returns 0 when no resource of that type and name exists.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
