/*
 * A drop-down popup for picking audio tracks and subtitles, backed by one RecyclerView for each
 * list. The constructor stores the lists and builds the views at once. The audio and subtitle
 * sections are shown only when their list has entries. Both adapters call back into this popup,
 * and it forwards each choice to the ExoplayerView.
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.ExoplayerView;
import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.mioott.view.LanguageAdapter;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

public class LanguagePopup extends PopupWindow implements LanguageAdapter.OnLanguageSelectedListener {

    private View anchorView;
    private RecyclerView subtitleRecycler, audioRecycler;
    Context context;
    private int offsetX, offsetY;
    private ExoplayerView player;
    private LinearLayout subtitleLayout;
    private LinearLayout audioLayout;

    private List<LanguageVO> subtitles;
    private List<LanguageVO> audioTracks;

    /**
     * Builds the whole layout at once, so the lists must be set before this returns; changing them
     * later does not refresh the adapters. offsetX and offsetY are stored but show() does not use
     * them.
     */
    public LanguagePopup(Context context, View anchorView, ExoplayerView player,
                         ArrayList<LanguageVO> subtitles, ArrayList<LanguageVO> audioTracks,
                         int offsetX, int offsetY) {
        this.context = context;
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.player = player;
        this.subtitles = subtitles;
        this.audioTracks = audioTracks;
        setupViews();
    }

    /**
     * The view is inflated with no parent, so WRAP_CONTENT on the popup sets its size.
     */
    private void setupViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.language_selector_recycler, null);

        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        audioLayout = inflate.findViewById(R.id.ll_audio);
        subtitleLayout = inflate.findViewById(R.id.ll_subtitle);

        audioRecycler = inflate.findViewById(R.id.rv_audio);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        audioRecycler.setLayoutManager(layoutManager);
        // A null or empty list hides the audio section and sets no adapter on its RecyclerView.
        if (audioTracks != null && audioTracks.size() > 0) {
            showAudio();
            // The type code 1 marks audio and 2 marks subtitles; onLanguageSelected uses the same
            // codes to choose the player call.
            LanguageAdapter languageAdapter = new LanguageAdapter(audioTracks, context, 1);
            languageAdapter.setListener(LanguagePopup.this);
            audioRecycler.setAdapter(languageAdapter);
        } else {
            hideAudio();
        }

        subtitleRecycler = inflate.findViewById(R.id.rv_subtitle);

        LinearLayoutManager subtitleLayoutManager = new LinearLayoutManager(context);
        subtitleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subtitleRecycler.setLayoutManager(subtitleLayoutManager);
        if (subtitles != null && subtitles.size() > 0) {
            showSubtitle();
            LanguageAdapter languageAdapter = new LanguageAdapter(subtitles, context, 2);
            languageAdapter.setListener(LanguagePopup.this);
            subtitleRecycler.setAdapter(languageAdapter);
        } else {
            hideSubtitle();
        }
    }

    public void hideAudio() {
        audioLayout.setVisibility(View.GONE);
    }

    /**
     * Any code other than 1 or 2 is ignored. The popup stays open after a selection.
     */
    @Override
    public void onLanguageSelected(LanguageVO languageVO, int position, int type) {
        if (type == 2) {
            player.changeSubtitle(languageVO);
        } else if (type == 1) {
            player.changeAudio(languageVO);
        }
    }

    public void hideSubtitle() {
        subtitleLayout.setVisibility(View.GONE);
    }

    /**
     * Opens under anchorView at its default position.
     */
    public void show() {
        showAsDropDown(anchorView);
    }

    public void showAudio() {
        audioLayout.setVisibility(View.VISIBLE);
    }

    public void showSubtitle() {
        subtitleLayout.setVisibility(View.VISIBLE);
    }
}
