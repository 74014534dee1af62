// Stand-in for the ad SDK's request; it carries nothing, as no server reads it.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** The code every load here fails with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
