// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central): hex formatting for logs.
package com.clj.fastble.utils;

public class HexUtil {

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /** Lower-case hex, e.g. "cc 23 33" with addSpace; null gives null. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (addSpace && i > 0) sb.append(' ');
            sb.append(String.format("%02x", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
