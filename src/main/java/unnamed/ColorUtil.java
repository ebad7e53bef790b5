package unnamed;

/**
 * Callers that pass their own Context; the lookups are ColorUtils'.
 */
public class ColorUtil extends ColorUtils {
}
