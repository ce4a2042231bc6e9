/*
 * Draws a Material tooltip bubble: a shape with a marker arrow on its bottom edge and one line of
 * centered text. The layout listener records a view's screen x and the window's visible frame.
 * getArrowOffset turns these into a sideways shift that keeps the bubble inside the frame, and
 * getArrowEdgeTreatment moves the arrow the opposite way. onBoundsChange rebuilds the shape with
 * that arrow, and draw applies scale, shift and alpha before drawing shape and text.
 */
package ui.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.OffsetEdgeTreatment;

import com.google.android.material.resources.TextAppearance;

import com.google.android.material.internal.TextDrawableHelper;

public final class TooltipDrawable extends MaterialShapeDrawable implements
        TextDrawableHelper.TextDrawableDelegate {

    public final Context context;

    public final android.graphics.Paint.FontMetrics fontMetrics;

    public final TextDrawableHelper textHelper;

    /**
     * Minimum gap getArrowOffset keeps between the bubble and the side edges of windowFrame.
     */
    public int edgePadding;

    public int anchorX;

    public int arrowSize;

    public int minWidth;

    public int minHeight;

    public int horizontalPadding;

    public CharSequence text;

    public final android.view.View.OnLayoutChangeListener layoutChangeListener;

    public final android.graphics.Rect windowFrame;

    public float scaleX;

    public float scaleY;

    /**
     * Fraction of the bounds height used as the vertical scale pivot; the horizontal pivot is
     * always the center.
     */
    public float pivotY;

    /**
     * Text opacity from 0 to 1, applied as 0-255 in draw only when a text appearance is set, e.g.
     * 0.5 gives 127.
     */
    public float alpha;

    public TooltipDrawable(Context context, int defStyleRes) {
        super(context, null, 0, defStyleRes);
        this.fontMetrics = new Paint.FontMetrics();
        this.textHelper = new TextDrawableHelper(this);
        // Takes effect only once added to a view; each layout of that view refreshes anchorX and
        // fills windowFrame in place, read when the callback runs.
        this.layoutChangeListener =
                (View.OnLayoutChangeListener) (new View.OnLayoutChangeListener() {
                    @Override
                    public final void onLayoutChange(View v,
                                               int left,
                                               int top,
                                               int right,
                                               int bottom,
                                               int oldLeft,
                                               int oldTop,
                                               int oldRight,
                                               int oldBottom) {
                        TooltipDrawable tooltip = TooltipDrawable.this;
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        tooltip.anchorX = location[0];
                        v.getWindowVisibleDisplayFrame(tooltip.windowFrame);
                    }
                });
        this.windowFrame = new Rect();
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.pivotY = 0.5F;
        this.alpha = 1.0F;
        this.context = context;
        TextPaint textPaint = this.textHelper.getTextPaint();
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // Center alignment makes drawText treat its x as the middle of the text, so draw can pass
        // bounds.centerX().
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void draw(Canvas canvas) {
        // save and restore bracket the scale and translate so later drawing on this canvas is
        // unaffected.
        canvas.save();
        float arrowOffset = this.getArrowOffset();
        double arrowSizeValue = (double) this.arrowSize;
        // Lifts the bubble by (sqrt 2 - 1) times arrowSize, about 4.14 for an arrowSize of 10.
        double verticalOffset = -(Math.sqrt(2.0D) * arrowSizeValue - (double) this.arrowSize);
        float currentScaleX = this.scaleX;
        float currentScaleY = this.scaleY;
        float left = this.getBounds().left;
        float halfWidth = (float) this.getBounds().width() * 0.5F;
        float top = this.getBounds().top;
        float pivotOffset = (float) this.getBounds().height() * this.pivotY;
        canvas.scale(currentScaleX, currentScaleY, left + halfWidth, top + pivotOffset);
        canvas.translate(arrowOffset, (float) verticalOffset);
        super.draw(canvas);
        if (this.text != null) {
            Rect bounds = this.getBounds();
            float centerY = (float) bounds.centerY();
            TextDrawableHelper metricsHelper = this.textHelper;
            Paint metricsPaint = metricsHelper.getTextPaint();
            Paint.FontMetrics metrics = this.fontMetrics;
            metricsPaint.getFontMetrics(metrics);
            // Ascent is negative, so centerY 50, ascent -20 and descent 6 give a baseline of 50 +
            // 7 = 57.
            double baselineValue = (double) (centerY - (metrics.descent + metrics.ascent) / 2.0F);
            int baseline = (int) baselineValue;
            TextDrawableHelper helper = this.textHelper;
            TextAppearance textStyle = helper.getTextAppearance();
            TextPaint textPaint = helper.getTextPaint();
            if (textStyle != null) {
                TextPaint statePaint = helper.getTextPaint();
                int[] state = this.getState();
                statePaint.drawableState = state;
                Context drawContext = this.context;

                helper.updateTextPaintDrawState(drawContext);
                textPaint.setAlpha((int) (this.alpha * 255.0F));
            }

            CharSequence label = this.text;
            int centerX = bounds.centerX();

            canvas.drawText(label, 0, label.length(), (float) centerX, (float) baseline, textPaint);
        }

        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) Math.max(this.textHelper.getTextPaint().getTextSize(), (float) this.minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        // Text width plus padding on both sides, at least minWidth: padding 12 and text 80 give
        // 104, raised to 120 if minWidth is 120; null text counts as 0.
        float paddingWidth = this.horizontalPadding * 2;

        CharSequence currentText = this.text;
        float textWidth = currentText == null ? 0.0F : this.textHelper.getTextWidth(currentText.toString());
        return (int) Math.max(paddingWidth + textWidth, (float) this.minWidth);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // The arrow position depends on bounds and anchor, so the bottom edge is rebuilt on every
        // bounds change.
        ShapeAppearanceModel.Builder builder = this.getShapeAppearanceModel().toBuilder();
        builder.setBottomEdge(this.getArrowEdgeTreatment());
        this.setShapeAppearanceModel(builder.build());
    }

    @Override
    public final boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    @Override
    public final void onTextSizeChange() {
        // The text size sets the intrinsic height, so the bubble is redrawn.
        invalidateSelf();
    }

    public final float getArrowOffset() {
        android.graphics.Rect frame = this.windowFrame;
        // Negative shifts left: frame.right 1080, bounds.right 300, anchorX 800 and edgePadding 16
        // give -36; the right side is checked first and wins if both overflow.
        int rightOverflow = frame.right - this.getBounds().right - this.anchorX - this.edgePadding;

        if (rightOverflow < 0)
            return (float) rightOverflow;

        // Positive shifts right: frame.left 0, bounds.left -50, anchorX 10 and edgePadding 16 give
        // 56; otherwise no shift.
        int leftOverflow = frame.left - this.getBounds().left - this.anchorX + this.edgePadding;
        return leftOverflow > 0 ? (float) leftOverflow : 0.0F;
    }

    public final OffsetEdgeTreatment getArrowEdgeTreatment() {
        // Opposite to the bubble's shift, capped either way at half of width minus sqrt 2 times
        // arrowSize: width 200 and arrowSize 10 cap it near 92.9.
        float offset = -this.getArrowOffset();
        double width = (double) this.getBounds().width();
        double arrowSizeValue = (double) this.arrowSize;
        float maxOffset = (float) (width - Math.sqrt(2.0D) * arrowSizeValue) / 2.0F;
        offset = Math.min(Math.max(offset, -maxOffset), maxOffset);

        return new OffsetEdgeTreatment(new MarkerEdgeTreatment(this.arrowSize), offset);
    }
}
