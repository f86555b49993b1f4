package com.calsabex.cypd;

import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen that moves on to the main screen after a fixed delay.
 */
public class LaunchActivity extends BaseActivity {

    private final Handler handler = new Handler();
    private final Runnable toMain = new LaunchToMainTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // After 3000 ms (3 seconds) the task opens MainActivity and closes this one.
        handler.postDelayed(toMain, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early (Back) cancels the pending move to the main screen.
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
