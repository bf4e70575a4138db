/*
 * Shows a web page whose URL, title and optional page type come from the intent extras under the
 * static keys. onCreate reads these, logs a push-notification-read event when a notification id is
 * present, sets the header and passes the URL to AppConfig.dataSource.loadTitledMessage with a
 * WebViewPdfCallback. initWebView sets up a WebView with JavaScript and DOM storage and a
 * WebViewUrlClient, then loads the URL. onResume logs a menu screen view that matches the page
 * type.
 */
package com.fennofen.mioott.view.view.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcWebView extends AcBase
{
    /**
     * Extra keys that callers use to fill the launching intent.
     */
    public static String webPageUrlKey = "web_page_url";
    public static String titleKey = "title";
    public static String screenTypeKey  = "screen_type";

    public enum PageType {
        GENERAL,
        FAQ,
        TnC,
        PDPA
    }



    private WebView webView;
    private String title;
    String url;
    private String TAG = AcWebView.class.getSimpleName();
    /**
     * Stays GENERAL unless the extras carry a page type; GENERAL logs no screen view.
     */
    private PageType pageType = PageType.GENERAL;

    final void initWebView()
    {
        webView = (WebView) findViewById( R.id.web_view );

        // JavaScript and DOM storage are switched on before loadUrl, so the first page load
        // already has them.
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setDomStorageEnabled( true );
        webView.setWebViewClient( new WebViewUrlClient(this) );
        webView.loadUrl( this.url);
    }
    private void openDocument()
    {
        // Only FAQ, TnC and PDPA have a screen event; GENERAL falls through without logging.
        switch( this.pageType){
            case FAQ:
                ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuFaq, getSimpleActivityName());
                break;
            case TnC:
                ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuTermsAndConditions, getSimpleActivityName());
                break;
            case PDPA:
                ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuPdpa, getSimpleActivityName());
                break;
        }
    }
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Android requires window features to be requested before any content is set, so this
        // comes before setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        if( !OttApplication.isDebug ){
            ActivityHelper.setupActivity( this );
        }
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_ac_web_view );
        initHeader();
        Bundle bundle = getIntent().getExtras();
        if( bundle != null ) {
            this.url = bundle.getString(webPageUrlKey);
            // The title defaults to an empty string when no title extra is given.
            this.title = bundle.getString( titleKey, "" );
            if(AppConfig.isNotificationEnabled) {
                String id= bundle.getString( AppConfig.notificationIdKey );
                // The read event is logged only when notifications are enabled and the
                // notification id is non-empty.
                if( !TextUtils.isEmpty( id ) ) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead, SubscriptionEvents.createNotificationBundle(id));
                }
            }
            // The page type extra must be a PageType, or the cast throws.
            if( bundle.getSerializable( screenTypeKey )!=null){
                this.pageType=(PageType) bundle.getSerializable( screenTypeKey );
            }
            setHeaderText(this.title, null);
        }
        // Runs whether or not there were extras; without them, url is null.
        AppConfig.dataSource.loadTitledMessage( context, new WebViewPdfCallback(
                this ), this.url, "Content-Type" );

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, so coming back to this screen logs the view again.
        if(AppConfig.isNotificationEnabled){
            openDocument();
        }
    }
}
