package unnamed;

/**
 * The same conversions as HtmlHelper.
 */
public class HtmlUtils extends HtmlHelper {
}
