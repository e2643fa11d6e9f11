// Stand-in for the Places SDK 2.x entry point (com.google.android.libraries.places.api.Places);
// the stand-in place search needs no key or service.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
