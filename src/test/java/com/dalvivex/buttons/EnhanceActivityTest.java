/*
 * Drives EnhanceActivity on Robolectric's Android host and checks two things: its visible effects
 * (window and system UI flags, permission requests, started intents, notification channels,
 * settings), and the AppUtils calls that Recorder's shadows collect. Before each test, launch
 * builds the activity with a launcher intent and empties the shared static Recorder.calls, so a
 * test's assertions on calls cover only what that test caused. Tests change host state such as
 * granted permissions, system settings, system properties, the display and SDK_INT; the test that
 * changes SDK_INT sets it to VANILLA_ICE_CREAM again within the test.
 */
package com.dalvivex.buttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.dorlerio.EnhanceActivity;
import com.dorlerio.EnhanceApplication;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class EnhanceActivityTest
{
    /**
     * Kept so tests can pause, resume, and deliver new intents and configuration changes to the
     * same activity that launch built.
     */
    private ActivityController<EnhanceActivity> controller;
    private EnhanceActivity activity;

    /** Builds and sets up the launcher activity, as Android starts it, and forgets the calls so far. */
    private void launch(String jsonid)
    {
        // ACTION_MAIN with CATEGORY_LAUNCHER is the intent Android uses to start the app from the
        // launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A null id leaves the extra out altogether, which differs from the empty id sent as a new
        // intent in the notification test.
        if (jsonid != null)
            intent.putExtra("jsonid", jsonid);
        // setup carries the activity through create, start and resume, so when it is returned it
        // is already resumed and has made its startup calls.
        controller = Robolectric.buildActivity(EnhanceActivity.class, intent).setup();
        activity = controller.get();
        // Drops the calls made while starting, such as onResume(), so each test's expected list
        // starts empty.
        Recorder.calls.clear();
    }

    private int windowFlags()
    {
        // The window's current layout flags; tests mask out one bit at a time, so 0 means that bit
        // is clear.
        return activity.getWindow().getAttributes().flags;
    }

    private void grant(String... permissions)
    {
        // Granted on the application's shadow, so permission checks made through the activity see
        // them as held for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private void allowWritingSettings(boolean allowed)
    {
        // Sets the write-settings app-op for this process's uid and the app's package to
        // MODE_ALLOWED or MODE_ERRORED, which decides whether the activity may change system
        // settings.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Before
    public void start()
    {
        // Every test begins with a freshly launched activity that has no notification id.
        launch(null);
    }

    @Test
    public void startsFromTheManifestWithItsWindowFlags()
    {
        // Robolectric creates the application named in the manifest, which must be
        // EnhanceApplication.
        assertTrue(activity.getApplication() instanceof EnhanceApplication);
        assertTrue(activity.isResumed());
        // After start-up the translucent status bar flag must be clear and the layout-no-limits
        // flag set.
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Test
    public void notificationIdIsDeliveredOnceOrAtOnce()
    {
        // Relaunches with the id "42", replacing the activity that start built.
        launch("42");
        activity.notifyAppUILoaded();
        // The second call must not deliver the id again, so there is one onMessageReceived(42) in
        // total.
        activity.notifyAppUILoaded();
        assertEquals(List.of("onMessageReceived(42)"), Recorder.of("onMessageReceived"));

        Recorder.calls.clear();
        // Once the UI has been reported loaded, an empty id is not forwarded, while a non-empty
        // one such as "7" is forwarded at once without another notifyAppUILoaded.
        controller.newIntent(new Intent().putExtra("jsonid", ""));
        controller.newIntent(new Intent().putExtra("jsonid", "7"));
        assertEquals(List.of("onMessageReceived(7)"), Recorder.of("onMessageReceived"));
    }

    @Test
    public void resumeKeepsTheScreenOnUnlessTheTimeoutIs2222()
    {
        // setup resumed the activity with the default timeout, so the keep-screen-on flag is set;
        // pausing clears it.
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        controller.pause();
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // With the screen-off timeout at 2222, resuming leaves the flag clear, while pause and
        // resume are still reported in that order.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 2222);
        controller.resume();
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(List.of("onPause()", "onResume()"), Recorder.calls);

        // Setting the flag directly works whatever the timeout is.
        activity.SetKeepScreenOn(true);
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void orientationChangesAreReported()
    {
        // Each configuration change with new qualifiers reports the orientation as a string: "2"
        // for landscape and "1" for portrait.
        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange();
        assertEquals("2", activity.getDeviceOrientation());
        RuntimeEnvironment.setQualifiers("port");
        controller.configurationChange();
        assertEquals("1", activity.getDeviceOrientation());

        // The same instance after both changes shows the activity was not recreated, and each
        // change reached onAppOrientationChanged once.
        assertSame(activity, controller.get());
        assertEquals(List.of("onAppOrientationChanged(2)", "onAppOrientationChanged(1)"), Recorder.calls);
    }

    @Test
    public void backPressAndBackKeyReachAppUtils()
    {
        activity.onBackPressed();
        // Both paths report onBackButton; onKeyDown returns true for the back key, and the
        // activity does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(List.of("onBackButton()", "onBackButton()"), Recorder.calls);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fullScreenSetsWindowAndSystemUiFlags()
    {
        View decor = activity.getWindow().getDecorView();
        // hideTitleBar(true) sets FLAG_FULLSCREEN and exactly these three system UI flags on the
        // decor view.
        activity.hideTitleBar(true);
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());

        // hideTitleBar(false) clears FLAG_FULLSCREEN and replaces the system UI flags with exactly
        // these four; hide-navigation is no longer among them.
        activity.hideTitleBar(false);
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());

        // hideNavigationButtons adds at least the low-profile and full-screen bits; other bits are
        // not checked.
        activity.hideNavigationButtons();
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void bluetoothAndLocationPermissionsAreAskedFor()
    {
        ShadowActivity shadow = shadowOf(activity);
        activity.requestAppLocationPermissions();
        // Location permissions are requested with code 1002.
        assertEquals(1002, shadow.getLastRequestedPermission().requestCode);

        activity.requestBluetooth();
        PermissionsRequest request = shadow.getLastRequestedPermission();
        // With nothing granted, requestBluetooth asks for the two location and three Bluetooth
        // permissions, in this order, with code 1000.
        assertEquals(1000, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE), Arrays.asList(request.requestedPermissions));

        // Scan plus both location permissions are enough: connect and advertise are left out of
        // the grant, yet no new permission request follows.
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        activity.requestAppPermissions();
        activity.requestBluetooth();
        // The last permission request is still the earlier one; instead, the system Bluetooth
        // enable screen is started for a result with code 100.
        assertSame(request, shadow.getLastRequestedPermission());
        IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, started.intent.getAction());
        assertEquals(100, started.requestCode);

        // Android 11 and lower have no scan permission to hold: the enable request is made at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        // With scan denied but SDK_INT at R, requestBluetooth must not ask for permissions again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        activity.requestBluetooth();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        // No new permission request was made on R; a second enable request with code 100 was
        // started.
        assertSame(request, shadow.getLastRequestedPermission());
        assertEquals(100, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void disabledLocationIsReportedAndSettingsOpen()
    {
        LocationManager locationManager = activity.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS enabled, the check reports nothing.
        activity.checkLocationService();
        assertEquals(List.of(), Recorder.calls);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS disabled, the check reports onDisabledLocation once.
        activity.checkLocationService();
        assertEquals(List.of("onDisabledLocation()"), Recorder.calls);

        // openSettings opens the system location source settings.
        activity.openSettings();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationGrantCreatesTheChannels()
    {
        // Reads "0" until the notification permission is held.
        assertEquals("0", activity.getAppNotificationAllowed());
        activity.requestAppNotificationsPermission();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 1001 is used, for POST_NOTIFICATIONS alone.
        assertEquals(1001, request.requestCode);
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(request.requestedPermissions));

        // An empty results array must report false, neither counting as a grant nor throwing.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[0]);
        grant(Manifest.permission.POST_NOTIFICATIONS);
        // After the grant, the result reports true, the allowed flag reads "1", and the channels
        // checked below exist.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("onPushNotifPermissionResult(false)", "onPushNotifPermissionResult(true)"), Recorder.calls);
        assertEquals("1", activity.getAppNotificationAllowed());

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Three channel groups, looked up by id, with their display names.
        assertEquals("Critical", manager.getNotificationChannelGroup("critical").getName());
        assertEquals("Important", manager.getNotificationChannelGroup("important").getName());
        assertEquals("Others", manager.getNotificationChannelGroup("others").getName());
        // Each row holds the channel id, name, group id and importance; the product channel has
        // importance 2, and the others have IMPORTANCE_HIGH.
        String[][] expected = {
                {"compatibility", "Compatibility", "critical", "" + NotificationManager.IMPORTANCE_HIGH},
                {"versions", "Versions", "important", "" + NotificationManager.IMPORTANCE_HIGH},
                {"features", "Features", "important", "" + NotificationManager.IMPORTANCE_HIGH},
                {"product", "Product", "others", "2"}};
        for (String[] row : expected)
        {
            NotificationChannel channel = manager.getNotificationChannel(row[0]);
            assertEquals(row[1], channel.getName());
            assertEquals(row[2], channel.getGroup());
            assertEquals(Integer.parseInt(row[3]), channel.getImportance());
        }
    }

    @Test
    public void screenTimeoutIsReadAndWrittenWithPermission()
    {
        // Reads "-1" while SCREEN_OFF_TIMEOUT is unset; afterwards the stored value in
        // milliseconds is returned as a string.
        assertEquals("-1", activity.getScreenTimeoutDefault());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        assertEquals("30000", activity.getScreenTimeoutDefault());

        // The write succeeds here because the write-settings app-op has not yet been set to
        // errored.
        activity.setScreenTimeout(60000);
        assertEquals("60000", activity.getScreenTimeoutDefault());

        allowWritingSettings(false);
        // With writing denied, the activity opens the write-settings screen for its own package
        // with code 1000.
        activity.requestAppSettingsPermission();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.intent.getAction());
        assertEquals(Uri.parse("package:com.dalvivex.buttons"), started.intent.getData());
        assertEquals(1000, started.requestCode);
        // A write without the permission leaves 60000 in place.
        activity.setScreenTimeout(15000);
        assertEquals("60000", activity.getScreenTimeoutDefault());

        allowWritingSettings(true);
        // The result arrives as cancelled, yet true is reported because writing is now allowed;
        // the earlier false was reported before the screen returned.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("onResultPermission(false)", "onResultPermission(true)"), Recorder.calls);
    }

    @Test
    public void deviceInfoAnswers()
    {
        // The version string is compared as a whole.
        assertEquals("6.3.2", activity.getAppVersion());

        // An empty gsm.sn1 makes getSerialNumber fall back to ril.serialnumber.
        ShadowSystemProperties.override("gsm.sn1", "");
        ShadowSystemProperties.override("ril.serialnumber", "R58N");
        assertEquals("R58N", activity.getSerialNumber());

        // Each call returns a well-formed UUID that round-trips through UUID.fromString, and a
        // different one each time.
        String uuid = activity.getUUIDNumber();
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertNotEquals(uuid, activity.getUUIDNumber());

        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("X1");
        // The manufacturer and model are joined by one space.
        assertEquals("Acme X1", activity.getPhoneType());

        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Equal real and usable heights mean no navigation buttons, so "0"; a usable height 120
        // pixels short of the real one gives "1".
        display.setRealHeight(2400);
        display.setHeight(2400);
        assertEquals("0", activity.getAppHasNavigationButtons());
        display.setHeight(2280);
        assertEquals("1", activity.getAppHasNavigationButtons());
    }
}
