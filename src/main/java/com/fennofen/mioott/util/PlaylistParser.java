/*
 * Parses the manifest file with a DOM parser that is not namespace-aware, then walks each
 * AdaptationSet. Bandwidths come from its Representation children, and the segment template comes
 * from the set or its first Representation. addSegments expands that template into concrete paths
 * through fill, using the presentation length that seconds derives. Sets without a template fall
 * back to a single BaseURL. Any read or number-format failure aborts the whole parse with null, so
 * callers never get a partial list.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.model.MediaVO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a downloaded DASH manifest (MPD) into one MediaVO per AdaptationSet: its type ("video",
 * "audio" or "text"), the bandwidths of its Representations and the files to fetch. The file
 * paths are relative to the manifest's folder and keep "$Bandwidth$", which the download service
 * replaces with the chosen bandwidth; "$Number$" and "$Time$" are filled in here.
 */
public class PlaylistParser {

    /**
     * Groups 1 to 4 hold days, hours, minutes and seconds; a duration with years, months or weeks
     * doesn't match, so it counts as 0.
     */
    private static final Pattern DURATION = Pattern.compile(
            "P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?");
    /**
     * Group 1 is the identifier and group 3 the optional zero-pad width; $Bandwidth$ doesn't
     * match, so fill leaves it as it is.
     */
    private static final Pattern IDENTIFIER = Pattern.compile("\\$(Number|Time)(%0(\\d+)d)?\\$");

    /**
     * @param mpdFilePath absolute path of the manifest file
     * @return the AdaptationSets in document order, or null when the file can't be read or holds
     * no AdaptationSet
     */
    public static List<MediaVO> parse(String mpdFilePath) {
        try (InputStream in = new FileInputStream(mpdFilePath)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With namespaces off, elements are matched by their full tag name, so prefixed tags
            // such as "mpd:Representation" are found neither by children nor by
            // getElementsByTagName.
            factory.setNamespaceAware(false);
            Document doc = factory.newDocumentBuilder().parse(in);
            Element mpd = doc.getDocumentElement();
            String duration = mpd.getAttribute("mediaPresentationDuration");

            // This search covers all descendants, so the sets of every Period come out in one flat
            // list, while the lookups below look only at direct children.
            NodeList sets = doc.getElementsByTagName("AdaptationSet");
            if (sets.getLength() == 0) {
                return null;
            }
            List<MediaVO> playlists = new ArrayList<>();
            for (int i = 0; i < sets.getLength(); i++) {
                Element set = (Element) sets.item(i);
                List<Element> representations = children(set, "Representation");

                List<Long> bandWidths = new ArrayList<>();
                for (Element representation : representations) {
                    // A missing bandwidth reads as "", so Long.parseLong throws and the catch
                    // below returns null for the whole manifest.
                    bandWidths.add(Long.parseLong(representation.getAttribute("bandwidth").trim()));
                }

                // The AdaptationSet's own SegmentTemplate, else the one of its first Representation.
                Element template = first(set, "SegmentTemplate");
                if (template == null && !representations.isEmpty()) {
                    template = first(representations.get(0), "SegmentTemplate");
                }

                List<String> urls = new ArrayList<>();
                if (template != null) {
                    if (template.hasAttribute("initialization")) {
                        urls.add(template.getAttribute("initialization"));
                    }
                    addSegments(urls, template, seconds(duration));
                } else if (!representations.isEmpty()) {
                    // A single-file Representation, e.g. a subtitle track.
                    Element baseUrl = first(representations.get(0), "BaseURL");
                    if (baseUrl != null) {
                        urls.add(baseUrl.getTextContent().trim());
                    }
                }

                MediaVO media = new MediaVO();
                media.setType(type(set, representations));
                media.setBandWidths(bandWidths);
                media.setUrls(urls);
                media.setMediaTemplate(template != null ? template.getAttribute("media") : null);
                media.setMediaPresentationDuration(duration);
                playlists.add(media);
            }
            return playlists;
        } catch (Exception e) {
            Logger.log("PlaylistParser", "Can't parse " + mpdFilePath + ": " + e);
            return null;
        }
    }

