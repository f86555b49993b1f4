package com.calsabex.cypd;

import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen that moves on to the main screen after a fixed delay.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // After 3000 ms (3 seconds) the task opens MainActivity and closes this one.
        new Handler().postDelayed(new LaunchToMainTask(this), 3000);
    }
}
