/*
 * initViews starts one AnimatorSet of endless animators and an 800 ms Timer. Each tick posts to
 * the UI thread to lower countdown, and once it drops below 1, finishScan opens the result,
 * cancels the timer and finishes. onDestroy cancels both so nothing outlives the screen. The
 * screen has no toolbar, so both toolbar hooks return null.
 */
package com.torteren.cleaner.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.animation.LinearInterpolator;

import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.databinding.ScanWidgetBinding;
import com.torteren.cleaner.util.ActivityLauncher;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scanning screen: a radar sweep turns, a ripple pulses and a magnifier circles while a
 * countdown runs, then the scan result opens and this screen finishes.
 */
public class ScanAnimationActivity extends BaseActivity<ScanWidgetBinding> {

    /**
     * Timer runs its tasks on its own background thread, which is why each tick hops to the UI
     * thread.
     */
    private Timer timer;
    private AnimatorSet animatorSet;
    /**
     * Ticks fire every 800 ms from 0, so the result opens on the third tick, about 1.6 s in.
     */
    private int countdown = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_animation;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Toolbar getToolbar() {
        // Null here means the screen shows no toolbar.
        return null;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        startAnimations();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The count and the navigation stay on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        if (countdown < 1) {
                            finishScan();
                        }
                    }
                });
            }
        }, 0, 800);
    }

    @Override
    protected void initListener() {
    }

    private void startAnimations() {
        // The sweep makes one full turn every 1500 ms.
        ObjectAnimator sweep = ObjectAnimator.ofFloat(binding.widgetLeidabo, "rotation", 0f, 360f);
        sweep.setDuration(1500);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        // The ripple grows from 0.6 to 1.2 while fading from 1 to 0. All three animators last 1000
        // ms, so they repeat in step.
        ObjectAnimator rippleX = ObjectAnimator.ofFloat(binding.widgetRipple, "scaleX", 0.6f, 1.2f);
        rippleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator rippleY = ObjectAnimator.ofFloat(binding.widgetRipple, "scaleY", 0.6f, 1.2f);
        rippleY.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator rippleAlpha = ObjectAnimator.ofFloat(binding.widgetRipple, "alpha", 1f, 0f);
        rippleAlpha.setRepeatCount(ValueAnimator.INFINITE);
        rippleX.setDuration(1000);
        rippleY.setDuration(1000);
        rippleAlpha.setDuration(1000);
        // The magnifier circles the centre once per turn of the sweep.
        final float radius = getResources().getDisplayMetrics().density * 40;
        // Uses the same 1500 ms period as the sweep, so the magnifier circles once per turn.
        ValueAnimator circle = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        circle.setDuration(1500);
        circle.setRepeatCount(ValueAnimator.INFINITE);
        circle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = (float) animation.getAnimatedValue();
                // At angle 0 the magnifier sits radius to the right of its position; at π/2 it
                // sits radius below, since screen Y grows downward.
                binding.widgetReadingGlass.setTranslationX((float) (radius * Math.cos(angle)));
                binding.widgetReadingGlass.setTranslationY((float) (radius * Math.sin(angle)));
            }
        });
        animatorSet = new AnimatorSet();
        // The set's interpolator replaces each child's default easing, so every animation runs at
        // a constant speed.
        animatorSet.setInterpolator(new LinearInterpolator());
        // All animators start together, and each then repeats on its own forever.
        animatorSet.playTogether(sweep, rippleX, rippleY, rippleAlpha, circle);
        animatorSet.start();
    }

    private void finishScan() {
        ActivityLauncher.openScanResult(this);
        timer.cancel();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks and the endless animators if the screen closes first.
        timer.cancel();
        // Relies on initViews having created both the timer and the animator set.
        animatorSet.cancel();
    }
}
