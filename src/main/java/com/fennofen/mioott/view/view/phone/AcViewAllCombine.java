/*
 * Shows every item of a list of sub pages, passed in the intent extras under "key", as rows of
 * poster tiles. onCreate sets the layout and header and picks the orientation: landscape when
 * AppConfig.isRefreshRequired is set, portrait otherwise. It then reads the list and keeps its
 * first entry as the page that names the header and the tracked screen, and calls populateItems.
 * populateItems inflates one tile for each item of each sub page, sizes it from the image type and
 * the orientation flag, and packs the tiles into horizontal rows inside contentLayout. Each tile
 * stores its item as a tag and sends clicks to ViewAllItemClickListener.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;

public class AcViewAllCombine extends AcBase {

    private static final String TAG = "AcViewAllCombine";
    private TextView titleView;
    private LinearLayout contentLayout;
    /**
     * First entry of subPages. It supplies the header title and the tracked screen name, and stays
     * null when the intent has no extras, in which case no tiles are built.
     */
    private SubPageVO subPage;
    /**
     * Every sub page in this list is rendered, one after another, into the same content layout.
     */
    private ArrayList<SubPageVO> subPages;
    
    /**
     * Set to the activity in onCreate before populateItems runs; used for dp conversion,
     * inflation, Glide and screen tracking.
     */
    Context context4;

    
    /**
     * Needs subPage, subPages and context4 to be set. The column index comes from i, which
     * restarts at zero for each sub page, so every sub page starts on a new row.
     */
    private void populateItems(){

        titleView = (TextView) findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        setHeaderText(subPage.getSubPageName(), null);
        setHeaderText(subPage.getSubPageName(), "");
        
        // The 6dp gap is used both as the right margin between tiles in a row and as the bottom
        // margin under each row.
        int gap = DisplayUtils.dpToPx(context4, 6);
        int width = (AppConfig.screenWidth -DisplayUtils.dpToPx(context4, 10)*2 - gap*2)/3;
        
        // This first row is never attached, because index 0 always replaces it with a new row
        // before any tile is added.
        LinearLayout rowView = new LinearLayout(context4);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        // One params object is shared by every row: full width, wrapped height, 10dp side margins
        // and the gap below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dpToPx(context4, 10),0,DisplayUtils.dpToPx(context4, 10),gap);
        
        for(SubPageVO subPage : subPages){

            for (int i = 0; i < subPage.getItemVOArrayList().size(); i ++){

                // number of items per row
                int ii;
                // Columns per row: for "All Small" images, 7 in the isRefreshRequired layout and 3
                // otherwise; for any other image type, 5 and 2. The value only depends on the sub
                // page, so it stays the same for all of that sub page's items.
                if( "All Small".equals( subPage.getSubPageImageType() ) ){
                    if(AppConfig.isRefreshRequired){
                        ii = 7;
                    }else{
                        ii=3;
                    }
                }else{
                    if(AppConfig.isRefreshRequired){
                        ii = 5;
                    }else{
                        ii=2;
                    }
                }
                // screenWidth is used as the usable width in pixels. If it is 1080 and 1dp is 3px
                // with ii = 3, then (1080 - 60 - 36) / 3 = 328. Integer division drops any
                // remainder.
                int w =(AppConfig.screenWidth - DisplayUtils.dpToPx(context4, 10)*2 - gap*(ii-1))/ii;
                
                final View view = LayoutInflater.from(context4).inflate(R.layout.movieitem_new, null);
        
                ImageView img = (ImageView)view.findViewById(R.id.img_poster);
                ImageView imgSubscribe = (ImageView)view.findViewById(R.id.img_subscribe);
                TextView title = (TextView)view.findViewById(R.id.txt_title);
                TextView channel = (TextView)view.findViewById(R.id.txt_source);
                TextView episo =  (TextView)view.findViewById(R.id.txt_episode);
                RelativeLayout rlView = (RelativeLayout)view.findViewById(R.id.rl_placeholder);
                LinearLayout llTitle= (LinearLayout)view.findViewById(R.id.ll_title);
                LinearLayout llSource = (LinearLayout)view.findViewById(R.id.ll_source);
                View vDot = view.findViewById(R.id.v_dot);
                
                // Both params objects are edited in place below without a setLayoutParams call;
                // the tile is not attached yet, so the edits apply when it is first laid out.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)img.getLayoutParams();
                RelativeLayout.LayoutParams lpRl = (RelativeLayout.LayoutParams)rlView.getLayoutParams();
                
                // The click listener reads the item back from this tag.
                rlView.setTag(subPage.getItemVOArrayList().get(i));
                
                // Channel, external and package items hide the title block; item types are
                // compared ignoring case.
                if(AppConfig.CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(subPage.getItemVOArrayList().get(i).getItemType())
                        || AppConfig.CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(subPage.getItemVOArrayList().get(i).getItemType())
                        || AppConfig.CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(subPage.getItemVOArrayList().get(i).getItemType())
                        ){
                    llTitle.setVisibility(View.GONE);
                }
                
                rlView.setOnClickListener(new ViewAllItemClickListener(this));
                
                lp.width = w;
                
                // "All Small" posters are width times lowScaleFactor, and others are width divided
                // by highScaleFactor, with the cast dropping any fraction. For example, w = 328
                // with a lowScaleFactor of 1.5 gives a height of 492.
                if( "All Small".equals( subPage.getSubPageImageType() ) ){
                    lp.height = (int) (lp.width * AppConfig.lowScaleFactor);
                }else{
                    lp.height = (int) (lp.width  / AppConfig.highScaleFactor);
                }
                // The title block is kept exactly as wide as the poster.
                llTitle.getLayoutParams().width = lp.width;
                
                // The placeholder that takes clicks matches the poster size, so the whole poster
                // area is clickable.
                lpRl.width = w;
                lpRl.height = lp.height;
                
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                // no right margin on the last item of a row
                if(i %ii==ii-1){

                    lpRl.setMargins(0, 0, 0, 0);
                }else{
                    lpRl.setMargins(0, 0, gap, 0);
                }
                // Glide loads the icon into the poster asynchronously, tied to the activity's
                // lifecycle.
                com.bumptech.glide.Glide.with( context4 )
                  .load( ( subPage.getItemVOArrayList().get(i).getItemIcon() ) )
                  .into( img );
                
                title.setText(subPage.getItemVOArrayList().get(i).getItemName());
                channel.setText(subPage.getItemVOArrayList().get(i).getChannel());
                episo.setText(subPage.getItemVOArrayList().get(i).getEpisodeName());
                
                RelativeLayout.LayoutParams txtTitleParams = (RelativeLayout.LayoutParams)title.getLayoutParams();
                
                // With neither a channel nor an episode name, the source line is hidden and the
                // title grows to 16sp; otherwise it is 12sp.
                if(TextUtils.isEmpty(subPage.getItemVOArrayList().get(i).getChannel()) && TextUtils.isEmpty(subPage.getItemVOArrayList().get(i).getEpisodeName())){
                    title.setTextSize(16);
                    llSource.setVisibility(View.GONE);
                }else{
                    llSource.setVisibility(View.VISIBLE); 
                    title.setTextSize(12);
                }
                
                // badge shows for free items and items in a subscribed package
                if(subPage.getItemVOArrayList().get(i).getIsFree()){

                    imgSubscribe.setVisibility(View.VISIBLE);
                }else if(!subPage.getItemVOArrayList().get(i).getIsFree()){
                    if(AppConfig.subscribedPackages.size() != 0) {

                        // Each subscribed package id is compared, ignoring case, with each of the
                        // item's package names.
                        for (PackageInfoVO pack : AppConfig.subscribedPackages) {

                            for (String packName : subPage.getItemVOArrayList().get(i).getPackages()) {

                                if (pack.getPackageId().equalsIgnoreCase(packName)) {

                                    imgSubscribe.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }else{
                        imgSubscribe.setVisibility(View.GONE);
                    }
                } 
                
                // Only the badge's right margin is cleared; the left, top and bottom margins from
                // the layout are kept.
                RelativeLayout.LayoutParams lpSubscribe = (RelativeLayout.LayoutParams)imgSubscribe.getLayoutParams();
                lpSubscribe.setMargins(lpSubscribe.leftMargin,lpSubscribe.topMargin, 0, lpSubscribe.bottomMargin);
                
                // The dot separator only shows when there is an episode name after it.
                if(TextUtils.isEmpty(subPage.getItemVOArrayList().get(i).getEpisodeName())){
                    vDot.setVisibility(View.GONE);
                }else{
                    vDot.setVisibility(View.VISIBLE);
                }
                
                // start a new row at the first column
                if(i % ii==0){
                    // New rows reuse the shared params, so all rows get the same margins.
                    rowView = new LinearLayout(context4);
                    rowView.setLayoutParams(params);
                    contentLayout.addView(rowView);
                }
                
                rowView.addView(view);
                
            }
        }
    }
    
    /**
     * The activity only logs here; the tiles are not rebuilt for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(TAG, "onConfigurationChanged");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity setup is skipped in debug builds and runs before super.onCreate.
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity( this );
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewall_combine);
        initHeader();
        // Must be set before populateItems, which uses context4 for all view work.
        context4 = this;
        // The requested orientation follows the same flag that populateItems uses to choose the
        // column counts.
        if (AppConfig.isRefreshRequired) {
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        } else {
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
        Bundle bundle = getIntent().getExtras();
        if(bundle!= null){
            // The extra must hold a non-empty list; get(0) on an empty list throws.
            subPages = (ArrayList<SubPageVO>) bundle.getSerializable("key");
            subPage = subPages.get( 0 );
        }
        if (subPage != null) {
            populateItems();
        }
        Logger.log(TAG, "onCreate");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is tracked on every resume, but only when ads are enabled and a sub page
        // was loaded.
        if(AppConfig.isAdsEnabled){
            if( subPage != null )
            AppConfig.session.trackScreen( context4, subPage.getSubPageName() );
        }
    }
}
