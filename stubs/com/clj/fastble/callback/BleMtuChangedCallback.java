// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central): MTU callback.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Answer to setMtu, delivered on the main looper. */
public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
