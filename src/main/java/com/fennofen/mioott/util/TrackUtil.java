/*
 * Works on one DefaultTrackSelector. rendererIndex finds the audio or text renderer in the
 * selector's current mapped track info, and tracksOf turns that renderer's track groups into
 * LanguageVO entries that remember their group index. select writes a chosen entry back as a
 * renderer-disabled flag or a selection override. All queries return null until the selector has
 * mapped tracks. The side-loaded subtitle list only supplies display names, matched by language.
 */
package com.fennofen.mioott.util;

import android.text.TextUtils;

import com.fennofen.mioott.model.LanguageVO;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio and subtitle tracks of the prepared player as LanguageVO lists, and the selection of one
 * of them. Subtitles list the "Off" option first; the side-loaded subtitle list names the text
 * tracks by their language.
 */
public class TrackUtil {

    /**
     * Side-loaded subtitles, read only by nameOf to name tracks of both types.
     */
    private final ArrayList<LanguageVO> subtitles;
    private final DefaultTrackSelector trackSelector;
    private final SimpleExoPlayer player;
    private final ExoTrackSelection.Factory trackSelectionFactory;

    public TrackUtil(ArrayList<LanguageVO> subtitles, DefaultTrackSelector trackSelector, SimpleExoPlayer player,
                     ExoTrackSelection.Factory trackSelectionFactory) {
        this.subtitles = subtitles;
        this.trackSelector = trackSelector;
        this.player = player;
        this.trackSelectionFactory = trackSelectionFactory;
    }

    /**
     * The "Off" subtitle entry, put first in a subtitle list.
     */
    public static LanguageVO defaultLanguageOption() {
        LanguageVO off = new LanguageVO();
        off.setName(LanguageVO.OFF_SUBTITLE);
        off.setLang(LanguageVO.OFF_SUBTITLE);
        off.setSourceType(LanguageVO.SUBTITLE_SOURCE);
        return off;
    }

    /**
     * Keeps the "Off" entry and the subtitles that have a URI to load; null stays null.
     */
    public static ArrayList<LanguageVO> filterSubtitles(List<LanguageVO> subtitles) {
        if (subtitles == null) {
            return null;
        }
        ArrayList<LanguageVO> filtered = new ArrayList<>();
        for (LanguageVO vo : subtitles) {
            // Null entries are dropped, and "Off" is kept even though it has no URI.
            if (vo != null && (isOff(vo) || !TextUtils.isEmpty(vo.getSubtitleUri()))) {
                filtered.add(vo);
            }
        }
        return filtered;
    }

    /**
     * True when there is a real subtitle (more than the "Off" entry) or more than one audio track
     * to choose from.
     */
    public static boolean hasSubtitleOrAudio(List<LanguageVO> subtitles, List<LanguageVO> audioTracks) {
        // The test is above 1 because a subtitle list holds "Off" first, and a single audio track
        // offers no choice.
        return (subtitles != null && subtitles.size() > 1) || (audioTracks != null && audioTracks.size() > 1);
    }

    private static boolean isOff(LanguageVO vo) {
        // An entry counts as "Off" when either its name or its language equals the marker.
        return LanguageVO.OFF_SUBTITLE.equals(vo.getName()) || LanguageVO.OFF_SUBTITLE.equals(vo.getLang());
    }

