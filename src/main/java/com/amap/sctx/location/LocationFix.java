package com.amap.sctx.location;

/**
 * One raw location fix as the locator reported it.
 */
public class LocationFix {
    private final long timestamp;
    private final double longitude;
    private final double latitude;
    private final float direction;
    private final float speed;
    private final double altitude;
    private final int type;
    private final float accuracy;

    public LocationFix(long timestamp, double longitude, double latitude, float direction, float speed,
                       double altitude, int type, float accuracy) {
        this.timestamp = timestamp;
        this.longitude = longitude;
        this.latitude = latitude;
        this.direction = direction;
        this.speed = speed;
        this.altitude = altitude;
        this.type = type;
        this.accuracy = accuracy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getType() {
        return type;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
