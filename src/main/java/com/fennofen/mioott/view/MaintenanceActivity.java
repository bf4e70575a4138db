/*
 * Shows a maintenance notice whose back key and exit button both end the app process. start()
 * opens the screen. onCreate hides the action bar, wires the exit button, fixes the orientation
 * and fills the texts from AppConfig.maintenanceInfo.
 */
package com.fennofen.mioott.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.MaintenanceInfoVO;
import com.fennofen.mioott.view.customview.TypefaceButton;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.play.R;

public class MaintenanceActivity extends AppCompatActivity implements View.OnClickListener {

    private TypefaceButton exitButton;
    private TypefaceTextView titleText, descriptionText;

    // Closes the screen and terminates the whole app process
    private void exitApp() {
        finish();
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MaintenanceActivity.class);
        context.startActivity(starter);
    }

    /**
     * Each text is replaced only when the info exists and the value is non-empty; otherwise the
     * layout's own text stays.
     */
    private void showInfo() {
        MaintenanceInfoVO maintenanceInfo = AppConfig.maintenanceInfo;
        if (maintenanceInfo != null) {
            if (!TextUtils.isEmpty(maintenanceInfo.getTitle()))
                titleText.setText(maintenanceInfo.getTitle());
            if (!TextUtils.isEmpty(maintenanceInfo.getMessage()))
                descriptionText.setText(maintenanceInfo.getMessage());
        }
    }

    /**
     * Unlike the other screens, this sets the orientation unconditionally: landscape when
     * isRefreshRequired is set, portrait otherwise.
     */
    private void applyOrientation() {
        setRequestedOrientation(AppConfig.isRefreshRequired ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Back does not return to the previous screen; it ends the app the same way the exit button
     * does.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    public void onClick(View view) {
        // Only btnExit is handled; clicks on other views do nothing.
        switch (view.getId()){
            case R.id.btnExit:
                exitApp();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_maintenance);

        exitButton = findViewById(R.id.btnExit);
        titleText = findViewById(R.id.tvTitle);
        descriptionText = findViewById(R.id.tvDescription);

        exitButton.setOnClickListener(this);

        applyOrientation();

        showInfo();
    }
}
