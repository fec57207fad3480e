/*
 * Stand-in for the Qt for Android host's QtApplication. That host is not part of this project; here
 * it is a plain Application, so that EnhanceApplication starts with Application's own behaviour.
 */
package org.qtproject.qt.android.bindings;

import android.app.Application;

public class QtApplication extends Application {
}
