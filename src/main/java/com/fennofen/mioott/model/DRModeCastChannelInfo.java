/*
 * Holds a list of DRModeChannel entries, a dr flag and an updated string, under the Gson key names
 * "channel", "dr" and "updated", and passes between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the three fields in the same order,
 * and each nested channel is rebuilt through DRModeChannel.CREATOR.
 */
package com.fennofen.mioott.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DRModeCastChannelInfo implements Parcelable {

    @Expose
    @SerializedName("channel")
    private ArrayList<DRModeChannel> channel;
    @Expose
    @SerializedName("dr")
    private boolean dr;
    @Expose
    @SerializedName("updated")
    private String updated;

    public DRModeCastChannelInfo() {
    }

    private DRModeCastChannelInfo(Parcel in) {
        // Read in the same order as writeToParcel writes
        channel = in.createTypedArrayList(DRModeChannel.CREATOR);
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        dr = in.readInt() == 1;
        updated = in.readString();
    }

    public static final Creator<DRModeCastChannelInfo> CREATOR = new Creator<DRModeCastChannelInfo>() {
        @Override
        public DRModeCastChannelInfo createFromParcel(Parcel in) {
            return new DRModeCastChannelInfo(in);
        }

        @Override
        public DRModeCastChannelInfo[] newArray(int size) {
            return new DRModeCastChannelInfo[size];
        }
    };

    public ArrayList<DRModeChannel> getChannel() {
        return channel;
    }

    public String getUpdated() {
        return updated;
    }

    public boolean isDr() {
        return dr;
    }

    public void setChannel(ArrayList<DRModeChannel> channel) {
        this.channel = channel;
    }

    public void setDr(boolean dr) {
        this.dr = dr;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list first, then the flag, then the string; changing this order needs the
        // same change in the Parcel constructor.
        dest.writeTypedList(this.channel);
        dest.writeInt(dr ? 1 : 0);
        dest.writeString(this.updated);
    }
}
