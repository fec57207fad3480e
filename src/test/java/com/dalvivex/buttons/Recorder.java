/*
 * Test-side shadows that record what reaches the app's native Qt side (AppUtils and the network
 * tasks' native callbacks, no-ops under Robolectric) and what reaches FirebaseAnalytics, whose real
 * methods still run. Registered in robolectric.properties.
 */
package com.dalvivex.buttons;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Bundle;

import com.dorlerio.AppUtils;
import com.dorlerio.EnhGetRequest;
import com.dorlerio.EnhPostRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Holds the call log shared by all shadows and tests; it is static and never cleared here, so each
 * test clears it itself.
 */
public final class Recorder
{
    /** Each call as "name(arguments)", in the order they came. */
    public static final List<String> calls = new ArrayList<>();

    /**
     * String.valueOf turns null into "null" and a list into its bracketed form, so record("x", 1,
     * true) adds "x(1, true)" and no arguments give "x()".
     */
    static void record(String name, Object... args)
    {
        List<String> parts = new ArrayList<>();
        for (Object arg : args)
            parts.add(String.valueOf(arg));
        calls.add(name + "(" + String.join(", ", parts) + ")");
    }

    /** The calls of one name, in order. */
    public static List<String> of(String name)
    {
        List<String> found = new ArrayList<>();
        for (String call : calls)
            if (call.startsWith(name + "("))
                found.add(call);
        return found;
    }

    /**
     * Each method replaces the native AppUtils method of the same signature and only records its
     * argument, so no native library has to be loaded.
     */
    @Implements(AppUtils.class)
    public static class AppUtilsShadow
    {
        @Implementation protected void onAppOrientationChanged(int a) { record("onAppOrientationChanged", a); }
        @Implementation protected void onBackButton() { record("onBackButton"); }
        @Implementation protected void onResume() { record("onResume"); }
        @Implementation protected void onPause() { record("onPause"); }
        @Implementation protected void onMessageReceived(String a) { record("onMessageReceived", a); }
        @Implementation protected void onResultPermission(boolean a) { record("onResultPermission", a); }
        @Implementation protected void onPushNotifPermissionResult(boolean a) { record("onPushNotifPermissionResult", a); }
        @Implementation protected void onDisabledLocation() { record("onDisabledLocation"); }
    }

    /**
     * Extends ShadowPausedAsyncTask so the task keeps the paused looper's AsyncTask handling while
     * its native callbacks are replaced by records.
     */
    @Implements(EnhPostRequest.class)
    public static class PostShadow extends ShadowPausedAsyncTask<Void, Void, String>
    {
        @Implementation protected void onPostResponse(String car, String request, String result) { record("onPostResponse", car, request, result); }
        @Implementation protected void onDelayPostResponse(String car, String request) { record("onDelayPostResponse", car, request); }
    }

    @Implements(EnhGetRequest.class)
    public static class GetShadow extends ShadowPausedAsyncTask<Void, Void, String>
    {
        @Implementation protected void onGetResponse(String car, String request, String result) { record("onGetResponse", car, request, result); }
    }

    /** Records each call with the bundle's entries in key order, then runs the real method. */
    @Implements(FirebaseAnalytics.class)
    public static class AnalyticsShadow
    {
        /**
         * The shadowed instance, needed to call its real methods.
         */
        @RealObject private FirebaseAnalytics real;

        @Implementation
        protected void logEvent(String name, Bundle params)
        {
            List<String> entries = new ArrayList<>();
            // A sorted copy of the keys keeps the record independent of the bundle's iteration
            // order; each value is shown by its toString.
            for (String key : new TreeSet<>(params.keySet()))
                entries.add(key + "=" + params.get(key));
            record("logEvent", name, entries);
            // Called through the reflector's direct method so the real code runs instead of
            // re-entering this shadow.
            reflector(AnalyticsReflector.class, real).logEvent(name, params);
        }

        @Implementation
        protected void setUserProperty(String name, String value)
        {
            record("setUserProperty", name, value);
            reflector(AnalyticsReflector.class, real).setUserProperty(name, value);
        }
    }

    /**
     * Direct methods that bypass the shadow and reach FirebaseAnalytics's own implementation.
     */
    @ForType(FirebaseAnalytics.class)
    interface AnalyticsReflector
    {
        @Direct void logEvent(String name, Bundle params);

        @Direct void setUserProperty(String name, String value);
    }
}
