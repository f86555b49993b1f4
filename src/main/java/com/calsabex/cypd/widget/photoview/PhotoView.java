package com.calsabex.cypd.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture to the view and lets the user zoom it by pinching or double
 * tapping, and move it around while zoomed.
 */
public class PhotoView extends ImageView {

    /**
     * Relative to the fitted size, since the scale is read from suppMatrix alone.
     */
    private static final float MAX_SCALE = 3.0F;
    private static final float DOUBLE_TAP_SCALE = 2.0F;

    /**
     * Fits the picture in the view; the user's zoom and moves are kept apart in suppMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Only ever gets scales and moves, applied after baseMatrix.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * baseMatrix followed by suppMatrix: what is drawn. It is reused for every frame.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch space for getScale, reused so no array is made per event.
     */
    private final float[] values = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the zoom on; until then the view is a plain ImageView.
     */
    public void prepare() {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new PhotoViewScaleListener(this));
        gestureDetector = new GestureDetector(getContext(), new PhotoViewGestureListener(this));
        // Before the first layout this returns early; setFrame fits the picture once the view has
        // a size.
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor calls this before prepare, when nothing is set up yet.
        if (scaleDetector != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A new size refits the picture and drops any zoom and move.
        if (changed && scaleDetector != null) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the moves belong to the picture, not to a pager around it.
        if (getParent() != null) {
            // At exactly the fitted size the parent may take drags again.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0F);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    float getScale() {
        suppMatrix.getValues(values);
        // With only scales and moves in suppMatrix, MSCALE_X is the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms around the focus point, keeping the scale between the fitted size and MAX_SCALE.
     */
    void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // At 2.5 with a factor of 1.5 the target is 3.75, capped to 3. Below the fitted size it is
        // raised to 1.
        float target = Math.max(1.0F, Math.min(MAX_SCALE, scale * factor));
        // The step that reaches the target from the current scale; 3 / 2.5 = 1.2.
        float applied = target / scale;
        suppMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    void panBy(float distanceX, float distanceY) {
        suppMatrix.postTranslate(-distanceX, -distanceY);
        applyMatrix();
    }

    /**
     * Zooms in at the tapped point, or back to the fitted size when already zoomed.
     */
    void toggleZoom(float x, float y) {
        if (getScale() < DOUBLE_TAP_SCALE) {
            // From 1.0 the factor is 2. From 1.4 it is about 1.43. Either way the picture lands at
            // 2.
            scaleBy(DOUBLE_TAP_SCALE / getScale(), x, y);
        } else {
            // Drops the move as well, back to the fitted, centred picture.
            suppMatrix.reset();
            applyMatrix();
        }
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no picture or no size yet, the matrices are left as they are.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF drawableRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // The whole picture fits, keeping its shape, and is centred. A 1000x500 picture in a
        // 500x500 view becomes 500x250, moved 125 down.
        baseMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        // Runs before every draw, so no zoom or move shows past the limits.
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * A picture smaller than the view stays centred; a larger one may not leave a gap at an edge.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A copy, so baseMatrix is never changed here.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        suppMatrix.postTranslate(offset(rect.left, rect.right, viewWidth), offset(rect.top, rect.bottom, viewHeight));
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // A 300 wide picture at 40 in a 500 wide view moves by 60, so it starts at 100.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            // Closes a gap at the left or top edge.
            return -start;
        }
        if (end < size) {
            // Closes a gap at the right or bottom edge.
            return size - end;
        }
        // The picture covers the view on both sides, so it stays where it is.
        return 0;
    }
}
