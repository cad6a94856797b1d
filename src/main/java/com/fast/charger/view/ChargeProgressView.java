/*
 * Draws a background circle, a fill clipped to that circle whose top edge is a wave, and a centred
 * title. The setters store a value and invalidate. startAnimating drives phase from a looping
 * ValueAnimator so each frame redraws. stopAnimating, which also runs on detach, drops the
 * animator so the fill surface goes flat. A non-null waveAnimator is the only "animating" state
 * that onDraw reads.
 */
package com.fast.charger.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round gauge filled from the bottom up to the progress value (0 to 100), with a title in the
 * middle. While animating, the surface of the fill moves as a wave.
 */
public class ChargeProgressView extends View {

    /**
     * The paints and paths are allocated once and reused on every frame instead of being created
     * in onDraw.
     */
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path clip = new Path();
    private ValueAnimator waveAnimator;
    /**
     * The wave offset in radians, from 0 to 2π.
     */
    private float phase;
    private int progress;
    private String centerTitle = "";

    public ChargeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#E3F2FD"));
        fillPaint.setColor(Color.parseColor("#43A047"));
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressValue(int progress) {
        // Clamps the input, so 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        // The title also serves as the accessibility description.
        setContentDescription(title);
        invalidate();
    }

    public void startAnimating() {
        // The null check means repeated calls do not stack extra animators.
        if (waveAnimator == null) {
            // One 2π cycle every 1500 ms with linear timing, so the wave moves at a constant
            // speed.
            waveAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            waveAnimator.setDuration(1500);
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.setInterpolator(new LinearInterpolator());
            waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            waveAnimator.start();
        }
    }

    public void stopAnimating() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
            // With the animator gone, the redraw uses an amplitude of zero, which leaves a flat
            // surface.
            phase = 0;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator so it stops invalidating a view that is no longer attached.
        stopAnimating();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fits the largest circle that the view can hold, centred in it: a 300x200 view gives r
        // 100, cx 150 and cy 100.
        float size = Math.min(getWidth(), getHeight());
        float r = size / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, r, backPaint);

        // Fill level from the bottom of the circle; the wave amplitude is zero when not animating.
        float level = cy + r - size * progress / 100f;
        // With size 200, cy 100 and progress 40, level is 100 + 100 − 80 = 120, which is 80 px
        // above the bottom at 200. While animating, the amplitude is r/12, about 8.3 px.
        float amplitude = waveAnimator == null ? 0 : r / 12;
        path.reset();
        path.moveTo(cx - r, cy + r);
        // Samples every 4 px across the diameter. (x−cx)/r·π runs from −π to π, so one full sine
        // period spans the circle, shifted by phase.
        for (float x = cx - r; x <= cx + r; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(phase + (x - cx) / r * Math.PI));
        }
        // Drops to the bottom corners and closes the shape, so everything below the wave is
        // filled.
        path.lineTo(cx + r, cy + r);
        path.close();
        // save and restore keep the circular clip to the fill, so the text drawn afterwards is not
        // clipped.
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawPath(path, fillPaint);
        canvas.restore();

        textPaint.setTextSize(r / 2.5f);
        // ascent is negative, so subtracting half of descent + ascent centres the glyphs
        // vertically on cy.
        canvas.drawText(centerTitle, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
