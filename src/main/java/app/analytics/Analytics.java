package app.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Usage events. The analytics service is not rebuilt, so every event is written to the log.
 * All the names below are one event family: a plain event, an event with one parameter, and a
 * load-time measurement.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    public static final Analytics instance = new Analytics();

    public static Analytics instance() {
        return instance;
    }

    public static Analytics getInstance() {
        return instance;
    }

    public static final class EventTracker {
        public static Analytics getInstance() {
            return instance;
        }
    }

    public void logEvent(String name) {
        Log.d(TAG, name);
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, name + " " + params);
    }

    public void logEvent(String name, String key, String value) {
        Log.d(TAG, name + " " + key + "=" + value);
    }

    public void logCount(String name) {
        logEvent(name);
    }

    public void logClick(String name) {
        logEvent(name);
    }

    public void logPageShow(String name) {
        logEvent(name);
    }

    public void track(String name) {
        logEvent(name);
    }

    public void report(String name) {
        logEvent(name);
    }

    public void trackEvent(String name) {
        logEvent(name);
    }

    public void trackEvent(String name, String key, String value) {
        logEvent(name, key, value);
    }

    public void logEventWithString(String name, String key, String value) {
        logEvent(name, key, value);
    }

    public void logEventWithParam(String name, String key, String value) {
        logEvent(name, key, value);
    }

    public void logErrorEvent(String name, String key, String value) {
        logEvent(name, key, value);
    }

    public void logEventWithFloat(String name, String key, float value) {
        logEvent(name, key, String.valueOf(value));
    }

    public void trackWithCode(String name, String key, int value) {
        logEvent(name, key, String.valueOf(value));
    }

    /** Milliseconds a screen took to get ready. */
    public void trackTiming(long ms) {
        logEvent("load_time", "ms", String.valueOf(ms));
    }

    public void logLoadTime(long ms) {
        trackTiming(ms);
    }

    /** The same measurement, with the length (ms) of the recording that was loaded. */
    public void logLoadTime(int durationMs, long ms) {
        logEvent("load_time", "ms", ms + " duration " + durationMs);
    }
}
