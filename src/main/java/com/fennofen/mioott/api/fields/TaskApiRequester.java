/*
 * Implements ScreenHandler by turning each call into one network AsyncTask: most methods first
 * test connectivity through CommonUtils.hasConnection, then build a task around the caller's
 * ResultCallback, record it in the shared tasks map and start it with the caller's strings as
 * positional arguments. When offline, most of them open the AcOfflinePhone screen and start
 * nothing, three return silently, one reports failure through the callback, and some skip the
 * check entirely. Boolean inputs are sent as the strings Y or N, because every task here takes
 * String arguments or none. Tasks start with execute, except three that run on a new cached thread
 * pool, and AsyncTask requires both calls on the main thread, so these methods must be called from
 * it.
 */
package com.fennofen.mioott.api.fields;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.task.AuthenticateR21Task;
import com.fennofen.mioott.api.task.AutoFillTask;
import com.fennofen.mioott.api.task.CheckAssetEntitlementTask;
import com.fennofen.mioott.api.task.CheckUserSessionTask;
import com.fennofen.mioott.api.task.ClientConfigTask;
import com.fennofen.mioott.api.task.CurrentProgramsTask;
import com.fennofen.mioott.api.task.DrModeChannelInfoTask;
import com.fennofen.mioott.api.task.EmailUpdateByMobileNumberTask;
import com.fennofen.mioott.api.task.EmailUpdateTask;
import com.fennofen.mioott.api.task.EmailValidationTask;
import com.fennofen.mioott.api.task.GetAllPackagesTask;
import com.fennofen.mioott.api.task.HomeFetchTask;
import com.fennofen.mioott.api.task.HomePageTask;
import com.fennofen.mioott.api.task.HttpResponseTypeTask;
import com.fennofen.mioott.api.task.InBoxNotificationTask;
import com.fennofen.mioott.api.task.IpAddressTask;
import com.fennofen.mioott.api.task.IpAddressTask2;
import com.fennofen.mioott.api.task.ItemDetailsTask;
import com.fennofen.mioott.api.task.LanguageConfigTask;
import com.fennofen.mioott.api.task.LoginByEmailTask;
import com.fennofen.mioott.api.task.LoginTask;
import com.fennofen.mioott.api.task.LoginWithVerifyTask;
import com.fennofen.mioott.api.task.MenuConfigTask;
import com.fennofen.mioott.api.task.MessageConfigTask;
import com.fennofen.mioott.api.task.MovieSeriesTask;
import com.fennofen.mioott.api.task.OtpTask;
import com.fennofen.mioott.api.task.PackageDetailsTask;
import com.fennofen.mioott.api.task.PackageDetailsTask2;
import com.fennofen.mioott.api.task.PackageGenreTask;
import com.fennofen.mioott.api.task.PackageListTask;
import com.fennofen.mioott.api.task.PackagesByItemTask;
import com.fennofen.mioott.api.task.R21Task;
import com.fennofen.mioott.api.task.RecommendedMoviesTask;
import com.fennofen.mioott.api.task.RedeemPackageTask;
import com.fennofen.mioott.api.task.RegisterDeviceTask;
import com.fennofen.mioott.api.task.SearchTask;
import com.fennofen.mioott.api.task.SessionCheckTask;
import com.fennofen.mioott.api.task.SetMovieRatingTask;
import com.fennofen.mioott.api.service.task.SetMovieRatingTask2;
import com.fennofen.mioott.api.task.SetPdpaTask;
import com.fennofen.mioott.api.task.SetPlayPositionTask;
import com.fennofen.mioott.api.task.SetR21Task;
import com.fennofen.mioott.api.task.SingNetTask;
import com.fennofen.mioott.api.service.task.StreamingInfoTask2;
import com.fennofen.mioott.api.task.TsiTask;
import com.fennofen.mioott.api.task.UserChannelsTask;
import com.fennofen.mioott.api.task.UserInfoTask;
import com.fennofen.mioott.api.task.UserSubscriptionsTask;
import com.fennofen.mioott.api.task.VerifyR21PinWithOtpTask;
import com.fennofen.mioott.api.task.WatchHistoryTask;
import com.fennofen.mioott.model.AutoFillVO;
import com.fennofen.mioott.model.DRModeCastChannelInfo;
import com.fennofen.mioott.model.GetOTPBean;
import com.fennofen.mioott.model.HomeVO;
import com.fennofen.mioott.model.InBoxNotification;
import com.fennofen.mioott.model.ItemDetailsVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.model.PackageGenreVO;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.model.ProgramVO;
import com.fennofen.mioott.model.ResultInfoVO;
import com.fennofen.mioott.model.SearchResultTypeVO;
import com.fennofen.mioott.model.SingNet;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;
import com.fennofen.mioott.model.UserWatchHistoryVO;
import com.fennofen.mioott.view.view.phone.AcOfflinePhone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Keeps no state besides the tasks map, and every method returns void, so results can reach
 * callers only through the ResultCallback given to the task; reset, dismiss and refresh take no
 * callback at all.
 */
