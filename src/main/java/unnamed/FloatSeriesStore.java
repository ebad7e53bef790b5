package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Stores float values per object, keyed by series name and index.
 */
public class FloatSeriesStore {

    public HashMap<Object,HashMap<String,float[]>> values = new HashMap<Object,HashMap<String,float[]>>();

    /**
     * Stores a float value at the given index of a series, growing the series as needed.
     */
    public void putValue(Object object, String seriesName, int index, float value) {
        // A new series is sized to index + 1, and unwritten slots read as 0, not NaN. Example: a
        // first write at index 3 creates length 4 with slots 0 to 2 at 0.0.
        if (!values.containsKey(object)) {
            HashMap<String, float[]> series = new HashMap<String, float[]>();
            float[] floats = new float[index + 1];
            floats[index] = value;
            series.put(seriesName, floats);
            values.put(object, series);
        } else {
            HashMap<String, float[]> floatTimes = values.get(object);
            if (!floatTimes.containsKey(seriesName)) {
                float[] floats = new float[index + 1];
                floats[index] = value;
                floatTimes.put(seriesName, floats);
                values.put(object, floatTimes);
            } else {
                float[] floats = floatTimes.get(seriesName);
                // Growth copies the old values into an array of exactly index + 1, so each write
                // to a rising index copies again. A negative index throws.
                if (floats.length <= index) {
                    floats = Arrays.copyOf(floats, index + 1);
                }
                floats[index] = value;
                // Stored again because copyOf returns a new array.
                floatTimes.put(seriesName, floats);
            }
        }
    }


    /**
     * Retrieves a float value given an object, seriesName and index of
     * the float. Returns Float.NaN if the object, series or index is missing.
     */
    public float getValue(Object object, String seriesName, int index) {
        if (!values.containsKey(object)) {
            return Float.NaN;
        }
        HashMap<String, float[]> floatTimes = values.get(object);
        if (!floatTimes.containsKey(seriesName)) {
            return Float.NaN;
        }
        float[] floats = floatTimes.get(seriesName);
        // A negative index throws here instead of returning NaN.
        if (floats.length > index) {
            return floats[index];
        }
        return Float.NaN;
    }
}
