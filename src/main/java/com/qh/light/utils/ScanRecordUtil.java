package com.qh.light.utils;

import java.util.Arrays;

/**
 * Parses a raw BLE advertisement (AD structures: length, type, data) and keeps the
 * manufacturer-specific data (AD type 0xFF).
 */
public class ScanRecordUtil {
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    /**
     * Every byte after the type byte of the 0xFF structure, company id included; null when absent.
     */
    private final byte[] mDataBytes;

    private ScanRecordUtil(byte[] dataBytes) {
        this.mDataBytes = dataBytes;
    }

    public byte[] getmDataBytes() {
        return mDataBytes;
    }

    /**
     * Stops at a zero length or the end of the record; a structure running past the end is
     * ignored. Returns null for null input.
     */
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        byte[] dataBytes = null;
        int currentPos = 0;
        while (currentPos < scanRecord.length) {
            int length = scanRecord[currentPos++] & 0xFF;
            if (length == 0) {
                break;
            }
            // length counts the type byte and the data.
            if (currentPos + length > scanRecord.length) {
                break;
            }
            int fieldType = scanRecord[currentPos] & 0xFF;
            if (fieldType == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && dataBytes == null) {
                dataBytes = Arrays.copyOfRange(scanRecord, currentPos + 1, currentPos + length);
            }
            currentPos += length;
        }
        return new ScanRecordUtil(dataBytes);
    }
}
