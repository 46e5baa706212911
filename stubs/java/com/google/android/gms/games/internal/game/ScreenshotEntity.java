// Stand-in for the Play Games screenshot record: keeps every value it is given.
package com.google.android.gms.games.internal.game;

import android.net.Uri;

public class ScreenshotEntity {
    public final Uri uri;
    public final int width;
    public final int height;

    public ScreenshotEntity(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
