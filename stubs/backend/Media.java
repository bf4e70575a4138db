// Stands in for the app's server: the media side of the replacement backend. Clear streams for every
// playable item (channel, movie, episode): a static DASH manifest (stream/<id>/manifest.mpd) and an
// HLS playlist (stream/<id>/index.m3u8, used for trailers and the DR channel list), each with four
// 6-second segments of tiny placeholder payloads, a WebVTT subtitle, plus images, web pages and the PDF
// viewer page. There is no DRM licence server: /license answers 404.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.Res;

final class Media {

    static final int SEGMENTS = 4, SEGMENT_SECONDS = 6;

    /** A 1x1 PNG, served for every image path. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static final Pattern SEGMENT = Pattern.compile("seg-(\\d+)\\.(m4s|ts)");

    private Media() {
    }

    static Res stream(Store store, String base, String id, String file) {
        Object o = store.byId.get(id);
        if (!(o instanceof Store.Channel || o instanceof Store.Movie || o instanceof Store.Episode)) return Backend.notFound("stream " + id);
        switch (file) {
            case "manifest.mpd": return Backend.bytes(mpd(), "application/dash+xml");
            case "index.m3u8": return Backend.bytes(m3u8(), "application/vnd.apple.mpegurl");
            case "init.mp4": return Backend.bytes(init(), "video/mp4");
            case "en.vtt": return Backend.bytes("WEBVTT\n\n00:00:00.000 --> 00:00:04.000\n" + id + "\n", "text/vtt");
            default: break;
        }
        Matcher m = SEGMENT.matcher(file);
        if (!m.matches() || Integer.parseInt(m.group(1)) < 1 || Integer.parseInt(m.group(1)) > SEGMENTS)
            return Backend.notFound("stream file " + file);
        if (m.group(2).equals("ts")) return Backend.bytes(tsNullPackets(2), "video/mp2t");
        ByteArrayOutputStream seg = new ByteArrayOutputStream();
        seg.writeBytes(box("styp", "msdh", 0, "msdh", "msix"));
        seg.writeBytes(new byte[]{0, 0, 0, 8, 'm', 'd', 'a', 't'});
        return Backend.bytes(seg.toByteArray(), "video/iso.segment");
    }

    /** A static (VOD) MPD: one video AdaptationSet, one Representation, SegmentTemplate with numbered segments. */
    static String mpd() {
        int total = SEGMENTS * SEGMENT_SECONDS;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\"\n"
                + "     minBufferTime=\"PT2S\" mediaPresentationDuration=\"PT" + total + "S\">\n"
                + "  <Period id=\"0\" start=\"PT0S\">\n"
                + "    <AdaptationSet id=\"0\" contentType=\"video\" mimeType=\"video/mp4\" segmentAlignment=\"true\" startWithSAP=\"1\">\n"
                + "      <Representation id=\"v0\" codecs=\"avc1.42c01e\" bandwidth=\"300000\" width=\"640\" height=\"360\" frameRate=\"25\">\n"
                + "        <SegmentTemplate timescale=\"1000\" duration=\"" + SEGMENT_SECONDS * 1000 + "\" startNumber=\"1\"\n"
                + "                         initialization=\"init.mp4\" media=\"seg-$Number$.m4s\"/>\n"
                + "      </Representation>\n"
                // A second rendition (same segments), in the 1-1.5 Mbit/s range that downloads keep.
                + "      <Representation id=\"v1\" codecs=\"avc1.42c01e\" bandwidth=\"1200000\" width=\"640\" height=\"360\" frameRate=\"25\">\n"
                + "        <SegmentTemplate timescale=\"1000\" duration=\"" + SEGMENT_SECONDS * 1000 + "\" startNumber=\"1\"\n"
                + "                         initialization=\"init.mp4\" media=\"seg-$Number$.m4s\"/>\n"
                + "      </Representation>\n"
                + "    </AdaptationSet>\n"
                + "  </Period>\n"
                + "</MPD>\n";
    }

