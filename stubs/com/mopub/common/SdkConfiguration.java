// Stand-in for the MoPub ad SDK's configuration (a service, not rebuilt): it accepts the calls and does nothing.
package com.mopub.common;

public class SdkConfiguration {

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
