/*
 * Draws one circle per step across the view's width, with the current page larger and in the
 * primary colour, and reports taps. setStepCount and setCurrentPage each trigger a redraw, and an
 * ACTION_UP gives the callback the step index under the touch.
 */
package simon.application.AvionsPapier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import simon.application.AvionsPapier.R;

/**
 * Strip of one mark per step, the current one highlighted. A tap reports the step under it to the
 * ResultCallback.
 */
public class StepStrip extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount;
    private int currentPage;
    private ResultCallback callback;

    public StepStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepCount(int count) {
        stepCount = count;
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no steps the strip draws nothing, which also avoids a division by zero.
        if (stepCount == 0) return;
        float width = (float) getWidth() / stepCount;
        // For example, a strip 400 px wide and 40 px high with 5 steps gives 80 px slots centred
        // at 40, 120 and so on, with radius 10, or 15 for the current step.
        float radius = Math.min(width, getHeight()) / 4;
        for (int i = 0; i < stepCount; i++) {
            paint.setColor(getResources().getColor(i == currentPage ? R.color.colorPrimary : R.color.tint_grey));
            canvas.drawCircle(width * i + width / 2, getHeight() / 2f, i == currentPage ? radius * 1.5f : radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && callback != null && stepCount > 0) {
            // The touch position is scaled to the step count and truncated: 0.35 of the width with
            // 10 steps gives step 3. A touch past the right edge gives stepCount or more, and that
            // value is passed on unchanged.
            callback.onResult((int) (event.getX() * stepCount / getWidth()));
        }
        return true;
    }
}
