// Stand-in for the npwidget library's bar progress view (library not served): draws a track and a filled bar.
package npwidget.nopointer.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NpRectProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean useRoundMode;
    private int bgColor = Color.LTGRAY;
    private int progressColor = Color.BLUE;
    private float progress;

    public NpRectProgressView(Context context) {
        super(context);
    }

    public NpRectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseRoundMode(boolean useRoundMode) {
        this.useRoundMode = useRoundMode;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /** Progress from 0 to 1. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = useRoundMode ? getHeight() / 2f : 0f;
        paint.setColor(bgColor);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(progressColor);
        rect.set(0, 0, getWidth() * progress, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
