// Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble, not served here): which advertised
// names a scan reports.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private String[] mDeviceNames;
    private boolean mFuzzy;

    /**
     * With no names every device passes. Fuzzy: the name contains one of the names; else equals one.
     */
    public boolean matchesName(String name) {
        if (mDeviceNames == null || mDeviceNames.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String n : mDeviceNames) {
            if (mFuzzy ? name.contains(n) : name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private String[] mDeviceNames;
        private boolean mFuzzy;

        /**
         * The stand-in devices answer a scan at once, so a scan ends as soon as they are reported
         * and never waits out this time-out.
         */
        public Builder setScanTimeOut(long timeOut) {
            return this;
        }

        public Builder setDeviceName(boolean fuzzy, String... name) {
            mFuzzy = fuzzy;
            mDeviceNames = name;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mDeviceNames = mDeviceNames;
            config.mFuzzy = mFuzzy;
            return config;
        }
    }
}
