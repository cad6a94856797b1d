/*
 * Shows a short splash, starts ad preloading and background services, and then opens the main
 * screen. A Timer ticks first at 100 ms and then every 500 ms, and each tick moves onto the UI
 * thread to decrement the countdown. With the countdown starting at 3, the third tick, at about
 * 1100 ms, reaches 0 and calls goToMain. A click goes there at once, and both goToMain and
 * onDestroy cancel the timer.
 */
package com.torteren.cleaner.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.ads.FacebookBlockAdManager;
import com.torteren.cleaner.databinding.BottomContentBinding;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.util.ActivityLauncher;
import com.torteren.cleaner.util.FileUtils;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity<BottomContentBinding> implements View.OnClickListener {

    /**
     * Created in startCountdown and cancelled by goToMain or onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Number of ticks left before the main screen opens; it is only read and written on the UI
     * thread.
     */
    private int countdown = 3;
    /**
     * When set, the next tick clears it and puts the countdown back to 4, so four more ticks are
     * needed.
     */
    private boolean skipRequested = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The ad load starts first, so it has the whole splash time to finish.
        preloadBlockAd();
        startCountdown();
        FileUtils.startLiveServices(this);
    }

    @Override
    protected void initListener() {
    }

    private void startCountdown() {
        // Start countdown
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread hands each tick to the UI thread, so the countdown and the
                // activity calls inside never run off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        if (skipRequested) {
                            skipRequested = false;
                            countdown = 4;
                            return;
                        }
                        // Ticks at 100, 600 and 1100 ms take the count 3→2→1→0, and the third tick
                        // opens the main screen.
                        if (countdown < 1) {
                            goToMain();
                        }
                    }
                });
            }
        }, 100, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks when the activity goes away without reaching goToMain.
        cancelCountdown();
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            // Timer.cancel does nothing on a timer already cancelled, so goToMain followed by
            // onDestroy is harmless.
            countdownTimer.cancel();
        }
    }

    private void goToMain() {
        ActivityLauncher.openMain(this);
        // Cancelling here stops later ticks from opening the main screen again.
        cancelCountdown();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Any click on a view wired to this listener skips the rest of the countdown.
        goToMain();
    }

    private void preloadBlockAd() {
        FacebookBlockAdManager.getInstance().load();
    }
}
