/*
 * Holds keyframe position settings parsed from layout XML. loadAttributes obtains the KeyPosition
 * styled attributes and hands them to AttributeMapper. AttributeMapper looks up each present
 * attribute in attrMap to get a small case number and writes the matching field, some of which are
 * inherited. Float fields start as NaN and the others at fixed defaults, so attributes absent from
 * the XML keep those values.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.HashMap;

public class KeyPositionAttributes extends NameCollectorBase {

    public String transitionEasing = null;
    /**
     * Starts at TextFilter.sharedDefault and changes only when the pathMotionArc attribute is
     * present.
     */
    public int pathMotionArc = TextFilter.sharedDefault;
    public int drawPath = 0;
    /**
     * NaN marks a percentage that was not set in XML, because each float read passes the current
     * field value as its default.
     */
    public float percentWidth = Float.NaN;
    public float percentHeight = Float.NaN;
    public float percentX = Float.NaN;
    public float percentY = Float.NaN;
    public float sizePercent = Float.NaN;

    public float pathPercent = Float.NaN;
    public int positionType = 0;

    @Override
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, KeyPositionStyleable.KeyPosition);
        AttributeMapper.applyAttributes(this, typedArray);
    }

    @Override
    public void addValues(HashMap<String, KeyFrameValues> splineSet) {
    }

    /**
     * attrMap is filled once, in the static block. Its case numbers exist only for the switch in
     * readAttributes, and the two must stay in step.
     */
    public static class AttributeMapper {
        public static SparseIntArray attrMap;

        static {
            attrMap = new SparseIntArray();
            attrMap.append(KeyPositionStyleable.KeyPosition_motionTarget, 1);
            attrMap.append(KeyPositionStyleable.KeyPosition_framePosition, 2);
            attrMap.append(KeyPositionStyleable.KeyPosition_transitionEasing, 3);
            attrMap.append(KeyPositionStyleable.KeyPosition_curveFit, 4);
            attrMap.append(KeyPositionStyleable.KeyPosition_drawPath, 5);
            attrMap.append(KeyPositionStyleable.KeyPosition_percentX, 6);
            attrMap.append(KeyPositionStyleable.KeyPosition_percentY, 7);
            // Append order does not matter, since each styleable index maps to its own case
            // number; here keyPositionType maps to 9.
            attrMap.append(KeyPositionStyleable.KeyPosition_keyPositionType, 9);
            attrMap.append(KeyPositionStyleable.KeyPosition_sizePercent, 8);
            attrMap.append(KeyPositionStyleable.KeyPosition_percentWidth, 11);
            attrMap.append(KeyPositionStyleable.KeyPosition_percentHeight, 12);
            attrMap.append(KeyPositionStyleable.KeyPosition_pathMotionArc, 10);
        }

        public static void applyAttributes(KeyPositionAttributes keyPosition, TypedArray typedArray) {
            readAttributes(keyPosition, typedArray);
        }

        /**
         * Walks only the attribute indices present in the TypedArray, so unspecified attributes
         * are never touched. SparseIntArray.get returns 0 for an index missing from attrMap, which
         * lands in the default branch. Example: percentX set to 0.25 maps to case 6 and sets
         * percentX to 0.25.
         */
        public static void readAttributes(KeyPositionAttributes keyPositionAttributes, TypedArray typedArray) {
            final int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                switch (attrMap.get(attr)) {
                    case 1:
                        // In edit mode the target is read as a resource id first, and the raw
                        // string is kept only when the id is still -1 afterwards. At runtime, the
                        // value's type decides which of the two is read.
                        if (MotionLayout.IS_IN_EDIT_MODE) {
                            keyPositionAttributes.targetId = typedArray.getResourceId(
                                    attr, keyPositionAttributes.targetId);
                            if (keyPositionAttributes.targetId == -1) {
                                keyPositionAttributes.targetString = typedArray.getString(attr);
                            }
                        } else {
                            if (typedArray.peekValue(attr).type == TypedValue.TYPE_STRING) {
                                keyPositionAttributes.targetString = typedArray.getString(attr);
                            } else {
                                keyPositionAttributes.targetId = typedArray.getResourceId(
                                        attr, keyPositionAttributes.targetId);
                            }
                        }
                        break;
                    case 2:
                        keyPositionAttributes.framePosition = typedArray.getInt(attr, keyPositionAttributes.framePosition);
                        break;
                    case 3:
                        // A string value is kept as the easing text; otherwise the integer value
                        // selects an entry of EasingNames.names.
                        if (typedArray.peekValue(attr).type == TypedValue.TYPE_STRING) {
                            keyPositionAttributes.transitionEasing = typedArray.getString(attr);
                        } else {
                            keyPositionAttributes.transitionEasing = EasingNames.names[
                                    typedArray.getInteger(attr, 0)];
                        }
                        break;
                    case 4:
                        // The curveFit attribute is stored in the inherited flags field.
                        keyPositionAttributes.flags = typedArray.getInteger(attr, keyPositionAttributes.flags);
                        break;
                    case 5:
                        keyPositionAttributes.drawPath = typedArray.getInt(attr, keyPositionAttributes.drawPath);
                        break;
                    case 6:
                        keyPositionAttributes.percentX = typedArray.getFloat(attr, keyPositionAttributes.percentX);
                        break;
                    case 7:
                        keyPositionAttributes.percentY = typedArray.getFloat(attr, keyPositionAttributes.percentY);
                        break;
                    case 8:
                        keyPositionAttributes.percentWidth =
                                keyPositionAttributes.percentHeight =
                                        typedArray.getFloat(attr, keyPositionAttributes.percentHeight);
                        break;
                    case 9:
                        keyPositionAttributes.positionType = typedArray.getInt(attr, keyPositionAttributes.positionType);
                        break;
                    case 10:
                        keyPositionAttributes.pathMotionArc = typedArray.getInt(attr, keyPositionAttributes.pathMotionArc);
                        break;
                    case 11:
                        keyPositionAttributes.percentWidth = typedArray.getFloat(attr, keyPositionAttributes.percentWidth);
                        break;
                    case 12:
                        keyPositionAttributes.percentHeight = typedArray.getFloat(attr, keyPositionAttributes.percentHeight);
                        break;
                    default:
                        String message = "unused attribute 0x" + Integer.toHexString(attr) + "   " + attrMap.get(attr);
                        break;
                }
            }
            int framePosition = keyPositionAttributes.framePosition;
        }
    }

}
