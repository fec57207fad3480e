/*
 * Application subclass that adds nothing to QtApplication's own startup.
 */
package com.dorlerio;

import org.qtproject.qt.android.bindings.QtApplication;

public class EnhanceApplication extends QtApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
