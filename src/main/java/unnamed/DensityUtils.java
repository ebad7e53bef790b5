package unnamed;

/**
 * The same conversions as DensityUtil2.
 */
public class DensityUtils extends DensityUtil2 {
}