    /** A VOD HLS media playlist of the same four segments (as MPEG-TS). */
    static String m3u8() {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:1\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 1; i <= SEGMENTS; i++) sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg-").append(i).append(".ts\n");
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /**
     * A fragmented-MP4 initialization segment: ftyp and a moov with one 640x360 H.264 track (its SPS/PPS in
     * avcC, empty sample tables) and the mvex/trex that fragments need, so a reader finds the track's format.
     */
    static byte[] init() {
        byte[] sps = Base64.getDecoder().decode("Z0LAHtkAoC/5cBEAAAMAAQAAAwAyDxYuSA=="), pps = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        int ms = SEGMENTS * SEGMENT_SECONDS * 1000;
        byte[] avcC = cat(new byte[]{1, 0x42, (byte) 0xc0, 0x1e, (byte) 0xff, (byte) 0xe1, 0, (byte) sps.length}, sps,
                new byte[]{1, 0, (byte) pps.length}, pps);
        byte[] avc1 = atom("avc1", new byte[6], new byte[]{0, 1}, new byte[16], new byte[]{2, (byte) 0x80, 1, 0x68},
                ints(0x480000, 0x480000, 0), new byte[]{0, 1}, new byte[32], new byte[]{0, 0x18, -1, -1}, atom("avcC", avcC));
        byte[] stbl = atom("stbl", atom("stsd", ints(0, 1), avc1), atom("stts", ints(0, 0)), atom("stsc", ints(0, 0)),
                atom("stsz", ints(0, 0, 0)), atom("stco", ints(0, 0)));
        byte[] minf = atom("minf", atom("vmhd", ints(1, 0, 0)), atom("dinf", atom("dref", ints(0, 1), atom("url ", ints(1)))), stbl);
        byte[] mdia = atom("mdia", atom("mdhd", ints(0, 0, 0, 1000, ms), new byte[]{0x55, (byte) 0xc4, 0, 0}),
                atom("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[13]), minf);
        byte[] trak = atom("trak", atom("tkhd", ints(3, 0, 0, 1, 0, ms, 0, 0, 0, 0), matrix, ints(640 << 16, 360 << 16)), mdia);
        byte[] moov = atom("moov", atom("mvhd", ints(0, 0, 0, 1000, ms, 0x10000, 0x1000000, 0, 0), matrix, new byte[24], ints(2)),
                trak, atom("mvex", atom("trex", ints(0, 1, 1, 0, 0, 0))));
        return cat(box("ftyp", "isom", 0x200, "isom", "iso6", "avc1"), moov);
    }

    private static byte[] atom(String type, byte[]... content) {
        byte[] body = cat(content);
        return cat(ints(body.length + 8), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] ints(int... values) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int v : values) b.writeBytes(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
        return b.toByteArray();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (byte[] p : parts) b.writeBytes(p);
        return b.toByteArray();
    }

    /** An ISO BMFF box of brand type: major brand, minor version, compatible brands. */
    private static byte[] box(String type, String major, int minor, String... compatible) {
        int size = 16 + 4 * compatible.length;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.writeBytes(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size});
        b.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        b.writeBytes(major.getBytes(StandardCharsets.US_ASCII));
        b.writeBytes(new byte[]{(byte) (minor >>> 24), (byte) (minor >>> 16), (byte) (minor >>> 8), (byte) minor});
        for (String c : compatible) b.writeBytes(c.getBytes(StandardCharsets.US_ASCII));
        return b.toByteArray();
    }

    /** MPEG-TS null packets (sync byte 0x47, PID 0x1FFF). */
    private static byte[] tsNullPackets(int n) {
        byte[] out = new byte[188 * n];
        for (int i = 0; i < n; i++) {
            out[i * 188] = 0x47;
            out[i * 188 + 1] = 0x1F;
            out[i * 188 + 2] = (byte) 0xFF;
            out[i * 188 + 3] = 0x10;
            for (int j = 4; j < 188; j++) out[i * 188 + j] = (byte) 0xFF;
        }
        return out;
    }

    /** The PDF viewer page the app opens PDFs with: a link to the document. */
    static Res viewer(String url) {
        String u = url.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        return Backend.bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Document</title></head><body>"
                + "<p><a href=\"" + u + "\">" + u + "</a></p></body></html>", "text/html; charset=utf-8");
    }

    /** A small HTML page for pages/<name>.html (FAQ, terms, privacy, update, share). */
    static Res page(String name) {
        String title = name.replaceFirst("\\.html?$", "");
        title = title.isEmpty() ? "Page" : Character.toUpperCase(title.charAt(0)) + title.substring(1);
        return Backend.bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>This page is served by the replacement backend.</p></body></html>", "text/html; charset=utf-8");
    }
}
