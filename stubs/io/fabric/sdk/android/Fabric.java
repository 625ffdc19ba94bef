// Stand-in for the Fabric crash-report SDK (a service, not rebuilt): it accepts the calls and does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Fabric fabric) {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder kits(Object... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
