/*
 * Describes one channel: id, number, name, description, logo, DASH and HLS addresses with their
 * license values, and a token, each mapped to a JSON key of the same name. It is Parcelable, and
 * its ten strings are written and read back in one fixed order, because a Parcel carries no field
 * names. getHttpsDash builds an https form of the dash address on each call and leaves the stored
 * value unchanged.
 */
package com.fennofen.mioott.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DRModeChannel implements Parcelable {

    @Expose
    @SerializedName("channelId")
    private String channelId;
    @Expose
    @SerializedName("channelNo")
    private String channelNo;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("dash")
    private String dash;
    @Expose
    @SerializedName("dashLicense")
    private String dashLicense;
    @Expose
    @SerializedName("hls")
    private String hls;
    @Expose
    @SerializedName("hlsLicense")
    private String hlsLicense;
    @Expose
    @SerializedName("token")
    private String token;

    public DRModeChannel() {
    }

    /**
     * Reads the ten strings in the exact order writeToParcel writes them; swapping two reads would
     * silently put, say, the name into channelId.
     */
    private DRModeChannel(Parcel in) {
        channelId = in.readString();
        channelNo = in.readString();
        name = in.readString();
        description = in.readString();
        logo = in.readString();
        dash = in.readString();
        dashLicense = in.readString();
        hls = in.readString();
        hlsLicense = in.readString();
        token = in.readString();
    }

    /**
     * Parcel readers use this to rebuild a channel, including DRModeCastChannelInfo when it
     * recreates its channel list.
     */
    public static final Creator<DRModeChannel> CREATOR = new Creator<DRModeChannel>() {
        @Override
        public DRModeChannel createFromParcel(Parcel in) {
            return new DRModeChannel(in);
        }

        @Override
        public DRModeChannel[] newArray(int size) {
            return new DRModeChannel[size];
        }
    };

    public String getChannelId() {
        return channelId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getDash() {
        return dash;
    }

    public String getDashLicense() {
        return dashLicense;
    }

    public String getDescription() {
        return description;
    }

    public String getHls() {
        return hls;
    }

    public String getHlsLicense() {
        return hlsLicense;
    }
    public String getHttpsDash() {
        String url=getDash();
        if (getDash()!=null && !getDash().contains("https")){
            url=getDash().replace("http","https");
        }
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setDash(String dash) {
        this.dash = dash;
    }

    public void setDashLicense(String dashLicense) {
        this.dashLicense = dashLicense;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setHlsLicense(String hlsLicense) {
        this.hlsLicense = hlsLicense;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelNo);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(logo);
        dest.writeString(dash);
        dest.writeString(dashLicense);
        dest.writeString(hls);
        dest.writeString(hlsLicense);
        dest.writeString(token);
    }
}
