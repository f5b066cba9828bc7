/*
 * Draws a horizontal progress bar as round-capped lines across the view's vertical center. It can
 * also draw a percentage label below the bar. When a border color and width are set, a wider
 * border stroke is drawn with the solid stroke on top to form the track. The progress line then
 * runs from the left padding to progressValue of the content width, colored by a cached
 * start-to-end gradient or by plain startColor. One Paint is reconfigured by a setup method before
 * each line and before the text. Progress can be set directly or animated, and the animator is
 * cancelled on detach.
 */
package com.zebra.zy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zebra.zy.R;
import com.zebra.zy.utils.DensityUtil;

public class ProgressBorderView extends View {
    /**
     * Shown as 1%, because the label maps it to 0 and then adds 1.
     */
    public static final float START_DEFAULT_VALUE = 0.01f;
    private Paint paint;
    protected int borderColor;
    protected int startColor;
    protected int endColor;
    protected int solidColor;
    protected int textColor;
    protected Rect progressTextRect;
    protected float progressText;
    protected float textSize;
    protected float textOffset;
    /**
     * The most recent animator. Each animated call replaces it, and destory cancels it while it
     * runs.
     */
    private ValueAnimator mVa;
    protected float progressValue;
    /**
     * Stays null until the first draw with a nonzero end color. The color setters clear it so it
     * is rebuilt.
     */
    protected LinearGradient mLinearGradient;
    private float lineWidth;
    private float borderWidth;

    public ProgressBorderView(Context context) {
        this(context, null);
    }

    public ProgressBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        // Reads the bar and text settings from XML. Defaults include a 10 dp line, a 1 dp border,
        // a transparent border color and a 28 sp text size. The array is recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBorderView);
        progressValue = typedArray.getFloat(R.styleable.ProgressBorderView_pls_progress_value, 0);
        lineWidth = typedArray.getDimension(R.styleable.ProgressBorderView_pls_progress_line_width, DensityUtil.dp2px(context, 10));
        borderWidth = typedArray.getDimension(1, DensityUtil.dp2px(context, 1));
        borderColor = typedArray.getColor(R.styleable.ProgressBorderView_pls_progress_border_color, Color.TRANSPARENT);
        solidColor = typedArray.getColor(R.styleable.ProgressBorderView_pls_progress_solid_color, ContextCompat.getColor(context, android.R.color.white));
        startColor = typedArray.getColor(R.styleable.ProgressBorderView_pls_progress_start_color, ContextCompat.getColor(context, R.color.blue));
        endColor = typedArray.getColor(R.styleable.ProgressBorderView_pls_progress_end_color,Color.TRANSPARENT);
        textSize = typedArray.getDimension(R.styleable.ProgressBorderView_pls_progress_text_size, DensityUtil.sp2px(context, 28));
        textColor = typedArray.getColor(R.styleable.ProgressBorderView_pls_progress_text_color, ContextCompat.getColor(context, R.color.white));
        textOffset = typedArray.getDimension(R.styleable.ProgressBorderView_pls_progress_text_offset, DensityUtil.dp2px(context, 12));
        typedArray.recycle();

        progressTextRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        // A single paint serves every stroke and the text, so each setup method resets the shader,
        // style, width and color it needs.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressValue < 0) { // 进度为负时不绘制
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // borderEndX is the right edge of the content area. lineY is the vertical center, where
        // every line is drawn.
        float borderEndX = getPaddingLeft() + viewWidth;
        float lineY = getHeight() / 2f;

        // 绘制边框，填充背景
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The track needs both a nonzero border color and a positive border width. The border
        // stroke is wider than the solid one by the border width on each side, so it shows
        // around the solid stroke drawn on top of it.
        if (borderColor != 0 && borderWidth > 0) {
            setupPaintBorder();
            canvas.drawLine(getPaddingLeft(), getHeight() / 2f, borderEndX, getHeight() / 2f, paint);
            setupPaintSolid();
            canvas.drawLine(getPaddingLeft(), getHeight() / 2f, borderEndX, getHeight() / 2f, paint);
        }

        setupPaintShape();
        // Example: a width of 300 with 20 px padding on each side leaves 260, so progress 0.5 ends
        // at 20 + 130 = 150.
        float endX = getPaddingLeft() + viewWidth * progressValue;
        canvas.drawLine(getPaddingLeft(), getHeight() / 2f, endX, getHeight() / 2f, paint);

