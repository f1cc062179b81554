/*
 * Replaces static analytics SDK calls. Every logEvent, addSessionProperty and onEndSession call
 * appends one readable line to a shared list, and isSessionActive reads a flag that only build
 * sets true. Tests read the list and flip the flag directly, and reset clears both.
 */
package com.mivorio.dev706158.app755495;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the analytics SDK, whose own state would outlive each test in the shared JVM:
 * build starts a session and tells the listener, and the events, session properties and session
 * ends that the app hands on are recorded.
 */
@Implements(FlurryAgent.class)
public class FlurryAgentShadow {
    /**
     * Holds lines such as "name {k=v}", "property k=v" or "end of session", in call order.
     */
    static final List<String> log = new ArrayList<String>();
    static boolean sessionActive;

    /**
     * Robolectric calls a Resetter between tests, so neither the log nor the session flag carries
     * into the next test.
     */
    @Resetter
    public static void reset() {
        log.clear();
        sessionActive = false;
    }

    @Implementation
    protected static boolean isSessionActive() {
        return sessionActive;
    }

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> parameters) {
        // The parameters print through Map.toString, so key order follows the map passed in, and a
        // null map prints as "null".
        log.add(event + " " + parameters);
        // Always reports the event as recorded.
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    @Implementation
    protected static void addSessionProperty(String key, String value) {
        log.add("property " + key + "=" + value);
    }

    @Implementation
    protected static void onEndSession(Context context) {
        log.add("end of session");
    }

    @Implements(FlurryAgent.Builder.class)
    public static class BuilderShadow {
        /**
         * Robolectric injects the real Builder here. Returning it from withListener keeps the
         * caller's builder chain working.
         */
        @RealObject
        private FlurryAgent.Builder builder;
        private FlurryAgentListener listener;

        @Implementation
        protected FlurryAgent.Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return builder;
        }

        @Implementation
        protected void build(Context context, String apiKey) {
            // The flag is set before the listener runs, so code inside onSessionStarted already
            // sees an active session.
            sessionActive = true;
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }
}