public class TaskApiRequester implements ScreenHandler
{
    // Every request is stored under the same empty key, so only the latest task is kept
    private Map<String, AsyncTask> tasks = new HashMap<>();

    /**
     * Starts a MenuConfigTask with no arguments and no callback, and skips the connectivity check,
     * so the task is started even without a connection.
     */
    @Override
    public void reset()
    {
        AsyncTask<Void, Void, Void> task = new MenuConfigTask();
        // HashMap.put replaces whatever task was stored before without cancelling it; nothing in
        // this class calls cancel, so an earlier task keeps running to its end.
        tasks.put("", task);
        task.execute();
    }

    /**
     * Builds a HomePageTask around rc and runs it without arguments; the task's result type is
     * HomeVO.
     */
    @Override
    public void displayScreen(Context context, ResultCallback rc)
    {
        // The check comes before any task exists, so when offline nothing is stored in tasks and
        // rc is never called.
        if (!CommonUtils.hasConnection(context)) {
            // Opening the offline activity from the given Context is the usual offline response in
            // this class; the method then returns rather than keeping the request for later.
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }

        AsyncTask<String, Void, HomeVO> homePageTask = new HomePageTask(rc);
        tasks.put("", homePageTask);
        homePageTask.execute();
    }

    /**
     * requestType goes to the OtpTask constructor, while params1 and params2 become its two
     * execute arguments in that order; the result type is GetOTPBean.
     */
    @Override
    public void displayScreenWithLink(Context context, ResultCallback rc, OtpTask.OtpRequestType requestType, String params1, String params2)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }

        AsyncTask<String, Void, GetOTPBean> otpTask = new OtpTask(context, rc, requestType);
        tasks.put("", otpTask);
        otpTask.execute(params1, params2);
    }

    /**
     * The one string goes to a PackageGenreTask built with context and rc; its result type is
     * PackageGenreVO.
     */
    @Override
    public void displayMessage(Context context, ResultCallback rc, String params)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, PackageGenreVO> task = new PackageGenreTask(context, rc);
        tasks.put("", task);
        task.execute(params);
    }

    /**
     * title and message are only the two positional strings for a SetR21Task, passed in that
     * order; nothing here treats them as display text.
     */
    @Override
    public void displayTitledMessage(Context context, ResultCallback rc, String title, String message)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, String> task = new SetR21Task(context, rc);
        tasks.put("", task);
        task.execute(title, message);
    }

    /**
     * Three strings go in order to a SetMovieRatingTask, whose result is a Map of String to
     * Object; hideMessageExtended uses SetMovieRatingTask2 with four strings instead.
     */
    @Override
    public void displayMessageDetails(Context context, ResultCallback rc, String message1, String message2, String message3)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, Map<String, Object>> task = new SetMovieRatingTask(context, rc);
        tasks.put("", task);
        task.execute(message1, message2, message3);
    }

    /**
     * SearchTask is built with rc only, without context, and receives args1 to args4 in order; its
     * result is a list of SearchResultTypeVO.
     */
    @Override
    public void displayMessageFull(Context context, ResultCallback rc, String args1, String args2, String args3, String args4)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, ArrayList<SearchResultTypeVO>> task = new SearchTask(rc);
        tasks.put("", task);
        task.execute(args1, args2, args3, args4);
    }

    /**
     * Five strings go in order to a RecommendedMoviesTask built with rc only; its result is a List
     * of MovieVO.
     */
    @Override
    public void displayMessageExtended(Context context, ResultCallback rc, String params1, String params2, String params3, String params4, String params5)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }

        AsyncTask<String, Void, List<MovieVO>> task = new RecommendedMoviesTask(rc);
        tasks.put("", task);
        task.execute(params1, params2, params3, params4, params5);
    }

    /**
     * Six strings reach EmailUpdateByMobileNumberTask in the given order; AsyncTask hands them
     * over as one positional array, so swapping any two changes what the task receives.
     */
    @Override
    public void displayMessageComplete(Context context, ResultCallback rc, String params1, String params2, String params3, String params4, String params5, String params6)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, String> emailUpdate = new EmailUpdateByMobileNumberTask(context, rc);
        tasks.put("", emailUpdate);
        emailUpdate.execute(params1, params2, params3, params4, params5, params6);
    }

    /**
     * The converted flag is appended as the third argument, after params1 and params2.
     */
    @Override
    public void displayMessageFlagged(Context context, ResultCallback rc, String params1, String params2, boolean flag)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, Map<String, String>> task = new RegisterDeviceTask(context, rc);
        tasks.put("", task);
        // For example, flag true with params a and b executes RegisterDeviceTask with a, b, Y.
        task.execute(params1, params2, flag ? "Y" : "N");
    }

    /**
     * Unlike displayMessageFlagged, the converted flag goes first: flag false with a and b
     * executes LoginByEmailTask with N, a, b.
     */
    @Override
    public void displayFlaggedMessage(Context context, ResultCallback rc, boolean flag, String params1, String params2)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        String f = flag ? "Y" : "N";
        AsyncTask<String, Void, Map<String, LoginInfoBean>> task = new LoginByEmailTask(context, rc);
        tasks.put("", task);
        task.execute(f, params1, params2);
    }

    /**
     * LoginTask gets seven strings: the Y or N flag first, then params1 to params6 in order; its
     * result is a Map of String to LoginInfoBean, as with LoginByEmailTask.
     */
    @Override
    public void displayFlaggedMessageFull(Context context, ResultCallback rc, boolean flag, String params1, String params2, String params3, String params4, String params5, String params6)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        String f = flag ? "Y" : "N";
        AsyncTask<String, Void, Map<String, LoginInfoBean>> task = new LoginTask(context, rc);
        tasks.put("", task);
        task.execute(f, params1, params2, params3, params4, params5, params6);
    }

    /**
     * Starts a HomeFetchTask with no arguments and no connectivity check, whereas displayScreen
     * checks first and uses HomePageTask; both tasks have HomeVO results.
     */
    @Override
    public void close(ResultCallback rc)
    {
        AsyncTask<Void, Void, HomeVO> homeFetchTask = new HomeFetchTask(rc);
        tasks.put("", homeFetchTask);
        homeFetchTask.execute();
    }

    /**
     * Starts a PackageDetailsTask2 with the single string and no connectivity check; resumeMessage
     * instead checks the connection and uses PackageDetailsTask, which also takes context.
     */
    @Override
    public void closeWithReason(ResultCallback rc, String params)
    {
        AsyncTask<String, Void, PackageDetailsVO> task = new PackageDetailsTask2(rc);
        tasks.put("", task);
        task.execute(params);
    }

    /**
     * Runs a LanguageConfigTask with neither callback nor arguments and without a connectivity
     * check; its Void result means nothing comes back to the caller.
     */
    @Override
    public void dismiss()
    {
        AsyncTask<Void, Void, Void> task = new LanguageConfigTask();
        tasks.put("", task);
        task.execute();
    }

    /**
     * R21Task is declared with String parameters but executed with none, so it receives an empty
     * argument array.
     */
    @Override
    public void hideScreen(Context context, ResultCallback rc)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, String> task = new R21Task(context, rc);
        tasks.put("", task);
        task.execute();
    }

    /**
     * The one string is the only argument of an AuthenticateR21Task built with context and rc.
     */
    @Override
    public void hideMessage(Context context, ResultCallback rc, String params)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, String> authenticateR21 = new AuthenticateR21Task(context, rc);
        tasks.put("", authenticateR21);
        authenticateR21.execute(params);
    }

    /**
     * Has no connectivity check, so MovieSeriesTask starts whether or not a connection exists; the
     * two strings go in the given order.
     */
    @Override
    public void hideTitledMessage(Context context, ResultCallback rc, String message1, String message2)
    {
        AsyncTask<String, Void, MovieSeriesVO> task = new MovieSeriesTask(context, rc);
        tasks.put("", task);
        task.execute(message1, message2);
    }

    /**
     * Three strings go in order to an EmailUpdateTask; displayMessageComplete takes six strings
     * for EmailUpdateByMobileNumberTask instead.
     */
    @Override
    public void hideMessageDetails(Context context, ResultCallback rc, String param1, String param2, String param3)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, String> task = new EmailUpdateTask(context, rc);
        tasks.put("", task);
        task.execute(param1,param2,param3);
    }

    /**
     * SetMovieRatingTask2 comes from the service.task package rather than api.task and takes four
     * strings; its result is a Map of String to String.
     */
    @Override
    public void hideMessageExtended(Context context, ResultCallback rc, String param1, String param2, String param3, String param4)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, Map<String, String>> task = new SetMovieRatingTask2(context,rc);
        tasks.put("", task);
        task.execute(param1, param2, param3, param4);
    }

    /**
     * The boolean is sent last as Y or N: param3 true with x and y executes
     * CheckAssetEntitlementTask with x, y, Y.
     */
    @Override
    public void hideMessageFlagged(Context context, ResultCallback rc, String param1, String param2, boolean param3)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, Map<String, StreamingInfoVO>> task = new CheckAssetEntitlementTask(context,rc);
        tasks.put("", task);
        task.execute(param1, param2, param3 ? "Y" : "N");
    }

    /**
     * GetAllPackagesTask is built with rc only and runs with no arguments and no connectivity
     * check; its result maps strings to PackageInfoVO.
     */
    @Override
    public void hideItem(ResultCallback rc)
    {
        AsyncTask<Void, Void, Map<String, PackageInfoVO>> getAllPackagesTask = new GetAllPackagesTask(rc);
        tasks.put("", getAllPackagesTask);
        getAllPackagesTask.execute();
    }

    /**
     * CheckUserSessionTask gets the single string and starts without any connectivity check, so
     * nothing in this method handles being offline.
     */
    @Override
    public void hideItemWithReason(ResultCallback rc, String param)
    {
        AsyncTask<String, Void, String> checkUserSessionTask = new CheckUserSessionTask(rc);
        tasks.put("", checkUserSessionTask);
        checkUserSessionTask.execute(param);
    }

    /**
     * Like reset and dismiss, this takes neither callback nor context, so it has no Context to
     * pass to hasConnection and cannot open the offline screen; it simply starts a
     * MessageConfigTask.
     */
    @Override
    public void refresh()
    {
        AsyncTask<Void, Void, Void> messageConfigTask = new MessageConfigTask();
        tasks.put("", messageConfigTask);
        messageConfigTask.execute();
    }

    /**
     * Receives a context but does not check connectivity; the PackageListTask is built with
     * context and rc and runs with no arguments.
     */
    @Override
    public void updateScreen(Context context, ResultCallback rc)
    {
        AsyncTask<Void, Void, List<PackageDetailsVO>> task = new PackageListTask(context,rc);
        tasks.put("", task);
        task.execute();
    }

    @Override
    public void updateMessage(Context context, ResultCallback rc, String params)
    {
        // Offline, this returns silently: no offline screen, no callback call and no task.
        if (!CommonUtils.hasConnection(context)) {
            return;
        }
        AsyncTask<String, Void, ArrayList<ItemVO>> userChannelsTask = new UserChannelsTask(rc);
        tasks.put("", userChannelsTask);
        // executeOnExecutor with a fresh cached thread pool runs this task apart from AsyncTask's
        // default serial queue, so it does not wait behind tasks started with execute; each call
        // builds a new pool.
        userChannelsTask.executeOnExecutor(Executors.newCachedThreadPool(), params);
    }

    /**
     * ItemDetailsTask receives param then message, with no connectivity check.
     */
    @Override
    public void updateTitledMessage(Context context, ResultCallback rc, String param, String message)
    {
        AsyncTask<String, Void, ItemDetailsVO> itemDetailsTask = new ItemDetailsTask(context, rc);
        tasks.put("", itemDetailsTask);
        itemDetailsTask.execute(param, message);
    }

    /**
     * SetPdpaTask gets three strings in order after the usual offline check.
     */
    @Override
    public void updateMessageDetails(Context context, ResultCallback rc, String param1, String param2, String param3)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, String> setPdpaTask = new SetPdpaTask(context, rc);
        tasks.put("", setPdpaTask);
        setPdpaTask.execute(param1, param2, param3);
    }

    /**
     * SetPlayPositionTask starts with four strings even when offline, since there is no
     * connectivity check; its result maps strings to ResultInfoVO.
     */
    @Override
    public void updateMessageExtended(Context context, ResultCallback rc, String param1, String param2, String param3, String param4)
    {
        AsyncTask<String, Void, Map<String, ResultInfoVO>> task = new SetPlayPositionTask(context, rc);
        tasks.put("", task);
        task.execute(param1, param2, param3, param4);
    }

    /**
     * Mirrors hideMessageFlagged, with the same argument order and result type, but runs
     * StreamingInfoTask2 from the service.task package; param3 false with x and y sends x, y, N.
     */
    @Override
    public void updateMessageFlagged(Context context, ResultCallback rc, String param1, String param2, boolean param3)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, Map<String, StreamingInfoVO>> task = new StreamingInfoTask2(context, rc);
        tasks.put("", task);
        task.execute(param1, param2, param3 ? "Y" : "N");
    }

    @Override
    public void openScreen(Context context, ResultCallback rc)
    {
        // Returns silently when offline, as updateMessage does.
        if (!CommonUtils.hasConnection(context)) {
            return;
        }
        AsyncTask<String, Void, Map<String, List<ProgramVO>>> currentProgramsTask = new CurrentProgramsTask(rc);
        tasks.put("", currentProgramsTask);
        // An empty string is the task's only argument, and the task runs on its own new cached
        // thread pool instead of the serial default.
        currentProgramsTask.executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    /**
     * The one string goes to a UserInfoTask built with context and rc; the result maps strings to
     * UserInfoBean.
     */
    @Override
    public void openMessage(Context context, ResultCallback rc, String params)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, Map<String, UserInfoBean>> userInfoTask = new UserInfoTask(context, rc);
        tasks.put("", userInfoTask);
        userInfoTask.execute(params);
    }

    /**
     * email and password go, in that order, as the two arguments of a SessionCheckTask;
     * cancelMessage starts the same task type with a single argument.
     */
    @Override
    public void openTitledMessage(Context context, ResultCallback rc, String email, String password)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, String> sessionCheckTask = new SessionCheckTask(rc);
        tasks.put("", sessionCheckTask);
        sessionCheckTask.execute(email, password);
    }

    /**
     * IpAddressTask is built with rc only and runs without arguments; stopMessage uses
     * IpAddressTask2 with one string instead.
     */
    @Override
    public void startScreen(Context context, ResultCallback rc)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<Void, Void, String> task = new IpAddressTask(rc);
        tasks.put("", task);
        task.execute();

    }

    /**
     * LoginWithVerifyTask gets the one string; unlike LoginTask and LoginByEmailTask, it is built
     * without context and takes no Y or N flag.
     */
    @Override
    public void startMessage(Context context, ResultCallback rc, String params)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, Map<String, String>> loginWithVerifyTask = new LoginWithVerifyTask(rc);
        tasks.put("", loginWithVerifyTask);
        loginWithVerifyTask.execute(params);
    }

    /**
     * WatchHistoryTask is built with context and rc and starts with no arguments once the
     * connection check passes.
     */
    @Override
    public void stopScreen(Context context, ResultCallback rc)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<Void, Void, UserWatchHistoryVO> watchHistoryTask = new WatchHistoryTask(context, rc);
        tasks.put("", watchHistoryTask);
        watchHistoryTask.execute();
    }

    /**
     * The result here is a List of String, whereas IpAddressTask in startScreen yields a single
     * String.
     */
    @Override
    public void stopMessage(Context context, ResultCallback rc, String params)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, List<String>> ipAddressTask = new IpAddressTask2(rc);
        tasks.put("", ipAddressTask);
        ipAddressTask.execute(params);
    }

    /**
     * TsiTask takes context and rc and no execute arguments; its result is a String.
     */
    @Override
    public void fetchTsiNumber(Context context, ResultCallback rc)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<Void, Void, String> tsiTask = new TsiTask(context, rc);
        tasks.put("", tsiTask);
        tsiTask.execute();
    }

    /**
     * AutoFillTask is built with rc only and gets the one string; its result type is AutoFillVO.
     */
    @Override
    public void pauseMessage(Context context, ResultCallback rc, String param)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, AutoFillVO> autoFillTask = new AutoFillTask(rc);
        tasks.put("", autoFillTask);
        autoFillTask.execute(param);
    }

    /**
     * The body matches openScreen apart from the local variable name: silent return when offline,
     * then CurrentProgramsTask with an empty string on a new cached thread pool.
     */
    @Override
    public void resumeScreen(Context context, ResultCallback rc)
    {
        if (!CommonUtils.hasConnection(context)) {
            return;
        }
        AsyncTask<String, Void, Map<String, List<ProgramVO>>> channelProgramsTask = new CurrentProgramsTask(rc);
        tasks.put("", channelProgramsTask);
        channelProgramsTask.executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    /**
     * PackageDetailsTask takes context and rc, unlike PackageDetailsTask2 in closeWithReason,
     * which takes rc only and skips the connectivity check.
     */
    @Override
    public void resumeMessage(Context context, ResultCallback rc, String param)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, PackageDetailsVO> packageDetailsTask = new PackageDetailsTask(context, rc);
        tasks.put("", packageDetailsTask);
        packageDetailsTask.execute(param);
    }

    @Override
    public void saveScreen(Context context, ResultCallback rc)
    {
        if (!CommonUtils.hasConnection(context)) {
            Intent intent = new Intent(context, AcOfflinePhone.class);
            // This is the only offline intent in this class that carries an extra, IS_MAIN_PAGE
            // set to true, which the started activity can read from its intent.
            intent.putExtra("IS_MAIN_PAGE", true);
            context.startActivity(intent);
            return;
        }

        // ClientConfigTask takes rc before context, the reverse of most tasks here that take both,
        // and runs with no arguments.
        AsyncTask<Void, Void, Void> clientConfigTask = new ClientConfigTask(rc, context);
        tasks.put("", clientConfigTask);
        clientConfigTask.execute();
    }

    @Override
    public void saveMessage(Context context, ResultCallback rc, String param)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        // SingNetTask is built with rc only and gets the one string; its result type is SingNet.
        AsyncTask<String, Void, SingNet> signNetTask = new SingNetTask(rc);
        tasks.put("", signNetTask);
        signNetTask.execute(param);
    }

    @Override
    public void loadScreen(Context context, ResultCallback rc)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        // UserSubscriptionsTask runs with no arguments; its result maps strings to
        // UserSubscriptionsInfoVO.
        AsyncTask<Void, Void, Map<String, UserSubscriptionsInfoVO>> userSubscriptionsTask = new UserSubscriptionsTask(context, rc);
        tasks.put("", userSubscriptionsTask);
        userSubscriptionsTask.execute();
    }

    @Override
    public void loadMessage(Context context, ResultCallback rc, String param)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        // InBoxNotificationTask takes context and rc and receives the one string.
        AsyncTask<String, Void, InBoxNotification> inBoxNotificationTask = new InBoxNotificationTask(context, rc);
        tasks.put("", inBoxNotificationTask);
        inBoxNotificationTask.execute(param);
    }

    /**
     * No connectivity check here, so RedeemPackageTask starts with the string even offline; its
     * result is declared as HashMap rather than Map.
     */
    @Override
    public void fetchMessage(Context context, ResultCallback rc, String param)
    {
        AsyncTask<String, Void, HashMap<String, String>> redeemPackageTask = new RedeemPackageTask(context, rc);
        tasks.put("", redeemPackageTask);
        redeemPackageTask.execute(param);
    }

    /**
     * EmailValidationTask likewise starts without a connectivity check and gets the single string.
     */
    @Override
    public void queueMessage(Context context, ResultCallback rc, String param)
    {
        AsyncTask<String, Void, Map<String, String>> emailValidationTask = new EmailValidationTask(context, rc);
        tasks.put("", emailValidationTask);
        emailValidationTask.execute(param);
    }

    @Override
    public void sendMessage(Context context, ResultCallback rc, String param)
    {
        if (!CommonUtils.hasConnection(context)) {
            // This is the only offline path that reports through the callback: rc.onFailed gets
            // the text No Internet, and no activity is started.
            rc.onFailed("No Internet");
            return;
        }
        // The string goes to the DrModeChannelInfoTask constructor, not to execute, which fits the
        // task's Void parameter type.
        AsyncTask<Void, Void, DRModeCastChannelInfo> drModeChannelInfoTask = new DrModeChannelInfoTask(rc, param);
        tasks.put("", drModeChannelInfoTask);
        drModeChannelInfoTask.execute();
    }

    /**
     * PackagesByItemTask gets the one string; its result is a List of PackageInfoVO, where
     * GetAllPackagesTask yields a map.
     */
    @Override
    public void retryMessage(Context context, ResultCallback rc, String param)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, List<PackageInfoVO>> task = new PackagesByItemTask(context, rc);
        tasks.put("", task);
        task.execute(param);
    }

    /**
     * Runs a SessionCheckTask with one argument, where openTitledMessage runs the same task type
     * with two.
     */
    @Override
    public void cancelMessage(Context context, ResultCallback rc, String param)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        AsyncTask<String, Void, String> task = new SessionCheckTask(rc);
        tasks.put("", task);
        task.execute(param);
    }

    @Override
    public void saveMessageDetails(Context context, ResultCallback rc, String param1, String param2, String param3)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        // VerifyR21PinWithOtpTask is built with context and rc after the usual offline check.
        AsyncTask<String, Void, String> task = new VerifyR21PinWithOtpTask(context, rc);
        tasks.put("", task);
        // Mobile number, PIN and OTP, in the order VerifyR21PinWithOtpTask reads them.
        task.execute(param1, param2, param3);
    }

    @Override
    public void loadTitledMessage(Context context, ResultCallback rc, String param, String message)
    {
        if (!CommonUtils.hasConnection(context)) {
            context.startActivity(new Intent(context, AcOfflinePhone.class));
            return;
        }
        // HttpResponseTypeTask is built with rc only and starts after the usual offline check.
        AsyncTask<String, Void, String> httpResponseTypeTask = new HttpResponseTypeTask(rc);
        tasks.put("", httpResponseTypeTask);
        // The URL first, then the name of the response header to read.
        httpResponseTypeTask.execute(param, message);
    }
}
