/*
 * Stand-in for the Qt for Android host's QtActivity, which loads the app's native Qt libraries and
 * hosts their user interface. That host is not part of this project; here it is a plain Activity,
 * so that EnhanceActivity runs on the Android host (Robolectric) with Activity's own behaviour.
 */
package org.qtproject.qt.android.bindings;

import android.app.Activity;

public class QtActivity extends Activity {
}
