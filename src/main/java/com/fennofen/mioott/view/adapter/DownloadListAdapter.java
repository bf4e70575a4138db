/*
 * Shows the download list, one row per DownloadVO, switching each row between a finished state and
 * an in-progress state from its download status. Finished rows show the expiry date, formatted
 * size, and trash and play buttons. Unfinished rows show a progress bar, a status line, and pause
 * and cancel buttons. The pause button's icon, text and listener depend on whether the item is
 * paused, on DownloadManager.downloadingIds and on DownloadService.currentItemId. Five listeners,
 * created once, are shared by all rows and read the DownloadVO from the clicked view's tag.
 */
package com.fennofen.mioott.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.presenter.service.GCM.DownloadService;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.util.FileUtil;
import com.fennofen.mioott.util.ViewFinder;
import com.fennofen.play.R;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {

    private List<DownloadVO> downloads;
    Activity activity;

    /**
     * The list is kept by reference. setDownloads swaps it without calling notifyDataSetChanged,
     * so refreshing the shown rows is left to the caller.
     */
    public DownloadListAdapter(Activity activity, List<DownloadVO> downloads) {
        this.downloads = downloads;
        this.activity = activity;
    }

    public void setDownloads(List<DownloadVO> downloads) {
        this.downloads = downloads;
    }

    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public Object getItem(int i) {
        return downloads.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each listener instance is shared by every row and learns which download was tapped from the
     * tags set at the end of getView.
     */
    private View.OnClickListener cancelClickListener = new DeleteDownloadClickListener(this);
    private View.OnClickListener trashClickListener = new DeleteDownloadWithToastListener(this);
    private View.OnClickListener playClickListener = new CancelDownloadClickListener(this);
    private View.OnClickListener pauseClickListener = new DownloadPlayClickListener(this);
    private View.OnClickListener resumeClickListener = new DownloadPauseClickListener(this);

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are reused when given. Children are looked up through ViewFinder.findCachedView on
        // each bind instead of through a holder class.
        if(view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.download_item, null);
        DownloadVO downloadVO = downloads.get(i);
        final TextView title = (TextView)ViewFinder.findCachedView(view, R.id.txt_title);
        final TextView episodeName = (TextView)ViewFinder.findCachedView(view, R.id.txt_title2);
        final TextView expiryDate = (TextView)ViewFinder.findCachedView(view, R.id.txt_expiry_date);
        final TextView fileSize = (TextView)ViewFinder.findCachedView(view, R.id.txt_file_size);
        final TextView tvDownloading = (TextView)ViewFinder.findCachedView(view, R.id.tv_downloading);
        final LinearLayout placeholder = (LinearLayout)ViewFinder.findCachedView(view, R.id.rl_placeholder);
        final LinearLayout llExpiryDate = (LinearLayout)ViewFinder.findCachedView(view, R.id.ll_expiry_date);
        final ProgressBar progressBar = (ProgressBar)ViewFinder.findCachedView(view, R.id.progress_bar);
        final ImageView trash = (ImageView)ViewFinder.findCachedView(view, R.id.iv_trash);
        final ImageView play = (ImageView)ViewFinder.findCachedView(view, R.id.iv_play);
        final ImageView pause = (ImageView)ViewFinder.findCachedView(view, R.id.iv_pause);
        final ImageView cancel = (ImageView)ViewFinder.findCachedView(view, R.id.iv_cancel);

        placeholder.setBackgroundColor(Color.BLACK);

        title.setText(downloadVO.getName());

        // Visibility is set in both cases, so a recycled row does not keep a previous item's
        // episode line.
        if(!TextUtils.isEmpty(downloadVO.getEpisodeName())){
            episodeName.setText(downloadVO.getEpisodeName());
            episodeName.setVisibility(View.VISIBLE);
        } else {
            episodeName.setVisibility(View.GONE);
        }

        // status 1: download completed
        if(downloadVO.getDownloadStatus() == 1){
            // Every view toggled in the other branch is toggled here too, so recycled rows switch
            // cleanly between the two states.
            llExpiryDate.setVisibility(View.VISIBLE);
            expiryDate.setText(downloadVO.getExpiredDate());

            fileSize.setVisibility(View.VISIBLE);
            fileSize.setText(FileUtil.formatSize(downloadVO.getDownloadSize()));
            progressBar.setVisibility(View.GONE);

            trash.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            tvDownloading.setVisibility(View.GONE);
        } else {
            trash.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            llExpiryDate.setVisibility(View.GONE);
            fileSize.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            tvDownloading.setVisibility(View.VISIBLE);
            // The percent value is multiplied by 100 and truncated to int, so 0.425 becomes
            // progress 42.
            progressBar.setProgress((int) (downloadVO.getDownloadPercent() * 100));

            // status 3: download paused
            if (downloadVO.getDownloadStatus() != 3
                    && DownloadManager.downloadingIds.contains(downloadVO.getItemId())) {

                // This branch runs only when the status is not 3 and the item id is in
                // DownloadManager.downloadingIds; the button then shows the pause icon.
                pause.setImageResource(R.drawable.btn_pause);
                pause.setOnClickListener(pauseClickListener);

                // An item in the downloading set that is not DownloadService's current item is
                // shown as waiting. A null currentItemId makes equalsIgnoreCase return false,
                // which also gives the waiting text.
                tvDownloading.setText("Downloading.");
                if (!downloadVO.getItemId().equalsIgnoreCase(DownloadService.currentItemId))
                    tvDownloading.setText("Waiting for download.");

            } else {
                // Paused items, and unpaused ones not in the downloading set, get the play icon
                // and the resume listener. A non-empty status message is appended after a space.
                pause.setImageResource(R.drawable.btn_play);
                pause.setOnClickListener(resumeClickListener);

                tvDownloading.setText("Downloading paused." +
                        (TextUtils.isEmpty(downloadVO.getStatusMsg()) ? "" : " " + downloadVO.getStatusMsg()));
            }
        }
        // Tags and listeners are set on all four buttons whatever their visibility, so each
        // listener finds the current row's DownloadVO. The pause button's listener was already
        // chosen above.
        trash.setTag(downloadVO);
        trash.setOnClickListener(trashClickListener);
        play.setTag(downloadVO);
        pause.setTag(downloadVO);
        cancel.setTag(downloadVO);
        cancel.setOnClickListener(cancelClickListener);
        play.setOnClickListener(playClickListener);

        return view;
    }
}
