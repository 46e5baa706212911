// Stand-in for Play Core's ReviewInfo: a() is the confirmation intent of the review flow.
package com.google.android.play.core.review;

import android.app.PendingIntent;

public class ReviewInfo {
    private final PendingIntent mConfirmation;

    public ReviewInfo(PendingIntent confirmation) {
        mConfirmation = confirmation;
    }

    public PendingIntent a() {
        return mConfirmation;
    }
}
