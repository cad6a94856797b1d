/*
 * Starts the duplicate scan in initView and, separately, starts the looping animations on the
 * first window focus. Layout bounds are known by that point, and startAnimations needs them to
 * place the orbit path. rotateAnimator acts as a shared "animations started" flag:
 * onWindowFocusChanged starts them only while it is null, and stopAnimations does nothing while it
 * is null. scanType comes from the "type" extra and is passed both to the finder and to the result
 * screen.
 */
package com.caltabex.file.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.caltabex.file.ResourceIds;
import com.caltabex.file.activity.base.DuplicateBaseActivity;
import com.caltabex.file.callback.ScanCallback;
import com.caltabex.file.search.AppLogger;
import com.caltabex.file.search.DialogUtil;
import com.caltabex.file.search.DuplicateFinder;
import com.caltabex.file.databinding.FastAnimationBinding;

/**
 * Runs the file scan on a worker thread while looping animations play. When the scan finishes it
 * opens the result screen and closes.
 */
public class DuplicateFastAnimationActivity extends DuplicateBaseActivity<FastAnimationBinding> {

    /**
     * All of the animator fields are created together in startAnimations. They stay null until the
     * window first gains focus.
     */
    private ValueAnimator pathAnimator;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;
    private AnimatorSet animatorSet;

    /**
     * scanType is 0 when the starting intent has no "type" extra.
     */
    private int scanType;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.activity_duplicate_fast_animation;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void readIntentData() {
        scanType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        startScan();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animations start on the first focus only; later focus changes keep them running.
        if (hasFocus && rotateAnimator == null) {
            startAnimations();
        }
    }

    /**
     * collectFiles is called from a new background thread. findDuplicates runs inside the
     * completion callback, on whatever thread delivers it, and before any hop to the UI thread.
     * Only the view work after that is posted with runOnUiThread.
     */
    private void startScan() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DuplicateFinder.getInstance().collectFiles(new ScanCallback() {
                    @Override
                    public void onComplete() {
                        DuplicateFinder.getInstance().findDuplicates(scanType);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLogger.debug("ScanFile asyncScanFiles finish");
                                // The animations are stopped before the result screen opens and the
                                // activity finishes.
                                stopAnimations();
                                DialogUtil.showScanResult(DuplicateFastAnimationActivity.this, scanType);
                                finish();
                            }
                        });
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * The view's left, top, right and bottom are only meaningful after layout, which is why this
     * runs from the focus callback rather than from initView.
     */
    private void startAnimations () {
        int left = binding.orbitView.getLeft();
        int top = binding.orbitView.getTop();
        int right = binding.orbitView.getRight();
        int bottom = binding.orbitView.getBottom();
        int width = binding.orbitView.getLayoutParams().width;
        int height = binding.orbitView.getLayoutParams().height;

        // Circle inside the view's bounds that the orbiting view follows
        int space = (right - left) / 2 - 15;
        final RectF rect = new RectF(left - width / 2 + space,
                top - height / 2 + space,
                right - width / 2 - space,
                bottom - height / 2 - space);

        final Path path = new Path();
        // The arc covers 0 to 359 degrees. The PathMeasure below is built with forceClosed set to
        // true, which closes the small gap.
        path.arcTo(rect, 0, 359);
        pathAnimator = ValueAnimator.ofFloat(0, 1);
        pathAnimator.setDuration(3 * 1000);
        pathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pathAnimator.setInterpolator(new LinearInterpolator());
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The position array is kept in the listener and reused on every frame.
            float[] current = new float[2];
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction, from 0 to 1, is scaled to a distance along the path. A
                // fraction of 0.25 places the view a quarter of the way round the circle, and its
                // left and top edges are set to that point.
                float value = animation.getAnimatedFraction();
                PathMeasure pathMeasure = new PathMeasure(path, true);
                pathMeasure.getPosTan(pathMeasure.getLength() * value, current, null);
                binding.orbitView.setX(current[0]);
                binding.orbitView.setY(current[1]);
            }
        });
        pathAnimator.start();

        rotateAnimator = ObjectAnimator.ofFloat(binding.rotateView, "rotation", 0f, 360f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(3 * 1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();

        // The pulse view grows to 1.8 times its size while fading from opaque to invisible. The
        // cycle repeats forever.
        scaleXAnimator = ObjectAnimator.ofFloat(binding.pulseView, "scaleX", 1f, 1.8f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator = ObjectAnimator.ofFloat(binding.pulseView, "scaleY", 1f, 1.8f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator = ObjectAnimator.ofFloat(binding.pulseView, "alpha", 1f, 0f);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        // The set's duration of 1000 ms is applied to all three child animators, so the scale and
        // fade cycles stay in step.
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    private void stopAnimations () {
        // A null rotateAnimator means the window never gained focus before the scan finished, so
        // there is nothing to cancel.
        if (rotateAnimator == null) {
            return;
        }
        // A failure while cancelling is logged rather than thrown, so the caller still goes on to
        // open the result screen and finish.
        try {
            pathAnimator.cancel();
            rotateAnimator.cancel();
            animatorSet.cancel();
            scaleXAnimator.cancel();
            scaleYAnimator.cancel();
            alphaAnimator.cancel();
        } catch (Exception ex) {
            AppLogger.error(Log.getStackTraceString(ex));
        }
    }
}
