// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central): write callback.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Result of one write, delivered on the main looper. */
public abstract class BleWriteCallback {

    /** The stand-in never splits, so current and total are 1 and justWrite is the whole frame. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
