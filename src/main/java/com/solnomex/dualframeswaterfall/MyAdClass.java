/*
 * Stores ints in a private SharedPreferences file named after the package. apply() updates memory
 * at once and writes to disk later, so an immediate read sees the new value.
 */
package com.solnomex.dualframeswaterfall;

import android.content.Context;

/**
 * Keeps small int settings, such as the chosen frame's "positionValue", in the app's
 * SharedPreferences.
 */
public class MyAdClass {

    public void sharedPreferenceAcceptingInt(Context context, String key, int value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** Returns 0 when nothing is stored under key. */
    public int sharedPreferenceReturningInt(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, 0);
    }
}
