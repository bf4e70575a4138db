/*
 * Blocks use of the app on a rooted device: the exit button and the back key both call
 * finishAffinity.
 */
package com.fennofen.mioott;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fennofen.play.R;

/**
 * Shown instead of the home screen on a rooted device: a message and an exit button. Leaving it,
 * by the button or the back key, closes the app's screens.
 */
public class RootActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
        findViewById(R.id.btn_root_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
