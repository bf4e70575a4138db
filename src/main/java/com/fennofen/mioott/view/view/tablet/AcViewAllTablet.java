/*
 * Shows every item of one sub-page in a grid on tablets. onCreate reads a serialized SubPageVO
 * stored under "key" and an IS_FROM_PACKAGE flag from the intent. setupGrid then titles the header
 * with the sub-page name and fills the grid through an ItemGridAdapter. The column count and card
 * type both follow the sub-page's image type.
 */
package com.fennofen.mioott.view.view.tablet;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.view.adapter.ItemGridAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcViewAllTablet extends AcBase {

    private static final String TAG = "AcViewAllTablet";
    private Context activityContext;
    private SubPageVO subPage;
    private GridView gridView;
    private TextView titleView;
    private boolean fromPackage = false;

    private void setupGrid() {
        titleView = (TextView)findViewById(R.id.tv_title);
        gridView = (GridView)findViewById(R.id.grid_content);
        // Precondition: subPage must be non-null. An intent without extras or without the "key"
        // entry throws NullPointerException here.
        setHeaderText(subPage.getSubPageName(), null);
        int cardType, numColumns;
        // small cards use card type 1, big cards card type 0
        if("All Small".equals(subPage.getSubPageImageType())) {
            numColumns = 6;
            cardType = 1;
        }
        else {
            numColumns = 5;
            cardType = 0;
        }

        gridView.setNumColumns(numColumns);
        // The adapter gets the same column count as the grid, so the two agree.
        ItemGridAdapter adapter = new ItemGridAdapter(activityContext, subPage.getItemVOArrayList(), numColumns, cardType, fromPackage);
        gridView.setAdapter(adapter);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the call; no layout is rebuilt here.
        super.onConfigurationChanged(newConfig);

        Logger.log(TAG, "onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewall_tablet);

        initHeader();
        this.activityContext = this;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            subPage= (SubPageVO) bundle.getSerializable("key");
            // getBoolean returns false when the flag is absent.
            fromPackage = bundle.getBoolean("IS_FROM_PACKAGE");
        }

        setupGrid();
        Logger.log(TAG, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(AppConfig.isAdsEnabled) {
            // The screen is tracked by the sub-page name, and tracking is skipped when subPage is
            // null.
            if (subPage != null)
                AppConfig.session.trackScreen(activityContext, subPage.getSubPageName());
        }
    }
}
