/*
 * Starts the app on its Android host as Android would from the launcher, and prints the app's log:
 * Robolectric creates EnhanceApplication from the manifest, then EnhanceActivity is built and set
 * up with the launcher intent. A notification id given as -Djsonid=... goes on that intent as the
 * "jsonid" extra. Not a test: surefire's default includes leave it out; README gives its command.
 */
package com.dalvivex.buttons;

import android.content.Intent;

import com.dorlerio.EnhanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start()
    {
        ShadowLog.stream = System.out;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String jsonid = System.getProperty("jsonid");
        if (jsonid != null)
            intent.putExtra("jsonid", jsonid);
        Robolectric.buildActivity(EnhanceActivity.class, intent).setup();
    }
}
