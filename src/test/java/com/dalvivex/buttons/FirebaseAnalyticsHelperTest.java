/*
 * Checks, through Recorder's Firebase Analytics shadow, which event parameters
 * FirebaseAnalyticsHelper adds and that user parameters become user properties.
 */
package com.dalvivex.buttons;

import static org.junit.Assert.assertEquals;

import com.dorlerio.EnhanceActivity;
import com.dorlerio.FirebaseAnalyticsHelper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsHelperTest
{
    @Test
    public void eventsAndUserPropertiesReachFirebaseAnalytics()
    {
        // The activity is set up first, and its startup calls are then cleared.
        Robolectric.buildActivity(EnhanceActivity.class).setup();
        Recorder.calls.clear();

        // An event given only a name gets content_type "string" and the name as both item_id and
        // item_name.
        FirebaseAnalyticsHelper.trackEvent("app_open");
        // Given parameters, the event keeps them and adds item_name, but no content_type.
        FirebaseAnalyticsHelper.trackEvent("button_pressed", new TreeMap<>(Map.of("item_id", "B7", "action", "lock")));
        FirebaseAnalyticsHelper.setUserParameters(Map.of("car_model", "Y"));

        assertEquals(List.of(
                "logEvent(app_open, [content_type=string, item_id=app_open, item_name=app_open])",
                "logEvent(button_pressed, [action=lock, item_id=B7, item_name=button_pressed])",
                "setUserProperty(car_model, Y)"), Recorder.calls);
    }
}
