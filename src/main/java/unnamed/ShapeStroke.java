/*
 * Holds one stroke's settings for an animated shape, which a StrokeContent later reads. The fixed
 * fields are the name, the hidden flag and the miter limit; color, opacity, width, dash offset and
 * each dash length are animatable values. The two nested enums turn the parsed cap and join kinds
 * into Android Paint constants. toContent builds a new StrokeContent from the drawable, the layer
 * and this model on each call.
 */
package unnamed;

import android.graphics.Paint;

import java.util.List;

/**
 * Holds the data of a stroke: color, opacity, width, dash pattern, caps and joins.
 */
public class ShapeStroke implements ContentModel {
  public final String name;
  public final AnimatableFloatValue offset;
  public final AnimatableIntegerValue opacity;
  public final AnimatableFloatValue width;
  public final AnimatableColorValue color;
  /**
   * Alternating dash and gap lengths; StrokeParser leaves it empty when there are no dashes and
   * doubles a single entry.
   */
  public final List<AnimatableFloatValue> lineDashPattern;

  /**
   * Declaration order matters, because StrokeParser maps JSON code n to values()[n - 1]: 1 is
   * BUTT, 2 is ROUND and 3 is UNKNOWN.
   */
  public enum LineCapType {
    BUTT, ROUND, UNKNOWN;

    public Paint.Cap toPaintCap() {
      switch (this) {
        case BUTT:
          return Paint.Cap.BUTT;
        case ROUND:
          return Paint.Cap.ROUND;
        // UNKNOWN falls back to a square cap.
        case UNKNOWN:
        default:
          return Paint.Cap.SQUARE;
      }
    }
  }


  public final LineCapType lineCap;


  /**
   * StrokeParser reads this by position too: 1 is MITER, 2 is ROUND and 3 is BEVEL.
   */
  public enum LineJoinType {
    MITER, ROUND, BEVEL;

    public Paint.Join toPaintJoin() {
      switch (this) {
        case MITER:
          return Paint.Join.MITER;
        case ROUND:
          return Paint.Join.ROUND;
        case BEVEL:
          return Paint.Join.BEVEL;
      }
      // Reached only if a constant were added without a case, and it is needed because the switch
      // alone does not satisfy Java's return rule.
      return null;
    }
  }

  /**
   * Either enum field may be null when the JSON lacks "lc" or "lj".
   */
  public final LineJoinType lineJoin;
  public final float miterLimit;
  public final boolean hidden;

  public ShapeStroke(String name, AnimatableFloatValue offset,
      List<AnimatableFloatValue> lineDashPattern, AnimatableColorValue color,
      AnimatableIntegerValue opacity, AnimatableFloatValue width,
      LineCapType capType, LineJoinType joinType, float miterLimit, boolean hidden) {
    this.name = name;
    this.offset = offset;
    this.lineDashPattern = lineDashPattern;
    this.color = color;
    this.opacity = opacity;
    this.width = width;
    this.lineCap = capType;
    this.lineJoin = joinType;
    this.miterLimit = miterLimit;
    this.hidden = hidden;
  }

  public String getName() {
    return name;
  }

  public AnimatableColorValue getColor() {
    return color;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public AnimatableFloatValue getOffset() {
    return offset;
  }

  public AnimatableFloatValue getWidth() {
    return width;
  }

  public List<AnimatableFloatValue> getLineDashPattern() {
    return lineDashPattern;
  }

  public LineCapType getLineCap() {
    return lineCap;
  }

  public LineJoinType getLineJoin() {
    return lineJoin;
  }

  public float getMiterLimit() {
    return miterLimit;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override
  public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new StrokeContent(drawable, layer, this);
  }
}
