/*
 * Static wrapper that logs analytics events and user properties through one shared
 * FirebaseAnalytics instance. setMainActivity must be called first, as EnhanceActivity.onCreate
 * does; until then the instance is null. In that state trackEvent calls fail inside their try
 * blocks and the errors are only printed, while setUserParameters throws to its caller.
 */
package com.dorlerio;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class FirebaseAnalyticsHelper
{
 private static Activity mActivity;
 private static FirebaseAnalytics mFirebaseAnalytics;


 public static void setMainActivity(Activity activity) {
  mActivity = activity;

  // Obtain the FirebaseAnalytics instance.
  mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
 }

 public static void trackEvent(String event_title) {
  Log.i("FirebaseAnalyticsHelper", ":: trackEvent ...." + event_title);

  try{
   Bundle bundle =  new Bundle();
   // The event name also fills the item id and item name, so every event carries its own title as
   // parameters.
   bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event_title);
   bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, event_title);
   bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "string");
   mFirebaseAnalytics.logEvent(event_title, bundle);
  }
  catch (Exception e) {
   e.printStackTrace();
  }
 }

 public static void trackEvent(String event_name, Map< String, String> event_codes_map) {
  Log.i("FirebaseAnalyticsHelper", ":: trackEvent with params! Event:" + event_name) ;

  try{
   Bundle bundle =  new Bundle();
   bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event_name);
   bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, event_name);

   // Map entries are added after the fixed parameters, so a key equal to the item id or item name
   // parameter replaces the event name stored there.
   for (Map.Entry< String, String> eventParameter : event_codes_map.entrySet()) {
    bundle.putString(eventParameter.getKey(), eventParameter.getValue());
   }

   mFirebaseAnalytics.logEvent(event_name, bundle);
  }
  catch (Exception e) {
   e.printStackTrace();
  }
 }

 public static void setUserParameters(Map< String, String> user_codes_map) {
  Log.i("FirebaseAnalyticsHelper", ":: setUserParameters with params!");

  for (Map.Entry< String, String> userProperty : user_codes_map.entrySet()) {
   mFirebaseAnalytics.setUserProperty(userProperty.getKey(), userProperty.getValue());
  }
 }
}
