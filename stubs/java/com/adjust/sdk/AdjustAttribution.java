// Stand-in for the attribution SDK's attribution record.
package com.adjust.sdk;

import java.util.Objects;

/**
 * This stub holds seven fields and compares all of them in equals; the SDK's class also carries an
 * adid.
 */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AdjustAttribution))
            return false;
        AdjustAttribution that = (AdjustAttribution) other;
        return Objects.equals(trackerToken, that.trackerToken) && Objects.equals(trackerName, that.trackerName)
                && Objects.equals(network, that.network) && Objects.equals(campaign, that.campaign)
                && Objects.equals(adgroup, that.adgroup) && Objects.equals(creative, that.creative)
                && Objects.equals(clickLabel, that.clickLabel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trackerToken, trackerName, network, campaign, adgroup, creative, clickLabel);
    }
}
