// Stands in for the app's server: the store of the replacement backend. It holds the catalogue loaded
// from catalog.json and what the app sends (logins, OTPs, ratings, play positions, history, settings),
// and lets tests set up what the real server would decide (granted packages, redeem, flags).
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    // ---- catalogue (shape of catalog.json) ----
    public static class User {
        public String userId, name, mobile, email, password, userKey, r21Pin, pdpa, accountType, tvNo, nric;
    }
    public static class Channel {
        public String id, no, title, title2 = "", genre;
        public boolean free;
        public List<String> shows = new ArrayList<>();
    }
    public static class Movie {
        public String id, title, title2 = "", genre, language, censor, cast, director, channel, synopsis;
        public int year, minutes;
        public boolean free;
    }
    public static class Episode {
        public String id, no, name, synopsis;
        public int minutes;
        public boolean free;
        transient Series series;
    }
    public static class Series extends Movie {
        public String category;
        public List<Episode> episodes = new ArrayList<>();
    }
    public static class Pkg {
        public String id, title, title2 = "", description, price, duration, serviceNo, ivrCode, groupByGenre;
        public List<String> items = new ArrayList<>();
    }
    public static class SubPage {
        public String id, type, name, name2 = "", imageType, seq, rows;
        public List<String> items = new ArrayList<>();
    }
    public static class Note {
        public String id, title, body, actionType, actionId, published, message;
    }
    /** A content provider whose titles open in its own app (deepLinking "true": with the user's single sign-on token). */
    public static class Provider {
        public String vendorCode, deepLinking, launchUrl, storeUrl;
    }
    /** A title of a provider's app (an external-app item). */
    public static class PartnerTitle {
        public String id, title, vendor, paramId;
    }
    static class Catalog {
        List<User> users = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<Movie> movies = new ArrayList<>();
        List<Series> series = new ArrayList<>();
        List<Pkg> packages = new ArrayList<>();
        List<SubPage> home = new ArrayList<>();
        List<Note> notifications = new ArrayList<>();
        List<String> singIpRange = new ArrayList<>();
        List<String> tvCodes = new ArrayList<>();      // link codes the users' TVs show now
        Map<String, List<List<String>>> menu = new LinkedHashMap<>();
        Map<String, Map<String, String>> messages = new LinkedHashMap<>();
        Map<String, String> languages = new LinkedHashMap<>();
        List<Provider> providers = new ArrayList<>();
        List<PartnerTitle> partnerTitles = new ArrayList<>();
    }
    /** One watch-history entry of a user: the item (movie, series or channel) and, for a series, the episode. */
    public static class Watched {
        public String itemId, episodeId;
        public int position, duration;
        public long at;
    }
    /** A package a user holds. */
    public static class Grant {
        public String packageId, source;
        public long start, expiry;
    }

    private static final String[] DATA_PATHS = {"stubs/backend/catalog.json", "catalog.json"};
    private final SecureRandom random = new SecureRandom();

    Catalog cat;
    final Map<String, Object> byId = new HashMap<>();          // Channel, Movie, Series, Episode, Pkg or PartnerTitle by id
    private final Map<String, String> tokens = new HashMap<>();      // login token -> userId
    private final Map<String, String> sessions = new HashMap<>();    // playback userToken -> userId ("" for guests)
    private final Map<String, String> validOtp = new HashMap<>();    // mobile or userId -> OTP not used yet
    private final Map<String, String> lastOtp = new HashMap<>();     // mobile or userId -> last OTP generated
    private final Map<String, String> pendingPin = new HashMap<>();  // userId -> R21 PIN waiting for its OTP
    private final Map<String, String> tsis = new HashMap<>();        // TSI -> mobile
    private final Map<String, Map<String, Grant>> grants = new HashMap<>();
    private final Map<String, Set<String>> redeemAllowed = new HashMap<>();
    private final Map<String, Set<String>> redeemed = new HashMap<>();
    private final Map<String, Map<String, Double>> ratings = new HashMap<>();
    private final Map<String, Map<String, Integer>> positions = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Watched>> history = new HashMap<>();
    private final Map<String, Set<String>> readNotes = new HashMap<>();
    private final Map<String, List<String>> pushTokens = new HashMap<>();
    private final Map<String, List<String>> tvCodes = new HashMap<>();
    private final Map<String, String> ssoTokens = new HashMap<>();   // userId -> last single sign-on token issued
    private boolean maintenance, drMode, forceUpdate;
    private int latestVersion = 1;
    private String mobileNetwork;

    public Store() {
        reset();
    }

    /** Reloads catalog.json and forgets everything the app or a test stored. */
    public synchronized void reset() {
        String json = readData();
        cat = new Gson().fromJson(json, Catalog.class);
        byId.clear();
        cat.channels.forEach(c -> byId.put(c.id, c));
        cat.movies.forEach(m -> byId.put(m.id, m));
        for (Series s : cat.series) {
            byId.put(s.id, s);
            for (Episode e : s.episodes) { e.series = s; byId.put(e.id, e); }
        }
        cat.packages.forEach(p -> byId.put(p.id, p));
        cat.partnerTitles.forEach(t -> byId.put(t.id, t));
        for (Map<?, ?> m : List.of(tokens, sessions, validOtp, lastOtp, pendingPin, tsis, grants, redeemAllowed, redeemed,
                ratings, positions, history, readNotes, pushTokens, tvCodes, ssoTokens)) m.clear();
        maintenance = drMode = forceUpdate = false;
        latestVersion = 1;
        mobileNetwork = null;
    }

    private static String readData() {
        List<String> paths = new ArrayList<>();
        String prop = System.getProperty("mioott.backend.data");
        if (prop != null && !prop.isEmpty()) paths.add(prop);
        Collections.addAll(paths, DATA_PATHS);
        try {   // next to the compiled classes: <project>/target/test-classes -> <project>/stubs/backend/catalog.json
            Path classes = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            paths.add(classes.resolve("../../stubs/backend/catalog.json").normalize().toString());
        } catch (Exception ignored) {
            // no code source: the paths above must do
        }
        for (String p : paths) {
            Path path = Paths.get(p);
            if (Files.isRegularFile(path)) {
                try {
                    return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + path, e);
                }
            }
        }
        throw new IllegalStateException("catalog.json not found: run from the project root or set -Dmioott.backend.data=<file>");
    }

    // ---- for tests: what the real server would decide ----

    /** The last OTP generated for a mobile number or user id (also printed on the console), or null. */
    public synchronized String lastOtp(String mobileOrUserId) { return lastOtp.get(mobileOrUserId); }

    /** The user holds the package from now on for 30 days (as after a purchase). */
    public synchronized void grantPackage(String userId, String packageId) { grant(userId, packageId, "SUBSCRIBE"); }

    /** Lets a redeem (free trial) of this package by this user succeed; it then grants the package. */
    public synchronized void allowRedeem(String userId, String packageId) {
        redeemAllowed.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(packageId);
    }

    public synchronized void setMaintenance(boolean on) { maintenance = on; }
    public synchronized void setDrMode(boolean on) { drMode = on; }
    /** The version the client config announces (default 1, the app's own versionCode: no update prompt). */
    public synchronized void setLatestVersion(int versionCode, boolean force) { latestVersion = versionCode; forceUpdate = force; }
    /** The mobile number the TSI lookup reports (the device is on that mobile network); null: not on one (TSI "0"). */
    public synchronized void setMobileNetwork(String mobile) { mobileNetwork = mobile; }
    /** Ends every playback session: the session check then answers inactive. */
    public synchronized void expireSessions() { sessions.clear(); }

    // ---- for tests: what the app stored ----

    /** A user by id, mobile or email (its fields hold the current email, password, PDPA flag, R21 PIN). */
    public synchronized User user(String idMobileOrEmail) {
        for (User u : cat.users)
            if (idMobileOrEmail != null && (idMobileOrEmail.equals(u.userId) || idMobileOrEmail.equals(u.mobile)
                    || idMobileOrEmail.equalsIgnoreCase(u.email))) return u;
        return null;
    }
    public synchronized Double rating(String userId, String assetId) { return ratings.getOrDefault(userId, Map.of()).get(assetId); }
    public synchronized Integer playPosition(String userId, String assetId) { return positions.getOrDefault(userId, Map.of()).get(assetId); }
    /** Ids of what the user watched, latest first (a series appears once, by its series id). */
    public synchronized List<String> watchHistory(String userId) {
        List<String> ids = new ArrayList<>(historyOf(userId).keySet());
        Collections.reverse(ids);
        return ids;
    }
    public synchronized Set<String> packagesOf(String userId) { return new LinkedHashSet<>(grantsOf(userId).keySet()); }
    public synchronized List<String> pushTokens(String userId) { return new ArrayList<>(pushTokens.getOrDefault(userId, List.of())); }
    public synchronized Set<String> readNotifications(String userId) { return new LinkedHashSet<>(readNotes.getOrDefault(userId, Set.of())); }
    public synchronized List<String> linkedTvCodes(String userId) { return new ArrayList<>(tvCodes.getOrDefault(userId, List.of())); }
    /** The last single sign-on token issued to the user (for a provider's app), or null. */
    public synchronized String ssoToken(String userId) { return ssoTokens.get(userId); }

    // ---- used by the server ----

    synchronized boolean maintenance() { return maintenance; }
    synchronized boolean drMode() { return drMode; }
    synchronized int latestVersion() { return latestVersion; }
    synchronized boolean forceUpdate() { return forceUpdate; }

    synchronized String newOtp(String... keys) {
        String code = String.format("%04d", random.nextInt(10000));
        for (String k : keys) if (k != null && !k.isEmpty()) { validOtp.put(k, code); lastOtp.put(k, code); }
        System.out.println("[backend SMS] OTP for " + String.join("/", keys) + ": " + code);
        return code;
    }
    /** True (and the OTP is used up) if code is the valid OTP of the key. */
    synchronized boolean useOtp(String key, String code) {
        if (key == null || code == null || code.isEmpty() || !code.equals(validOtp.get(key))) return false;
        validOtp.values().removeIf(code::equals);
        return true;
    }
    synchronized boolean checkOtp(String key, String code) { return code != null && !code.isEmpty() && code.equals(validOtp.get(key)); }

    synchronized String newToken(User u) {
        String t = hex(16);
        tokens.put(t, u.userId);
        return t;
    }
    synchronized User userByToken(String token) { return token == null ? null : user(tokens.get(token)); }

    synchronized String newSsoToken(User u) {
        String t = "st-" + hex(16);
        ssoTokens.put(u.userId, t);
        return t;
    }
    synchronized Provider provider(String vendorCode) {
        for (Provider p : cat.providers) if (p.vendorCode.equalsIgnoreCase(vendorCode)) return p;
        return null;
    }

    synchronized String newSession(String userId) {
        String t = "ut-" + hex(12);
        sessions.put(t, userId == null ? "" : userId);
        return t;
    }
    synchronized boolean sessionActive(String userToken) { return userToken != null && sessions.containsKey(userToken); }

    synchronized String tsi() {
        if (mobileNetwork == null) return "0";
        for (Map.Entry<String, String> e : tsis.entrySet()) if (e.getValue().equals(mobileNetwork)) return e.getKey();
        String t = String.valueOf(100000000L + random.nextInt(900000000));
        tsis.put(t, mobileNetwork);
        return t;
    }
    synchronized String mobileOfTsi(String tsi) { return tsi == null ? null : tsis.get(tsi); }

    synchronized User createUser(String mobile) {
        User u = new User();
        u.userId = "u" + (2000 + cat.users.size());
        u.name = "";
        u.mobile = mobile;
        u.email = "";
        u.password = "";
        u.userKey = "uk-" + hex(6);
        u.r21Pin = "";
        u.pdpa = "N";
        u.accountType = "MOBILE";
        cat.users.add(u);
        return u;
    }

    synchronized void grant(String userId, String packageId, String source) {
        Grant g = new Grant();
        g.packageId = packageId;
        g.source = source;
        g.start = System.currentTimeMillis();
        g.expiry = g.start + 30L * 24 * 3600 * 1000;
        grants.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(packageId, g);
    }
    synchronized Map<String, Grant> grantsOf(String userId) { return new LinkedHashMap<>(grants.getOrDefault(userId, Map.of())); }

    /** Redeem: succeeds (and grants) only if a test allowed it and it was not redeemed before. */
    synchronized boolean redeem(String userId, String packageId) {
        if (!redeemAllowed.getOrDefault(userId, Set.of()).contains(packageId)) return false;
        if (!redeemed.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(packageId)) return false;
        grant(userId, packageId, "REDEEM");
        return true;
    }
    /** "NO" while a free trial is open to this user (allowed and not used), else "YES". */
    synchronized String redeemedFlag(String userId, String packageId) {
        boolean open = userId != null && redeemAllowed.getOrDefault(userId, Set.of()).contains(packageId)
                && !redeemed.getOrDefault(userId, Set.of()).contains(packageId);
        return open ? "NO" : "YES";
    }

    synchronized double rate(String userId, String assetId, double rating) {
        ratings.computeIfAbsent(userId, k -> new HashMap<>()).put(assetId, rating);
        return averageRating(assetId);
    }
    synchronized double averageRating(String assetId) {
        double sum = 0; int n = 0;
        for (Map<String, Double> m : ratings.values()) if (m.containsKey(assetId)) { sum += m.get(assetId); n++; }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    /** Records a play position of a movie or episode and puts it (its series for an episode) on top of the history. */
    synchronized void watched(String userId, String assetId, Integer position, int duration) {
        Object o = byId.get(assetId);
        if (!(o instanceof Episode || (o instanceof Movie && !(o instanceof Series)))) return;
        if (position != null) positions.computeIfAbsent(userId, k -> new HashMap<>()).put(assetId, position);
        String key = o instanceof Episode ? ((Episode) o).series.id : assetId;
        LinkedHashMap<String, Watched> h = historyOf(userId);
        Watched w = h.remove(key);
        if (w == null) w = new Watched();
        w.itemId = key;
        w.episodeId = o instanceof Episode ? assetId : null;
        w.position = positions.getOrDefault(userId, Map.of()).getOrDefault(assetId, 0);
        if (duration > 0) w.duration = duration;
        w.at = System.currentTimeMillis();
        h.put(key, w);
        history.put(userId, h);
    }
    /** A copy of the user's history, oldest first. */
    synchronized LinkedHashMap<String, Watched> historyOf(String userId) {
        return new LinkedHashMap<>(history.getOrDefault(userId, new LinkedHashMap<>()));
    }

    synchronized void markRead(String userId, String noteId) { readNotes.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(noteId); }
    synchronized void addPushToken(String userId, String token) {
        List<String> l = pushTokens.computeIfAbsent(userId, k -> new ArrayList<>());
        if (!l.contains(token)) l.add(token);
    }
    synchronized void addTvCode(String userId, String code) { tvCodes.computeIfAbsent(userId, k -> new ArrayList<>()).add(code); }
    synchronized String pendingPin(String userId) { return pendingPin.get(userId); }
    synchronized void setPendingPin(String userId, String pin) { pendingPin.put(userId, pin); }

    // ---- catalogue lookups ----

    /** Ids of the packages that hold the item (an episode is held through its series). */
    List<String> packagesHolding(String id) {
        Object o = byId.get(id);
        String key = o instanceof Episode ? ((Episode) o).series.id : id;
        List<String> out = new ArrayList<>();
        for (Pkg p : cat.packages) if (p.items.contains(key)) out.add(p.id);
        return out;
    }
    boolean isFree(String id) {
        Object o = byId.get(id);
        return o instanceof Channel ? ((Channel) o).free : o instanceof Episode ? ((Episode) o).free
                : o instanceof Movie && !(o instanceof Series) && ((Movie) o).free;
    }
    /** May this user (null: a guest) play the item? Free items, or items in a package the user holds. */
    synchronized boolean entitled(String userId, String id) {
        Object o = byId.get(id);
        if (o == null || o instanceof Pkg || o instanceof Series) return false;
        if (isFree(id)) return true;
        if (userId == null) return false;
        long now = System.currentTimeMillis();
        for (String p : packagesHolding(id)) {
            Grant g = grantsOf(userId).get(p);
            if (g != null && g.expiry > now) return true;
        }
        return false;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
