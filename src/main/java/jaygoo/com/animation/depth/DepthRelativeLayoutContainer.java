/*
 * Draws each DepthRelativeLayout child as a slab with depth: before the child itself is drawn,
 * extra faces are painted between its front corner points and its back corner points. drawChild
 * picks one of two paths, either the child's custom shadow plus an oval back face, or a set of
 * side faces whose order depends on the lengths of the back quad's edges. Every face maps the
 * child's own rectangle onto a four-point quad with Matrix.setPolyToPoly. It fills that quad with
 * the child's edge paint, then overlays black whose alpha grows with the angle of the face's front
 * edge. One paint, one path and one matrix are reused for every face, so each drawing step resets
 * them before use.
 */
package jaygoo.com.animation.depth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.sysavan.smartmark.R;
import unnamed.ResourceUtils;

public class DepthRelativeLayoutContainer extends RelativeLayout {
    /**
     * Black anti-aliased paint shared by every shade and by the back face; each user sets its
     * alpha just before drawing, so no face inherits the previous face's alpha.
     */
    public Paint shadowPaint = new Paint();

    public Path outlinePath = new Path();
    /**
     * Upper bound factor for shade alpha: a side face reaches at most 255 times this value, the
     * back face exactly half of it; with 0.3 that is 76 and 38.
     */
    public float shadowAlpha = 0.3f;

