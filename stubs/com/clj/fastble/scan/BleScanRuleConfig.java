// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central): scan rule.
package com.clj.fastble.scan;

/** How a scan runs. Only the scan time is used by the stand-in. */
public class BleScanRuleConfig {
    private final boolean autoConnect;
    private final long scanTimeOut;

    private BleScanRuleConfig(Builder builder) {
        autoConnect = builder.autoConnect;
        scanTimeOut = builder.scanTimeOut;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    /** Milliseconds until the scan ends by itself. */
    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private boolean autoConnect = false;
        private long scanTimeOut = 10000;

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(this);
        }
    }
}
