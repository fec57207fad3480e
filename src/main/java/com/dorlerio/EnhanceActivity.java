/*
 * Hosts the Qt user interface on Android and connects platform events and services to the app's
 * AppUtils singleton. Lifecycle, orientation, back-key, permission and activity-result callbacks
 * are forwarded to AppUtils. Public methods provide device queries, window and system-setting
 * changes, permission prompts, notification channel setup and network requests, and mostly answer
 * with strings such as "1" and "0". Request codes tie each prompt to its result: 1000 for the
 * write-settings screen and the Bluetooth permission set, and 1001 for notifications. A
 * notification id taken from the launch intent is held in mNotificationID until notifyAppUILoaded
 * delivers it once.
 */
package com.dorlerio;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Method;
import java.util.UUID;

import org.qtproject.qt.android.bindings.QtActivity;

public class EnhanceActivity extends QtActivity
{
	// Setup a tag for Android logging
  private static final String TAG = EnhanceActivity.class.getSimpleName();
  /**
   * Notification id from the launching intent's "jsonid" extra, kept until the UI reports that it
   * has loaded; an empty value means nothing is pending.
   */
  private String mNotificationID = "";

  @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "EnhanceActivity::onCreate:: Enter!");

        // On a cold start from a notification the id arrives here, before the UI may be ready, so
        // it is only stored; taps that arrive while the activity exists go through onNewIntent.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
            {
            if (extras.containsKey("jsonid"))
                mNotificationID = extras.getString("jsonid");
            }

        //Fix translucent status bar
        Window window = this.getWindow();
        // Clearing translucency and allowing layout beyond the screen bounds lets the content draw
        // under the system bars.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Must run before any FirebaseAnalyticsHelper tracking call, because this call sets the
        // helper's analytics instance.
        FirebaseAnalyticsHelper.setMainActivity(this);
        Log.i(TAG, "onCreate Enter");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    	{
        super.onConfigurationChanged(newConfig);
        // Landscape is reported as 2 and portrait as 1, the same codes getDeviceOrientation
        // returns; other orientation values are not forwarded.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Log.d(TAG, "EnhanceActivity::onConfigurationChanged:: ORIENTATION_LANDSCAPE");
            AppUtils.getInstance().onAppOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
        }
        else  if  (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            {
            Log.d(TAG, "EnhanceActivity::onConfigurationChanged:: ORIENTATION_PORTRAIT");
            AppUtils.getInstance().onAppOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
            }
    }

    @Override
    public void onBackPressed() {
        System.out.println("onBackPressed handled!");
        // The default back behaviour is never invoked, so the activity is not finished here and
        // AppUtils decides what back does.
        AppUtils.getInstance().onBackButton();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                System.out.println("onKeyDown Back button handled!");
                AppUtils.getInstance().onBackButton();
                // Returning true consumes the key, so super.onKeyDown does not start its own back
                // handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //Android OS is calling this method when app is opened
    @Override
    protected void onResume()
    {
        System.out.println("Android activity: onResume()");
        super.onResume();

        // If the setting cannot be read, nTimeout stays -1, which differs from 2222, so the screen
        // is kept on.
        int nTimeout = -1;
        try
        {
            nTimeout = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e)
        {
            // Settings Name Not Found
        }

        //Keep the screen on unless the timeout was set to the special value 2222
        if(2222 != nTimeout)
            keepScreenON(true);

        AppUtils.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent a_intent)
    	{
    	super.onNewIntent(a_intent);
    	System.out.println("Android activity: onNewIntent()");
		// Unlike the id stored in onCreate, this one is forwarded at once; a missing or empty
		// "jsonid" is ignored.
		final Bundle extras = a_intent.getExtras();
		if (extras != null)
			{
			String notificationId = extras.getString("jsonid");
			if (notificationId != null && !notificationId.isEmpty())
				{
				AppUtils.getInstance().onMessageReceived(notificationId);
				}
			}
    }

    @Override
    protected void onPause()
    {
        System.out.println("Android activity: onPause()");
        super.onPause();
        // Clearing the flag here pairs with onResume, so the keep-screen-on request lasts only
        // while the activity is in front.
        keepScreenON(false);

        AppUtils.getInstance().onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    	{
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    	{
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 1000:
                Log.d(TAG, "EnhanceActivity::onActivityResult:: Result: Done");

                // The result code from the write-settings screen is not used; canWrite is queried
                // directly to learn what the user chose.
                if (Settings.System.canWrite(this))
                    {
                    AppUtils.getInstance().onResultPermission(true);
                    }
                else
                    {
                    AppUtils.getInstance().onResultPermission(false);
                    }
                break;
        }
    }

   //Method will find result about users permission selection
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("Android activity: onRequestPermissionsResult()");
        switch (requestCode)
        {
            case 1000:
            {
                Log.d(TAG, "onRequestPermissionsResult:: Result: " + grantResults);
                return;
            }
            case 1001:
            {
                //Notification permission (Android 13 and above)
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                    // An empty grantResults, as when the prompt is cancelled, counts as denied;
                    // channels are created only after the permission is granted.
                    createNotificationChannel();
                    AppUtils.getInstance().onPushNotifPermissionResult(true);
                    }
                else
                    {
                    AppUtils.getInstance().onPushNotifPermissionResult(false);
                    }
            }

        }
    }

    /**
     * hide title bar from the project
     * @parm bool
     */
     public void hideTitleBar(boolean bHide)
     {

         //hide titlebar
         runOnUiThread(new Runnable() {
             // Window flags and system UI visibility are changed on the UI thread, which
             // runOnUiThread guarantees whatever thread the caller is on.
             public void run() {
                 try {
                     if(bHide) {
                         getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                         // Hiding uses the simple variant, which keeps re-hiding only the
                         // navigation bar.
                         hideNavigationButtonsSimple();

                     }else {
                         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                         showNavigationBar();
                     }

                 } catch (java.lang.NullPointerException ex) {
                     System.out.println("Android activity: hideTitleBar()");
                 }
             }
         });
    }

    /**
     * hide navigation buttons
     */
    public void hideNavigationButtons(){
        try {
            View decorView = getWindow().getDecorView();
            // The listener below reapplies these flags on every visibility change, so bars the
            // user swipes in are hidden again.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    hideNavigationButtons();
                }
            });
        }

        catch(Exception ex){
            System.out.println("Android activity: hideNavigationButtons()");
        }
    }

    public void hideNavigationButtonsSimple()
    {
        try
            {
            View decorView = getWindow().getDecorView();

            // Only the navigation bar is hidden here; the status bar is left to the FULLSCREEN
            // window flag that hideTitleBar sets.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    hideNavigationButtonsSimple();
                }
            });
            }

        catch(Exception ex)
            {
            System.out.println("Android activity: hideNavigationButtons()");
            }
    }

    private void showNavigationBar()
    {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        final View decorView = getWindow().getDecorView();
        // Setting this listener replaces any re-hiding listener left by the hide methods; from
        // then on only the layout flags are restored, and only when the status bar is showing.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Note that system bars will only be "visible" if none of the
                // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        });
    }

     public void requestAppPermissions()
     {
         System.out.println("Android activity: requestAppPermissions()");
        // BLUETOOTH_SCAN alone decides whether all five permissions are requested; if it is
        // granted, nothing is asked even when another permission in the set is not held.
        if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED))
        {
            ActivityCompat.requestPermissions
               (this,
                  new String[]{
                          Manifest.permission.ACCESS_COARSE_LOCATION,
                          Manifest.permission.ACCESS_FINE_LOCATION,
                          Manifest.permission.BLUETOOTH_SCAN,
                          Manifest.permission.BLUETOOTH_CONNECT,
                          Manifest.permission.BLUETOOTH_ADVERTISE,
                        },
                        1000);
        }
    }

    public void requestAppLocationPermissions()
    {
        // If either location permission is missing, both are requested, under code 1002.
        if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))
        {
            ActivityCompat.requestPermissions
                    (this,
                            new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                            },
                            1002);
        }
    }

    public void requestAppNotificationsPermission()
    {
        System.out.println(" requestAppNotificationsPermission: Enter! ");

        // POST_NOTIFICATIONS exists only from API 33; there the grant arrives in
        // onRequestPermissionsResult with code 1001, which creates the channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {
                System.out.println(" requestAppNotificationsPermission: Android13 and above");

                ActivityCompat.requestPermissions
                        (this,
                                new String[]{
                                        Manifest.permission.POST_NOTIFICATIONS},
                                1001);
            }
        }
            else
                {
                //Run for Android 12 and lower
                System.out.println(" requestAppNotificationsPermission:: Run old way (Android12 and lower)!");
                // Older versions have no runtime prompt, so the channels are created at once and
                // the user is sent to the app's notification settings page.
                createNotificationChannel();
                openNotificationSettings();
                }
    }

    public void requestBluetooth()
    {
        //Ask for locations:
        requestAppLocationPermissions();

        //Ask for bluetooth permission (Android 11 and lower have no scan permission to hold)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED))
        {
            // With scan permission held, or not needed, the system dialog asking to turn Bluetooth
            // on is shown, under request code 100.
            Intent requestBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(requestBluetooth, 100);
        }
        else
          {
          //Request permissions again
          requestAppPermissions();
          }
    }

    /**
     check service viability and send message
     @parm none
     */
    public void checkLocationService()
	{
        LocationManager lm = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        try
        {
            // isProviderEnabled can throw, for example when the device has no GPS provider; that
            // case counts as disabled.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}
        if (gps_enabled) {
            System.out.println("Location service ENABLED!");
        } else {
            System.out.println("Location service DISABLED!");
            // Only the disabled state is reported to AppUtils; an enabled service is just logged.
            AppUtils.getInstance().onDisabledLocation();
        }
	}


    /**
     open location source settings
     */
    public void openSettings()
	   {
      // Opens the system location settings; calling checkLocationService afterwards reads the new
      // state.
      startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
	   }

     public void uxcamUploadData()
     {
         System.out.println("Android activity: uxcamUploadData()");
     }

     /**
      keep the screen on or let it turn off
      @parm boolean
      */
     public void keepScreenON(boolean bON)
     {
         // onResume and onPause call this directly because they already run on the UI thread;
         // SetKeepScreenOn posts the call to that thread for other callers.
         if(bON)
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         else
           getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

     }



     /**
 *
 * @get the serial number of the phone
 * @parm String
 */
 public String getSerialNumber()
{
       try {

           String serial = null;

           // SystemProperties is a hidden platform class, so it is reached through reflection; its
           // static get(String) returns the property value or an empty string, and the receiver
           // passed to invoke is ignored.
           Class<?> c = Class.forName("android.os.SystemProperties");

           Method get = c.getMethod("get", String.class);

           // Sources are tried in order and the first non-empty one wins, ending with
           // Build.SERIAL; e.g. if gsm.sn1 is empty and ril.serialnumber holds a value, that value
           // is returned.
           serial = (String) get.invoke(c, "gsm.sn1");
           if (serial.equals(""))
               serial = (String) get.invoke(c, "ril.serialnumber");
           if (serial.equals(""))
               serial = (String) get.invoke(c, "ro.serialno");
           if (serial.equals(""))
               serial = (String) get.invoke(c, "sys.serialnumber");
           if (serial.equals(""))
               serial = Build.SERIAL;

           // If every source is empty the result is null, and so is the result of any exception,
           // including reflection failures.
           if(serial.equals(""))
               return null;

           return serial;
       } catch (Exception ex) {
           ex.printStackTrace();
       }

   return null;
}

/**
 *
 * @returns UUID number (random)
 * @parm NONE
 */
public String getUUIDNumber()
{
    // A new random value on every call, so it cannot identify the device from one call to the
    // next.
    return UUID.randomUUID().toString();
}


/**
 * @returns The app screen timeout
 * @parm NONE
 */
public String getScreenTimeoutDefault()
{

    System.out.println(" getScreenTimeoutDefault: Enter!");
    // The initial 1 is always overwritten, either by the setting in milliseconds (e.g. 30000 gives
    // "30000") or by -1 when the setting does not exist.
    int nTimeout =  1;

    try {
        nTimeout =  Settings.System.getInt(
                getContentResolver(),
                android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
    } catch (Settings.SettingNotFoundException e) {
        System.out.println("getScreenTimeoutDefault handle exception");
        nTimeout =  -1;
    }

    return String.valueOf(nTimeout);
}

    /**
     * Asks the user for permission to modify system settings
     * @parm NONE
     */
    public void requestAppSettingsPermission()
    {
        System.out.println(" requestAppSettingsPermission: Enter!");

        //Check for app settings
        if (!Settings.System.canWrite(this))
        {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivityForResult(intent, 1000);
        }
    }

    /*
     Returns whether the app is allowed to show notifications
     */
    public String getAppNotificationAllowed()
    {
        System.out.println("Android::getAppNotificationAllowed: Enter! ");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
            // On API 33 and up only the runtime permission is checked, not whether notifications
            // were switched off in settings.
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED))
                {
                return "1";
                }
            }
        else
            {
                // Before API 33 there is no runtime permission, so the user's notification switch
                // decides the answer.
                if(NotificationManagerCompat.from(this).areNotificationsEnabled())
                    return "1";
                }

        return "0";
    }

    /**
     * @returns if APP navigation is visible or not
     * @parm NONE
     */
    public String getAppHasNavigationButtons()
    {
        System.out.println("Android::getAppHasNavigationButtons: Enter! ");

        // Any height above zero counts as having navigation buttons.
        if (getNavigationBarHeight(getApplicationContext()) > 0)
            {
            return "1";
            }

        return "0";
    }

    public int getNavigationBarHeight(Context context)
    {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point usableSize = new Point();
            Point realSize = new Point();
            // Real size covers the whole display while usable size can exclude the navigation bar,
            // so a vertical gap is taken as the bar's height, e.g. 2400 minus 2280 gives 120
            // pixels.
            display.getRealSize(realSize);
            display.getSize(usableSize);

            // A bar that takes width rather than height, such as one at the side, leaves the
            // heights equal and gives 0.
            if (realSize.y != usableSize.y) {
                return realSize.y - usableSize.y;
            }
// in this device, there is no navigation bar
            return 0;
    }

    /*
    Returns the device orientation
    */
    public String getDeviceOrientation()
        {
        // Any orientation other than landscape, including undefined, yields "1"; the portrait
        // branch only logs.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
            Log.d(TAG, "EnhanceActivity::getDeviceOrientation:: ORIENTATION_LANDSCAPE");
            return "2";
            }
        else  if  (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                Log.d(TAG, "EnhanceActivity::getDeviceOrientation:: ORIENTATION_PORTRAIT");
                }

        return "1";
        }


    public void setScreenTimeout(int nMilliseconds)
    {
        System.out.println(" getScreenTimeoutDefault: Enter!");

        System.out.println(" getScreenTimeoutDefault: Check");
        // nMilliseconds is written unchanged; without write permission the app receives the same
        // onResultPermission(false) it gets when the settings screen is refused.
        if (Settings.System.canWrite(this))
        {
            System.out.println(" getScreenTimeoutDefault: Set");
            Settings.System.putInt(this.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, nMilliseconds);
        }
        else
            AppUtils.getInstance().onResultPermission(false);
    }

    public void SetKeepScreenOn(boolean bScreenOn)
    {
        System.out.println(" SetKeepScreenOn: Enter!");
        // Posted to the UI thread, so the flag changes after this method has already returned.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                keepScreenON(bScreenOn);
            }
        }) ;
    }

    public String getAppVersion()
    {
        try {
            // Any failure to read the package info yields an empty string.
            return getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {}

        return "";
    }

    public String getPhoneType()
        {
        // Manufacturer and model joined by one space, e.g. "Acme" and "X1" give "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
        }

    /**
     * Notify APP got push msg
     * @parm NONE
     */

    public void notifyAppUILoaded()
    {
        // Delivers the id stored in onCreate only once, because clearing it makes any later call
        // do nothing.
        if(!mNotificationID.isEmpty())
        {
            AppUtils.getInstance().onMessageReceived(mNotificationID);
            mNotificationID = "";
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            System.out.println("createNotificationChannels :: ");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            // Names are resolved through getIdentifier at run time; a missing name gives id 0, for
            // which getString throws Resources.NotFoundException.
            String strGroup1 = getString(getResources().getIdentifier("channel_group1", "string", getPackageName()));
            String strGroup2 = getString(getResources().getIdentifier("channel_group2", "string", getPackageName()));
            String strGroup3 = getString(getResources().getIdentifier("channel_group3", "string", getPackageName()));

            CharSequence name1 = getString(getResources().getIdentifier("channel1_name", "string", getPackageName()));
            CharSequence name2 = getString(getResources().getIdentifier("channel2_name", "string", getPackageName()));
            CharSequence name3 = getString(getResources().getIdentifier("channel3_name", "string", getPackageName()));
            CharSequence name4 = getString(getResources().getIdentifier("channel4_name", "string", getPackageName()));

            String description1 = getString(getResources().getIdentifier("channel1_description", "string", getPackageName()));

            // Setup channel group
            NotificationChannelGroup chGroup1 = NotificationChannelFactory.createChannelGroup("critical", strGroup1);
            NotificationChannelGroup chGroup2 = NotificationChannelFactory.createChannelGroup("important", strGroup2);
            NotificationChannelGroup chGroup3 = NotificationChannelFactory.createChannelGroup("others", strGroup3);

            // Groups are registered before the channels that refer to them by id through setGroup.
            notificationManager.createNotificationChannelGroup(chGroup1);
            notificationManager.createNotificationChannelGroup(chGroup2);
            notificationManager.createNotificationChannelGroup(chGroup3);

            //  COMPATIBILITY - group1
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists does not duplicate it, so this method can
            // run after every grant; such repeats only update settings like the name.
            NotificationChannel channel = NotificationChannelFactory.createChannel("compatibility", name1, importance);
            channel.setShowBadge(true);
            channel.enableLights(true);
            channel.setGroup("critical");
            notificationManager.createNotificationChannel(channel);

            //  VERSION - group2
            NotificationChannel channel1 = NotificationChannelFactory.createChannel("versions", name2, importance);
            channel1.setShowBadge(true);
            channel1.enableLights(true);
            channel1.setGroup("important");
            notificationManager.createNotificationChannel(channel1);

            //  FEATURE -group2
            NotificationChannel channel2 = NotificationChannelFactory.createChannel("features", name3, importance);
            channel2.setShowBadge(true);
            channel2.enableLights(true);
            channel2.setGroup("important");
            notificationManager.createNotificationChannel(channel2);

            //  PRODUCT -group3
            NotificationChannel channel3 = NotificationChannelFactory.createChannel("product", name4, NotificationManager.IMPORTANCE_LOW);
            channel3.setShowBadge(true);
            channel3.enableLights(true);
            channel3.setGroup("others");
            notificationManager.createNotificationChannel(channel3);
        }
    }

    private void openNotificationSettings() {
        try {
            // The action and extra are given as literal strings; the extra carries this app's
            // package so that its own notification page opens.
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            System.out.println(" openNotificationSettings handle ERROR! trace: ");
            e.printStackTrace();
        }
    }

    public void startBLEScanForDevice()
    {
        Log.i(TAG, "8888888888 startBLEScanForDevice ");
    }

    public void stopBLEScanForDevice()
    {
        Log.i(TAG, "8888888888 stopBLEScanForDevice ");
    }

    public void removeConnectedButton(String a_buttonID){
        Log.i(TAG, "8888888888 removeConnectedButton id: " + a_buttonID);
    }

    public void postNetworkRequest(String a_token, String a_carID, String a_url, String a_requestID, String a_body){
        Log.i(TAG, "8888888888 postNetworkRequest ");

        // An AsyncTask instance can run only once, so each request gets a new one; execute queues
        // tasks on the shared serial executor, so requests run one at a time in call order.
        new EnhPostRequest(a_token, a_carID, a_url, a_requestID, a_body).execute();
    }

    public void getNetworkRequest(String a_token, String a_carID, String a_url, String a_requestID)
	{
        Log.i(TAG, "8888888888 getNetworkRequest ");

        // Built and started the same way as postNetworkRequest, with a new task for every call.
        new EnhGetRequest(a_token, a_carID, a_url, a_requestID).execute();
	}

}
