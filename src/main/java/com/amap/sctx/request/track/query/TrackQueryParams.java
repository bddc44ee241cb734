/*
 * Carries the inputs of one track query and can be passed between Android components as a
 * Parcelable. The main constructor sets most values, TrackQueryHandler reads them back through the
 * getters, and subId alone is set afterwards through setSubId. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read back by position
 * rather than by name.
 */
package com.amap.sctx.request.track.query;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackQueryParams implements Cloneable, Parcelable {


    /**
     * Starts as "0" and has no setter, so outside the Parcel constructor it is always "0".
     */
    private String  needTraces = "0";

    private String tsTime;

    private String yawTime;

    private int orderStatus;
    private long timestamp;
    private String id;
    private boolean tracking;

    /**
     * Passed to PayloadUtils.parseTrackData when the query reply is decoded.
     */
    private int mode = 0;

    private String subId;
    private String naviPathUpdateTime;

    public TrackQueryParams(String id, int mode, String yawTime, String tsTime, long timestamp, boolean tracking, int orderStatus,String naviPathUpdateTime) {
        this.id = id;
        this.mode = mode;
        this.yawTime = yawTime;
        this.tsTime = tsTime;
        this.timestamp = timestamp;
        this.tracking = tracking;
        this.orderStatus = orderStatus;
        this.naviPathUpdateTime = naviPathUpdateTime;
    }

    public String getNaviPathUpdateTime() {
        return naviPathUpdateTime;
    }

    public String getNeedTraces() {
        return needTraces;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getMode() {
        return mode;
    }

    public String getTsTime() {
        return tsTime;
    }

    public String getSubId() {
        return subId;
    }

    public String getYawTime() {
        return yawTime;
    }

    public boolean isTracking() {
        return tracking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, mode, needTraces, yawTime, tsTime, timestamp, tracking,
        // orderStatus, naviPathUpdateTime; a new field has to go at the same position here and in
        // the Parcel constructor.
        dest.writeString(id);
        dest.writeInt(mode);
        dest.writeString(needTraces);
        dest.writeString(yawTime);
        dest.writeString(tsTime);
        dest.writeLong(timestamp);
        // Parcel is written here with no boolean call, so true is stored as 1 and false as 0.
        dest.writeInt(tracking ? 1 : 0);
        dest.writeInt(orderStatus);
        dest.writeString(naviPathUpdateTime);
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public TrackQueryParams(Parcel in) {
        id = in.readString();
        mode = in.readInt();
        needTraces = in.readString();
        yawTime = in.readString();
        tsTime = in.readString();
        timestamp = in.readLong();
        // Any positive int reads back as true, so the 1 written above becomes true and 0 becomes
        // false.
        tracking = in.readInt() > 0;
        orderStatus = in.readInt();
        naviPathUpdateTime = in.readString();
    }

    public static final Parcelable.Creator<TrackQueryParams> CREATOR = new Parcelable.Creator<TrackQueryParams>() {
        @Override
        public TrackQueryParams createFromParcel(Parcel in) {
            return new TrackQueryParams(in);
        }

        @Override
        public TrackQueryParams[] newArray(int size) {
            return new TrackQueryParams[size];
        }
    };
}
