// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central): notification callback.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Notification channel of one light, delivered on the main looper. */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** One frame the light sent (never empty). */
    public abstract void onCharacteristicChanged(byte[] data);
}
