/*
 * Keyframes for int or float property animations. Each keyframe stores its fraction in the field
 * value, the animated number in the subclass field mValue, a valueSet flag and an optional
 * interpolator. The Start factories build keyframes whose number is not yet set, and
 * setAnimatedValue fills it in later. clone copies all four parts.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class PropertyKeyframe implements Cloneable {

    /**
     * Holds the keyframe's fraction, not the animated number; getValue returns this fraction.
     */
    float value;

    Interpolator interpolator;

    /**
     * Stays false until a number is supplied, either by a two-argument factory or by an accepted
     * setAnimatedValue call.
     */
    boolean valueSet;

    PropertyKeyframe() {
        interpolator = null;
        valueSet = false;
    }

    /**
     * Leaves the int at 0 with valueSet false: for example, ofIntStart(0.25f) has fraction 0.25,
     * getAnimatedValue 0 and isValueSet false.
     */
    public static PropertyKeyframe ofIntStart(float fraction) {
        return new IntKeyframe(fraction);
    }

    public static PropertyKeyframe ofInt(float fraction, int value) {
        return new IntKeyframe(fraction, value);
    }

    public static PropertyKeyframe ofFloatStart(float fraction) {
        return new FloatKeyframe(fraction);
    }

    public static PropertyKeyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    public abstract void setAnimatedValue(Object value);

    public abstract Object getAnimatedValue();

    public float getValue() {
        return value;
    }

    public boolean isValueSet() {
        return valueSet;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public abstract PropertyKeyframe clone();

    static class IntKeyframe extends PropertyKeyframe {

        int mValue;

        IntKeyframe(float fraction) {
            value = fraction;
            valueSet = false;
        }

        IntKeyframe(float fraction, int value) {
            this.value = fraction;
            mValue = value;
            valueSet = true;
        }

        @Override
        public void setAnimatedValue(Object value) {
            // Only an exact Integer is taken; null or any other type, such as a Long, is ignored
            // and keeps the old number and flag.
            if (value != null && value.getClass() == Integer.class) {
                mValue = (Integer) value;
                valueSet = true;
            }
        }

        @Override
        public Object getAnimatedValue() {
            return mValue;
        }

        public int getIntValue() {
            return mValue;
        }

        @Override
        public IntKeyframe clone() {
            // The copy carries fraction, value, valueSet and interpolator. valueSet is copied from
            // this keyframe, not left as the two-argument constructor sets it.
            IntKeyframe kf = new IntKeyframe(getValue(), mValue);
            kf.valueSet = valueSet;
            kf.setInterpolator(getInterpolator());
            return kf;
        }
    }

    static class FloatKeyframe extends PropertyKeyframe {

        float mValue;

        FloatKeyframe(float fraction) {
            value = fraction;
            valueSet = false;
        }

        FloatKeyframe(float fraction, float value) {
            this.value = fraction;
            mValue = value;
            valueSet = true;
        }

        @Override
        public void setAnimatedValue(Object value) {
            // Requires an exact Float: a Double such as 1.0 is ignored, so callers must pass 1.0f.
            if (value != null && value.getClass() == Float.class) {
                mValue = (Float) value;
                valueSet = true;
            }
        }

        @Override
        public Object getAnimatedValue() {
            return mValue;
        }

        public float getFloatValue() {
            return mValue;
        }

        @Override
        public FloatKeyframe clone() {
            // Copies the same way as the int variant, with valueSet overwritten after
            // construction, so ofFloatStart(0.5f).clone() still reports no value set.
            FloatKeyframe kf = new FloatKeyframe(getValue(), mValue);
            kf.valueSet = valueSet;
            kf.setInterpolator(getInterpolator());
            return kf;
        }
    }
}
