// Stand-in for the ads SDK's ad request: only keeps what the builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRequest {

    private final boolean childDirected;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        this.childDirected = builder.childDirected;
        this.networkExtras = Collections.unmodifiableMap(
                new LinkedHashMap<Class<?>, Bundle>(builder.networkExtras));
    }

    public static final class Builder {

        private boolean childDirected;
        private final Map<Class<?>, Bundle> networkExtras = new LinkedHashMap<Class<?>, Bundle>();

        /** Tags the request as child-directed (or not). */
        public Builder a(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
