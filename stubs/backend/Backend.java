// Stands in for the app's server: a small working replacement backend on the JDK's HTTP server. It
// serves the client config (whose URL prefixes point back at this backend), the CDN pages (gzipped),
// the api/... endpoints the app's tasks call, EPG, streams (clear DASH and HLS) and images, all
// computed from the request and the Store (loaded from catalog.json). Streams are served over TLS as
// well, by an HttpsServer beside the HTTP one (any free port, the same handler; Tls.java), and the
// stream addresses it hands out (entitlement, DR channel list, trailers) are on https.
//
// Tests: Backend b = Backend.start(0); System.setProperty("mioott.server", b.url()); ... b.store() ...; b.stop();
// On its own: java -cp target/test-classes:<gson jar> backend.Backend [port]   (default 8420)
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import backend.Store.Channel;
import backend.Store.Episode;
import backend.Store.Grant;
import backend.Store.Movie;
import backend.Store.Note;
import backend.Store.PartnerTitle;
import backend.Store.Pkg;
import backend.Store.Provider;
import backend.Store.Series;
import backend.Store.SubPage;
import backend.Store.User;
import backend.Store.Watched;

public class Backend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern CDN = Pattern.compile("(?i)(?:OTT/)?json/Page/(?:STG/)?([^/]+)\\.json\\.gz");
    private static final Pattern EPG = Pattern.compile("(?i)EPGTimeJson/(\\d{1,2})00\\.json");
    private static final Pattern STREAM = Pattern.compile("stream/([^/]+)/([^/]+)");
    private static final String DENIED = "Invalid or missing token. Please log in again.";
    private static Backend shared;

    private final HttpServer server;
    private final HttpsServer https;
    private final ExecutorService pool;
    private final Store store;
    private boolean verbose;

    private Backend(HttpServer server, HttpsServer https, Store store) {
        this.server = server;
        this.https = https;
        this.store = store;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        https.setExecutor(pool);
        https.createContext("/", this::handle);
    }

    /**
     * Starts a backend on 127.0.0.1 (port 0: any free port) with a fresh store loaded from catalog.json,
     * and its TLS side on any free port.
     */
    public static Backend start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try {
            tls.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
        } catch (Exception e) {
            throw new IOException("cannot load the TLS certificate", e);
        }
        Backend b = new Backend(s, tls, new Store());
        s.start();
        tls.start();
        return b;
    }

    /**
     * One backend for the whole test run (started on first use, never stopped), with the system
     * property mioott.server set to its url(). AppConfig builds its fixed URLs when its class loads,
     * so one address per JVM keeps them valid; call store().reset() between tests.
     */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("mioott.server", shared.url());
        }
        return shared;
    }

    /** Reached as localhost: the app takes stream URLs on 127.0.0.1 for its own local file server. */
    public String url() { return "http://localhost:" + port() + "/"; }
    public int port() { return server.getAddress().getPort(); }
    /** The TLS side, where the streams are: https://localhost:<its port>/. */
    public String httpsUrl() { return "https://localhost:" + https.getAddress().getPort() + "/"; }
    /** The self-signed certificate of the TLS side, which a device must have installed to trust it. */
    public static Certificate certificate() throws Exception { return Tls.certificate(); }
    public Store store() { return store; }

    public void stop() {
        server.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8420);
        b.verbose = true;
        System.out.println("Replacement backend at " + b.url() + " (run the app with -Dmioott.server=" + b.url()
                + "), streams at " + b.httpsUrl() + ". OTPs are printed here. Ctrl-C stops it.");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: path without the leading "/", parameters (query, then JSON or form body), token. */
    static class Req {
        String method, path, base, streams, ip, token;
        final Map<String, String> p = new LinkedHashMap<>();

        String s(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null && !v.isEmpty() && !"null".equals(v)) return v.trim();
            }
            return "";
        }
    }

    static class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
    }

    private void handle(HttpExchange ex) throws IOException {
        Res r;
        Req q = new Req();
        try {
            q.method = ex.getRequestMethod();
            q.path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            q.base = host == null || host.isEmpty() ? url() : (ex instanceof HttpsExchange ? "https://" : "http://") + host + "/";
            q.streams = host == null || host.isEmpty() ? httpsUrl()
                    : "https://" + host.replaceFirst(":\\d+$", "") + ":" + https.getAddress().getPort() + "/";
            q.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            parseForm(ex.getRequestURI().getRawQuery(), q.p);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                Map<?, ?> m = GSON.fromJson(body, Map.class);
                if (m != null) m.forEach((k, v) -> q.p.put(String.valueOf(k), str(v)));
            } else if (!body.isEmpty()) {
                parseForm(body, q.p);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            q.token = auth != null && !auth.trim().isEmpty() ? auth.trim().replaceFirst("^\\S+\\s+", "") : q.s("token");
            if (q.token.isEmpty()) q.token = null;
            r = route(q);
        } catch (Exception e) {
            e.printStackTrace();
            r = json(m("Error", List.of(m("StatusCode", "500", "StatusDesc", String.valueOf(e)))));
            r.status = 500;
        }
        if (verbose) System.out.println("[backend] " + q.method + " /" + q.path + " -> " + r.status);
        ex.getResponseHeaders().set("Content-Type", r.type);
        if ("HEAD".equals(q.method)) {
            ex.sendResponseHeaders(r.status, -1);
        } else {
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static String str(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : v instanceof String ? (String) v : v instanceof Map || v instanceof List ? GSON.toJson(v) : String.valueOf(v);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Res json(Object o) { return bytes(o instanceof String ? (String) o : GSON.toJson(o), "application/json; charset=utf-8"); }
    static Res text(String s) { return bytes(s, "text/plain; charset=utf-8"); }
    static Res bytes(String s, String type) { return bytes(s.getBytes(StandardCharsets.UTF_8), type); }
    static Res bytes(byte[] b, String type) {
        Res r = new Res();
        r.body = b;
        r.type = type;
        return r;
    }
    /** A CDN .json.gz file: the body is the gzipped JSON (no Content-Encoding; clients gunzip by magic bytes). */
    static Res gz(Object o) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) { z.write(GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
        return bytes(out.toByteArray(), "application/gzip");
    }
    static Res notFound(String what) {
        Res r = json(m("Error", List.of(m("StatusCode", "404", "StatusDesc", "Not found: " + what))));
        r.status = 404;
        return r;
    }

    // ---------------------------------------------------------------- routing

    private Res route(Req q) throws IOException {
        String lp = q.path.toLowerCase(Locale.ROOT);
        if (lp.startsWith("config/androidottclientconfig")) return json(clientConfig(q));
        switch (lp) {
            case "config/singiprange.json.gz": return gz(m("IPAddress", store.cat.singIpRange));
            case "config/menu.json": return json(menu(q));
            case "config/message.json": return json(messages());
            case "config/language.json": return json(languages());
            case "cityjson": return text("var returnCitySN = " + GSON.toJson(m("cip", q.ip, "cid", "00", "cname", "LOCAL")) + ";");
            case "sso/redirectsite.jsp": return text(store.tsi() + "\n");
            case "dr/channels.json": return json(drChannels(q));
            case "viewerng/viewer": return Media.viewer(q.s("url"));   // the app's PDF viewer page
            // logins, device, OTP
            case "api/login": return json(login(q));
            case "api/login/loginbyemail": return json(loginByEmail(q));
            case "api/sso/loginbyuserid": return json(ssoToken(q));
            case "api/device/register": return json(registerDevice(q));
            case "api/otp/generateotp": return json(generateOtp(q));
            case "api/otp/generateotpbyuserid": return json(generateOtpByUserId(q));
            case "api/otp/verifyotp": return json(verifyOtp(q));
            case "api/service/ndp": return json(ndp(q));
            case "api/service/singnet": return json(singNet(q));
            case "api/app": return json(autoFill(q));
            // user
            case "api/user/userinfo": return json(userInfo(q));
            case "api/user/updatepdpa": return json(updatePdpa(q));
            case "api/user/watchhistory": return json(watchHistory(q));
            case "api/user/getuserlibrary": return json(userLibrary(q));
            case "api/user/getuserr21pin": return json(getR21(q));
            case "api/user/setr21pin": return json(setR21(q));
            case "api/user/verifyr21pinwithotp": return json(verifyR21WithOtp(q));
            case "api/user/authenticateuserr21pin": return json(authenticateR21(q));
            case "api/user/validateemailbyuserid": return json(validateEmail(q));
            case "api/user/updateemailbyuserid":
            case "serviceupdateemailbyuserid.aspx": return json(updateEmail(q));
            case "api/user/updateemailbymobileno": return json(updateEmailByMobile(q));
            case "api/notification/messagebyuserid": return json(inboxMessage(q));
            // packages
            case "api/package/packagebyuserid": return json(userPackages(q));
            case "api/package/packagedetails": return json(packageDetails(q));
            case "api/package/packagegroupdetail": return json(packageGenre(q));
            case "api/package/packagebyitemid": return json(packagesByItem(q));
            case "serviceredeempackage.aspx": return json(redeem(q));
            // catalogue
            case "api/page/cast": return json(home(q));
            case "api/svod/itemdetailbyid": return json(itemDetails(q));
            case "api/svod/episodelist": return json(episodeList(q));
            case "api/svod/movierating": return json(rate(q));
            case "api/recommended/movie": return json(recommended(q));
            case "api/search": return json(search(q));
            case "api/channel/channeldetail": return json(m("ChannelDetail", channelList(q)));
            // playback
            case "api/playback/entitlementbyuserid":
            case "api/playback/getplaybackurlfromhooq": return json(entitlement(q));
            case "api/playback/usersession": return json(userSession(q));
            case "api/playback/assetpositionbyuserid": return json(setPosition(q));
            default: break;
        }
        Matcher mt;
        if ((mt = CDN.matcher(q.path)).matches()) return cdn(q, mt.group(1));
        if (EPG.matcher(q.path).matches()) return json(epg());
        if ((mt = STREAM.matcher(q.path)).matches()) return Media.stream(store, q.base, mt.group(1), mt.group(2));
        if (lp.startsWith("img/") || lp.matches(".*\\.(png|jpe?g)")) return bytes(Media.PNG, "image/png");
        if (lp.startsWith("pages/")) return Media.page(q.path.substring(6));
        return notFound("/" + q.path);
    }

    private Res cdn(Req q, String name) throws IOException {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "cast": case "homesz": return gz(home(q));
            case "packages": return gz(m("PackageInfo", map(store.cat.packages, p -> pkgInfo(q, p, null))));
            case "channeldetail": return gz(m("ChannelDetail", channelList(q)));
            case "channel": return gz(m("ChannelInfo", channelList(q)));
            default: break;
        }
        Object o = store.byId.get(name);
        if (!(o instanceof Pkg)) return notFound("package " + name);
        Pkg p = (Pkg) o;
        List<Object> details = new ArrayList<>();
        for (String id : p.items) {
            details.add(m("ItemID", id, "ItemType", type(id), "ItemIcon", img(q, id), "ItemName", title(id), "ItemName2", "",
                    "Category", category(id), "Channel", channelOf(id), "EpisodeName", "", "VENDORCODE", "MIO",
                    "IsExternalApp", "FALSE", "IsFree", store.isFree(id) ? "TRUE" : "FALSE"));
        }
        return gz(m("PackageId", p.id, "ServiceNo", p.serviceNo, "IVRCode", p.ivrCode, "Icon", img(q, p.id), "Title", p.title,
                "Price", p.price, "Description", p.description, "ConditionUrl", q.base + "pages/terms.html",
                "DurationDesc", p.duration, "InstructionToBuy", buyText(p), "PackageRedeemed", "YES", "Details", details));
    }

    // ---------------------------------------------------------------- helpers over the catalogue

    static <T> List<Object> map(List<T> list, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    private User findUser(Predicate<User> p) {
        synchronized (store) {
            for (User u : store.cat.users) if (p.test(u)) return u;
        }
        return null;
    }

    static String img(Req q, String id) { return q.base + "img/" + id + ".png"; }

    String title(String id) {
        Object o = store.byId.get(id);
        return o instanceof Channel ? ((Channel) o).title : o instanceof Movie ? ((Movie) o).title
                : o instanceof Episode ? ((Episode) o).series.title : o instanceof Pkg ? ((Pkg) o).title
                : o instanceof PartnerTitle ? ((PartnerTitle) o).title : "";
    }

    /** The itemType the app's screens compare with: CHANNEL, MOVIE, TV SERIES, PACKAGE or EXTERNAL APPLICATION. */
    String type(String id) {
        Object o = store.byId.get(id);
        return o instanceof Channel ? "CHANNEL" : o instanceof Series || o instanceof Episode ? "TV SERIES"
                : o instanceof Movie ? "MOVIE" : o instanceof Pkg ? "PACKAGE" : o instanceof PartnerTitle ? "EXTERNAL APPLICATION" : "";
    }

    /** Vendor code, param id, app (package name or link) and store page of an item: a partner title's, else this backend's own. */
    String[] vendorApp(String id) {
        Object o = store.byId.get(id);
        if (!(o instanceof PartnerTitle)) return new String[]{"MIO", "", "", ""};
        Provider p = store.provider(((PartnerTitle) o).vendor);
        return new String[]{p.vendorCode, ((PartnerTitle) o).paramId, p.launchUrl, p.storeUrl};
    }

    /** The category: Movie, Tv Series, Kids, CHANNEL or PACKAGE. */
    String category(String id) {
        Object o = store.byId.get(id);
        if (o instanceof Episode) o = ((Episode) o).series;
        return o instanceof Series ? ((Series) o).category : o instanceof Movie ? "Movie" : type(id);
    }

    String genre(String id) {
        Object o = store.byId.get(id);
        if (o instanceof Episode) o = ((Episode) o).series;
        return o instanceof Channel ? ((Channel) o).genre : o instanceof Movie ? ((Movie) o).genre : "";
    }

    String channelOf(String id) {
        Object o = store.byId.get(id);
        if (o instanceof Episode) o = ((Episode) o).series;
        return o instanceof Channel ? ((Channel) o).title : o instanceof Movie ? ((Movie) o).channel : "";
    }

    String pkgs(String id) {
        Object o = store.byId.get(id);
        return o instanceof Pkg ? id : String.join("|", store.packagesHolding(id));
    }

    /** A home/list item in the ItemField (camelCase) keys. */
    Map<String, Object> item(Req q, String id, int seq) {
        Object o = store.byId.get(id);
        String[] v = vendorApp(id);
        return m("itemId", id, "itemType", type(id), "itemName", title(id), "itemName2", "", "itemIcon", img(q, id),
                "itemDisplaySeq", String.valueOf(seq), "vendorCode", v[0], "isExternalApp", o instanceof PartnerTitle ? "TRUE" : "FALSE",
                "paramId", v[1], "androidLaunchURL", v[2], "androidPlayStoreURL", v[3], "androidTabLaunchURL", v[2],
                "androidTabPlayStoreURL", v[3], "availableInPlatform", "MOB|TAB",
                "category", category(id), "assetType", type(id), "channel", channelOf(id),
                "episodeName", o instanceof Episode ? ((Episode) o).name : "", "actionLink", "",
                "isFree", store.isFree(id) ? "TRUE" : "FALSE", "freeStartDate", "", "freeEndDate", "",
                "packageGroupByGenre", o instanceof Pkg ? ((Pkg) o).groupByGenre : "", "packages", pkgs(id));
    }

    /** A package asset in the PackageAssetField keys (package details and genre pages). */
    Map<String, Object> asset(Req q, String id) {
        return m("assetId", id, "assetType", type(id), "assetIcon", img(q, id), "assetTitle", title(id), "assetTitle2", "",
                "category", category(id), "Channel", channelOf(id), "episodeName", "", "VENDORCODE", "MIO", "vendorCode", "MIO",
                "isExternalApp", "FALSE", "free", store.isFree(id) ? "TRUE" : "FALSE",
                "rating", String.valueOf(store.averageRating(id)));
    }

    /** A package in the PackageInfoKeys keys; userId (may be null) decides packageRedeemed. */
    Map<String, Object> pkgInfo(Req q, Pkg p, String userId) {
        return m("packageId", p.id, "serviceNo", p.serviceNo, "fServiceNo", p.serviceNo, "title", p.title, "title2", p.title2,
                "packageIcon", img(q, p.id), "ivrCode", p.ivrCode, "description", p.description, "price", p.price,
                "instructionToBuy", buyText(p), "durationDesc", p.duration, "packageGroupBy", p.groupByGenre,
                "conditionURL", q.base + "pages/terms.html", "packageType", "SVOD",
                "packageRedeemed", store.redeemedFlag(userId, p.id));
    }

    static String buyText(Pkg p) { return "Dial 1800-100-100 and key in " + p.ivrCode + " to subscribe."; }

    List<Object> channelList(Req q) {
        List<Object> out = new ArrayList<>();
        int seq = 1;
        for (Channel c : store.cat.channels) {
            out.add(m("title", c.title, "title2", c.title2, "channelIcon", img(q, c.id), "channelId", c.id, "channelNo", c.no,
                    "packageId", pkgs(c.id), "mappingChannel", c.id, "displaySeq", String.valueOf(seq++),
                    "freeStartDate", "", "freeEnddate", "", "isFree", c.free ? "true" : "false"));
        }
        return out;
    }

    private static String iso(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return f.format(new Date(t));
    }

    private static String utc(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    /** The programmes of a channel from 3 hours before now to 12 hours after (slots of 30 min for news, else 60). */
    static List<Map<String, Object>> programmes(Channel c) {
        List<Map<String, Object>> out = new ArrayList<>();
        long slot = "News".equalsIgnoreCase(c.genre) ? 30 : 60;
        long nowMin = System.currentTimeMillis() / 60000;
        for (long t = (nowMin - 180) / slot * slot; t < nowMin + 720; t += slot) {
            String title = c.shows.isEmpty() ? c.title : c.shows.get((int) ((t / slot) % c.shows.size()));
            out.add(m("id", c.id + "-" + t, "title", title, "startTime", utc(t * 60000), "endTime", utc((t + slot) * 60000),
                    "description", title + " on " + c.title + ".", "duration", (int) (slot * 60)));
        }
        return out;
    }

    private Map<String, Object> epg() {
        List<Object> channels = map(store.cat.channels, c -> m("id", c.id, "name", c.title, "programList", programmes(c)));
        return m("getEPGGuideResponse", m("guideListVO", List.of(m("channelListVO", channels))));
    }

    // ---------------------------------------------------------------- config

    private Map<String, Object> clientConfig(Req q) {
        String b = q.base;
        String free = "Watch (insert channel name) free";
        Map<String, Object> prefix = m(
                "APIPrefix", List.of(m("1.0", m("NCS_Base_API", b)), m("1.1", m("NCS_Base_API", b)), m("2.0", m("NCS_Base_API", b))),
                "TSI_API", b + "sso/redirectSite.jsp?dest=App", "SSLAPIPrefix", b + "SSL/", "S3Prefix", b,
                "Free_Channel_Message", free + ".", "Free_Channel_4G_Message", free + " on mobile data.",
                "Free_Channel_Wifi_Message", free + " on your home Wi-Fi.",
                "IS_REQUIRED_LOGIN", "false", "IS_R21", "true", "IS_FROM_JSON_MY_LIBRARY", "true", "IS_FROM_API_MY_LIBRARY", "true",
                "ENABLE_WATCH_HISTORY", "true", "ENABLE_FIREBASE_ANALYTICS", "true", "FREE_CHANNEL_SWIMLANE_ID", "SP2");
        List<Object> dial = List.of(m("Subscriber", "Mobile", "Number", "1800-100-100"), m("Subscriber", "Fibre", "Number", "1800-200-200"));
        return m(
                "UrlPrefix", m("Prefix", prefix),
                "SplashImage", List.of(m("URL", b + "img/splash.png")),
                "DEFAULT_LIVE_PRESENTATION_DELAY_FIXED_MS", "10000",
                "DEFAULT_BUFFER_FOR_PLAYBACK_MS", "2500",
                "Category_Package", List.of(m("SubPageId", "SP6", "SubPageName", "Packages")),
                "Conviva", m("Key", "", "Gateway", ""),
                "AppVersionInfo", m("versionCode", store.latestVersion(), "versionName", store.latestVersion() + ".0",
                        "forceUpdate", store.forceUpdate(), "apkURL", b + "pages/update.html", "splashScreenURL", b + "img/splash.png"),
                "MaintenanceInfo", m("showMaintenancePage", String.valueOf(store.maintenance()), "title", "Scheduled maintenance",
                        "message", "We are improving the service and will be back soon."),
                "DisasterRecoveryInfo", m("enableDRMode", String.valueOf(store.drMode()), "channelAPI", b + "dr/channels.json"),
                "Playback_Domain", List.of(m("domain", q.streams.replaceAll("^https://|/$", ""))),
                "ContentProvider", contentProviders(),
                "SubscribePackageThrough", List.of(m("Method", "*send", "Message", "Call to subscribe to this package.", "Dial", dial),
                        m("Method", "mysingtel", "Message", "Call and key in the package code.", "Dial", dial)),
                "DisallowDownload", List.of(m("Channel", "Sports Arena")),
                "LocalPlaybackValidity", "7",
                "Menu", m("URL", b + "config/Menu.json"),
                "SwimLaneItemCount", "10",
                "Profile", List.of(),
                "Message", m("URL", b + "config/Message.json"),
                "Language", m("URL", b + "config/Language.json"),
                "About", List.of(m("Copyright", "Copyright (c) MioOTT. All rights reserved.")),
                "Facebook Redirect URL", b + "pages/share.html",
                "SET_L3_DEVICE_MODEL", List.of());
    }

    private List<Object> contentProviders() {
        List<Object> out = new ArrayList<>(List.of(m("VendorCode", "MIO", "DeepLinking", "false", "Ribbon", "", "ImageOrientation", "landscape")));
        for (Provider p : store.cat.providers)
            out.add(m("VendorCode", p.vendorCode, "DeepLinking", p.deepLinking, "Ribbon", "", "ImageOrientation", "landscape"));
        return out;
    }

    private Map<String, Object> menu(Req q) {
        Map<String, Object> user = new LinkedHashMap<>(), guest = new LinkedHashMap<>();
        store.cat.menu.forEach((section, entries) -> {
            List<Object> items = new ArrayList<>();
            for (List<String> e : entries) {
                String link = e.get(2).isEmpty() ? "" : q.base + e.get(2);
                items.add(m("MenuID", e.get(0), "MenuName", e.get(1), "ActionLink", link));
            }
            user.put(section, items);
            if (!"My Account".equals(section)) guest.put(section, items);
        });
        return m("Menu", List.of(m("User", List.of(user), "Guest", List.of(guest))));
    }

    private Map<String, Object> messages() {
        Map<String, Object> groups = new LinkedHashMap<>();
        store.cat.messages.forEach((group, codes) -> groups.put(group, map(new ArrayList<>(codes.entrySet()),
                e -> m("Code", e.getKey(), "Message", e.getValue()))));
        return m("Message", List.of(groups));
    }

    private Map<String, Object> languages() {
        return m("Language", map(new ArrayList<>(store.cat.languages.entrySet()), e -> m("lan", e.getKey(), "name", e.getValue())));
    }

    private Map<String, Object> drChannels(Req q) {
        List<Object> list = map(store.cat.channels, c -> m("channelId", c.id, "channelNo", c.no, "name", c.title,
                "description", c.genre, "logo", img(q, c.id), "dash", q.streams + "stream/" + c.id + "/manifest.mpd", "dashLicense", "",
                "hls", q.streams + "stream/" + c.id + "/index.m3u8", "hlsLicense", "", "token", ""));
        return m("channel", list, "dr", store.drMode(), "updated", iso(System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- logins

    private static boolean passwordOk(User u, String given) {
        if (u == null || given.isEmpty() || u.password == null || u.password.isEmpty()) return false;
        if (given.equals(u.password)) return true;
        try {
            return new String(Base64.getDecoder().decode(given), StandardCharsets.UTF_8).equals(u.password);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String decodePassword(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private Map<String, Object> loginOk(User u, boolean created, String message) {
        Map<String, Object> info = m("authenticated", true, "userId", u.userId, "userKey", u.userKey, "token", store.newToken(u),
                "tokenType", "Bearer", "tokenExpiresIn", 86400, "message", message, "isFirstLogin", created,
                "isAutoCreateAccount", created);
        return m("LoginInfo", info, "RESULT", "success", "code", "200");
    }

    private static Map<String, Object> loginFail(String message) {
        return m("LoginInfo", m("authenticated", false, "message", message), "RESULT", "fail", "code", "401",
                "Error", List.of(m("StatusCode", "401", "StatusDesc", message)));
    }

    /** api/Login: loginType MSISDN (mobile + OTP or TSI), FIBRE, PT, AUTO (userId + userKey [+ a TV code a TV shows]), EMAIL. */
    @SuppressWarnings("fallthrough")
    private Map<String, Object> login(Req q) {
        String type = q.s("loginType").toUpperCase(Locale.ROOT);
        String id = q.s("id", "mobile", "userId", "email", "mobileNo");
        String secret = q.s("password", "userKey");
        String code = q.s("activationCode", "otp", "otpCode");
        String fibre = q.s("fibernet"), nric = q.s("nric");
        switch (type) {
            case "AUTO": {
                User u = findUser(x -> x.userId.equals(id));
                if (u == null || !u.userKey.equals(secret)) return loginFail("Unknown user or user key.");
                if (!code.isEmpty() && !store.cat.tvCodes.contains(code)) return loginFail("Invalid TV code.");
                if (!code.isEmpty()) store.addTvCode(u.userId, code);
                return loginOk(u, false, code.isEmpty() ? "Login successful." : "TV linked.");
            }
            case "EMAIL": {
                User u = findUser(x -> x.email != null && x.email.equalsIgnoreCase(id));
                return passwordOk(u, secret) ? loginOk(u, false, "Login successful.") : loginFail("Wrong email or password.");
            }
            case "PT":
            case "FIBRE":
                if (!fibre.isEmpty() || "PT".equals(type)) {
                    User u = findUser(x -> fibre.equalsIgnoreCase(x.tvNo) && nric.equalsIgnoreCase(x.nric));
                    return u == null ? loginFail("Unknown account or NRIC.") : loginOk(u, false, "Login successful.");
                }
                // FIBRE without an account number: the fibre mobile number with its OTP, like MSISDN
            default: {
                boolean ok = store.useOtp(id, code) || id.equals(store.mobileOfTsi(code));
                if (id.isEmpty() || !ok) return loginFail("Invalid verification code.");
                User u = findUser(x -> id.equals(x.mobile));
                if (u != null) return loginOk(u, false, "Login successful.");
                if (!"MSISDN".equals(type) && !type.isEmpty()) return loginFail("Unknown mobile number.");
                return loginOk(store.createUser(id), true, "Account created.");
            }
        }
    }

    private Map<String, Object> loginByEmail(Req q) {
        String email = q.s("email", "id");
        User u = findUser(x -> x.email != null && !x.email.isEmpty() && x.email.equalsIgnoreCase(email));
        return passwordOk(u, q.s("password")) ? loginOk(u, false, "Login successful.") : loginFail("Wrong email or password.");
    }

    /** The user a request's token belongs to, or null; a userId in the request must be that user's. */
    private User auth(Req q) {
        User u = store.userByToken(q.token);
        String uid = q.s("userId");
        return u == null || (!uid.isEmpty() && !uid.equals(u.userId)) ? null : u;
    }

    private static Map<String, Object> denied() {
        return m("MessageInfo", m("result", "failed", "status", "err", "message", DENIED),
                "Error", List.of(m("StatusCode", "401", "StatusDesc", DENIED)), "SetStatus", false, "result", "fail");
    }

    private Object ssoToken(Req q) {
        User u = auth(q);
        return u == null ? m("result", "fail", "message", DENIED) : m("result", "success", "st_token", store.newSsoToken(u));
    }

    private Object registerDevice(Req q) {
        String uid = q.s("userId");
        User u = findUser(x -> x.userId.equals(uid));
        if (u == null) return m("RegisterDeviceInfo", m("result", "fail"));
        String token = q.s("deviceToken", "notificationId");
        if (!token.isEmpty()) store.addPushToken(u.userId, token);
        return m("RegisterDeviceInfo", m("result", "success"));
    }

    private Object generateOtp(Req q) {
        String mobile = q.s("mobileNo", "mobile");
        if (mobile.isEmpty()) return m("result", "fail", "mobileNo", "", "OTPCode", "", "send", false);
        User u = findUser(x -> mobile.equals(x.mobile));
        store.newOtp(mobile, u == null ? null : u.userId);
        return m("result", "success", "mobileNo", mobile, "OTPCode", "", "send", true);
    }

    private Object generateOtpByUserId(Req q) {
        User u = auth(q);
        if (u == null) return m("result", "fail", "mobileNo", "", "OTPCode", "", "send", false, "message", DENIED);
        store.newOtp(u.mobile, u.userId);
        return m("result", "success", "mobileNo", u.mobile, "OTPCode", "", "send", true);
    }

    private Object verifyOtp(Req q) {
        String mobile = q.s("mobileNo", "mobile");
        boolean ok = store.checkOtp(mobile, q.s("otpCode", "otp"));
        return m("result", ok ? "success" : "fail", "mobileNo", mobile, "OTPCode", "", "message", ok);
    }

    private Object ndp(Req q) {
        String mobile = store.mobileOfTsi(q.s("tsi"));
        return m("NDPInfo", List.of(mobile == null ? m("Result", "fail", "NDPResponse", "")
                : m("Result", "success", "NDPResponse", "MSISDN" + mobile)));
    }

    private Object singNet(Req q) {
        String ip = q.s("ipAddress");
        boolean home = false;
        for (String range : store.cat.singIpRange) home |= inRange(ip, range);
        return home ? m("result", "Success", "singNet", true, "lineId", "L-" + ip.replace('.', '-'), "message", "")
                : m("result", "Success", "singNet", false, "lineId", "", "message", "Not on a home network.");
    }

    private static boolean inRange(String ip, String range) {
        String[] parts = range.split("/");
        long a = ipv4(ip), b = ipv4(parts[0]);
        if (a < 0 || b < 0) return false;
        int bits = parts.length > 1 ? Integer.parseInt(parts[1]) : 32;
        long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
        return (a & mask) == (b & mask);
    }

    private static long ipv4(String s) {
        String[] p = s.split("\\.");
        if (p.length != 4) return -1;
        long v = 0;
        try {
            for (String x : p) v = v * 256 + Integer.parseInt(x);
        } catch (NumberFormatException e) {
            return -1;
        }
        return v;
    }

    /** AutoFill (served at the otherwise unused appUrl "api/App"): the TV number of the account with this NRIC / FIN. */
    private Object autoFill(Req q) {
        String nric = q.s("nric");
        User u = findUser(x -> nric.equalsIgnoreCase(x.nric));
        return u == null || u.tvNo == null ? m("message", "No TV number found.", "iptvno", "", "ipaddress", q.ip)
                : m("message", "success", "iptvno", u.tvNo, "ipaddress", q.ip);
    }

    // ---------------------------------------------------------------- user

    private Object userInfo(Req q) {
        User u = auth(q);
        if (u == null) return m("Error", List.of(m("StatusCode", "401", "StatusDesc", DENIED)));
        List<Object> pkgs = new ArrayList<>();
        for (Grant g : store.grantsOf(u.userId).values()) {
            Pkg p = (Pkg) store.byId.get(g.packageId);
            pkgs.add(m("sourceType", g.source, "sourceNo", p.serviceNo, "packageId", p.id, "packageName", p.title,
                    "icon", img(q, p.id), "startDate", iso(g.start), "expiryDate", iso(g.expiry), "packageGroupBy", p.groupByGenre));
        }
        List<Object> notes = new ArrayList<>();
        for (Note n : store.cat.notifications) {
            notes.add(m("notificationId", n.id, "isRead", store.readNotifications(u.userId).contains(n.id),
                    "publishedDate", n.published, "title", n.title, "body", n.body));
        }
        return m("UserInfo", List.of(m("userId", u.userId, "email", u.email, "pdpa", u.pdpa, "accountName", u.name,
                        "accountType", u.accountType, "R21PIN", u.r21Pin, "mobile", u.mobile)),
                "PackageInfo", pkgs, "Notification", notes);
    }

    private Object updatePdpa(Req q) {
        User u = auth(q);
        if (u == null) return m("PDPA", m("result", "fail", "message", DENIED));
        synchronized (store) { u.pdpa = q.s("pdpa"); }
        return m("PDPA", m("result", "success", "message", "Saved."));
    }

    /** api/User/WatchHistory: {header, WatchHistory:[{groupName: MOVIE | TV SERIES, items:[latest first]}]} (movies and episodes). */
    private Object watchHistory(Req q) {
        User u = auth(q);
        if (u == null) return denied();
        List<Watched> all = new ArrayList<>(store.historyOf(u.userId).values());
        java.util.Collections.reverse(all);
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Watched w : all) {
            Map<String, Object> it = item(q, w.itemId, 0);
            Episode e = w.episodeId == null ? null : (Episode) store.byId.get(w.episodeId);
            it.put("episodeId", e == null ? "" : e.id);
            it.put("episodeName", e == null ? "" : e.name);
            it.put("playPosition", w.position);
            it.put("duration", w.duration);
            it.put("lastWatched", iso(w.at));
            groups.computeIfAbsent(type(w.itemId), k -> new ArrayList<>()).add(it);
        }
        List<Object> out = new ArrayList<>();
        groups.forEach((k, v) -> out.add(m("groupName", k, "items", v)));
        return m("header", "Continue Watching", "WatchHistory", out);
    }

    /** api/User/GetUserLibrary: a top-level array, one entry per package the user holds. */
    private Object userLibrary(Req q) {
        User u = auth(q);
        if (u == null) return denied();
        List<Object> out = new ArrayList<>();
        for (String pid : store.grantsOf(u.userId).keySet()) {
            Pkg p = (Pkg) store.byId.get(pid);
            List<Object> items = new ArrayList<>();
            int seq = 1;
            for (String id : p.items) {
                items.add(m("itemId", id, "itemName", title(id), "itemName2", "", "itemType", type(id), "itemIcon", img(q, id),
                        "category", category(id), "assetType", type(id), "Channel", channelOf(id), "episodeName", "",
                        "itemStartDate", "", "itemEndDate", "", "vendorCode", "MIO", "packages", pkgs(id),
                        "packageGroupByGenre", p.groupByGenre, "itemDisplaySeq", String.valueOf(seq++), "isExternalApp", "0",
                        "isFree", store.isFree(id) ? "1" : "0"));
            }
            out.add(m("subPageName", p.title, "subPageName2", p.title2, "items", items));
        }
        return out;
    }

    private Object getR21(Req q) {
        User u = auth(q);
        return u == null ? denied() : m("R21PIN", u.r21Pin == null ? "" : u.r21Pin, "PhoneNumber", u.mobile);
    }

    /** SetR21PIN: keeps the new PIN pending and sends an OTP to the user's mobile; VerifyR21PinWithOTP sets it. */
    private Object setR21(Req q) {
        User u = auth(q);
        String pin = q.s("pin");
        if (u == null || !pin.matches("\\d{4}")) return m("SetStatus", false);
        store.setPendingPin(u.userId, pin);
        store.newOtp(q.s("mobileNo").isEmpty() ? u.mobile : q.s("mobileNo"), u.userId);
        return m("SetStatus", true);
    }

    private Object verifyR21WithOtp(Req q) {
        User u = auth(q);
        String pin = q.s("pin"), otp = q.s("otp", "otpCode");
        if (u == null || !pin.matches("\\d{4}")) return m("SetStatus", false);
        String pending = store.pendingPin(u.userId);
        if (pending != null && !pending.equals(pin)) return m("SetStatus", false);
        String mobile = q.s("mobileNo").isEmpty() ? u.mobile : q.s("mobileNo");
        if (!store.useOtp(mobile, otp) && !store.useOtp(u.userId, otp)) return m("SetStatus", false);
        synchronized (store) { u.r21Pin = pin; }
        store.setPendingPin(u.userId, null);
        return m("SetStatus", true);
    }

    private Object authenticateR21(Req q) {
        User u = auth(q);
        return m("SetStatus", u != null && u.r21Pin != null && !u.r21Pin.isEmpty() && u.r21Pin.equals(q.s("pin")));
    }

    private boolean emailTaken(String email, User self) {
        User other = findUser(x -> x != self && x.email != null && x.email.equalsIgnoreCase(email));
        return other != null;
    }

    private Object validateEmail(Req q) {
        User u = auth(q);
        String email = q.s("email");
        if (u == null) return m("statusCode", 403, "emailStatus", DENIED);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return m("statusCode", 403, "emailStatus", "This email is not valid");
        if (emailTaken(email, u)) return m("statusCode", 403, "emailStatus", "This email is already taken");
        return m("statusCode", 200, "emailStatus", "This email is available");
    }

    private String setEmailAndPassword(User u, Req q) {
        String email = q.s("email");
        String pw = decodePassword(q.s("password")), confirm = decodePassword(q.s("confirmPassword"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "This email is not valid";
        if (emailTaken(email, u)) return "This email is already taken";
        if (pw.length() < 6 || !pw.equals(confirm)) return "Passwords must match and have at least 6 characters";
        synchronized (store) {
            u.email = email;
            u.password = pw;
        }
        return null;
    }

    private Object updateEmail(Req q) {
        User u = auth(q);
        if (u == null) return m("UpdateInfo", m("Result", "Fail", "Status", DENIED));
        String err = setEmailAndPassword(u, q);
        return m("UpdateInfo", err == null ? m("Result", "OK", "Status", "success") : m("Result", "Fail", "Status", err));
    }

    /** UpdateEmailByMobileNo: email and password (also a password reset), confirmed by the OTP sent to the mobile. */
    private Object updateEmailByMobile(Req q) {
        User u = auth(q);
        if (u == null) return m("UpdateInfo", List.of(m("result", "fail", "message", DENIED)));
        String mobile = q.s("mobileNo").isEmpty() ? u.mobile : q.s("mobileNo");
        String otp = q.s("activationCode", "otp");
        if (!store.checkOtp(mobile, otp) && !store.checkOtp(u.userId, otp))
            return m("UpdateInfo", List.of(m("result", "fail", "message", "Invalid verification code")));
        String err = setEmailAndPassword(u, q);
        if (err != null) return m("UpdateInfo", List.of(m("result", "fail", "message", err)));
        if (!store.useOtp(mobile, otp)) store.useOtp(u.userId, otp);
        return m("UpdateInfo", List.of(m("result", "success", "message", "Saved")));
    }

    /** Notification/MessageByUserId: one inbox message, marked read. An empty body (failure) for an unknown one or without a valid token. */
    private Object inboxMessage(Req q) {
        User u = auth(q);
        String id = q.s("notificationId");
        Note n = null;
        for (Note x : store.cat.notifications) if (x.id.equals(id)) n = x;
        if (u == null || n == null) return "";
        store.markRead(u.userId, n.id);
        return m("Notification", List.of(m("notificationId", n.id, "title", n.title, "body", n.body, "action", "",
                "actionId", n.actionId, "actionType", n.actionType, "imageURL", img(q, n.actionId), "inboxMessage", n.message)));
    }

    // ---------------------------------------------------------------- packages

    private Object userPackages(Req q) {
        User u = auth(q);
        if (u == null) return m("MessageInfo", m("result", DENIED, "status", "err"));
        List<Object> list = new ArrayList<>();
        for (Grant g : store.grantsOf(u.userId).values()) {
            Pkg p = (Pkg) store.byId.get(g.packageId);
            list.add(m("sourceType", g.source, "sourceNo", p.serviceNo, "packageId", p.id, "title", p.title, "icon", img(q, p.id),
                    "startDate", iso(g.start), "expiryDate", iso(g.expiry), "packageGroupBy", p.groupByGenre,
                    "IsExternalApp", "false", "vendorCode", "MIO", "ItemType", "PACKAGE"));
        }
        return m("MessageInfo", m("result", "success", "status", "success"), "PackageInfo", list);
    }

    /** The user of an optional token (package pages are open to guests); null for guests or a bad token. */
    private String optionalUser(Req q) {
        User u = store.userByToken(q.token);
        if (u == null && !q.s("userId").isEmpty()) u = store.user(q.s("userId"));   // PackagesByItemTask sends only the id
        return u == null ? null : u.userId;
    }

    private Object packageDetails(Req q) {
        Object o = store.byId.get(q.s("packageId"));
        if (!(o instanceof Pkg)) return "";
        Pkg p = (Pkg) o;
        return m("packageId", p.id, "serviceNo", p.serviceNo, "icon", img(q, p.id), "ivrCode", p.ivrCode, "title", p.title,
                "description", p.description, "conditionURL", q.base + "pages/terms.html", "durationDesc", p.duration,
                "price", p.price, "packageRedeemed", store.redeemedFlag(optionalUser(q), p.id), "instructionToBuy", buyText(p),
                "details", map(p.items, id -> asset(q, id)));
    }

    /** PackageGroupDetail: the package and its items grouped by genre. */
    private Object packageGenre(Req q) {
        Object o = store.byId.get(q.s("packageId"));
        if (!(o instanceof Pkg)) return "";
        Pkg p = (Pkg) o;
        Map<String, List<Object>> byGenre = new LinkedHashMap<>();
        for (String id : p.items) byGenre.computeIfAbsent(genre(id), k -> new ArrayList<>()).add(asset(q, id));
        List<Object> groups = new ArrayList<>();
        byGenre.forEach((g, details) -> groups.add(m("groupName", g, "Packages", p.id, "details", details)));
        Map<String, Object> info = m("packageId", p.id, "ivrCode", p.ivrCode, "icon", img(q, p.id), "title", p.title,
                "description", p.description, "conditionURL", q.base + "pages/terms.html", "durationDesc", p.duration,
                "instructionToBuy", buyText(p), "packageGroupBy", p.groupByGenre, "price", p.price,
                "packageRedeemed", store.redeemedFlag(optionalUser(q), p.id));
        return m("Package", List.of(info), "PackageGroupDetail", groups);
    }

    private Object packagesByItem(Req q) {
        // The app asks without its login token and names the user in the body instead.
        String uid = optionalUser(q) != null ? optionalUser(q) : q.s("userId").isEmpty() ? null : q.s("userId");
        List<Object> list = new ArrayList<>();
        for (String pid : store.packagesHolding(q.s("itemId"))) list.add(pkgInfo(q, (Pkg) store.byId.get(pid), uid));
        return m("DetailsInfo", list);
    }

    private Object redeem(Req q) {
        User u = auth(q);
        if (u == null) return denied();
        String pid = q.s("packageId");
        return store.byId.get(pid) instanceof Pkg && store.redeem(u.userId, pid)
                ? m("MessageInfo", m("result", "success", "status", "success"))
                : m("MessageInfo", m("result", "failed", "status", "This package can't be redeemed."));
    }

    // ---------------------------------------------------------------- catalogue

    private Object home(Req q) {
        List<Object> pages = new ArrayList<>();
        for (SubPage sp : store.cat.home) {
            List<Object> items = new ArrayList<>();
            int seq = 1;
            for (String id : sp.items) {
                Map<String, Object> it = item(q, id, seq++);
                if ("Carousel".equalsIgnoreCase(sp.type)) it.put("itemIcon", q.base + "img/banner-" + id + ".png");
                items.add(it);
            }
            pages.add(m("subPageId", sp.id, "subPageType", sp.type, "subPageName", sp.name, "subPageName2", sp.name2,
                    "subPageDisplaySeq", sp.seq, "subPageNoOfRows", sp.rows, "subPageImageType", sp.imageType, "items", items));
        }
        return m("MainPage", "CAST", "SubPage", pages);
    }

    /** Fields shared by the movie/series detail answers. */
    private Movie movieOf(String id) {
        Object o = store.byId.get(id);
        return o instanceof Episode ? ((Episode) o).series : o instanceof Movie ? (Movie) o : null;
    }

    private Object itemDetails(Req q) {
        String id = q.s("itemId");
        Object o = store.byId.get(id);
        if (o instanceof Channel) {
            Channel c = (Channel) o;
            return m("DetailsInfo", List.of(m("channelId", c.id, "channelTitle", c.title, "channelTitle2", c.title2, "channelIcon", img(q, c.id))));
        }
        Movie mv = movieOf(id);
        if (mv == null) return m("DetailsInfo", List.of());
        Episode e = o instanceof Episode ? (Episode) o : null;
        Series s = mv instanceof Series ? (Series) mv : null;
        return m("DetailsInfo", List.of(m("itemId", id, "title", mv.title, "title2", mv.title2,
                "synopsis", e != null ? e.synopsis : mv.synopsis, "genre", mv.genre, "censorRating", mv.censor,
                "language", mv.language, "icon", img(q, id), "cast", mv.cast, "director", mv.director, "type", type(id),
                "year", mv.year, "duration", e != null ? e.minutes : mv.minutes, "trailerUrl", trailer(q, mv.id),
                "seriesName", s != null ? s.title : "", "seriesEpisodeCount", s != null ? s.episodes.size() : 0,
                "movieRating", String.valueOf(store.averageRating(id)), "backgroundImage", q.base + "img/bg-" + mv.id + ".png",
                "channel", mv.channel, "category", category(id), "subCategory", mv.genre, "episodeName", e != null ? e.name : "",
                "channelIcon", img(q, "channel-" + mv.channel.replace(' ', '-')), "ratingIcon", q.base + "img/rating-" + mv.censor + ".png",
                "free", store.isFree(id), "isExternalApp", false, "vendorCode", "MIO", "isDownLoad", true, "packages", pkgs(id))));
    }

    static String trailer(Req q, String id) { return q.streams + "stream/" + id + "/index.m3u8"; }

    /** SVOD/EpisodeList: a series (or a movie, with no episodes) and its episodes. */
    private Object episodeList(Req q) {
        String id = q.s("movieAssetId");
        Movie mv = movieOf(id);
        if (mv == null) return m("Info", List.of(), "EpisodeList", List.of());
        Series s = mv instanceof Series ? (Series) mv : null;
        Map<String, Object> info = m("movieAssetId", mv.id, "title", mv.title, "title2", mv.title2, "duration", String.valueOf(mv.minutes),
                "genre", mv.genre, "icon", img(q, mv.id), "type", type(mv.id), "assetType", type(mv.id), "category", category(mv.id),
                "subCategory", mv.genre, "language", mv.language, "year", String.valueOf(mv.year), "cast", mv.cast,
                "director", mv.director, "synopsis", mv.synopsis, "shortSynopsis", mv.synopsis, "trailerURL", trailer(q, mv.id),
                "channel", mv.channel, "channelIcon", img(q, "channel-" + mv.channel.replace(' ', '-')),
                "ratingIcon", q.base + "img/rating-" + mv.censor + ".png", "censorRating", mv.censor,
                "movieRating", String.valueOf(store.averageRating(mv.id)), "vendorCode", "MIO", "isExternalApp", "false",
                "isDownload", true, "packages", pkgs(mv.id));
        List<Object> eps = s == null ? List.of() : map(s.episodes, e -> m("episodeId", e.id, "episodeName", e.name, "episodeNo", e.no,
                "episodeIcon", img(q, e.id), "dSynopsis", e.synopsis, "episodeTrailerURL", trailer(q, e.id),
                "free", String.valueOf(e.free), "assetDuration", String.valueOf(e.minutes),
                "EpisodeRating", String.valueOf(store.averageRating(e.id))));
        return m("Info", List.of(info), "EpisodeList", eps);
    }

    private Object rate(Req q) {
        User u = auth(q);
        if (u == null) return denied();
        String id = q.s("movieAssetId", "assetId");
        double r;
        try {
            r = Double.parseDouble(q.s("movieRating", "rating"));
        } catch (NumberFormatException e) {
            r = -1;
        }
        if (!store.byId.containsKey(id) || r < 0 || r > 10)
            return m("Error", List.of(m("StatusCode", "400", "StatusDesc", "Unknown title or rating out of 0..10")));
        return m("RatingInfo", List.of(m("Rating", store.rate(u.userId, id, r))));
    }

    /** Recommended/Movie: other titles of the same kind (movies for a movie, series for a series). */
    private Object recommended(Req q) {
        String id = q.s("movieAssetId");
        Movie self = movieOf(id);
        List<Object> out = new ArrayList<>();
        List<Movie> all = new ArrayList<>(store.cat.movies);
        all.addAll(store.cat.series);
        int row = 1;
        for (Movie mv : all) {
            if (mv == self || (self != null && (mv instanceof Series) != (self instanceof Series))) continue;
            Series s = mv instanceof Series ? (Series) mv : null;
            out.add(m("movieAssetID", mv.id, "title", mv.title, "title2", mv.title2, "assetIcon", img(q, mv.id),
                    "seriesName", s != null ? s.title : "", "language", mv.language, "assetType", type(mv.id), "vendorCode", "MIO",
                    "category", category(mv.id), "packages", pkgs(mv.id), "seriesEpisodeCount", s != null ? s.episodes.size() : 0,
                    "channel", mv.channel, "episodeName", "", "RowNo", row++));
        }
        return m("RecommendedMovies", out);
    }

    /**
     * api/Search: {SearchResult:[{type, count, start, list:[items in SearchAssetField keys]}]}, one group per
     * non-empty type (Movie, Tv Series, Channel, Program, PACKAGE); title contains the keyword, any case.
     */
    private Object search(Req q) {
        String kw = q.s("keyword").toLowerCase(Locale.ROOT);
        String only = q.s("type");
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (String g : List.of("Movie", "Tv Series", "Channel", "Program", "PACKAGE", "EXTERNAL APPLICATION")) groups.put(g, new ArrayList<>());
        Predicate<String> hit = t -> !kw.isEmpty() && t != null && t.toLowerCase(Locale.ROOT).contains(kw);
        for (Channel c : store.cat.channels) {
            if (hit.test(c.title)) groups.get("Channel").add(searchItem(q, c.id, "Channel", c.title, "", ""));
            java.util.Set<String> seen = new java.util.HashSet<>();   // a programme once per channel: its current or next airing
            String now = utc(System.currentTimeMillis());
            for (Map<String, Object> p : programmes(c)) {
                String t = (String) p.get("title");
                if (hit.test(t) && ((String) p.get("endTime")).compareTo(now) > 0 && seen.add(t))
                    groups.get("Program").add(searchItem(q, c.id, "Program", t, (String) p.get("startTime"), (String) p.get("endTime")));
            }
        }
        for (Movie mv : store.cat.movies) if (hit.test(mv.title)) groups.get("Movie").add(searchItem(q, mv.id, "Movie", mv.title, "", ""));
        for (Series s : store.cat.series) if (hit.test(s.title)) groups.get("Tv Series").add(searchItem(q, s.id, "Tv Series", s.title, "", ""));
        for (Pkg p : store.cat.packages) if (hit.test(p.title)) groups.get("PACKAGE").add(searchItem(q, p.id, "PACKAGE", p.title, "", ""));
        for (PartnerTitle t : store.cat.partnerTitles)
            if (hit.test(t.title)) groups.get("EXTERNAL APPLICATION").add(searchItem(q, t.id, "EXTERNAL APPLICATION", t.title, "", ""));
        int start = parseInt(q.s("start"), 0), rows = parseInt(q.s("rows"), 1000);
        List<Object> out = new ArrayList<>();
        groups.forEach((type, list) -> {
            if (list.isEmpty() || (!only.isEmpty() && !only.toLowerCase().contains(type.toLowerCase()))) return;
            List<Object> page = list.subList(Math.min(start, list.size()), Math.min(list.size(), start + rows));
            out.add(m("type", type, "count", list.size(), "start", start, "list", page));
        });
        return m("SearchResult", out);
    }

    private Map<String, Object> searchItem(Req q, String id, String type, String title, String start, String end) {
        Movie mv = movieOf(id);
        String[] v = vendorApp(id);
        return m("Searchid", id, "Title", title, "Title2", "", "Icon", img(q, id), "Startdate", start, "Enddate", end,
                "Synopsis", mv != null ? mv.synopsis : "", "Assetcast", mv != null ? mv.cast : "", "AssetDirector", mv != null ? mv.director : "",
                "Seriesname", mv instanceof Series ? mv.title : "", "Episodename", "", "Type", type, "CATEGORY", category(id),
                "ImageType", "landscape", "VendorCode", v[0], "Channel", channelOf(id), "PARAMID", v[1],
                "AndroidLaunchURL", v[2], "AndroidPlayStoreURL", v[3], "AndroidTabLaunchURL", v[2], "AndroidTabPlayStoreURL", v[3],
                "PackageGroupByType", store.byId.get(id) instanceof Pkg ? ((Pkg) store.byId.get(id)).groupByGenre : "",
                "IsFree", store.isFree(id) ? "TRUE" : "FALSE", "PackageId", pkgs(id),
                "IsExternalApp", store.byId.get(id) instanceof PartnerTitle ? "TRUE" : "FALSE");
    }

    private static int parseInt(String s, int dflt) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- playback

    private static Map<String, Object> entitlementFail(String status) {
        return m("MessageInfo", m("result", "failed", "status", status));
    }

    /**
     * Playback/EntitlementByUserId: a stream (clear DASH on this backend) only for free items or items in a
     * package the user holds. With a token the user is the token's; without one (and no userId) a guest.
     */
    private Object entitlement(Req q) {
        User u = null;
        if (q.token != null || !q.s("userId").isEmpty()) {
            u = auth(q);
            if (u == null) return entitlementFail(DENIED);
        }
        String id = q.s("assetId", "itemId");
        Object o = store.byId.get(id);
        if (!(o instanceof Channel || o instanceof Episode || (o instanceof Movie && !(o instanceof Series))))
            return entitlementFail("This title is not available.");
        String uid = u == null ? null : u.userId;
        if (!store.entitled(uid, id))
            return entitlementFail(u == null ? "Please log in to watch this title." : "Subscribe to a package with this title to watch it.");
        if (uid != null) store.watched(uid, id, null, 0);
        Integer pos = uid == null ? null : store.playPosition(uid, id);
        Map<String, Object> stream = m("URL", q.streams + "stream/" + id + "/manifest.mpd", "userToken", store.newSession(uid),
                "DRMToken", "", "ResumeInSec", String.valueOf(pos == null ? 0 : pos), "Kid", "", "LicenseURL", q.base + "license",
                "Encryption", "DRM", "SecrectIV", "",
                "textTracks", m("webvtt", List.of(m("name", "English", "lang", "en", "uri", q.streams + "stream/" + id + "/en.vtt"))));
        return m("MessageInfo", m("result", "success", "status", "success"),
                "StreamingInfo", m("URLInfo", m("Streaming", List.of(stream)), "ConstructURL", "", "CustomData", ""));
    }

    private Object userSession(Req q) {
        return m("UserSession", List.of(m("isActive", store.sessionActive(q.s("userToken")))));
    }

    private Object setPosition(Req q) {
        User u = auth(q);
        if (u == null) return m("Error", List.of(m("StatusCode", "401", "StatusDesc", DENIED)));
        String id = q.s("assetId");
        Object o = store.byId.get(id);
        if (!(o instanceof Episode || (o instanceof Movie && !(o instanceof Series))))
            return m("Error", List.of(m("StatusCode", "404", "StatusDesc", "Unknown movie or episode")));
        store.watched(u.userId, id, parseInt(q.s("playPosition"), 0), parseInt(q.s("duration"), 0));
        return m("SetPlayPosition", m("result", "success", "status", "success"));
    }
}
