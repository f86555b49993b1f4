/*
 * Runnable that opens MainActivity from the launch screen and then finishes that screen, so Back
 * from the main screen does not return to it.
 */
package com.calsabex.cypd;

import android.content.Intent;

class LaunchToMainTask implements Runnable {
    final LaunchActivity activity;

    LaunchToMainTask(LaunchActivity launchActivity) {
        activity = launchActivity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
