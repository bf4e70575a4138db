/*
 * Shows the items of one sub page, passed in the intent extras under "key", in a GridView backed
 * by ItemGridAdapter. onCreate reads that sub page and the IS_FROM_PACKAGE flag, then setupGrid
 * sets the header and the grid. "All Small" pages get 3 columns, item type 1 and a header from
 * getSubPageName2; any other type gets 2 columns and item type 0.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.adapter.ItemGridAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcViewAllPhone extends AcBase{
    private static final String TAG = "AcViewAllPhone";
    private GridView gridView;
    private TextView titleView;
    private SubPageVO subPage;
    private Context context5;
    /**
     * Stays false when the extras are missing or lack IS_FROM_PACKAGE, since getBoolean returns
     * false for an absent key.
     */
    private boolean isFromPackage = false;
    
    private void setupGrid(){
        titleView  = (TextView) findViewById( R.id.tv_title );
        gridView = (GridView) findViewById( R.id.grid_content );
        
        int numColumns = 2; // default column count
        int itemType = 0; // default item type
        
        // The header shows the sub page name, or the image type string when opened from a package;
        // an "All Small" page replaces either of these just below.
        if(!isFromPackage){
            setHeaderText(subPage.getSubPageName(), null);
            setHeaderText(subPage.getSubPageName(), "");
        }else{
            setHeaderText(subPage.getSubPageImageType(), null);
        }
        
        if( "All Small".equals(subPage.getSubPageImageType())) {
            String titleStr = subPage.getSubPageName2();
            setHeaderText(titleStr, null);
            numColumns = 3;
            itemType = 1;
        }
        
        gridView.setNumColumns(numColumns);
        
        // The adapter receives the column count, item type and package flag along with the items.
        ItemGridAdapter itemGridAdapter = new ItemGridAdapter( this, subPage.getItemVOArrayList(), numColumns,  itemType, isFromPackage );
        gridView.setAdapter( itemGridAdapter );
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log( TAG, "onConfigurationChanged" );
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if( !OttApplication.isDebug ){
            ActivityHelper.setupActivity( this );
        }
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_viewall_phone );
        initHeader();
        context5 = this;
        Bundle bundle = getIntent().getExtras();
        if( bundle != null ){
            subPage = (SubPageVO) bundle.getSerializable( "key" );
            isFromPackage = bundle.getBoolean("IS_FROM_PACKAGE");
        }
        // Runs even without extras; subPage is then null and the first getter call in setupGrid
        // throws.
        setupGrid();
        Logger.log( TAG, "onCreate" );
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is tracked on every resume, only when ads are enabled and a sub page is
        // present.
        if(AppConfig.isAdsEnabled){
            if( subPage != null )
                AppConfig.session.trackScreen( context5, subPage.getSubPageName() );
        }
    }
}
