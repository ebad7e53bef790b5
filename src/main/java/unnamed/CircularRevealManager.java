/*
 * Clips a view's drawing to a circle for a reveal effect. The manager keeps one RevealInfo per
 * view. When that info is revealing for the same view, draw clips the canvas to a circle of the
 * current radius and returns true, so the caller knows a clip was applied. RevealRadiusProperty
 * lets an animator drive the radius, and it invalidates the target on each set so the next draw
 * uses the new radius.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class CircularRevealManager  {

    static {
        new RevealRadiusProperty();
    }

    private Map<View, RevealInfo> revealInfos = new HashMap<>();

    CircularRevealManager() {

    }

    /**
     * Returns false when no reveal info is registered for the view, so the caller draws normally.
     */
    boolean draw(Canvas canvas, View view) {
        RevealInfo revealInfo = revealInfos.get(view);
        if (revealInfo != null) {
            return revealInfo.draw(canvas, view);
        }
        return false;
    }

    private static final class RevealRadiusProperty extends Property<RevealInfo, Float> {
        RevealRadiusProperty() {
            super(Float.class, "supportCircularReveal");
        }

        @Override
        public void set(RevealInfo object, Float value) {
            object.setRadius(value);
            object.getTarget().invalidate();
        }

        @Override
        public Float get(RevealInfo object) {
            return object.getRadius();
        }
    }

    private static final class RevealInfo {
        final static Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private View target;
        private float radius;
        private Path revealPath;
        private Region.Op clipOp;

        private int revealX;
        private int revealY;

        boolean revealing;

        static {
            debugPaint.setColor(Color.GREEN);
            debugPaint.setStyle(Paint.Style.FILL);
            debugPaint.setStrokeWidth(2);
        }

        void setRadius(float radius) {
            this.radius = radius;
        }

        View getTarget() {
            return target;
        }

        float getRadius() {
            return radius;
        }

        boolean draw(Canvas canvas, View view) {
            // A mismatched view, or a reveal that is not running, leaves the canvas untouched.
            if (view != target || !revealing) {
                return false;
            }

            revealPath.reset();
            // The path is reset first so only the current circle is clipped; the centre is the
            // view's X/Y position offset by revealX and revealY.
            revealPath.addCircle(view.getX() + revealX, view.getY() + revealY, radius, Path.Direction.CW);

            canvas.clipPath(revealPath, clipOp);

            // invalidateOutline exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.invalidateOutline();
            }

            return true;
        }
    }
}
