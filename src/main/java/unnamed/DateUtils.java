package unnamed;

/**
 * The same formatting as TimeUtils.
 */
public class DateUtils extends TimeUtils {
}
