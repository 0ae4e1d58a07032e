package com.xs.armysniper;

/**
 * Static int identifier for the Google Play services version integer resource.
 */
public final class integer {
    public static final int google_play_services_version=0x7f070000;
}
