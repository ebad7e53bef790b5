package unnamed;

/**
 * The same conversions as DensityUtil2.
 */
public class DisplayUtils extends DensityUtil2 {
}
