/*
 * Resolves typefaces by name: names starting with "asset:" are loaded once from the app assets and
 * cached, and any other name goes to Typeface.create with the style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    private static final HashMap<String, Typeface> typefaceCache = new HashMap();

    public static Typeface loadTypeface(Context context, String name, int style) {

        if(name!=null && name.startsWith("asset:")) {
            // The map is a plain HashMap, so the check and the insert happen under its lock; a
            // failed load returns DEFAULT without caching it, so the next call tries again.
            synchronized (typefaceCache) {
                try {
                    if(!typefaceCache.containsKey(name)) {
                        // substring(6) drops the six-character prefix, so "asset:fonts/a.ttf"
                        // opens "fonts/a.ttf"; the style argument is not used on this path.
                        Typeface t = Typeface.createFromAsset(context.getAssets(), name.substring(6));
                        typefaceCache.put(name, t);
                        return t;
                    }
                    return typefaceCache.get(name);
                } catch (Exception e) {
                    return Typeface.DEFAULT;
                }
            }
        }

        return Typeface.create(name, style);
    }
}
