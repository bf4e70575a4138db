/*
 * Shows a series' episodes as list rows with a two-digit number, name, free badge and download and
 * play icons, and decides what a play or download request does. onItemClick checks login and the
 * free flag, and onLoginSuccess checks package subscription; both end in playEpisode or in a
 * purchase dialog that gets a callback for the pending action. startDownload applies the same
 * subscription check before requestDownload. Playback either hands off to an external app, plays a
 * local copy when the episode id is in the static downloadedEpisodeIds map, or asks the service
 * layer for a stream, and the callback objects receive this adapter plus the position or episode
 * they act on.
 */
package com.fennofen.mioott.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AnalyticsTracker.AnalyticsLabel;
import com.fennofen.mioott.util.AnalyticsTracker.AppsFlyerEvent;
import com.fennofen.mioott.util.AnalyticsTracker.GaEvent;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.PermissionUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.core.common.StringMatcher;
import com.fennofen.mioott.util.ViewFinder;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.SSOVO;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.customview.account.ChoosePackageDialog;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeriesSelectionAdapter extends BaseAdapter
{
    Activity activity;
    /**
     * Keyed by episode id, and a present key means the episode is played locally rather than
     * streamed or downloaded again. Being static, it is shared by every adapter instance.
     */
    static HashMap<String, Integer> downloadedEpisodeIds = new HashMap<>();

    private int itemWidth;
    private int itemHeight;
    private int itemMargin;
    /**
     * One LayoutParams object is applied to every row's number view, so changing it resizes all of
     * them.
     */
    private final LinearLayout.LayoutParams itemLayoutParams;
    private List<EpisodeVO> episodes;
    /**
     * Fixed at 8 before the constructor body runs, which relies on it to split the width.
     */
    private int columns = 8;
    MovieSeriesVO movieSeries;
    private View.OnClickListener playClickListener = new StreamMovieClickListener(this);
    private View.OnClickListener downloadClickListener = new EpisodeClickListener(this);

    public SeriesSelectionAdapter(Activity activity, List<EpisodeVO> episodes, MovieSeriesVO movieSeries)
    {
        this.episodes = episodes;
        this.movieSeries = movieSeries;
        this.activity = activity;

        if ("Mob".equalsIgnoreCase(AppConfig.deviceType))
        {
            itemMargin = DisplayUtils.dpToPx(activity, 6);
            // Phone rows use the same split as the package grid: screen width minus 10dp on each
            // side and 7 margins, divided by 8.
            itemWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(activity, 10) * 2 - ((columns - 1) * itemMargin)) / columns;
            itemHeight = DisplayUtils.dpToPx(activity, 45);
        } else
        {
            itemMargin = DisplayUtils.dpToPx(activity, 30);
            // Only 1.7 / 2, which is 85% of AppConfig.screenHeight, is used. For example, 1000 gives
            // 850.
            double mainLayoutWidth = AppConfig.screenHeight * 1.7 / 2;
            // The cast applies to the difference before dividing, so integer division truncates.
            // With 850 and a 90px margin, (850 - 630) / 8 = 27.
            itemWidth = (int) (mainLayoutWidth - (columns - 1) * itemMargin) / columns;
            itemHeight = DisplayUtils.dpToPx(activity, 60);
        }

        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
    }

    @Override
    public int getCount()
    {
        return episodes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.series_selection_item_phone, null);
        }
        final EpisodeVO episode = (EpisodeVO) getItem(position);
        TypefaceTextView tvNo = (TypefaceTextView) ViewFinder.findCachedView(convertView, R.id.tv_no);
        TypefaceTextView tvName = (TypefaceTextView) ViewFinder.findCachedView(convertView, R.id.tv_name);
        TypefaceTextView tvFree = (TypefaceTextView) ViewFinder.findCachedView(convertView, R.id.tv_free);
        
        ImageView ivDownload = (ImageView) ViewFinder.findCachedView(convertView, R.id.iv_download);
        ImageView ivPlay = (ImageView) ViewFinder.findCachedView(convertView, R.id.iv_play);

        // The download icon carries the EpisodeVO as its plain tag and the position under
        // R.id.position_tag, while the play icon carries only the position. Both listeners are
        // shared by every row.
        ivDownload.setTag(episode);
        ivDownload.setTag(R.id.position_tag, position);
        ivDownload.setOnClickListener(downloadClickListener);
        ivPlay.setTag(position);
        ivPlay.setOnClickListener(playClickListener);

        tvNo.setLayoutParams(itemLayoutParams);
        tvNo.setGravity(Gravity.CENTER);
        String episodeNo = episode.getEpisodeNo();
        // Pads single-character numbers to two, so "7" shows as "07" while "12" stays as it is.
        if (episodeNo.length() < 2)
            episodeNo = "0" + episodeNo;
        tvName.setText(episode.getEpisodeName());
        tvNo.setText(episodeNo);
        tvNo.setTextColor(activity.getResources().getColor(R.color.graycolor3));

        if (episode.getFree())
        {
            tvFree.setVisibility(View.VISIBLE);
        } else
        {
            tvFree.setVisibility(View.GONE);
        }

        if (AppConfig.deviceType.equalsIgnoreCase("Mob"))
        {
            tvName.setTextSize(12);
            tvNo.setTextSize(12);
            tvFree.setTextSize(8);
        } else
        {
            tvName.setTextSize(15);
            tvNo.setTextSize(15);
            tvFree.setTextSize(10);
        }

        // Series that do not allow downloads get a dimmed, unclickable icon at alpha 130 out of
        // 255.
        if (movieSeries.getIsDownload())
        {
            ivDownload.setClickable(true);
            ivDownload.setImageAlpha(255);
        } else
        {
            ivDownload.setClickable(false);
            ivDownload.setImageAlpha(130);
        }

        return convertView;
    }

    void playEpisode(final int position)
    {
        if (movieSeries.getIsExternalApp())
        {
            EpisodeVO itemVO = episodes.get(position);
            // External episodes whose lowercased vendor code is in AppConfig.recentSearches go
            // through SSO login first, with an SSOVO built from the episode's ids and URLs. The
            // episode number, not its name, is sent as the episode name.
            if (AppConfig.recentSearches.contains(episodes.get(position).getVendorCode().toLowerCase()))
            {
                SSOVO ssoVO = new SSOVO();
                ssoVO.setItemId(itemVO.getEpisodeId());
                ssoVO.setParamId(itemVO.getParamID());
                ssoVO.setContentProvider(episodes.get(position).getVendorCode());
                ssoVO.setLaunchURL(itemVO.getAndroidLaunchURL());
                ssoVO.setTabLaunchURL(itemVO.getAndroidTabLaunchURL());
                ssoVO.setPlayStoreURL(itemVO.getAndroidPlayStoreURL());
                ssoVO.setTabPlayStoreURL(itemVO.getAndroidTabPlayStoreURL());

                ssoVO.setTitle(movieSeries.getTitle());
                ssoVO.setEpisodeName(itemVO.getEpisodeNo());

                CommonUtils.loginWithSso(activity, ssoVO, new UserInfoCallback(this));
            } else
            {
                // Other external episodes launch directly, with AppConfig.isRefreshRequired
                // picking the tablet URLs over the phone ones.
                CommonUtils.launchExternalApp(activity, (AppConfig.isRefreshRequired ? itemVO.getAndroidTabLaunchURL() : itemVO.getAndroidLaunchURL()), null, (AppConfig.isRefreshRequired ? itemVO.getAndroidTabPlayStoreURL() : itemVO.getAndroidPlayStoreURL()));
            }
        } else
        {
            // On a mobile-only connection with the cache flag off, the user is only prompted and
            // nothing plays on this call.
            if (CommonUtils.isOnlyMobileNetwork(activity) && !AppConfig.isCacheEnabled)
            {
                CommonUtils.promptEnableDownload(activity, new NoOpCallback(this));
            } else if (downloadedEpisodeIds.containsKey(episodes.get(position).getEpisodeId()))
            {
                if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled)
                {

                    GaEvent gaEvent = AppConfig.session.new GaEvent();
                    AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();
                    // The GA fields are filled only when the push flag is on, yet the event pair
                    // is tracked either way.
                    if (AppConfig.isPushEnabled)
                    {
                        gaEvent.setCategory(movieSeries.getTitle());
                        gaEvent.setAction(AnalyticsLabel.PLAYBACK_MOVIE_SERIES.getLabel());
                        gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                        gaEvent.setNonInteraction(false);
                    }
                    AppConfig.session.trackEvent(activity, gaEvent, afEvent);
                }
                CommonUtils.playDownloadedMovie(activity, episodes.get(position).getEpisodeId());
            } else
            {
                EpisodeVO episode = episodes.get(position);
                ArrayList<EpisodeVO> filteredEpisodes = new ArrayList<>();
                for (EpisodeVO episodeVO : episodes)
                {
                    // Keeps this episode and every one numbered at or above it, in list order.
                    // Numbers 1 to 5 with episode 3 chosen give 3, 4, 5. Episode numbers must
                    // parse as integers, or NumberFormatException escapes.
                    if (Integer.parseInt(episodeVO.getEpisodeNo()) >= Integer.parseInt(episode.getEpisodeNo()))
                    {
                        filteredEpisodes.add(episodeVO);
                    }
                }

                if (null != AppConfig.userInfoBean && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()))
                {
                    recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
                }

                // The callback gets the chosen episode and the filtered list. The final argument
                // is false here, whereas requestDownload passes true.
                CommonUtils.dispatchToServiceFlag(activity, new StreamInfoCallback(this, episode, filteredEpisodes), episodes.get(position).getEpisodeId(), movieSeries.getType(), false);
            }

        }
    }

    private void recordWatch(String userId, AnalyticsEvent analyticsEvent)
    {
    }

    /**
     * Joins title and subtitle with a space and skips empty parts: ("Show", "5") gives "Show 5",
     * but a missing title leaves a leading space, " 5".
     */
    private static void trackEvent(String title, String subtitle)
    {
        String mainTitle = "";
        if (!TextUtils.isEmpty(title))
        {
            mainTitle = mainTitle + title;
        }
        if (!TextUtils.isEmpty(subtitle))
        {
            mainTitle = mainTitle + " " + subtitle;
        }

        Bundle bundle = PackEvents.createPackAssetBundle(mainTitle);
        ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribePopup, bundle);
    }

    /**
     * Returns true at the first entry StringMatcher accepts, and an empty list gives false. Any
     * exception, including the one from a null list, is printed and also yields false.
     */
    boolean matchesAny(String stringToBeMatched, List<String> listToBeMatched)
    {
        try
        {

            for (String match : listToBeMatched)
            {
                if (StringMatcher.getInstance().matches(stringToBeMatched, match))
                {
                    return true;
                }
            }
            return false;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Read by showPurchaseDialog for its analytics label and unboxed there, so it must hold a
     * valid index whenever the notification flag is on.
     */
    Integer position;

    final void onItemClick(final int position)
    {
        // When pendingTitle is "true", a logged-in user goes straight to the subscription check. A
        // logged-out user on a free episode goes through stopMessage when CommonUtils.isOnWifi()
        // is true and through a login flow otherwise, and a logged-out user on a paid episode also
        // goes to onLoginSuccess.
        if (AppConfig.pendingTitle.equals("true"))
        {
            if (AppConfig.isUserLoggedIn())
            {
                onLoginSuccess(position);
            } else if (episodes.get(position).getFree())
            {
                if (CommonUtils.isOnWifi())
                    AppConfig.dataSource.stopMessage(activity, new SubscriptionCheckCallback(this, position), AppConfig.sessionToken);
                else
                    CommonUtils.openItemAfterLogin(new PlayEpisodeCallback(this, position), activity, null);
            } else onLoginSuccess(position);
        } else if (episodes.get(position).getFree())
        {
            // Outside that mode, a free episode plays without any login or subscription check.
            playEpisode(position);
        } else if (!AppConfig.isUserLoggedIn())
        {
            // Logged-out users on paid episodes log in first, with PlayItemFallbackCallback
            // holding the position.
            CommonUtils.openItemAfterLogin(new PlayItemFallbackCallback(this, position), activity, null);
        } else
        {
            onLoginSuccess(position);
        }
    }

    final void onLoginSuccess(final int position)
    {
        // Plays when CommonUtils.isSubscribedTo accepts the series' packages or the episode is
        // free. Otherwise a purchase dialog opens, with PlayItemCallback carrying the position.
        if (CommonUtils.isSubscribedTo(movieSeries.getPackages()) || episodes.get(position).getFree())
        {
            playEpisode(position);
        } else
        {
            showPurchaseDialog(new PlayItemCallback(this, position));
        }
    }

    void startDownload(EpisodeVO episode, int position)
    {
        // A paid episode without a subscription the check accepts opens the purchase dialog, with
        // RequestDownloadCallback holding the episode and position.
        if (!CommonUtils.isSubscribedTo(movieSeries.getPackages()) && !episode.getFree())
        {
            showPurchaseDialog(new RequestDownloadCallback(this, episode, position));
        } else
        {
            if (CommonUtils.isOnlyMobileNetwork(activity) && !AppConfig.isCacheEnabled)
                CommonUtils.promptEnableDownload(activity, new NoOpResultCallback(this));
            else
            {
                // The id comes from episodes.get(position), not from the episode argument, so
                // callers must pass a matching pair.
                if (!downloadedEpisodeIds.containsKey(episodes.get(position).getEpisodeId()))
                {
                    if (null != AppConfig.userInfoBean && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()))
                    {
                        recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
                    }
                    DownloadVO tempVO = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(activity), episodes.get(position).getEpisodeId());

                    // A stored record with status 2 counts as a download in progress and only
                    // shows a toast. Any other status, or no record at all, starts a new request.
                    if (tempVO != null && tempVO.getDownloadStatus() == 2)
                    {
                        Toast.makeText(activity, "This episode is already downloading.", Toast.LENGTH_SHORT).show();

                    } else
                    {
                        requestDownload(episode, position);
                    }

                } else
                {
                    if (downloadedEpisodeIds.containsKey(episodes.get(position).getEpisodeId()))
                    {
                        // An episode already in downloadedEpisodeIds is played from local storage
                        // instead of downloaded again.
                        CommonUtils.playDownloadedMovie(activity, episodes.get(position).getEpisodeId());
                    }
                }
            }
        }
    }

    void requestDownload(EpisodeVO episode, int position)
    {

        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When write-storage permission is missing, the permission is requested and no download is
        // dispatched on this call.
        if (PermissionUtils.isPermissionMissing(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            PermissionUtils.requestPermissions(activity, permissionList);
        } else
        {
            // The final true marks this as the download variant of the service call, and
            // DownloadLicenseCallback receives the episode.
            CommonUtils.dispatchToServiceFlag(activity, new DownloadLicenseCallback(this, episode), episode.getEpisodeId(), movieSeries.getType(), true);
            downloadedEpisodeIds.size();
            episodes.size();
        }

    }

    public void showPurchaseDialog(ResultCallback resultCallback)
    {
        // The label uses the series title and the episode number at the position field, not at the
        // position held by the callback.
        if (AppConfig.isNotificationEnabled) {
            SeriesSelectionAdapter.trackEvent(movieSeries.getTitle(), episodes.get(position).getEpisodeNo());
        }

        // The dialog is given the series' packages, its asset id and the callback the caller built
        // for the pending play or download.
        new ChoosePackageDialog(activity, movieSeries.getPackages(), movieSeries.getMovieAssetId(), resultCallback).show();
    }
}
