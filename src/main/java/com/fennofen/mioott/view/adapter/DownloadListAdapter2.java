/*
 * Fills a list with one row per DownloadVO and switches each row between a finished layout and an
 * in-progress layout according to the download's status. A finished row shows the expiry date, the
 * formatted size and the trash and play icons. Any other status shows a progress bar, the pause
 * and cancel icons and a status line. The status line and the pause icon's image depend on shared
 * static state in DownloadManager.downloadingIds and DownloadService.currentItemId. Five listeners
 * are built once per adapter and shared by all rows, and each icon carries its row's DownloadVO as
 * its tag.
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

public class DownloadListAdapter2 extends BaseAdapter{
    /**
     * Icon-to-listener mapping as getView applies it: trash gets DownloadRemoveClickListener,
     * cancel gets DownloadDeleteClickListener, play gets DownloadCancelClickListener, the pause
     * icon while downloading gets DownloadResumeClickListener, and the pause icon while paused
     * gets DownloadPauseClickListener2.
     */
    private View.OnClickListener cancelClickListener = new DownloadDeleteClickListener(this);
    private View.OnClickListener trashClickListener = new DownloadRemoveClickListener(this);
    private View.OnClickListener playClickListener = new DownloadCancelClickListener(this);
    private View.OnClickListener pauseClickListener = new DownloadResumeClickListener(this);
    private View.OnClickListener resumeClickListener = new DownloadPauseClickListener2(this);
    private List<DownloadVO> downloads;
    Activity activity;

    public DownloadListAdapter2(Activity activity, List<DownloadVO> downloads){
        this.downloads = downloads;
        this.activity = activity;
    }
    /**
     * Only the reference is swapped, so the new list shows up from the next getCount and getView
     * calls, such as after notifyDataSetChanged. A null list makes getCount throw.
     */
    public void setDownloads(List<DownloadVO> downloads){
        this.downloads = downloads;
    }
    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the previous download set, so every visibility, text and
        // listener below is written on each call, in both branches.
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.download_item_phone, null);
        }
        DownloadVO download = downloads.get(position);
        TextView name = (TextView)ViewFinder.findCachedView(convertView, R.id.txt_title);
        TextView episode = (TextView)ViewFinder.findCachedView(convertView, R.id.txt_title2);
        TextView expiryDate = (TextView)ViewFinder.findCachedView(convertView, R.id.txt_expiry_date);
        TextView fileSizeText = (TextView)ViewFinder.findCachedView(convertView, R.id.txt_file_size);
        TextView downloading = (TextView)ViewFinder.findCachedView(convertView,R.id.tv_downloading);
        LinearLayout container = (LinearLayout) ViewFinder.findCachedView(convertView, R.id.rl_placeholder);
        LinearLayout expiryDateLayout = (LinearLayout)ViewFinder.findCachedView(convertView, R.id.ll_expiry_date);
        ProgressBar progressBar = (ProgressBar)ViewFinder.findCachedView(convertView, R.id.progress_bar);
        ImageView trash = (ImageView)ViewFinder.findCachedView(convertView, R.id.iv_trash);
        ImageView play = (ImageView)ViewFinder.findCachedView(convertView, R.id.iv_play);
        ImageView pause = (ImageView)ViewFinder.findCachedView(convertView, R.id.iv_pause);
        ImageView cancel = (ImageView)ViewFinder.findCachedView(convertView, R.id.iv_cancel);
        container.setBackgroundColor(Color.BLACK);
        name.setText(download.getName());
        if(!TextUtils.isEmpty(download.getEpisodeName())) {
            episode.setText(download.getEpisodeName());
            episode.setVisibility(View.VISIBLE);
        }else{
            episode.setVisibility(View.GONE);
        }
        // status 1: download finished
        if(download.getDownloadStatus() == 1){
            expiryDateLayout.setVisibility(View.VISIBLE);
            expiryDate.setText(download.getExpiredDate());
            fileSizeText.setVisibility(View.VISIBLE);
            fileSizeText.setText(FileUtil.formatSize(download.getDownloadSize()));
            progressBar.setVisibility(View.GONE);
            trash.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            downloading.setVisibility(View.GONE);
        }else{
            // Any status other than 1 takes this in-progress layout, and that includes status 3.
            trash.setVisibility(View.GONE);
            play.setVisibility(View.GONE);

            pause.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            expiryDateLayout.setVisibility(View.GONE);
            fileSizeText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            downloading.setVisibility(View.VISIBLE);
            // The percent is multiplied by 100 and truncated, so 0.456 becomes 45. How full the
            // bar looks then depends on the bar's own maximum.
            progressBar.setProgress((int)(download.getDownloadPercent() * 100));
            // status 3: download paused
            if(download.getDownloadStatus() != 3 && DownloadManager.downloadingIds.contains(download.getItemId())) {
                // This branch runs only when the download is not paused and its id is in
                // DownloadManager.downloadingIds. An id missing from that set falls to the paused
                // branch even when its status is not 3.
                pause.setImageResource(R.drawable.btn_pause);
                pause.setOnClickListener(pauseClickListener);
                downloading.setText("Downloading.");
                // Only the item matching DownloadService.currentItemId, ignoring case, keeps
                // "Downloading."; every other active id reads as waiting. A null currentItemId
                // makes every row wait, and getItemId must not be null here.
                if(!download.getItemId().equalsIgnoreCase(DownloadService.currentItemId)){
                    downloading.setText("Waiting for download.");
                }
            }else{
                pause.setImageResource(R.drawable.btn_play);
                pause.setOnClickListener(resumeClickListener);
                // A non-empty status message is added after a space, so a message X gives
                // "Downloading paused. X".
                downloading.setText("Downloading paused." + (TextUtils.isEmpty(download.getStatusMsg()) ? "" : " " + download.getStatusMsg()));
            }
        }
        // All four icons get the row's DownloadVO on every bind, hidden ones too, so a recycled
        // icon never keeps a previous row's download.
        trash.setTag(download);
        trash.setOnClickListener(trashClickListener);
        play.setTag(download);
        pause.setTag(download);
        cancel.setTag(download);
        cancel.setOnClickListener(cancelClickListener);
        play.setOnClickListener(playClickListener);
        return convertView;
    }
}
