/*
 * Stand-in for the analytics service's SDK, which no registry serves. It keeps the session state
 * and writes what is logged to android.util.Log under the tag "Analytics"; it contacts nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class a {
    static final String TAG = "Analytics";

    private static boolean sessionActive;
    private static final Map<String, String> sessionProperties = new HashMap<String, String>();

    private a() {
    }

    /** Starts a session, then tells the listener that it runs. */
    public static void a(final Context context, final b listener) {
        sessionActive = true;
        sessionProperties.clear();
        Log.i(TAG, "start of session: " + context.getPackageName());
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session runs. */
    public static boolean a() {
        return sessionActive;
    }

    /** Logs an event with its parameters. */
    public static void a(final String event, final Map<String, String> parameters) {
        if (sessionActive) {
            Log.i(TAG, event + " " + parameters);
        }
    }

    /** Sets a property of the running session. */
    public static void a(final String key, final String value) {
        if (sessionActive) {
            sessionProperties.put(key, value);
            Log.i(TAG, "property " + key + "=" + value);
        }
    }

    /** Ends the session. */
    public static void b() {
        if (sessionActive) {
            sessionActive = false;
            Log.i(TAG, "end of session " + sessionProperties);
        }
    }
}
