/*
 * Runs a short scan screen and then opens the scan result screen. initViews starts an 800 ms Timer
 * whose ticks are moved to the main thread and count down from 2; at 0 it opens the result
 * activity, cancels the timer and finishes. The first window focus, once layout positions are
 * final, starts the infinite animations: a dot orbiting a circle, a rotating view and a pulsing
 * view. onDestroy cancels the timer and those animators.
 */
package com.fast.charger.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.animation.LinearInterpolator;

import com.fast.charger.AppResources;
import com.fast.charger.databinding.ScanAnimationBinding;
import com.fast.charger.activity.base.ChargerBaseActivity;
import com.fast.charger.util.Navigator;

import java.util.Timer;
import java.util.TimerTask;

public class ChargerScanAnimationActivity extends ChargerBaseActivity<ScanAnimationBinding> {

    private Timer timer;

    private ValueAnimator orbitAnimator;

    private ObjectAnimator rotationAnimator;

    private ObjectAnimator scaleXAnimator, scaleYAnimator, alphaAnimator;

    private AnimatorSet animatorSet;

    /**
     * The first tick fires at 0 ms and takes the count from 2 to 1; the second, at 800 ms, takes
     * it to 0 and finishes the scan.
     */
    private int countdown = 2;

    @Override
    protected int getLayoutId() {
        return AppResources.Layouts.activity_charger_scan_animation;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {

        startCountdown();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Layout positions are only final once the window has focus. Before layout, the scanDot
        // edges read 0. The first focus starts the animations; they run until onDestroy.
        if (hasFocus && animatorSet == null) {
            startAnimations();
        }
    }

    private void startCountdown() {
        timer = new Timer();
        // TimerTask runs on the Timer's own thread, so runOnUiThread moves the countdown and the
        // navigation onto the main thread.
        timer.schedule(new TimerTask() {
            public void run() {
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
    protected void onDestroy() {
        super.onDestroy();

        // The timer and the infinite animators are cancelled so they stop driving this activity's
        // views once it is destroyed. orbitAnimator and rotationAnimator are assigned in the same
        // call as animatorSet, so its null check covers them too.
        stopTimer();
        if (animatorSet != null) {
            orbitAnimator.cancel();
            rotationAnimator.cancel();
            animatorSet.cancel();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void finishScan() {
        // The next screen is started before this one stops its timer and finishes itself.
        Navigator.startScanResultActivity(this);

        stopTimer();
        finish();
    }

    private void startAnimations() {

        //------------ CIRCULAR ANIMATION ----------------------------
        final int left = binding.scanDot.getLeft();
        final int top = binding.scanDot.getTop();
        final int right = binding.scanDot.getRight();
        final int bottom = binding.scanDot.getBottom();

        final int width = binding.scanDot.getLayoutParams().width;
        final int height = binding.scanDot.getLayoutParams().height;
        // The orbit radius is half the dot's laid-out width minus delta, which is always 15 px.
        // Example: left 100, right 140, param width 40 gives delta 5, an oval from 85 to 115 and a
        // centre at 100, the original left edge. Since setX moves the dot's left edge, its centre
        // circles its original centre at 15 px.
        final int delta = (right - left)/2-15;

        RectF oval = new RectF(left - width / 2+delta, top - height / 2+delta,
                right - width / 2-delta, bottom - height / 2-delta);

        final Path path = new Path();
        // The arc covers 0 to 359 degrees; the PathMeasure below is built with forceClosed true,
        // so the last degree is closed and one pass is a full circle.
        path.arcTo(oval, 0, 359);

        final ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
        animation.setDuration(3000);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] point = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With the linear interpolator the fraction grows evenly from 0 to 1 over each
                // 3000 ms, so the dot moves the same distance along the circle every frame and
                // starts again each repeat.
                float value = animation.getAnimatedFraction();
                PathMeasure measure = new PathMeasure(path, true);
                measure.getPosTan(measure.getLength() * value, point, null);
                binding.scanDot.setX(point[0]);
                binding.scanDot.setY(point[1]);
            }

        });
        animation.start();
        orbitAnimator = animation;
        //----------------------------------------------------------------

        //---------- ROTATION ANIMATION --------------
        rotationAnimator = ObjectAnimator.ofFloat(binding.rotatingView, "rotation", 0, 360);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();

        //----------- SCALING ANIMATION ----------------
        // ObjectAnimator for scale in X axis
        scaleXAnimator = ObjectAnimator.ofFloat(binding.pulseView, "scaleX", 1f, 1.8f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // ObjectAnimator for scale in Y axis
        scaleYAnimator = ObjectAnimator.ofFloat(binding.pulseView, "scaleY", 1f, 1.8f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // ObjectAnimator for alpha (opacity)
        alphaAnimator = ObjectAnimator.ofFloat(binding.pulseView, "alpha", 1f, 0f);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Uses AnimatorSet to play all three ObjectAnimators at the SAME time
        animatorSet = new AnimatorSet();
        // The set's 1000 ms duration and linear interpolator are given to all three children. Each
        // child repeats forever, so the pulse grows to 1.8 times its size while fading from opaque
        // to clear, without end.
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    @Override
    protected Toolbar getToolbar() {
        // This screen returns null for both its toolbar and its title.
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void beforeInit() {

    }

    @Override
    protected void bindListeners() {

    }
}
