package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad service, which is not to be had here: a request that nothing serves.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        /**
         * Ignores the id; Google's builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