    public DepthRelativeLayoutContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DepthRelativeLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DepthRelativeLayoutContainer(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors, so every instance gets the hardware layer, the pre-draw
     * hook, the paint setup and the shadow drawable.
     */
    public void init() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Children do not redraw the container themselves; before each frame this asks every
        // DepthRelativeLayout child whether it changed and invalidates the container so its faces
        // are repainted with the new corners.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    if (view instanceof DepthRelativeLayout
                            && ((DepthRelativeLayout) view).needsInvalidate()) {
                        invalidate();
                    }
                }
                // Returning true lets the pending frame draw; invalidate only schedules another
                // one.
                return true;
            }
        });

        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAntiAlias(true);

        NinePatchDrawable patch = (NinePatchDrawable) ResourceUtils.getDrawable(getResources(), R.drawable.shadow, null);
        // Handed to each child's custom shadow in drawChild as the drawable to paint with.
        shadowDrawable = ResourceUtils.getDrawable(getResources(), R.drawable.round_soft_shadow, null);
    }

    public Drawable shadowDrawable;

    /**
     * Straight-line length between two points, for example (0,0) and (3,4) give 5.
     */
    public float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
    }

    /**
     * Paints the depth faces under the child, then draws the child on top; other child types skip
     * straight to the normal draw.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child instanceof DepthRelativeLayout) {
            // The layout preview gets the plain child without any faces.
            if (isInEditMode()) {
                return super.drawChild(canvas, child, drawingTime);
            }
            DepthRelativeLayout depthLayout = (DepthRelativeLayout) child;
            // The child's own rectangle as four corners, clockwise from top-left; every face maps
            // exactly these points onto its target quad.
            float[] src = {
                    0, 0,
                    depthLayout.getWidth(), 0,
                    depthLayout.getWidth(), depthLayout.getHeight(),
                    0, depthLayout.getHeight()
            };

            if (depthLayout.hasCustomShadow()) {
                depthLayout.getCustomShadow().draw(canvas, depthLayout, shadowDrawable);
                // The back face is drawn only once either rotation passes one degree, so small
                // wobbles show no back face.
                if (Math.abs(depthLayout.getRotationX()) > 1.0f || Math.abs(depthLayout.getRotationY()) > 1.0f) {
                    drawBackFace(depthLayout, canvas, src);
                }
            } else {
                depthLayout.getCustomShadowElevation();
                // An unrotated child has its front and back aligned, so no faces are drawn.
                if (depthLayout.getRotationX() != 0.0f || depthLayout.getRotationY() != 0.0f) {
                    // Compares the longer of the back quad's top and bottom edges with the longer
                    // of its left and right edges and lets the larger pair decide the draw order.
                    if (maxVerticalDepth(depthLayout) > maxHorizontalDepth(depthLayout)) {
                        drawTopFaces(depthLayout, canvas, src);
                    } else {
                        drawSideFaces(depthLayout, canvas, src);
                    }
                }


            }
        }
        // Drawn after the faces so the child covers whatever part of them lies under it.
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Paints the shorter of the left and right faces first and the longer one last so the longer
     * one ends on top. For example, a left length of 100 and a right length of 80 draw right, top,
     * bottom, then left; equal lengths draw the left face twice.
     */
    public final void drawSideFaces(DepthRelativeLayout depthLayout, Canvas canvas, float[] src) {
        if (leftDepth(depthLayout) <= rightDepth(depthLayout)) {
            drawLeftFace(depthLayout, canvas, src);
        } else {
            drawRightFace(depthLayout, canvas, src);
        }
        drawTopFace(depthLayout, canvas, src);
        drawBottomFace(depthLayout, canvas, src);
        if (leftDepth(depthLayout) >= rightDepth(depthLayout)) {
            drawLeftFace(depthLayout, canvas, src);
        } else {
            drawRightFace(depthLayout, canvas, src);
        }
    }

    /**
     * Same ordering as drawSideFaces with top and bottom swapped in: the shorter of the two first,
     * left and right in the middle, the longer last, and the top face twice on a tie.
     */
    public final void drawTopFaces(DepthRelativeLayout depthLayout, Canvas canvas, float[] src) {
        if (topDepth(depthLayout) <= bottomDepth(depthLayout)) {
            drawTopFace(depthLayout, canvas, src);
        } else {
            drawBottomFace(depthLayout, canvas, src);
        }
        drawLeftFace(depthLayout, canvas, src);
        drawRightFace(depthLayout, canvas, src);
        if (topDepth(depthLayout) >= bottomDepth(depthLayout)) {
            drawTopFace(depthLayout, canvas, src);
        } else {
            drawBottomFace(depthLayout, canvas, src);
        }
    }

    /**
     * Length of the back quad's left edge; the three methods below measure its right, top and
     * bottom edges the same way.
     */
    public final float leftDepth(DepthRelativeLayout depthLayout) {
        return distance(depthLayout.getTopLeftBack(), depthLayout.getBottomLeftBack());
    }

    public final float rightDepth(DepthRelativeLayout depthLayout) {
        return distance(depthLayout.getTopRightBack(), depthLayout.getBottomRightBack());
    }

    public float topDepth(DepthRelativeLayout depthLayout) {
        return distance(depthLayout.getTopLeftBack(), depthLayout.getTopRightBack());
    }

    public final float bottomDepth(DepthRelativeLayout depthLayout) {
        return distance(depthLayout.getBottomLeftBack(), depthLayout.getBottomRightBack());
    }

    /**
     * Longer of the back quad's left and right edges; on a tie either value is the same.
     */
    public float maxHorizontalDepth(DepthRelativeLayout depthLayout) {
        float leftDepth = leftDepth(depthLayout);
        float rightDepth = rightDepth(depthLayout);
        return (leftDepth > rightDepth) ? leftDepth : rightDepth;
    }

    public float maxVerticalDepth(DepthRelativeLayout depthLayout) {
        float topDepth = topDepth(depthLayout);
        float bottomDepth = bottomDepth(depthLayout);
        return (topDepth > bottomDepth) ? topDepth : bottomDepth;
    }

    /**
     * Alpha is |baseShade + |angle|| / 180 times 255 times shadowAlpha. Since |angle| is at most
     * 180 and baseShade is 0 or -180, the factor stays within 0..1.
     */
    public void drawShade(PointF leftPoint, PointF rightPoint, float baseShade,
                   Canvas canvas, DepthRelativeLayout depthLayout) {
        float shade = baseShade + Math.abs(angleBetween(leftPoint, rightPoint));
        shade = Math.abs(shade);
        shade = shade / 180f;

        shadowPaint.setAlpha((int) (shade * 255f * shadowAlpha));
        // The canvas already carries the face matrix, so this rectangle fills exactly the face
        // quad.
        canvas.drawRect(0, 0, depthLayout.getWidth(), depthLayout.getHeight(), shadowPaint);
    }

    /**
     * One matrix overwritten by every face; each face sets it fresh and restores the canvas before
     * the next face uses it.
     */
    public Matrix mtx = new Matrix();

    /**
     * Maps the child's rectangle onto the back corners and paints an oval there, filled with the
     * edge paint and then darkened.
     */
    public final void drawBackFace(DepthRelativeLayout depthLayout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                depthLayout.getTopLeftBack().x, depthLayout.getTopLeftBack().y,
                depthLayout.getTopRightBack().x, depthLayout.getTopRightBack().y,
                depthLayout.getBottomRightBack().x, depthLayout.getBottomRightBack().y,
                depthLayout.getBottomLeftBack().x, depthLayout.getBottomLeftBack().y
        };

        int save = canvas.save();

        // Four point pairs, since the eight-value array shifted right by one gives 4.
        mtx.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        canvas.concat(mtx);

        outlinePath.reset();
        // Corner radii of half the width and height make the rounded rectangle a full oval.
        outlinePath.addRoundRect(new RectF(0, 0, depthLayout.getWidth(), depthLayout.getHeight()),
                depthLayout.getWidth() / 2f, depthLayout.getHeight() / 2f, Path.Direction.CCW);
        canvas.drawPath(outlinePath, depthLayout.getEdgePaint());
        // Fixed shade of half shadowAlpha, for example 0.3 times 0.5 times 255 gives 38.
        shadowPaint.setAlpha((int) (shadowAlpha * 0.5f * 255f));
        canvas.drawPath(outlinePath, shadowPaint);

        // Drops the face matrix so later faces and the child draw untransformed.
        canvas.restoreToCount(save);
    }

    /**
     * The child's rectangle is stretched between the front right edge and the back right edge.
     */
    public final void drawRightFace(DepthRelativeLayout depthLayout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                depthLayout.getTopRight().x, depthLayout.getTopRight().y,
                depthLayout.getTopRightBack().x, depthLayout.getTopRightBack().y,
                depthLayout.getBottomRightBack().x, depthLayout.getBottomRightBack().y,
                depthLayout.getBottomRight().x, depthLayout.getBottomRight().y
        };

        int save = canvas.save();

        mtx.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        canvas.concat(mtx);

        drawEdgePaint(depthLayout, canvas);
        // With a front right edge from (100,0) to (100,100) the angle is -90. The factor is |-180
        // + 90| / 180 = 0.5, giving an alpha of 38 at shadowAlpha 0.3.
        drawShade(depthLayout.getTopRight(), depthLayout.getBottomRight(), -180f, canvas, depthLayout);

        canvas.restoreToCount(save);
    }

    public final void drawEdgePaint(DepthRelativeLayout depthLayout, Canvas canvas) {
        canvas.drawRect(0, 0, depthLayout.getWidth(), depthLayout.getHeight(),
                depthLayout.getEdgePaint());
    }

    /**
     * The quad runs from the front top edge to the back top edge.
     */
    public final void drawTopFace(DepthRelativeLayout depthLayout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                depthLayout.getTopLeft().x, depthLayout.getTopLeft().y,
                depthLayout.getTopRight().x, depthLayout.getTopRight().y,
                depthLayout.getTopRightBack().x, depthLayout.getTopRightBack().y,
                depthLayout.getTopLeftBack().x, depthLayout.getTopLeftBack().y
        };

        int save = canvas.save();

        mtx.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        canvas.concat(mtx);

        drawEdgePaint(depthLayout, canvas);
        // A top edge from (0,0) to (100,0) gives an angle of 180, so -180 + 180 leaves no shade
        // and the top face shows only the edge paint.
        drawShade(depthLayout.getTopLeft(), depthLayout.getTopRight(), -180f, canvas, depthLayout);

        canvas.restoreToCount(save);
    }

    public final void drawBottomFace(DepthRelativeLayout depthLayout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                depthLayout.getBottomLeft().x, depthLayout.getBottomLeft().y,
                depthLayout.getBottomRight().x, depthLayout.getBottomRight().y,
                depthLayout.getBottomRightBack().x, depthLayout.getBottomRightBack().y,
                depthLayout.getBottomLeftBack().x, depthLayout.getBottomLeftBack().y
        };

        int save = canvas.save();

        // The destination array also has eight values, so this is four points like the other
        // faces.
        mtx.setPolyToPoly(src, 0, dst, 0, dst.length >> 1);
        canvas.concat(mtx);

        drawEdgePaint(depthLayout, canvas);
        // A bottom edge from (0,100) to (100,100) gives an angle of 180 with base 0, so the factor
        // is 1 and the alpha is 76 at shadowAlpha 0.3.
        drawShade(depthLayout.getBottomLeft(), depthLayout.getBottomRight(), 0f, canvas, depthLayout);
        canvas.restoreToCount(save);
    }

    public final void drawLeftFace(DepthRelativeLayout depthLayout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                depthLayout.getTopLeft().x, depthLayout.getTopLeft().y,
                depthLayout.getTopLeftBack().x, depthLayout.getTopLeftBack().y,
                depthLayout.getBottomLeftBack().x, depthLayout.getBottomLeftBack().y,
                depthLayout.getBottomLeft().x, depthLayout.getBottomLeft().y
        };

        int save = canvas.save();

        mtx.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        canvas.concat(mtx);

        drawEdgePaint(depthLayout, canvas);
        // A left edge from (0,0) to (0,100) gives -90, so the factor is 0.5 and the alpha is 38,
        // the same as the right face.
        drawShade(depthLayout.getTopLeft(), depthLayout.getBottomLeft(), 0f, canvas, depthLayout);

        canvas.restoreToCount(save);
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    /**
     * Sets the alpha of the shadow.
     *
     * @param shadowAlpha Real value from [0..1] where 0 is fully transparent and 1.0 is
     *                    opaque.
     */
    public void setShadowAlpha(float shadowAlpha) {
        // Clamps the value, so 1.5 is stored as 1 and -0.2 as 0.
        this.shadowAlpha = Math.min(1f, Math.max(0f, shadowAlpha));
    }

    /**
     * Direction in degrees of the vector from p2 to p1, within -180..180. Only its magnitude
     * matters to drawShade.
     */
    public float angleBetween(PointF p1, PointF p2) {
        return (float) Math.toDegrees(Math.atan2(p1.y - p2.y, p1.x - p2.x));
    }
}