    /**
     * Media segment paths of a template: from its SegmentTimeline when it has one, otherwise
     * ceil(presentation duration / segment duration) numbered segments.
     */
    private static void addSegments(List<String> urls, Element template, double totalSeconds) {
        String media = template.getAttribute("media");
        if (media.isEmpty()) {
            return;
        }
        // Numbering starts at startNumber, else 1, and runs on across all S entries.
        long number = template.hasAttribute("startNumber")
                ? Long.parseLong(template.getAttribute("startNumber").trim()) : 1;
        Element timeline = first(template, "SegmentTimeline");
        if (timeline != null) {
            // A first S without t starts at time 0; a later one without t follows on from where
            // the previous run ended.
            long time = 0;
            for (Element s : children(timeline, "S")) {
                if (s.hasAttribute("t")) {
                    time = Long.parseLong(s.getAttribute("t").trim());
                }
                long d = Long.parseLong(s.getAttribute("d").trim());
                int repeat = s.hasAttribute("r") ? Integer.parseInt(s.getAttribute("r").trim()) : 0;
                // Each S yields repeat + 1 segments: t=0 d=2 r=2 gives times 0, 2 and 4 with
                // numbers 1, 2 and 3, and a following S without t starts at 6.
                for (int r = 0; r <= repeat; r++) {
                    urls.add(fill(media, number++, time));
                    time += d;
                }
            }
            return;
        }
        long timescale = template.hasAttribute("timescale")
                ? Long.parseLong(template.getAttribute("timescale").trim()) : 1;
        // Without a timeline the template must carry duration; if it is missing, this line throws
        // and the parse ends in the caller's catch.
        long segmentDuration = Long.parseLong(template.getAttribute("duration").trim());
        double segmentSeconds = segmentDuration / (double) timescale;
        // The epsilon keeps a float result like 5.0000000001 from rounding up to an extra segment.
        // With PT30S, duration 180000 and timescale 90000, segments are 2 s long, so there are 15
        // paths; $Time$ runs 0, 180000, 360000 and so on. A missing presentation duration gives 0
        // seconds and no paths.
        long count = (long) Math.ceil(totalSeconds / segmentSeconds - 1e-9);
        for (long n = 0; n < count; n++) {
            urls.add(fill(media, number + n, n * segmentDuration));
        }
    }

    /** Fills $Number$ and $Time$ (with an optional %0Nd width); $Bandwidth$ is kept. */
    private static String fill(String media, long number, long time) {
        Matcher m = IDENTIFIER.matcher(media);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long value = m.group(1).equals("Number") ? number : time;
            String text = m.group(3) != null
                    ? String.format(Locale.US, "%0" + m.group(3) + "d", value) : String.valueOf(value);
            // The replacement text holds no $ or backslash, so appendReplacement's special
            // handling of those never applies.
            m.appendReplacement(sb, text);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** "video", "audio" or "text", from contentType or else the first part of the mime type. */
    private static String type(Element set, List<Element> representations) {
        String type = set.getAttribute("contentType");
        if (type.isEmpty()) {
            String mime = set.getAttribute("mimeType");
            if (mime.isEmpty() && !representations.isEmpty()) {
                mime = representations.get(0).getAttribute("mimeType");
            }
            // "video/mp4" gives "video" and "application/ttml+xml" gives "text"; with no mime type
            // anywhere the type is an empty string.
            type = mime.startsWith("application/") ? "text" : mime.replaceFirst("/.*", "");
        }
        return type;
    }

    /** Seconds of an ISO 8601 duration such as "PT1H2M3.5S"; 0 when absent. */
    private static double seconds(String duration) {
        // "PT1H2M3.5S" gives 3600 + 120 + 3.5 = 3723.5; an absent attribute reads as "", which
        // doesn't match.
        Matcher m = DURATION.matcher(duration.trim());
        if (!m.matches()) {
            return 0;
        }
        double s = 0;
        int[] factors = {86400, 3600, 60, 1};
        for (int i = 0; i < factors.length; i++) {
            if (m.group(i + 1) != null) {
                s += Double.parseDouble(m.group(i + 1)) * factors[i];
            }
        }
        return s;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        // Takes only direct element children, in document order; text and comment nodes between
        // them are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element first(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }
}
