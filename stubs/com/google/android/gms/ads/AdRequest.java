/* Stand-in for Google Mobile Ads' AdRequest (Play services are not served as a jar): a request with no options. */
package com.google.android.gms.ads;

/** One ad request; MainActivity sets nothing on it. */
public final class AdRequest {
    private AdRequest() {
    }

    /** Builds a plain request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