        // 空间足够时绘制百分比文字
        float textSize = getHeight() - getPaddingBottom() - lineY / 2f - borderWidth - textOffset;
        if (textSize >= this.textSize) {
            setupPaintText();
            float percentFloat = progressValue;
            if (progressValue == START_DEFAULT_VALUE) {
                // 起始默认值显示为1%
                percentFloat = 0;
            }
            percentFloat *= 100;
            // Truncates and adds 1, capped at 100. For example, 0.456 becomes 46%, and 1.0 gives
            // 101, which is capped to 100%.
            int percent = Math.min((int) (percentFloat) + 1, 100);
            String progressText = percent + "%";
            progressTextRect.setEmpty();
            paint.getTextBounds(progressText, 0, progressText.length(), progressTextRect);
            // The baseline sits below the center line by half the text height plus the border and
            // the offset.
            float y = lineY + (progressTextRect.bottom - progressTextRect.top) / 2 + borderWidth + textOffset;
            // Centered on the full view width, not the padded width.
            canvas.drawText(progressText, (getWidth() - progressTextRect.width()) / 2, y, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destory();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        // Clearing the cache makes the next draw build a gradient with the new color.
        mLinearGradient = null;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        mLinearGradient = null;
    }

    private void setupPaintBorder() {
        // The shader is cleared because the shared paint may still hold the gradient from the
        // previous progress line.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        // Example: a line width of 10 and a border of 1 give a 12 px border under a 10 px solid
        // stroke.
        paint.setStrokeWidth(Math.max(lineWidth, 1) + borderWidth * 2);
        paint.setColor(borderColor);
    }

    private void setupPaintSolid() {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(lineWidth, 1));
        paint.setColor(solidColor);
    }

    private void setupPaintShape() {
        paint.setStyle(Paint.Style.FILL);
        // One pixel wider than the solid track stroke.
        paint.setStrokeWidth(Math.max(lineWidth, 1) + 1);
        if (endColor != 0 && mLinearGradient == null) {
            // The gradient spans from the view's top-left to its bottom-right at the size it has
            // when built. CLAMP holds the end colors beyond that span.
            mLinearGradient = new LinearGradient(0, 0, this.getWidth(), this.getHeight(), new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        }
        if (mLinearGradient != null) {
            paint.setShader(mLinearGradient);
        } else {
            // An end color of 0, which is transparent, means no gradient, so plain startColor is
            // used.
            paint.setShader(null);
            paint.setColor(startColor);
        }
    }

    private void setupPaintText() {
        paint.setStyle(Paint.Style.FILL);
        // Clears the stroke width and shader so the text is painted in plain textColor.
        paint.setStrokeWidth(0);
        paint.setShader(null);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public float getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(float progressValue) {
        // Values outside 0 to 1.1 are ignored. Values above 1 are clamped, so 1.05 is stored as 1.
        if (progressValue < 0 || progressValue > 1.1) {
            return;
        }
        this.progressValue = Math.min(1, progressValue);
        postInvalidate();
    }

    public void setProgressValueAnimated(float value) {
        if (value < 0 || value > 1) {
            return;
        }
        // Continues from the running animation's current value, so an interruption does not make
        // the bar jump.
        if (mVa != null && mVa.isRunning()) {
            float curValue = (float) mVa.getAnimatedValue();
            mVa.cancel();
            mVa = ValueAnimator.ofFloat(curValue, value);
        } else {
            mVa = ValueAnimator.ofFloat(progressValue, value);
        }
        mVa.addUpdateListener(animation -> {
            // Each frame writes progressValue and schedules a redraw.
            progressValue = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        progressValue = value; // 确保文字取值正常
        mVa.start();
    }

    public float getProgressText() {
        return progressText;
    }

    public void setProgressText(float progressText) {
        this.progressText = progressText;
        postInvalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        // This setter and the plain ones around it do not invalidate. The value takes effect on
        // the next draw.
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void destory() {
        // Runs on detach. It cancels and drops the animator only while it is running.
        if (mVa != null && mVa.isRunning()) {
            mVa.cancel();
            mVa = null;
        }
    }
}