    private int rendererIndex(int trackType) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return C.INDEX_UNSET;
        }
        for (int i = 0; i < info.getRendererCount(); i++) {
            // Only the first renderer of the type that has at least one track group is used; the
            // result is C.INDEX_UNSET before tracks are mapped or when the stream has none of that
            // type.
            if (info.getRendererType(i) == trackType && info.getTrackGroups(i).length > 0) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }

    private ArrayList<LanguageVO> tracksOf(int trackType, int sourceType) {
        int renderer = rendererIndex(trackType);
        if (renderer == C.INDEX_UNSET) {
            return null;
        }
        TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(renderer);
        DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters().getSelectionOverride(renderer, groups);
        boolean disabled = trackSelector.getParameters().getRendererDisabled(renderer);
        ArrayList<LanguageVO> tracks = new ArrayList<>();
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            // Each group becomes one entry, described by the format of its first track.
            Format format = group.getFormat(0);
            LanguageVO vo = new LanguageVO();
            // A track with no language gets the UNDIFINED_LAN marker instead of an empty value.
            vo.setLang(TextUtils.isEmpty(format.language) ? LanguageVO.UNDIFINED_LAN : format.language);
            vo.setName(nameOf(vo.getLang(), format));
            vo.setSourceType(sourceType);
            vo.setGroupIndex(g);
            int[] all = new int[group.length];
            for (int t = 0; t < group.length; t++) {
                all[t] = t;
            }
            // A non-null array marks the entry as coming from this player, which findGroup relies
            // on.
            vo.setTracks(all);
            vo.setAdaptive(group.length > 1);
            // An entry counts as selected only when an override points at this group and the
            // renderer is on; while the selector chooses by itself, no entry is selected.
            vo.setSelected(!disabled && override != null && override.groupIndex == g);
            tracks.add(vo);
        }
        return tracks;
    }

    private String nameOf(String lang, Format format) {
        if (subtitles != null) {
            for (LanguageVO vo : subtitles) {
                // The name comes from the first side-loaded subtitle with the same language, else
                // the format label, else the language code; audio tracks are named this way too.
                if (!isOff(vo) && lang.equals(vo.getLang()) && !TextUtils.isEmpty(vo.getName())) {
                    return vo.getName();
                }
            }
        }
        return !TextUtils.isEmpty(format.label) ? format.label : lang;
    }

    /**
     * Audio tracks of the stream, or null before the tracks are known.
     */
    public ArrayList<LanguageVO> getAudioTracks() {
        return tracksOf(C.TRACK_TYPE_AUDIO, LanguageVO.AUDIO_SOURCE);
    }

    /**
     * "Off" followed by the text tracks, or null before the tracks are known. "Off" is selected
     * while the text renderer is disabled.
     */
    public ArrayList<LanguageVO> getSubtitleTracks() {
        ArrayList<LanguageVO> tracks = tracksOf(C.TRACK_TYPE_TEXT, LanguageVO.SUBTITLE_SOURCE);
        if (tracks == null) {
            return null;
        }
        LanguageVO off = defaultLanguageOption();
        // rendererIndex runs again here and gives the same text renderer, since tracksOf found one
        // and returned a list.
        off.setSelected(trackSelector.getParameters().getRendererDisabled(rendererIndex(C.TRACK_TYPE_TEXT)));
        tracks.add(0, off);
        return tracks;
    }

    private void select(int trackType, LanguageVO vo) {
        int renderer = rendererIndex(trackType);
        if (renderer == C.INDEX_UNSET || vo == null) {
            return;
        }
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        if (trackType == C.TRACK_TYPE_TEXT && isOff(vo)) {
            // Choosing "Off" only disables the text renderer and leaves any earlier override in
            // place.
            builder.setRendererDisabled(renderer, true);
        } else {
            TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(renderer);
            int group = findGroup(groups, vo);
            if (group == C.INDEX_UNSET) {
                return;
            }
            // The override covers every track of the group, for example {0, 1} for two bitrates,
            // so the selector can still adapt within the chosen group.
            int[] tracks = new int[groups.get(group).length];
            for (int t = 0; t < tracks.length; t++) {
                tracks[t] = t;
            }
            // The renderer is switched back on here, so picking a subtitle after "Off" takes
            // effect.
            builder.setRendererDisabled(renderer, false)
                    .setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(group, tracks));
        }
        trackSelector.setParameters(builder);
    }

    /**
     * The group of the entry: its group index when it came from this player, otherwise the first
     * group in its language.
     */
    private int findGroup(TrackGroupArray groups, LanguageVO vo) {
        // An entry with group index 2 keeps that index on a stream with three groups, but falls
        // back to its language on a stream with two.
        if (vo.getTracks() != null && vo.getGroupIndex() < groups.length) {
            return vo.getGroupIndex();
        }
        for (int g = 0; g < groups.length; g++) {
            // Languages are compared exactly, so "en" doesn't match "eng".
            if (vo.getLang() != null && vo.getLang().equals(groups.get(g).getFormat(0).language)) {
                return g;
            }
        }
        return C.INDEX_UNSET;
    }

    public void setAudioTrack(LanguageVO audio) {
        select(C.TRACK_TYPE_AUDIO, audio);
    }

    public void setSubtitleTrack(LanguageVO subtitle) {
        select(C.TRACK_TYPE_TEXT, subtitle);
    }

    /**
     * Drops the audio and subtitle choices, so the track selector decides again.
     */
    public void clearSelection() {
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        int audio = rendererIndex(C.TRACK_TYPE_AUDIO);
        int text = rendererIndex(C.TRACK_TYPE_TEXT);
        if (audio != C.INDEX_UNSET) {
            builder.clearSelectionOverrides(audio);
        }
        if (text != C.INDEX_UNSET) {
            // The text renderer is also switched back on, so an earlier "Off" is dropped too.
            builder.clearSelectionOverrides(text).setRendererDisabled(text, false);
        }
        trackSelector.setParameters(builder);
    }

    /**
     * Selects the user's earlier subtitle and audio choice again, e.g. on the next episode.
     */
    public void applyPreferences(LanguageVO subtitle, LanguageVO audio) {
        if (audio != null) {
            // Clearing tracks makes findGroup match by language instead of by a group index taken
            // from an earlier stream, whose groups may be ordered differently.
            audio.setTracks(null);
            setAudioTrack(audio);
        }
        if (subtitle != null) {
            subtitle.setTracks(null);
            setSubtitleTrack(subtitle);
        }
    }

    /**
     * The first audio track, and subtitles off when subtitlesOff is true (otherwise the first
     * subtitle).
     */
    public void selectDefaults(boolean subtitlesOff) {
        ArrayList<LanguageVO> audio = getAudioTracks();
        if (audio != null && !audio.isEmpty()) {
            setAudioTrack(audio.get(0));
        }
        ArrayList<LanguageVO> subs = getSubtitleTracks();
        if (subs != null && !subs.isEmpty()) {
            // Index 0 is always "Off"; index 1 is the first text track and is used only when one
            // exists.
            setSubtitleTrack(subtitlesOff || subs.size() < 2 ? subs.get(0) : subs.get(1));
        }
    }
}
