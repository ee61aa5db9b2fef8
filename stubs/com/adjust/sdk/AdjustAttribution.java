package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK attribution data (outside SDK that can't be had here).
 */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
}
