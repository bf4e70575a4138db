/*
 * Background download worker that turns queued downloads stored in the database into segment files
 * on disk. onHandleWork never returns: it polls DownloadDbHelper once a second for active
 * downloads, takes the first, parses its saved XML playlist, picks a bandwidth per playlist and
 * fetches each segment through Downloader. Between segments it re-reads the row, so deleting the
 * row cancels the work and status 3 pauses it. It also writes progress, size and the last finished
 * segment so a later pass can resume. When every playlist completes it broadcasts a "success" or
 * "pause" result.
 */
package com.fennofen.mioott.presenter.service.GCM;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.app.JobIntentService;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.util.Downloader;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.util.PlaylistParser;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.MediaVO;

import java.util.Calendar;
import java.util.List;

public class DownloadService extends JobIntentService {
	private static final String TAG = "DownloadService";
	/**
	 * Item id of the task the loop picked up most recently; it is not cleared when that task ends.
	 */
	public static String currentItemId;
	public static boolean isDownloading = false;
	/**
	 * One intent object is reused for every broadcast; its "result" extra is overwritten each
	 * time.
	 */
	private Intent downloadIntent = new Intent("com.fennofen.mioott.communication.RECEIVER");

	public static void enqueueWork(Context context, Intent work) {
		// JobIntentService needs one fixed job id per service class; 409 is that id here.
		JobIntentService.enqueueWork(context, DownloadService.class, 409, work);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		DownloadVO downloadTask = null;
		// Set when work starts; this method never resets it.
		DownloadService.isDownloading = true;

		Logger.log(DownloadService.TAG, "Download Service begin to run");

		intent.getExtras();

		while (true){

			SQLiteDatabase db = DownloadDbHelper.getDatabase(getApplicationContext());

			List<DownloadVO> taskList = DownloadDbHelper.getActiveDownloads(db);

			if(taskList != null && taskList.size() > 0){

				// Only the first active task is handled per pass; the rest wait until this one
				// stops or finishes.
				downloadTask = taskList.get(0);

				DownloadService.currentItemId = downloadTask.getItemId();

				// Marks the row as in progress (status 2) with an empty message before parsing
				// starts.
				DownloadVO task2 = DownloadDbHelper.getDownload(db, downloadTask.getItemId());
				if(task2 != null){
					task2.setStatusMsg("");
					task2.setDownloadStatus(2);
					DownloadDbHelper.updateDownload(db, task2);
				}

			}else{
				try {
					Thread.sleep(1000l);
					continue;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			Downloader downloader = new Downloader();
			// The playlist is read from video/<itemId>/<itemId>.xml under the downloader's base
			// directory; a null parse result writes status 3 with "Got error".
			String videoFile = downloader.getBaseDir()+"video/"+downloadTask.getItemId()+"/"+downloadTask.getItemId()+".xml";
			List<MediaVO> playlists = PlaylistParser.parse(videoFile);

			if(playlists == null){

				DownloadVO task2 = DownloadDbHelper.getDownload(db, downloadTask.getItemId());
				if(task2 != null){
					task2.setStatusMsg("Got error");
					task2.setDownloadStatus(3);
					DownloadDbHelper.updateDownload(db, task2);
				}
			}else{

				List<String> allSegments = null;
				Long targetBandwidth = 0l;
				// Set once the download has to stop (paused, cancelled or offline).
				boolean hasFindTarget = false;
				int totalSeries = 0;
				// totalSeries counts every segment URL over all playlists and is the progress
				// denominator; two playlists of 50 URLs give 100.
				for(MediaVO playlist:playlists){
					allSegments = playlist.getUrls();
					for(String urlPattern : allSegments){
						totalSeries++;
					}
				}

				// trackGroupSeries is the 1-based number of the current segment, counted across
				// playlists; videoStack carries the chosen bandwidth index over all playlists.
				int trackGroupSeries = 0;
				int videoStack = 0;

				// Keeps everything up to and including the last slash of the source URL; segment
				// paths are appended to it.
				String audioPath = downloadTask.getSourceDownloadURL().substring(0, downloadTask.getSourceDownloadURL().lastIndexOf("/")+1);

				for(MediaVO playlist:playlists){
					if(hasFindTarget)
						break;

					targetBandwidth = 0l;
					List<Long> bandWidths = playlist.getBandWidths();
					allSegments = playlist.getUrls();

					if(bandWidths != null && bandWidths.size() > 0){
						// Prefer a bandwidth between 1 MiB and 1.5 MiB, otherwise keep the first one.
						for(int i=0;i<bandWidths.size();i++){

							Long currentBandWidth = bandWidths.get(i);

							// With bandwidths 800000, 1200000 and 2000000, 800000 is taken first
							// (index 0 for video). Then 1200000 falls in the range, becomes the
							// target with videoStack 1 and ends the scan. On a range match
							// videoStack is set for any playlist type.
							if(targetBandwidth == 0){
								targetBandwidth = currentBandWidth;
								if(playlist.getType().equalsIgnoreCase("video")){
									videoStack = i;
								}
							}else{
								if(currentBandWidth >= 1048576l && currentBandWidth <= 1572864l){
									videoStack = i;
									targetBandwidth = currentBandWidth;
									break;
								}
							}

						}

						db = DownloadDbHelper.getDatabase(getApplicationContext());

						downloadTask.setVideoStack(videoStack);
						Calendar mycal = Calendar.getInstance();
						mycal.add(Calendar.MONTH, 1);
						downloadTask.setDownloadStatus(2);
						downloadTask.setStatusMsg("");

						// Updates the row if it still exists, otherwise inserts the task again.
						DownloadVO task2 = DownloadDbHelper.getDownload(db, downloadTask.getItemId());
						if(task2 != null){
							DownloadDbHelper.updateDownload(db, downloadTask);
						}else{
							DownloadDbHelper.insertDownload(db, downloadTask);
						}



						for(String urlPattern : allSegments){

								// Checked before each segment: when offline, on mobile data only
								// while AppConfig.isCacheEnabled is false, or with no logged-in
								// user, the task is marked failed and the work stops.
								if(!CommonUtils.hasConnection(getApplicationContext()) || (CommonUtils.isOnlyMobileNetwork(getApplicationContext()) && !AppConfig.isCacheEnabled)||!AppConfig.isUserLoggedIn()){

									Logger.log("Download", "No wifi Download pause: "+downloadTask.getItemId());
									DownloadManager.markFailed(getApplicationContext(), downloadTask.getItemId());
									hasFindTarget = true;
									break;
								}
							trackGroupSeries++;
							// Re-reading the row between segments lets other code cancel by
							// deleting it or pause by setting status 3.
							task2 = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(getApplicationContext()), downloadTask.getItemId());


							if(task2 == null){
								Logger.log("Download", "Download canceled: "+downloadTask.getItemId());
								hasFindTarget = true;
								break;
							}


							if(task2.getDownloadStatus()!=3){

								// For a video playlist whose saved position already reaches its
								// URL count, the whole group is skipped and the counter jumps to
								// that count.
								if(playlist.getType().equalsIgnoreCase("video") && task2.getLastDownloadPosition() >= playlist.getUrls().size()){
									Logger.log("Download", "Skip to next url groups");
									trackGroupSeries = playlist.getUrls().size();
									break;
								}

								// On resume, a saved position of 10 skips segments 1 to 10 and
								// downloading starts at 11.
								if(task2.getLastDownloadPosition() >= trackGroupSeries){
									Logger.log("Download", "             bnnnnnnnnn  \u00a0    ccccccccccSkip to next url");
									continue;
								}

								// The $Bandwidth$ placeholder becomes the chosen bandwidth: for
								// "v/$Bandwidth$/s1.m4s" and 1200000, the file s1.m4s is written
								// under video/<itemId>/v/1200000/.
								String urlPart1 = urlPattern.replace("$Bandwidth$", ""+targetBandwidth);
								String basePath1 = urlPart1.substring(0, urlPart1.lastIndexOf("/")+1);

								String downloadPath = audioPath + urlPattern.replace("$Bandwidth$", ""+targetBandwidth);


								Logger.log("Download", "file seriesNo:"+trackGroupSeries+"; Start to download "+downloadPath);

								String result = downloader.download(downloadPath, "video/"+downloadTask.getItemId()+"/"+basePath1, downloadPath.substring(downloadPath.lastIndexOf("/")+1), false);
								// A null result while still connected marks the download failed
								// and stops. A null result while offline
								// sets status 3 and stops.
								if(result == null && CommonUtils.hasConnection(getApplicationContext())){
									DownloadManager.markFailed(getApplicationContext(), downloadTask.getItemId());
									hasFindTarget = true;
									break;
								}
								if(result == null && !CommonUtils.hasConnection(getApplicationContext())){

											task2 = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(getApplicationContext()), downloadTask.getItemId());
											if(task2 != null){
												{
													downloadTask.setDownloadStatus(3);
													DownloadDbHelper.updateDownload(DownloadDbHelper.getDatabase(getApplicationContext()), downloadTask);
												}
											}
											Logger.log("Download", "Download paused for network issue. ");
											hasFindTarget = true;
											break;

								}else{
									// Progress is a fraction: segment 25 of 100 gives 0.25.
									downloadTask.setDownloadPercent(1 * trackGroupSeries/ (float) totalSeries);
									downloadTask.setDownloadSize(downloader.getSize("video/"+downloadTask.getItemId()));
									downloadTask.setDownloadStatus(2);
									downloadTask.setLastDownloadPosition(trackGroupSeries);

									task2 = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(getApplicationContext()), downloadTask.getItemId());
									if(task2 == null){
										Logger.log("Download", "Download canceled: "+downloadTask.getItemId());
										hasFindTarget = true;
										break;
									}else{
										// Progress is written only if the row has not been set to
										// status 3 in the meantime, so a pause set elsewhere is
										// not overwritten.
										if(task2.getDownloadStatus()!=3)
											DownloadDbHelper.updateDownload(DownloadDbHelper.getDatabase(getApplicationContext()), downloadTask);
										else {
											Logger.log("Download", "Download pause ");
											hasFindTarget = true;
											break;
										}
									}
								}
							}else{
								Logger.log("Download", "Download pause ");
								hasFindTarget = true;
								break;
							}
						}
					}
				}

				// Reached only when nothing stopped the work; after a stop the loop just goes back
				// to polling. A row in status 3 is reported as "pause"; any other is saved as
				// complete with status 1 and percent 1.
				if(!hasFindTarget){
					DownloadManager.downloadingIds.remove(downloadTask.getItemId());

					db = DownloadDbHelper.getDatabase(getApplicationContext());
					DownloadVO task2 = DownloadDbHelper.getDownload(db, downloadTask.getItemId());
					if(task2 != null && task2.getDownloadStatus()==3){

							task2.setDownloadSize(downloader.getSize("video/"+downloadTask.getItemId()));
							DownloadDbHelper.updateDownload(db, task2);

							Logger.log("Download", "Download paused: "+downloadTask.getItemId());

							downloadIntent.putExtra("result", "pause");
							sendBroadcast(downloadIntent);
						}else{

							downloadTask.setDownloadPercent(1);
							downloadTask.setDownloadSize(downloader.getSize("video/"+downloadTask.getItemId()));
							downloadTask.setDownloadStatus(1);

							DownloadDbHelper.updateDownload(db, downloadTask);

							Logger.log("Download", "Download complete: "+downloadTask.getItemId());

							downloadIntent.putExtra("result", "success");
							sendBroadcast(downloadIntent);

					}

				}
			}
		}


	}
}
