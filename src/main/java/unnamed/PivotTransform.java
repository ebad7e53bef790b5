/*
 * Holds per-axis rates of change sampled from keyframe or linear curves at one time, and applies
 * them to a two-element point. Callers fill the fields through the set methods, which read
 * KeyFrameValues or LinearValue. They then call transformPoint, which adds translation, a
 * pivot-weighted scale and a rotation term to the point in place. reset zeroes the rates between
 * uses.
 */
package unnamed;

public class PivotTransform {
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;
    public float rotationRate;
    public float angle;

    public void reset() {
        // angle is not reset.
        this.rotationRate = this.translationY = this.translationX = this.scaleY = this.scaleX = 0.0F;
    }

    public void setTranslation(KeyFrameValues xValues, KeyFrameValues yValues, float timeline) {
        if (xValues != null) {
            // Each setter stores the slope at the given time, not the value, and a null source
            // leaves the field unchanged. Only setRotation also stores a value, into
            // angle.
            this.translationX = xValues.getSlope(timeline);
        }

        if (yValues != null) {
            this.translationY = yValues.getSlope(timeline);
        }

    }

    public void setScale(KeyFrameValues xValues, KeyFrameValues yValues, float timeline) {
        if (xValues != null) {
            this.scaleX = xValues.getSlope(timeline);
        }

        if (yValues != null) {
            this.scaleY = yValues.getSlope(timeline);
        }

    }

    public void setRotation(KeyFrameValues xValues, float timeline) {
        if (xValues != null) {
            this.rotationRate = xValues.getSlope(timeline);
            this.angle = xValues.getValue(timeline);
        }

    }

    /**
     * The linear setters mirror the keyframe ones but read LinearValue; setRotationLinear leaves
     * angle untouched.
     */
    public void setTranslationLinear(LinearValue xValue, LinearValue yValue, float tl) {
        if (xValue != null) {
            this.translationX = xValue.getSlope(tl);
        }

        if (yValue != null) {
            this.translationY = yValue.getSlope(tl);
        }

    }

    public void setScaleLinear(LinearValue xValue, LinearValue yValue, float tl) {
        if (xValue == null && yValue == null) {
            return;
        }
        if (xValue != null) {
            this.scaleX = xValue.getSlope(tl);
        }

        if (yValue != null) {
            this.scaleY = yValue.getSlope(tl);
        }

    }

    public void setRotationLinear(LinearValue rotation, float tl) {
        if (rotation != null) {
            this.rotationRate = rotation.getSlope(tl);
        }

    }

    public void transformPoint(float pivotX, float pivotY, int width, int height, float[] point) {
        // point is read and written in place and needs at least two entries.
        float xx = point[0];
        float yy = point[1];
        // Maps a pivot fraction to -1..1: 0 gives -1, 0.5 gives 0 and 1 gives 1, so a centered
        // pivot gets no scale or rotation term.
        float dwidth = (pivotX - 0.5F) * 2.0F;
        float dheight = (pivotY - 0.5F) * 2.0F;
        // Translation is added unscaled, while the scale terms are weighted by the pivot's signed
        // distance from the center.
        xx += this.translationX;
        yy += this.translationY;
        xx += this.scaleX * dwidth;
        yy += this.scaleY * dheight;
        // angle sets the direction in degrees, and rotationRate, also in degrees then converted
        // to radians, scales the size of the offset.
        float rt = (float)Math.toRadians((double)this.angle);
        float rs = (float)Math.toRadians((double)this.rotationRate);
        double offsetX = -width * dwidth;
        double offsetY = height * dheight;
        // With angle 0, sin is 0 and cos is 1, so x gains -rs*height*dheight and y gains
        // rs*width*dwidth.
        xx += rs * (float)(offsetX * Math.sin((double)rt) - Math.cos((double)rt) * offsetY);
        yy += rs * (float)((double)(width * dwidth) * Math.cos((double)rt) - offsetY * Math.sin((double)rt));
        point[0] = xx;
        point[1] = yy;
    }
}
