/*
 * Fetches and stores nothing itself: it downloads an offline Widevine licence for one stream and
 * hands the resulting key-set id to a listener as text. The constructor builds an
 * OfflineLicenseHelper whose licence requests go to the stream's licence URL with an Authorization
 * header. downLoadLicence loads the DASH manifest off the main thread, extracts the DRM init data
 * and requests the licence, then reports success or failure on the UI thread. getLicenseKeyID
 * reads a previously saved key-set id back from preferences.
 */
package com.alsavio;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import com.fennofen.mioott.util.Logger;

public class OfflineLicenseCheck {

    /**
     * Attached only when a caller asks for it; both calls in this class pass false, so their
     * requests carry no meter.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    OnkeySetIDLoadedListener onkeySetIDLoadedListener;
    private com.google.android.exoplayer2.drm.OfflineLicenseHelper offlineLicenseHelper;
    private StreamingInfoVO streamInfo;
    private Context context;


    public OfflineLicenseCheck(Context context, StreamingInfoVO streamInfo) {
        this.context = context;
        this.streamInfo = streamInfo;
        HttpMediaDrmCallback refreshLicense = new HttpMediaDrmCallback(streamInfo.getLicenseURL(),
                buildHttpDataSourceFactory(false));
        String dRMToken = streamInfo.getDRMToken();
        // streamInfo and its DRM token must be non-null. A leading "Bearer " is removed before the
        // value is prefixed with "Bearer=", so a token "Bearer abc" becomes "Bearer=abc", and a
        // bare token "abc" gives the same result.
        refreshLicense.setKeyRequestProperty("Authorization", "Bearer=" + dRMToken.replace("Bearer ", ""));

        // If the device lacks Widevine support, the exception is only logged and
        // offlineLicenseHelper stays null.
        try {
            offlineLicenseHelper = new com.google.android.exoplayer2.drm.OfflineLicenseHelper(C.WIDEVINE_UUID,
                    new ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)), refreshLicense, null,
                    new DrmSessionEventListener.EventDispatcher());
        } catch (UnsupportedDrmException e) {
            e.printStackTrace();
        }
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(OttApplication.userAgent, bandwidthMeter);
    }

    public void downLoadLicence() {
        new AsyncTask<String, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(String... strings) {
                byte[] keyByte = null;
                try {
                    HttpDataSource dataSource = buildHttpDataSourceFactory(false).createDataSource();
                    // The manifest is loaded from the streaming URL, and only its first period is
                    // searched for a format carrying DRM init data.
                    Format format = DashUtil.loadFormatWithDrmInitData(dataSource,
                            DashUtil.loadManifest(dataSource, Uri.parse(streamInfo.getStreamingURL())).getPeriod(0));
                    // A manifest without DRM init data has no licence to fetch.
                    keyByte = format == null || format.drmInitData == null ? null : offlineLicenseHelper.downloadLicense(format);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Null here stands for any failure, whether an IOException or a manifest without
                // DRM data, and leads to the failure callback.
                return keyByte;
            }

            @Override
            protected void onPostExecute(byte[] keySetId) {
                // Runs on the UI thread after the download. The listener must be set before this
                // point, and if it is null the result is dropped silently.
                if (null != onkeySetIDLoadedListener && keySetId != null) {
                    try {
                        // The key-set id bytes are passed on as a UTF-8 string, which
                        // getLicenseKeyID turns back into bytes.
                        onkeySetIDLoadedListener.onDrmKeySetIDLoaded(new String(keySetId, "UTF-8"));
                        Logger.log("keyId = " + new String(keySetId, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (onkeySetIDLoadedListener != null) {
                    onkeySetIDLoadedListener.onDrmKeyLoadedFailed();
                }
                super.onPostExecute(keySetId);
            }
        }.execute();
    }

    /**
     * Looks up the preference "Key_" + streamId, so stream "42" reads "Key_42". A missing or empty
     * value returns null instead of an empty array.
     */
    public byte[] getLicenseKeyID(String streamId) {
        byte[] keySetId = null;
        String key = PrefManager.getInstance(context).getString2("Key_" + streamId, "");
        if (TextUtils.isEmpty(key)) return null;
        try {
            keySetId = key.getBytes("UTF-8");
            Logger.log("keyId license= " + new String(keySetId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(context, "Unknow Error", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return keySetId;
    }

    public void setOnkeySetIDLoadedListener(OnkeySetIDLoadedListener onkeySetIDLoadedListener) {
        this.onkeySetIDLoadedListener = onkeySetIDLoadedListener;
    }

    /**
     * Exactly one of these callbacks fires per download, and only when a listener is set.
     */
    public interface OnkeySetIDLoadedListener {
        void onDrmKeySetIDLoaded(String keyId);

        void onDrmKeyLoadedFailed();
    }


}
