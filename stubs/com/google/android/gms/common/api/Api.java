/* Stand-in for Google Play services' Api (Play services are not served as a jar): names an API a client uses. */
package com.google.android.gms.common.api;

/** An API a GoogleApiClient can be built with. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
