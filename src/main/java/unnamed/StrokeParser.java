/*
 * Reads one stroke object from a JSON stream and returns it as StrokeData. The loop matches each
 * key against shapeKeys by index and fills the matching local. The "g" gradient object and the "d"
 * dash array are walked with their own key tables, and unknown keys are skipped at every level.
 * When the loop ends, a missing opacity becomes a constant 100, and every collected value is
 * passed to StrokeData. Dash entries also set the composition's dash flag as a side effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses stroke data, including its gradient and dash pattern, from JSON.
 */
public class StrokeParser {

  /**
   * Each key's index is the case number in parse, from "nm" = 0 to "d" = 11, so the order here and
   * the cases there must change together.
   */
  public static JsonReader.Options shapeKeys =  JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
  /**
   * Within a gradient, "p" gives the number of color stops and "k" holds the color keyframes.
   */
  public static final JsonReader.Options gradientKeys = JsonReader.Options.of("p", "k");
  public static final JsonReader.Options dashEntryKeys = JsonReader.Options.of("n", "v");

  /**
   * The reader must already be inside the stroke object: this loops over its names without calling
   * beginObject or endObject.
   */
  public static StrokeData parse(JsonReader reader, LottieComposition composition){
    List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();

    String name = null;
    GradientType gradientType = null;
    AnimatableGradientColorValue color = null;
    AnimatableIntegerValue opacity = null;
    ValueKeyframes startValue = null;
    ValueKeyframes endValue = null;
    AnimatableFloatValue width = null;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    float miterLimit = 0f;
    AnimatableFloatValue offset = null;
    boolean hidden = false;

    //iteration parse shape stroke obj
    while (reader.hasNext()) {
      switch (reader.selectName(shapeKeys)) {
        case 0:
          //"nm"
          name = reader.nextString();
          break;
        case 1:
          //"g"
          int numProperties = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(gradientKeys)) {
              case 0:
                numProperties = reader.nextInt();
                break;
              case 1:
                color = ValueParsers.parseColor(reader, composition, numProperties);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 2:
          //"o"
          opacity = ValueParsers.parseInt(reader, composition);
          break;
        case 3:
          //"t"
          int kind = reader.nextInt();
          // Only 1 gives a linear gradient; any other value, such as 2, gives radial.
          if(kind == 1){
            gradientType = GradientType.LINEAR;
          } else {
            gradientType = GradientType.RADIAL;
          }
          break;
        case 4:
          //"s"
          startValue = ValueParsers.parsePoint(reader, composition);
          break;
        case 5:
          //"e"-> endValue
          endValue = ValueParsers.parsePoint(reader, composition);
          break;
        case 6:
          //"w"
          width = ValueParsers.parseFloat(reader, composition);
          break;
        case 7:
          // The codes are 1-based, so 2 selects ROUND; a value outside 1 to 3 throws
          // ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 8:
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 9:
          // When "ml" is absent the limit stays 0.
          miterLimit = ((float) reader.nextDouble());
          break;
        case 10:
          hidden = reader.nextBoolean();
          break;
        case 11:
          //"d"
          reader.beginArray();
          while (reader.hasNext()) {
            String n = null;
            AnimatableFloatValue val = null;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(dashEntryKeys)) {
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  val = ValueParsers.parseFloat(reader, composition);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();

            // "o" replaces the offset, so the last one wins; "d" and "g" append lengths in array
            // order; entries of any other kind are dropped.
            if (n.equals("o")) {
              offset = val;
            } else if (n.equals("d") || n.equals("g")) {
              composition.setHasDashPattern(true);
              lineDashPattern.add(val);
            }
          }
          reader.endArray();

          // For example, a lone length of 4 becomes [4, 4].
          if (lineDashPattern.size() == 1) {
            // If there is only 1 value then it is assumed to be equal parts on and off.
            lineDashPattern.add(lineDashPattern.get(0));
          }
          break;

        default:
          // Unknown top-level keys are skipped together with their values.
          reader.skipName();
          reader.skipValue();
      }
    }

    // Without an explicit opacity, default to fully opaque.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(
              Collections.singletonList(
                      new Keyframe<>(100)));
    }
    // The offset is null when the array had no "o" entry, and lineDashPattern is empty when there
    // were no dashes.
    return new StrokeData(name, gradientType, color, opacity, startValue, endValue, width,
            capType, joinType, miterLimit, lineDashPattern, offset, hidden);
  }



}
