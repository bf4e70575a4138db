/*
 * Collects the static helpers that the screens and background tasks share. Every HTTP call funnels
 * into the private request method: openConnection sets timeouts and the User-Agent, request sets
 * headers and writes the body, and readText reads the reply and unpacks gzip by its leading bytes.
 * Screen flows start here and continue in callback objects passed to AppConfig.dataSource, which
 * report back through ResultCallback. Shared state lives in AppConfig fields and in the single
 * static progressDialog, so the dialog, toast and activity helpers must run on the main thread.
 */
package com.fennofen.mioott.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alsavio.ChannelExoplayer;
import com.alsavio.MovieExoplayer;
import com.alsavio.OfflineLicenseCheck;
import com.alsavio.SeriesExoplayer;
import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MapKeyComparator;
import com.fennofen.mioott.model.MenuVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.model.ProgramVO;
import com.fennofen.mioott.model.SSOVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.model.SubscribePackageMethodVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.customview.ActionDialog;
import com.fennofen.mioott.view.customview.WebActionDialog;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.mioott.view.view.phone.AcOttAccountPhone;
import com.fennofen.mioott.view.view.phone.AcOttKidsSeriesDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageGenrePhone;
import com.fennofen.mioott.view.view.phone.AcOttSeriesPhone;
import com.fennofen.mioott.view.view.phone.AcWebView;
import com.fennofen.mioott.view.view.tablet.AcOttAccountTablet;
import com.fennofen.mioott.view.view.tablet.AcOttKidsSeriesDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttMovieDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageGenreTablet;
import com.fennofen.mioott.view.view.tablet.AcOttSeriesTablet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Static helpers shared by the screens and the tasks: HTTP requests, connectivity, the stored
 * user and flags, the subscription check, opening items and players, and the common dialogs.
 * The HTTP methods block, so call them from a background thread.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";
    /**
     * Used for both the connect and the read timeout, so a stalled server fails a call after 30
     * seconds in either phase.
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * At most one progress dialog exists at a time, because showProgress dismisses the previous
     * one first; being static, it holds its activity until dismissProgress clears it.
     */
    private static ProgressDialog progressDialog;

    // ----------------------------------------------------------------------------------------
    // HTTP

    /**
     * GET (isGet) or POST of body to url. A GET with a body sends it as the query string. isJson
     * sends and accepts JSON; otherwise a POST body is form-encoded. A gzip reply (1F 8B) is
     * unpacked. The reply body is returned, also for an error status.
     */
    public static String fetchUrlContent(String url, String body, boolean isGet, boolean isJson) throws IOException {
        // No Authorization and no Accept-Encoding header are sent.
        return request(url, body, isGet, isJson, null, false);
    }

    /**
     * As fetchUrlContent, asking the server for a gzip reply, as the CDN's ".json.gz" pages are.
     */
    public static String fetchGzipContent(String url, String body, boolean isGet, boolean isJson) throws IOException {
        return request(url, body, isGet, isJson, null, true);
    }

    /**
     * As fetchUrlContent, with the stored login token ("tokenType token") sent as the
     * Authorization header. Without a stored token the header is left out.
     */
    public static String sendRequestWithToken(Context context, String url, String body, boolean isGet, boolean isJson) throws IOException {
        // The stored value becomes the whole Authorization header, so it must already hold both
        // the token type and the token.
        String token = PrefManager.getInstance(context).getString2(AppConfig.loginTokenPrefKey, "");
        // An empty stored token passes null to request, which then leaves the header out.
        return request(url, body, isGet, isJson, TextUtils.isEmpty(token) ? null : token, false);
    }

    /**
     * The first line of a GET reply, or null when the reply is empty.
     */
    public static String readFirstLine(String url) throws IOException {
        // The connection is disconnected in finally even when reading throws.
        HttpURLConnection connection = openConnection(url);
        try {
            connection.setRequestMethod("GET");
            // For a status of 400 or above the error body is read instead, since getInputStream
            // throws for such statuses.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // getErrorStream can return null when the server sent no body.
            if (in == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                // Only the first line is read; closing the reader discards the rest of the body.
                return reader.readLine();
            } finally {
                reader.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The value of one header of a GET reply, for example "Content-Type", or null.
     */
    public static String getResponseHeader(String url, String header) throws IOException {
        HttpURLConnection connection = openConnection(url);
        try {
            connection.setRequestMethod("GET");
            // getResponseCode forces the request to be sent, so the header fields are available;
            // the body is never read.
            connection.getResponseCode();
            // Returns null when the reply lacks the header.
            return connection.getHeaderField(header);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * True only for text that parses as a JSON object; an array, a plain string or null gives
     * false, because every parse error is caught.
     */
    public static boolean isValidJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static HttpURLConnection openConnection(String url) throws IOException {
        // The cast holds for http and https URLs; openConnection does not connect yet, so headers
        // can still be set.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // The header is set only when OttApplication.userAgent is non-empty; otherwise the
        // platform default is sent.
        if (!TextUtils.isEmpty(OttApplication.userAgent)) {
            connection.setRequestProperty("User-Agent", OttApplication.userAgent);
        }
        return connection;
    }

    private static String request(String url, String body, boolean isGet, boolean isJson, String authorization, boolean acceptGzip) throws IOException {
        String target = url;
        // For a GET the body becomes the query, joined by "&" or "?" depending on whether the URL
        // already has one: "a?x=1" with "y=2" gives "a?x=1&y=2", and "a" gives "a?y=2". The body
        // is not encoded here, so callers must pass it ready to use.
        if (isGet && !TextUtils.isEmpty(body)) {
            target = url + (url.contains("?") ? "&" : "?") + body;
        }
        HttpURLConnection connection = openConnection(target);
        try {
            // A JSON request sets Content-Type even on a GET, while the form Content-Type is set
            // only for a POST.
            if (isJson) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setRequestProperty("Accept", "application/json");
            } else if (!isGet) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            }
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            // Once gzip is requested explicitly, HttpURLConnection no longer unpacks the reply
            // transparently, so readText checks the bytes itself.
            if (acceptGzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }
            if (isGet) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // A null body is sent as an empty POST with Content-Length 0.
                byte[] data = (body == null ? "" : body).getBytes("UTF-8");
                // Fixed-length mode sends Content-Length and streams the bytes without extra
                // buffering; it has to be set before getOutputStream.
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            // As in readFirstLine, a status of 400 or above reads the error body, so callers get
            // the server's error text instead of an exception.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                // null when an error reply had no body; the tasks' parsers treat this like an
                // empty reply.
                return null;
            }
            return readText(in);
        } finally {
            // disconnect in finally frees the connection even when writing or reading throws; the
            // IOException still reaches the caller.
            connection.disconnect();
        }
    }

    private static String readText(InputStream in) throws IOException {
        // The whole body is held in memory before decoding.
        byte[] data = readBytes(in);
        // gzip data starts with the bytes 1F 8B
        if (data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            // Gzip is detected by its magic bytes rather than the Content-Encoding header, so a
            // gzip body is unpacked whether or not it was requested.
            data = readBytes(new GZIPInputStream(new ByteArrayInputStream(data)));
        }
        // Decoded as UTF-8 whatever charset the server declares.
        return new String(data, "UTF-8");
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed in finally, even on a read error; in the gzip case this closes
            // the GZIPInputStream along with the byte stream beneath it.
            in.close();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Connectivity and device

    private static NetworkInfo getActiveNetwork(Context context) {
        // getSystemService can return null; every connectivity check below then reports no
        // connection.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean hasConnection(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that exists but is still connecting counts as no connection.
        return info != null && info.isConnected();
    }

    /**
     * True when the active connection is a mobile one.
     */
    public static boolean isOnlyMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // False on Wi-Fi, without a network, and while a mobile connection is still being set up.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Uses the application context, so it works where no activity is at hand.
     */
    public static boolean isOnWifi() {
        return isWifi(OttApplication.getInstance());
    }

    /**
     * ConnectivityManager.TYPE_WIFI (1), TYPE_MOBILE (0) or another type of the active
     * connection; -1 without one.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // -1 covers both having no active network and having one that is not yet connected.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    /**
     * True for a build signed with test keys or when an su binary is present.
     */
    public static boolean isDeviceRooted() {
        // "test-keys" in Build.TAGS marks a build not signed with release keys.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/app/Superuser.apk", "/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};
        // Stops at the first path that exists; only existence is checked, not whether the file can
        // run.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a process of the package runs in the foreground.
     */
    public static Boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, in which case the loop is skipped and the answer
        // is false; the Boolean result is never null.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name must equal the package name exactly, so a separate process
                // named "pkg:remote" does not count.
                if (process.processName.equals(packageName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when Google Play services, which Cast needs, are available.
     */
    public static Boolean isCastAvailable(Context context) {
        // Any status other than SUCCESS, such as one that needs an update, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * True when the stream URL lies on one of the playback domains of the client config, so it
     * may be cast.
     */
    public static boolean isPlaybackDomain(String url) {
        // Without a configured domain list, no URL counts as a playback domain.
        if (TextUtils.isEmpty(url) || AppConfig.playbackDomains == null) {
            return false;
        }
        for (String domain : AppConfig.playbackDomains) {
            // A plain substring test, so the domain may appear anywhere in the URL, including its
            // path or query; empty entries are skipped so that "" cannot match every URL.
            if (!TextUtils.isEmpty(domain) && url.contains(domain)) {
                return true;
            }
        }
        return false;
    }

    // ----------------------------------------------------------------------------------------
    // Data source calls

    /**
     * Fetches the user info of userId (UserInfoTask).
     */
    public static void dispatchToService(Context context, ResultCallback callback, String userId) {
        // Only forwards the call; the result arrives later through callback.
        AppConfig.dataSource.openMessage(context, callback, userId);
    }

    /**
     * Fetches the entitlement and stream of an asset (CheckAssetEntitlementTask); download asks
     * for a download stream.
     */
    public static void dispatchToServiceFlag(Context context, ResultCallback callback, String assetId, String assetType, boolean download) {
        AppConfig.dataSource.hideMessageFlagged(context, callback, assetId, assetType, download);
    }

    /**
     * Sets the user's email and password (EmailUpdateTask).
     */
    public static void dispatchToServiceWithIds(Context context, ResultCallback callback, String email, String password, String confirmPassword) {
        AppConfig.dataSource.hideMessageDetails(context, callback, email, password, confirmPassword);
    }

    // ----------------------------------------------------------------------------------------
    // Stored user and flags

    public static void saveUserInfo(PrefManager prefs, UserInfoBean userInfo) {
        // Writes the same eight keys that loadUserInfo reads and clearUserPrefs blanks, so a field
        // added here must be added to both.
        prefs.putString2(AppConfig.userIdPrefKey, userInfo.getUserId());
        prefs.putString2(AppConfig.emailPrefKey, userInfo.getEmail());
        prefs.putString2(AppConfig.mobileNumberPrefKey, userInfo.getMobile());
        prefs.putString2(AppConfig.fibernetIdPrefKey, userInfo.getFiberId());
        prefs.putString2(AppConfig.fibernetMobilePrefKey, userInfo.getFibreMobileNumber());
        prefs.putString2(AppConfig.nricPrefKey, userInfo.getNric());
        prefs.putString2(AppConfig.pdpaPrefKey, userInfo.getPdpa());
        prefs.putString2(AppConfig.accountNamePrefKey, userInfo.getAccountName());
    }

    /**
     * The stored user, or null when no user id is stored.
     */
    public static UserInfoBean loadUserInfo(PrefManager prefs) {
        String userId = prefs.getString2(AppConfig.userIdPrefKey, "");
        // The user id alone decides whether a stored user exists; the other fields default to "".
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setUserId(userId);
        userInfo.setEmail(prefs.getString2(AppConfig.emailPrefKey, ""));
        userInfo.setMobile(prefs.getString2(AppConfig.mobileNumberPrefKey, ""));
        userInfo.setFiberId(prefs.getString2(AppConfig.fibernetIdPrefKey, ""));
        userInfo.setFibreMobileNumber(prefs.getString2(AppConfig.fibernetMobilePrefKey, ""));
        userInfo.setNric(prefs.getString2(AppConfig.nricPrefKey, ""));
        userInfo.setPdpa(prefs.getString2(AppConfig.pdpaPrefKey, ""));
        userInfo.setAccountName(prefs.getString2(AppConfig.accountNamePrefKey, ""));
        return userInfo;
    }

    /**
     * Clears the user saveUserInfo stores.
     */
    public static void clearUserPrefs(PrefManager prefs) {
        // Blanks the keys rather than removing them; loadUserInfo treats the result as no user
        // because the user id is empty.
        prefs.putString2(AppConfig.userIdPrefKey, "");
        prefs.putString2(AppConfig.emailPrefKey, "");
        prefs.putString2(AppConfig.mobileNumberPrefKey, "");
        prefs.putString2(AppConfig.fibernetIdPrefKey, "");
        prefs.putString2(AppConfig.fibernetMobilePrefKey, "");
        prefs.putString2(AppConfig.nricPrefKey, "");
        prefs.putString2(AppConfig.pdpaPrefKey, "");
        prefs.putString2(AppConfig.accountNamePrefKey, "");
    }

    /**
     * Stores whether playing and downloading over mobile data is allowed.
     */
    public static void saveLoginFlag(PrefManager prefs, boolean mobileDataAllowed) {
        prefs.putBoolean2(AppConfig.mobileOnPrefKey, mobileDataAllowed);
    }

    public static boolean readLoginFlag(PrefManager prefs) {
        // Defaults to true, so mobile data counts as allowed until the user chooses otherwise.
        return prefs.getBoolean2(AppConfig.mobileOnPrefKey, true);
    }

    /**
     * Stores whether push notifications are on.
     */
    public static void saveOfflineFlag(PrefManager prefs, boolean pushOn) {
        prefs.putBoolean2(AppConfig.pushOnPrefKey, pushOn);
    }

    public static boolean readOfflineFlag(PrefManager prefs) {
        // Defaults to true, so push counts as on until the user turns it off.
        return prefs.getBoolean2(AppConfig.pushOnPrefKey, true);
    }

    /**
     * Loads the user's watch history into AppConfig.channelItems and movieItems, when the client
     * config enables watch history.
     */
    public static void buildChannelList() {
        OttApplication application = OttApplication.getInstance();
        // Three checks must all hold: AppConfig reports a network, a user is logged in, and a
        // connection exists right now; otherwise nothing is requested.
        if (AppConfig.isNetworkAvailable && AppConfig.isUserLoggedIn() && hasConnection(application)) {
            AppConfig.dataSource.stopScreen(application, new WatchHistoryCallback());
        }
    }

    // ----------------------------------------------------------------------------------------
    // Lookups

    /**
     * True when the user holds one of the packages with no expiry or an expiry in the future.
     */
    public static Boolean isSubscribedTo(List<String> packageIds) {
        // A null package list, or no known subscriptions, means not subscribed; the Boolean result
        // is never null.
        if (packageIds == null || AppConfig.subscribedPackages == null) {
            return false;
        }
        Date now = new Date();
        for (SubscribedPackageInfoVO subscribed : AppConfig.subscribedPackages) {
            for (String packageId : packageIds) {
                // Package ids are compared without case, and null ids are skipped.
                if (packageId == null || !packageId.equalsIgnoreCase(subscribed.getPackageId())) {
                    continue;
                }
                String expiry = subscribed.getExpiryDate();
                // A missing expiry, or the literal text "null", counts as never expiring.
                if (TextUtils.isEmpty(expiry) || "null".equals(expiry)) {
                    return true;
                }
                try {
                    // A subscription counts only while now is before its expiry, so at the exact
                    // expiry instant it is over. An unparseable expiry is logged, that match does
                    // not count, and the loop carries on with the remaining packages.
                    if (now.before(AppConfig.isoTimestampFormat.parse(expiry))) {
                        return true;
                    }
                } catch (ParseException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return false;
    }

    /**
     * "landscape" or "portrait" for the images of an item: the content provider's configured
     * orientation when it has one, else portrait for movies and series and landscape for the
     * rest. Grids and rows use the same answer.
     */
    public static String getOrientation(String itemType, String vendorCode, boolean isGrid) {
        if (!TextUtils.isEmpty(vendorCode)) {
            // The vendor code is lower-cased before lookup, so keys in AppConfig.sessionPrefs must
            // be lower case to be found.
            String orientation = AppConfig.sessionPrefs.get(vendorCode.toLowerCase());
            if (!TextUtils.isEmpty(orientation)) {
                return orientation;
            }
        }
        // The four type names are compared without case; a null itemType matches none of them and
        // gives landscape.
        if (AppConfig.CarouselItemType.MOVIE.getValue().equalsIgnoreCase(itemType)
                || AppConfig.CarouselItemType.MOVIES.getValue().equalsIgnoreCase(itemType)
                || AppConfig.CarouselItemType.SERIES.getValue().equalsIgnoreCase(itemType)
                || AppConfig.CarouselItemType.TV_SERIES.getValue().equalsIgnoreCase(itemType)) {
            return "portrait";
        }
        return "landscape";
    }

    private static ProgramVO getCurrentProgram(String channelId) {
        if (AppConfig.programsByChannel == null || channelId == null) {
            return null;
        }
        List<ProgramVO> programs = AppConfig.programsByChannel.get(channelId);
        if (programs == null) {
            return null;
        }
        Date now = new Date();
        for (ProgramVO program : programs) {
            // A programme is current from its start, inclusive, to its end, exclusive, so at the
            // boundary between two programmes the later one wins. Programmes missing either time
            // are skipped, and the first match in list order is returned.
            if (program.getStartTimeDate() != null && program.getEndTimeDate() != null
                    && !now.before(program.getStartTimeDate()) && now.before(program.getEndTimeDate())) {
                return program;
            }
        }
        return null;
    }

    /**
     * The title of the channel's current programme, or "".
     */
    public static String getProgramTitle(String channelId) {
        ProgramVO program = getCurrentProgram(channelId);
        return program == null || program.getTitle() == null ? "" : program.getTitle();
    }

    /**
     * The start and end time of the channel's current programme, or "".
     */
    public static String getProgramTime(String channelId) {
        ProgramVO program = getCurrentProgram(channelId);
        // The times come from the programme's own formatting, joined by " - ".
        return program == null ? "" : program.getStartDateTimeWODate() + " - " + program.getEndDateTimeWODate();
    }

    public static Map<String, Integer> sortMapByKey(Map<String, Integer> map) {
        // Ordering comes from MapKeyComparator rather than the keys' natural order; a new map is
        // returned and the input is left unchanged.
        Map<String, Integer> sorted = new TreeMap<String, Integer>(new MapKeyComparator());
        sorted.putAll(map);
        return sorted;
    }

    // ----------------------------------------------------------------------------------------
    // Opening items, login and the account screen

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens an item by its type: a channel plays, a movie, series or package opens its screen,
     * an external title opens the provider's app and a banner opens its link.
     */
    public static void openItem(Context context, ItemVO item) {
        // Types are compared without case; a null or unknown type falls through every branch and
        // nothing opens.
        String type = item.getItemType();
        Intent intent;
        Bundle bundle = new Bundle();
        if (AppConfig.CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(type)) {
            // A channel on mobile data without AppConfig.isCacheEnabled first goes through
            // promptEnableDownload, whose callback resumes the launch.
            if (isOnlyMobileNetwork(context) && !AppConfig.isCacheEnabled) {
                promptEnableDownload(context, new ItemLaunchCallback(context, item));
            } else if (AppConfig.isUserLoggedIn()) {
                openChannelOrPlay(context, item, new EmptyResultCallback());
            } else {
                // A guest may watch on the home network only; SingNet tells.
                AppConfig.dataSource.saveMessage(context, new NetworkCheckCallback(context, item, new EmptyResultCallback()), AppConfig.sessionToken);
            }
        } else if (AppConfig.CarouselItemType.MOVIE.getValue().equalsIgnoreCase(type)
                || AppConfig.CarouselItemType.MOVIES.getValue().equalsIgnoreCase(type)) {
            // AppConfig.isRefreshRequired picks the tablet screen over the phone screen here and
            // in every branch below.
            intent = new Intent(context, AppConfig.isRefreshRequired ? AcOttMovieDetailTablet.class : AcOttMovieDetailPhone.class);
            bundle.putString("movieId", item.getItemId());
            intent.putExtras(bundle);
            startActivity(context, intent);
        } else if (AppConfig.CarouselItemType.SERIES.getValue().equalsIgnoreCase(type)
                || AppConfig.CarouselItemType.TV_SERIES.getValue().equalsIgnoreCase(type)) {
            // Series in the kids category open a separate screen whose id extra is "itemId"; other
            // series use "movieId".
            if (AppConfig.ContentType.KIDS.getValue().equalsIgnoreCase(item.getCategory())) {
                intent = new Intent(context, AppConfig.isRefreshRequired ? AcOttKidsSeriesDetailTablet.class : AcOttKidsSeriesDetailPhone.class);
                bundle.putString("itemId", item.getItemId());
            } else {
                intent = new Intent(context, AppConfig.isRefreshRequired ? AcOttSeriesTablet.class : AcOttSeriesPhone.class);
                bundle.putString("movieId", item.getItemId());
            }
            // A missing sub-page id is passed as "", so the screen always finds the key.
            bundle.putString("subPageId", item.getSubPageID() != null ? item.getSubPageID() : "");
            intent.putExtras(bundle);
            startActivity(context, intent);
        } else if (AppConfig.CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(type)) {
            // "Yes", in any case, sends the package to its genre screen; any other value opens the
            // detail screen.
            if ("Yes".equalsIgnoreCase(item.getPackageGroupByGenre())) {
                intent = new Intent(context, AppConfig.isRefreshRequired ? AcOttPackageGenreTablet.class : AcOttPackageGenrePhone.class);
            } else {
                intent = new Intent(context, AppConfig.isRefreshRequired ? AcOttPackageDetailTablet.class : AcOttPackageDetailPhone.class);
            }
            bundle.putString("packageId", item.getItemId());
            intent.putExtras(bundle);
            startActivity(context, intent);
        } else if (AppConfig.CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(type)) {
            // The vendor code is lower-cased before it is checked against
            // AppConfig.recentSearches.
            if (item.getVendorCode() != null && AppConfig.recentSearches.contains(item.getVendorCode().toLowerCase())) {
                // Providers with single sign-on get the user's token, so the user logs in first.
                if (AppConfig.isUserLoggedIn()) {
                    AppConfig.dataSource.startMessage(context, new ItemPurchaseCallback(item, context, new EmptyResultCallback()), AppConfig.userInfoBean.getUserId());
                } else {
                    openItemAfterLogin(new LoginItemCallback(context, item), context, item);
                }
            } else {
                // The tablet or phone launch and store URLs are chosen by isRefreshRequired;
                // launchExternalApp falls back to the store page when the app cannot be opened.
                launchExternalApp(context,
                        AppConfig.isRefreshRequired ? item.getAndroidTabLaunchURL() : item.getAndroidLaunchURL(),
                        null, AppConfig.isRefreshRequired ? item.getAndroidTabPlayStoreURL() : item.getAndroidPlayStoreURL());
            }
        } else if (AppConfig.CarouselItemType.CAROUSEL_BANNER.getValue().equalsIgnoreCase(type)) {
            // A banner without an action link does nothing.
            if (!TextUtils.isEmpty(item.getActionLink())) {
                intent = new Intent(context, AcWebView.class);
                bundle.putString(AcWebView.webPageUrlKey, item.getActionLink());
                bundle.putString(AcWebView.titleKey, item.getItemName());
                intent.putExtras(bundle);
                startActivity(context, intent);
            }
        }
    }

    /**
     * Runs callback at once for a logged-in user. Otherwise it opens the account screen for a
     * login result (RequestCode.LOGIN) and keeps callback in AcBase.loginCallback, which AcBase
     * runs once the login succeeds.
     */
    public static void openItemAfterLogin(ResultCallback callback, Context context, ItemVO item) {
        if (AppConfig.isUserLoggedIn()) {
            // For a logged-in user and a null callback nothing happens at all.
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        openAccountScreen(callback, context, item, "login");
    }

    /**
     * Opens the account screen to log in with another account; callback runs after the login.
     */
    public static void switchAccount(ResultCallback callback, Activity activity) {
        openAccountScreen(callback, activity, null, "switchAccount");
    }

    private static void openAccountScreen(ResultCallback callback, Context context, ItemVO item, String type) {
        // Only an AcBase screen can keep the callback; from any other context the login screen
        // still opens, but the callback is not kept.
        if (context instanceof AcBase) {
            ((AcBase) context).loginCallback = callback;
        }
        // context must be an Activity, because the screen is started for a result through a cast
        // below.
        Intent intent = new Intent(context, AppConfig.isRefreshRequired ? AcOttAccountTablet.class : AcOttAccountPhone.class);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        // This result code tells the account screen to report the login as the case that runs the
        // kept callback.
        bundle.putInt("activity_result_code", AcBase.LoginResultCode.LOGIN_SUCCESSFUL_AND_CALLBACK.getCode());
        if (item != null) {
            bundle.putSerializable("item_vo", item);
        }
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, AcBase.RequestCode.LOGIN.getCode());
    }

    /**
     * Records that the user agreed to the terms (SetPdpaTask); listener runs either way.
     */
    public static void showAccountPrompt(ResultCallback listener, Activity activity) {
        UserInfoBean userInfo = AppConfig.userInfoBean;
        // Without a user there is nothing to record, so listener runs as if the call had
        // succeeded.
        if (userInfo == null) {
            if (listener != null) {
                listener.onSuccess(null);
            }
            return;
        }
        // A missing mobile is sent as "".
        AppConfig.dataSource.updateMessageDetails(activity, new PdpaCallback(listener), userInfo.getUserId(),
                userInfo.getMobile() != null ? userInfo.getMobile() : "", "Y");
    }

    /**
     * After a login: a user who has not agreed to the terms is asked to. Agreeing records it and
     * runs callback; declining closes the app. Without the question, callback runs at once.
     */
    public static void checkTermsAndConditions(Activity activity, ResultCallback callback) {
        UserInfoBean userInfo = AppConfig.userInfoBean;
        // Only a stored pdpa of "Y", in any case, skips the question; an empty or other value asks
        // again.
        if (userInfo == null || "Y".equalsIgnoreCase(userInfo.getPdpa())) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        // Both links come from AppConfig.menuCacheById; a missing entry or an empty link leaves
        // that name as plain text without a link.
        MenuVO terms = AppConfig.menuCacheById.get("302");
        MenuVO privacy = AppConfig.menuCacheById.get("303");
        String message = "<p>Please read and agree to the "
                + (terms != null && !TextUtils.isEmpty(terms.getActionLink()) ? "<a href=\"" + terms.getActionLink() + "\">Terms &amp; Conditions</a>" : "Terms &amp; Conditions")
                + " and the "
                + (privacy != null && !TextUtils.isEmpty(privacy.getActionLink()) ? "<a href=\"" + privacy.getActionLink() + "\">Personal Data Protection Policy</a>" : "Personal Data Protection Policy")
                + " to continue.</p>";
        WebActionDialog dialog = new WebActionDialog(activity, false, message, "Disagree", "Agree");
        dialog.setupWebViewClient();
        dialog.yesButton.setOnClickListener(new DialogConfirmListener(callback, activity, dialog));
        dialog.noButton.setOnClickListener(new ExitOnClickListener(activity));
        // The dialog is shown only while the activity is alive; otherwise neither the callback nor
        // the exit ever runs.
        if (isContextAlive(activity)) {
            dialog.show();
        }
    }

    /**
     * Logs in over the mobile network without a password: the TSI gives the MSISDN, which logs
     * in, then the user info is loaded and the push token sent. callback gets the end result.
     */
    public static void openLoginFlow(ResultCallback callback, Context context) {
        AppConfig.dataSource.fetchTsiNumber(context, new TokenLoginCallback(context, PrefManager.getInstance(context), callback));
    }

    /**
     * Opens a content provider's app with the user's single sign-on token. A guest logs in first.
     */
    public static void loginWithSso(Context context, SSOVO sso, ResultCallback callback) {
        if (!AppConfig.isUserLoggedIn()) {
            // A guest is sent through login with no item, and callback then runs after a
            // successful login rather than the app launching here.
            openItemAfterLogin(callback, context, null);
            return;
        }
        AppConfig.dataSource.startMessage(context, new SsoLaunchCallback(sso, callback, context), AppConfig.userInfoBean.getUserId());
    }

    /**
     * Loads the channel list, then plays the channel.
     */
    public static void openChannelOrPlay(Context context, ItemVO item, ResultCallback callback) {
        AppConfig.dataSource.updateMessage(context, new ChannelListCallback(context, item, callback), "");
    }

    /**
     * Keeps the channel list for the player's channel switching, then asks for the channel's
     * stream.
     */
    public static void setCachedList(Context context, ArrayList<ItemVO> channelList, ItemVO item, ResultCallback callback) {
        // Replaces any earlier list held in AppConfig.kidsItems.
        AppConfig.kidsItems = channelList;
        // The progress dialog shown here stays up until a later step dismisses it.
        showProgress(context, "");
        dispatchToServiceFlag(context, new StreamingInfoCallback(context, item), item.getItemId(),
                AppConfig.CarouselItemType.CHANNEL.getValue(), false);
        // callback gets the list at once, before the stream request has completed.
        if (callback != null) {
            callback.onSuccess(channelList);
        }
    }

    /**
     * Opens launchUrl (a link or a package name) with the extras; without such an app, the store
     * page.
     */
    public static void launchExternalApp(Context context, String launchUrl, Bundle extras, String storeUrl) {
        Intent intent = null;
        if (!TextUtils.isEmpty(launchUrl)) {
            if (launchUrl.contains(":")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(launchUrl);
            }
        }
        if (intent != null) {
            if (extras != null) {
                intent.putExtras(extras);
            }
            // An ActivityNotFoundException, meaning no app handles the link, falls through to the
            // store page instead of failing.
            try {
                startActivity(context, intent);
                return;
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, e.toString());
            }
        }
        // Without a store URL nothing further happens and the user gets no message.
        if (!TextUtils.isEmpty(storeUrl)) {
            try {
                startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Tells the user that the provider's app could not be opened with their account.
     */
    public static void showPlayerChooser(Context context, String itemId, ResultCallback callback) {
        ActionDialog dialog = new ActionDialog(context, "We could not sign you in to the provider's app. Please try again later.");
        if (isContextAlive(context)) {
            dialog.show();
        }
        // onFailed receives the item id.
        if (callback != null) {
            callback.onFailed(itemId);
        }
    }

    public static void logAnalytics(String title, String episodeName) {
        // The event is sent only while AppConfig.isNotificationEnabled is set; title "Show" with
        // episode "Ep 2" is logged as "Show Ep 2".
        if (AppConfig.isNotificationEnabled) {
            String name = TextUtils.isEmpty(episodeName) ? title : title + " " + episodeName;
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.thirdPartyApp, AssetEvents.createAssetBundle(name));
        }
    }

    /**
     * No advert source is configured, so there is nothing to show.
     */
    public static void showAdvert(Context context) {
    }

    // ----------------------------------------------------------------------------------------
    // Playback and downloads

    private static boolean isR21(String censorRating) {
        // The R21 check applies only when AppConfig.pendingSubtitle is exactly "true" and the
        // rating is "R21" in any case.
        return "true".equals(AppConfig.pendingSubtitle) && "R21".equalsIgnoreCase(censorRating);
    }

    private static String keyDeliveryUrl(StreamingInfoVO info) {
        // With licence URL "L" and key id "K" the result is "L?KID=K".
        return info.getLicenseURL() + "?KID=" + info.getKID();
    }

    private static ArrayList<?> toArrayList(List<?> list) {
        if (list == null) {
            return null;
        }
        // An ArrayList passes through unchanged and any other list is copied, so the value can go
        // into a Bundle as a Serializable.
        return list instanceof ArrayList ? (ArrayList<?>) list : new ArrayList<Object>(list);
    }

    public static void playChannel(Context context, ItemVO item, StreamingInfoVO info) {
        Intent intent = new Intent(context, ChannelExoplayer.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_ASSET_ID", item.getItemId());
        bundle.putString("BUNDLE_STREAMING_URL", info.getStreamingURL());
        bundle.putString("BUNDLE_KEY_DELIVERY_URL", keyDeliveryUrl(info));
        bundle.putString("BUNDLE_DRM_TOKEN", info.getDRMToken());
        bundle.putString("BUNDLE_USER_TOKEN", info.getUserToken());
        // Anything other than exactly "DRM" sends the profile type "RES".
        bundle.putString("BUNDLE_PROFILE_TYPE", "DRM".equals(info.getEncryption()) ? "DRM" : "RES");
        intent.putExtras(bundle);
        startActivity(context, intent);
    }

    /**
     * Plays a movie or a single episode. With R21 checks on, R21 content first goes through the
     * user's R21 PIN (or its setup).
     */
    public static void playMovie(Activity activity, StreamingInfoVO info, String title, String itemId, String type,
                                 String imageUrl, String censorRating, String channelName) {
        // Prepared before the R21 branch because the PIN callback also needs the subtitle list.
        ArrayList subtitles = toArrayList(info.getLanguageVOList());
        if (isR21(censorRating)) {
            // The PIN callback receives everything it needs to start the player itself later, so
            // this method stops here.
            AppConfig.dataSource.hideScreen(activity, new ParentalControlCallback(activity, subtitles, itemId, type, title, info, imageUrl, channelName));
            return;
        }
        Intent intent = new Intent(activity, MovieExoplayer.class);
        Bundle subtitleBundle = new Bundle();
        subtitleBundle.putSerializable("BUNDLE_SUBTITLE_LIST", subtitles);
        intent.putExtra("BUNDLE_MOVIE", subtitleBundle);
        intent.putExtra("BUNDLE_ASSET_ID", itemId);
        intent.putExtra("BUNDLE_ASSET_TYPE", type);
        intent.putExtra("BUNDLE_ASSET_TITLE", title);
        intent.putExtra("BUNDLE_STREAMING_URL", info.getStreamingURL());
        intent.putExtra("BUNDLE_DRM_TOKEN", info.getDRMToken());
        intent.putExtra("BUNDLE_KEY_DELIVERY_URL", keyDeliveryUrl(info));
        intent.putExtra("BUNDLE_USER_TOKEN", info.getUserToken());
        // The resume position is passed as the string from the reply.
        intent.putExtra("BUNDLE_PLAY_POS", info.getResumeInSec());
        intent.putExtra("BUNDLE_IMAGE_URL", imageUrl);
        intent.putExtra("BUNDLE_CHANNEL_NAME", channelName);
        activity.startActivity(intent);
    }

    /**
     * As playMovie, first asking whether to resume when the stream has a resume position.
     */
    public static void playWithResumeOption(Context context, StreamingInfoVO info, String title, String itemId, String type,
                                            String imageUrl, String censorRating, String channelName) {
        // context must be an Activity; any other context throws ClassCastException here.
        Activity activity = (Activity) context;
        double resumeInSec = 0;
        try {
            // An empty or unreadable resume value counts as 0, so playback starts at once without
            // the question.
            resumeInSec = TextUtils.isEmpty(info.getResumeInSec()) ? 0 : Double.parseDouble(info.getResumeInSec());
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
        }
        if (resumeInSec <= 0) {
            playMovie(activity, info, title, itemId, type, imageUrl, censorRating, channelName);
            return;
        }
        ActionDialog dialog = new ActionDialog(activity, true, "Do you want to continue from where you stopped?", "Start Over", "Resume");
        dialog.yesButton.setOnClickListener(new PlayClickListener(activity, info, title, itemId, type, imageUrl, censorRating, channelName, dialog));
        dialog.noButton.setOnClickListener(new ResumePlayClickListener(info, activity, title, itemId, type, imageUrl, censorRating, channelName, dialog));
        // When the activity is gone the dialog is not shown and nothing plays.
        if (isContextAlive(activity)) {
            dialog.show();
        }
    }

    /**
     * Plays an episode of a series; the list holds the current episode first. With R21 checks
     * on, R21 content first goes through the user's R21 PIN (or its setup).
     */
    public static void playSeriesEpisode(Context context, StreamingInfoVO info, String title, String episodeId, String type,
                                         MovieSeriesVO series, List<EpisodeVO> episodes) {
        Activity activity = (Activity) context;
        ArrayList subtitles = toArrayList(info.getLanguageVOList());
        ArrayList episodeList = toArrayList(episodes);
        // The censor rating is taken from the series, not from the episode.
        if (isR21(series.getCensorRating())) {
            AppConfig.dataSource.hideScreen(activity, new StreamLaunchCallback(activity, subtitles, series, episodeList, episodeId, type, title, info, series.getChannel()));
            return;
        }
        Intent intent = new Intent(activity, SeriesExoplayer.class);
        Bundle seriesBundle = new Bundle();
        seriesBundle.putSerializable("BUNDLE_ASSET_OBJECT", series);
        seriesBundle.putSerializable("BUNDLE_SERIES_LIST", episodeList);
        seriesBundle.putSerializable("BUNDLE_SUBTITLE_LIST", subtitles);
        intent.putExtra("BUNDLE_SERIES", seriesBundle);
        intent.putExtra("BUNDLE_ASSET_ID", episodeId);
        intent.putExtra("BUNDLE_ASSET_TYPE", type);
        intent.putExtra("BUNDLE_ASSET_TITLE", title);
        intent.putExtra("BUNDLE_STREAMING_URL", info.getStreamingURL());
        intent.putExtra("BUNDLE_DRM_TOKEN", info.getDRMToken());
        intent.putExtra("BUNDLE_KEY_DELIVERY_URL", keyDeliveryUrl(info));
        intent.putExtra("BUNDLE_USER_TOKEN", info.getUserToken());
        intent.putExtra("BUNDLE_PLAY_POS", info.getResumeInSec());
        intent.putExtra("BUNDLE_CHANNEL_NAME", series.getChannel());
        activity.startActivity(intent);
    }

    /**
     * Opens a trailer link in an app that plays it.
     */
    public static void playTrailer(Context context, String url) {
        // An empty URL is ignored silently.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the link, the user sees a toast instead of a crash.
            showToastView(context, "No app can play this trailer.");
        }
    }

    /**
     * Plays a downloaded title from the local file server with its offline licence.
     */
    public static void playDownloadedMovie(Activity activity, String itemId) {
        DownloadVO download = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(activity), itemId);
        // An item with no stored download does nothing.
        if (download == null) {
            return;
        }
        Intent intent = new Intent(activity, MovieExoplayer.class);
        intent.putExtra("BUNDLE_ASSET_ID", itemId);
        // The title joins the name and episode name with a space, as logAnalytics does.
        intent.putExtra("BUNDLE_ASSET_TITLE", TextUtils.isEmpty(download.getEpisodeName()) ? download.getName() : download.getName() + " " + download.getEpisodeName());
        intent.putExtra("BUNDLE_STREAMING_URL", download.getLocalPlayUrl());
        intent.putExtra("BUNDLE_DRM_TOKEN", download.getDrmToken());
        // Follows the same "?KID=" scheme as keyDeliveryUrl, but uses the stored download's
        // values.
        intent.putExtra("BUNDLE_KEY_DELIVERY_URL", download.getLicenceURL() + "?KID=" + download.getKid());
        intent.putExtra("IS_DOWNLOAD", true);
        activity.startActivity(intent);
    }

    /**
     * Gets the offline licence of a download; its key set id is stored under "Key_" + itemId.
     */
    public static void downloadOfflineLicense(Context context, String itemId, StreamingInfoVO info) {
        OfflineLicenseCheck licenseCheck = new OfflineLicenseCheck(context, info);
        // context must be an Activity; the listener is called once the key set id for itemId is
        // loaded.
        licenseCheck.setOnkeySetIDLoadedListener(new DrmKeyLoadCallback((Activity) context, itemId));
        licenseCheck.downLoadLicence();
    }

    /**
     * On a mobile network without the user's consent to use mobile data, asks for it; callback
     * runs once it is given. Otherwise callback runs at once.
     */
    public static void promptEnableDownload(Context context, ResultCallback callback) {
        // On Wi-Fi, without a network, or with consent already held in AppConfig.isCacheEnabled,
        // callback runs immediately.
        if (!isOnlyMobileNetwork(context) || AppConfig.isCacheEnabled) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        ActionDialog dialog = new ActionDialog(context, true,
                "You are on a mobile network. Playing and downloading videos over mobile data may incur charges. Allow mobile data?",
                "Cancel", "Allow");
        dialog.yesButton.setOnClickListener(new AgreeClickListener(context, callback, dialog));
        dialog.noButton.setOnClickListener(new DismissClickListener(dialog));
        // When the context is gone the dialog is not shown and callback never runs.
        if (isContextAlive(context)) {
            dialog.show();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Purchase

    private static String methodLabel(SubscribePackageMethodVO method) {
        // The method's message is preferred as the button label, falling back to the method name.
        return TextUtils.isEmpty(method.getMessage()) ? method.getMethod() : method.getMessage();
    }

    /**
     * Shows how to buy a package: one button per subscribe method of the client config.
     */
    public static void showPackageSubscription(Context context, PackageInfoVO packageInfo) {
        List<SubscribePackageMethodVO> methods = AppConfig.subscribePackageMethods;
        // The package's buy instructions are preferred, falling back to its title.
        String message = !TextUtils.isEmpty(packageInfo.getInstructionToBuy()) ? packageInfo.getInstructionToBuy() : packageInfo.getTitle();
        ActionDialog dialog;
        // With two or more methods only the first two get buttons; with one, the buttons are
        // Cancel and that method; with none, a plain message dialog offers no purchase action.
        if (methods.size() > 1) {
            dialog = new ActionDialog(context, true, message, methodLabel(methods.get(0)), true, methods.get(0).getMethod(),
                    methodLabel(methods.get(1)), true, methods.get(1).getMethod());
            dialog.noButton.setOnClickListener(new PackageDialogClickListener(context, dialog, packageInfo));
            dialog.yesButton.setOnClickListener(new SecondPackageDialogListener(context, dialog, packageInfo));
        } else if (methods.size() == 1) {
            dialog = new ActionDialog(context, true, message, "Cancel", true, "cancel",
                    methodLabel(methods.get(0)), true, methods.get(0).getMethod());
            PackageDialogWithCancelListener listener = new PackageDialogWithCancelListener(context, dialog, packageInfo);
            // One listener object serves both buttons.
            dialog.noButton.setOnClickListener(listener);
            dialog.yesButton.setOnClickListener(listener);
        } else {
            dialog = new ActionDialog(context, message);
        }
        if (isContextAlive(context)) {
            dialog.show();
        }
    }

    private static void dial(Context context, String number) {
        try {
            // Uri.encode keeps characters such as "#" and "*" from being read as URI syntax;
            // ACTION_DIAL only fills in the dialer, and the user still places the call.
            startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Dials the number of the "mysingtel" subscribe method (its first dial entry).
     */
    public static void callIvrNumber(Context context, ActionDialog dialog) {
        // The dialog closes before the search, so it closes even when no number is found.
        dialog.dismiss();
        for (SubscribePackageMethodVO method : AppConfig.subscribePackageMethods) {
            // The method name is compared without case, only a method with a non-empty dial list
            // qualifies, and the first such method wins.
            if ("mysingtel".equalsIgnoreCase(method.getMethod()) && method.getDialList() != null && !method.getDialList().isEmpty()) {
                // "First" follows the map's own iteration order, which depends on the Map
                // implementation supplied by the config.
                dial(context, method.getDialList().values().iterator().next());
                return;
            }
        }
    }

    /**
     * Dials the subscribe number followed by the package's IVR code. The number is the dial entry
     * for the user's account type, else the first entry.
     */
    public static void callSubscriptionNumber(Context context, ActionDialog dialog, PackageInfoVO packageInfo, Map<String, String> dialList) {
        dialog.dismiss();
        String number = "";
        if (dialList != null && !dialList.isEmpty()) {
            // The first entry is the default; an entry whose key equals the user's account type,
            // ignoring case, replaces it, and a null account type matches nothing.
            number = dialList.values().iterator().next();
            String accountType = AppConfig.userInfoBean != null ? AppConfig.userInfoBean.getAccountType() : null;
            for (Map.Entry<String, String> entry : dialList.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(accountType)) {
                    number = entry.getValue();
                    break;
                }
            }
        }
        // The IVR code is appended directly after the number; with no dial list the number is ""
        // and only the code is dialled.
        dial(context, number + (packageInfo.getIVRCode() != null ? packageInfo.getIVRCode() : ""));
    }

    /**
     * Asks to confirm a free-trial redeem; callback runs on yes.
     */
    public static void showRedeemPrompt(Context context, ResultCallback callback) {
        ActionDialog dialog = new ActionDialog(context, true, "Do you want to start the free trial of this package?", "No", "Yes");
        // callback runs only on yes; the other button just dismisses the dialog.
        dialog.yesButton.setOnClickListener(new ConfirmClickListener(callback, dialog));
        dialog.noButton.setOnClickListener(new DismissClickListener(dialog));
        if (isContextAlive(context)) {
            dialog.show();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Progress and messages

    public static void showProgress(Context context, String message) {
        // Any earlier dialog is dismissed first, even when the new one cannot be shown.
        dismissProgress();
        // For a non-activity or dead activity nothing is shown and progressDialog stays null.
        if (!(context instanceof Activity) || !isContextAlive(context)) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Back cannot cancel it; only dismissProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                // Dismissing after the window is gone throws IllegalArgumentException, which is
                // ignored; progressDialog is cleared either way.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window it was shown in is gone
            }
            progressDialog = null;
        }
    }

    public static boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showToastView(Context context, String message) {
        // Toast must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * False for a null context and for an activity that is finishing or destroyed.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Activity.isDestroyed is available from API level 17.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Non-activity contexts, such as the application, always count as alive.
        return true;
    }
}
