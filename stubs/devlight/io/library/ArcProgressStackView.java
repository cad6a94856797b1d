/*
 * Replacement for devlight's ArcProgressStackView (not served by any registry): draws one arc per
 * model, a full track in the model's background colour and, over it, the model's progress
 * (0 to 100) in its colour, each inside the one before.
 */
package devlight.io.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ArcProgressStackView extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<Model> models = new ArrayList<>();
    private float animatedFraction = 1f;

    public ArcProgressStackView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View; the library reads its own arc, text and animation settings
     * from them.
     */
    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models;
        invalidate();
    }

    /** Grows every arc from nothing to its progress. */
    public void animateProgress() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (models.isEmpty() || size <= 0) {
            return;
        }
        float stroke = size / (4f * models.size() + 4f);
        paint.setStrokeWidth(stroke);
        float inset = stroke;
        for (Model model : models) {
            bounds.set((getWidth() - size) / 2f + inset, (getHeight() - size) / 2f + inset,
                    (getWidth() + size) / 2f - inset, (getHeight() + size) / 2f - inset);
            paint.setColor(model.bgColor);
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
            paint.setColor(model.color);
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * model.progress / 100f * animatedFraction, false, paint);
            inset += stroke * 2f;
        }
    }

    public static class Model {

        private float progress;
        private final int bgColor;
        private int color;

        /**
         * The title is dropped; the library draws each model's title on its arc.
         */
        public Model(String title, float progress, int bgColor, int color) {
            this.progress = progress;
            this.bgColor = bgColor;
            this.color = color;
        }

        public void setProgress(float progress) {
            this.progress = Math.max(0f, Math.min(100f, progress));
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
