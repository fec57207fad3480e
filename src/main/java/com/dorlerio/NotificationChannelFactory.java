/*
 * Thin static wrappers around the NotificationChannel and NotificationChannelGroup constructors,
 * which need API 26; createNotificationChannel checks the version before calling them.
 */
package com.dorlerio;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;

public final class NotificationChannelFactory {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannelGroup createChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
