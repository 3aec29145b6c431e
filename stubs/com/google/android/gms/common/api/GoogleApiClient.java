/* Stand-in for Google Play services' GoogleApiClient (Play services are not served as a jar): connects at once;
   logs under "GoogleApiClient". */
package com.google.android.gms.common.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** A client of some Play services APIs. */
public class GoogleApiClient {
    private final List<Api> apis;
    private boolean connected;

    private GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
        Log.i("GoogleApiClient", "connected " + apis);
    }

    public void disconnect() {
        connected = false;
        Log.i("GoogleApiClient", "disconnected " + apis);
    }

    /** Builds a client. */
    public static final class Builder {
        private final List<Api> apis = new ArrayList<>();

        public Builder(android.content.Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
