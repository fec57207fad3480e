/*
 * Declares a final class with no fields, methods or constructors.
 */
package org.qtproject.qt.android.bluetooth;

public final class QtBluetoothLE$$ExternalSyntheticApiModelOutline2 {
}
