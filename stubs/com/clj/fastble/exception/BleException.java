// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central): error of a BLE operation.
package com.clj.fastble.exception;

import java.io.Serializable;

public class BleException implements Serializable {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
