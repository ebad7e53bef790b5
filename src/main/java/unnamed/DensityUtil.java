package unnamed;

/**
 * The same conversions as DensityUtil2.
 */
public class DensityUtil extends DensityUtil2 {
}
