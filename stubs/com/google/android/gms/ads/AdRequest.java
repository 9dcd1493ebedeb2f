/* Stand-in for Google Mobile Ads' AdRequest (an outside ad service): a request that asks for nothing. */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * Device id is ignored.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
