// Stand-in for Play Core's review service client (not available here): no store app, so there is no service client.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.review.internal.Logger;
import com.google.android.play.core.review.internal.ServiceClient;

public final class ReviewClient {
    public static final Logger logger = new Logger("ReviewService");

    public final String packageName;
    /** The store's service connection: null, the store app is not on this host. */
    public final ServiceClient client = null;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
    }
}
