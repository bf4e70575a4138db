/*
 * Runs the app's data source and CommonUtils calls against the test backend one asynchronous task
 * at a time. Each task gets a Result callback, and call blocks on waitUntil until onSuccess or
 * onFailed sets done, so a test can read the outcome as if the call were synchronous. loadConfig
 * repeats the config call before every test, because the URLs the other calls use come from it.
 * loginByOtp chains four calls that must run in order: the OTP request, reading that OTP from the
 * backend store, the OTP login, and the follow-up call with the new user id.
 */
package com.fennofen.mioott.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.task.OtpTask;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.SearchResultTypeVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.function.Consumer;

/** The data layer against the replacement backend: config, logins, the token, entitlement, search, failures. */
public class DataLayerTest extends AppTestCase {

    /** What a task handed its callback. */
    static class Result implements ResultCallback {
        /**
         * success stays null when the task fails, and failed tells the two outcomes apart; done is
         * the only flag call waits on.
         */
        Object success;
        boolean done, failed;

        @Override public void onSuccess(Object o) { success = o; done = true; }
        /**
         * The failure payload is dropped, because the tests only check which path the task took.
         */
        @Override public void onFailed(Object o) { failed = true; done = true; }
    }

    /**
     * Blocks the test thread until the task reaches either callback; a task that calls neither
     * leaves this waiting on waitUntil's own terms.
     */
    static Result call(Consumer<Result> start) {
        Result r = new Result();
        start.accept(r);
        waitUntil(() -> r.done);
        return r;
    }

    @Before
    public void loadConfig() {
        // Runs before every test because the URLs and settings the later calls read are loaded by
        // this call.
        call(r -> AppConfig.dataSource.saveScreen(app(), r));
    }

    private LoginInfoBean loginByOtp(String mobile) {
        call(r -> AppConfig.dataSource.displayScreenWithLink(app(), r, OtpTask.OtpRequestType.GET, mobile, ""));
        // The OTP exists in the backend store only after the GET request has been answered, which
        // is why the previous call must finish first.
        String otp = backend.store().lastOtp(mobile);
        LoginInfoBean login = (LoginInfoBean) call(r -> AppConfig.dataSource.displayFlaggedMessageFull(app(), r, true,
                mobile, "", otp, "MSISDN", "", "")).success;
        // Uses the id from the login result, so it depends on the login having succeeded.
        call(r -> AppConfig.dataSource.openMessage(app(), r, login.getUserId()));
        return login;
    }

    @Test
    public void theConfigPointsTheAppAtTheBackend() {
        assertTrue(AppConfig.loginUrl, AppConfig.loginUrl.startsWith(backend.url()));
        assertTrue(AppConfig.searchUrl, AppConfig.searchUrl.startsWith(backend.url()));
    }

    @Test
    public void mobileLoginStoresTheTokenThatLaterCallsCarry() {
        LoginInfoBean login = loginByOtp("91234567");
        assertEquals("u1001", login.getUserId());
        // The stored preference is matched with endsWith, so the test still passes if the app
        // stores something in front of the token.
        assertTrue(PrefManager.getInstance(app()).getString2(AppConfig.loginTokenPrefKey, "").endsWith(login.getToken()));
        assertEquals("alice@example.com", AppConfig.userInfoBean.getEmail());
    }

    @Test
    public void emailLoginChecksThePassword() {
        Result ok = call(r -> AppConfig.dataSource.displayFlaggedMessage(app(), r, true, "bob@example.com", "bob12345"));
        assertEquals("u1002", ((LoginInfoBean) ok.success).getUserId());
        assertTrue(call(r -> AppConfig.dataSource.displayFlaggedMessage(app(), r, true, "bob@example.com", "nope")).failed);
    }

    @Test
    public void onlyFreeOrGrantedItemsStream() {
        loginByOtp("91234567");
        Result free = call(r -> CommonUtils.dispatchToServiceFlag(app(), r, "m201", "MOVIE", false));
        assertTrue(((StreamingInfoVO) free.success).getStreamingURL().startsWith(backend.httpsUrl()));
        // m203 is refused until u1001 holds package P100; granting the package in the store
        // changes the next answer without a new sign-in.
        assertTrue(call(r -> CommonUtils.dispatchToServiceFlag(app(), r, "m203", "MOVIE", false)).failed);
        backend.store().grantPackage("u1001", "P100");
        assertNotNull(call(r -> CommonUtils.dispatchToServiceFlag(app(), r, "m203", "MOVIE", false)).success);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchGroupsResultsByType() {
        Result found = call(r -> AppConfig.dataSource.displayMessageFull(app(), r, "", "night", "0", "1000"));
        List<SearchResultTypeVO> groups = (List<SearchResultTypeVO>) found.success;
        // get() throws when no group has the type "Movie", so a missing group fails the test
        // instead of yielding nothing.
        SearchResultTypeVO movies = groups.stream().filter(g -> g.getType().equals("Movie")).findFirst().get();
        assertEquals("Night Harbour", movies.getList().get(0).getItemName());
    }

    @Test
    public void anUnreachableServerReachesOnFailed() {
        // Points search at a local address where no backend answers, so the search task has to
        // take its failure path.
        AppConfig.searchUrl = "http://127.0.0.1:9/api/Search";
        assertTrue(call(r -> AppConfig.dataSource.displayMessageFull(app(), r, "", "night", "0", "1000")).failed);
    }
}
