/*
 * Activity that shows the activity_main layout; unless OttApplication.isDebug is set, it first
 * passes itself to ActivityHelper.setupActivity, after super.onCreate and before the layout is
 * inflated.
 */
package com.fennofen.mioott;

import android.app.Activity;
import android.os.Bundle;

import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.play.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        setContentView(R.layout.activity_main);
    }
}
