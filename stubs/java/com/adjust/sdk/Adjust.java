// Stand-in for the attribution SDK. Its server is not rebuilt: the config and the tracked events
// are kept here, and attribution comes from the adjust_* parameters of the links it is given
// (adjust_tracker, adjust_tracker_name, adjust_network, adjust_campaign, adjust_adgroup,
// adjust_creative, adjust_label); the listener hears of each change.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static AdjustConfig sConfig;
    private static AdjustAttribution sAttribution = new AdjustAttribution();
    /** Whether the app is in the foreground. */
    public static boolean resumed;
    /** The events tracked, in order. */
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    /** The links opened, in order. */
    public static final List<Uri> openedLinks = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig config) {
        sConfig = config;
        sAttribution = new AdjustAttribution();
        trackedEvents.clear();
        openedLinks.clear();
    }

    public static synchronized AdjustConfig config() {
        return sConfig;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (sConfig != null)
            trackedEvents.add(event);
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static void appWillOpenUrl(Uri link, Context context) {
        OnAttributionChangedListener listener;
        AdjustAttribution changed;
        synchronized (Adjust.class) {
            if (sConfig == null || link == null || link.isOpaque() || link.getQueryParameter("adjust_tracker") == null)
                return;
            openedLinks.add(link);
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.trackerToken = link.getQueryParameter("adjust_tracker");
            attribution.trackerName = link.getQueryParameter("adjust_tracker_name");
            attribution.network = link.getQueryParameter("adjust_network");
            attribution.campaign = link.getQueryParameter("adjust_campaign");
            attribution.adgroup = link.getQueryParameter("adjust_adgroup");
            attribution.creative = link.getQueryParameter("adjust_creative");
            attribution.clickLabel = link.getQueryParameter("adjust_label");
            if (attribution.equals(sAttribution))
                return;
            sAttribution = attribution;
            changed = attribution;
            listener = sConfig.attributionListener;
        }
        if (listener != null)
            listener.onAttributionChanged(changed);
    }
}
