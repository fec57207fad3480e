/*
 * Single entry point through which EnhanceActivity hands platform events to the app's native Qt
 * side: lifecycle, orientation, the back key, notification ids, permission results and the
 * location service state. getInstance creates the one instance on first use.
 */
package com.dorlerio;

public class AppUtils
{
    private static AppUtils mInstance;

    public static synchronized AppUtils getInstance()
    {
        if (mInstance == null)
            mInstance = new AppUtils();
        return mInstance;
    }

    /**
     * Implemented in native code; the library that provides these methods must be loaded before
     * any event is forwarded, or the call throws UnsatisfiedLinkError.
     */
    public native void onAppOrientationChanged(int a_orientation);

    public native void onBackButton();

    public native void onResume();

    public native void onPause();

    public native void onMessageReceived(String a_notificationID);

    public native void onResultPermission(boolean a_granted);

    public native void onPushNotifPermissionResult(boolean a_granted);

    public native void onDisabledLocation();
}
