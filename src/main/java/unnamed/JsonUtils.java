/*
 * Wraps one shared Gson instance for converting objects to and from JSON, and reads an asset file
 * into a string. parseList builds the element type at runtime and never returns null.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Json 工具（Gson）
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /**
     * A json array read as a list of cls; null or empty text gives an empty list.
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        List<T> list = null;
        if (!EmptyUtils.isEmptyString(json)) {
            // getParameterized builds List<cls> at runtime so elements are read as cls; for
            // example "[\"a\",\"b\"]" with String.class gives a list of "a" and "b".
            list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        }
        // A parse that yields null, such as the text "null", also ends in an empty mutable list.
        return list != null ? list : new ArrayList<T>();
    }

    public static List<String> parseStringList(String json) {
        return parseList(json, String.class);
    }

    /**
     * The whole asset file as UTF-8 text.
     */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.logThrowable(e);
            // On an IOException the error is logged and "" is returned, so a missing asset looks
            // the same as an empty one.
            return "";
        }
    }
}
