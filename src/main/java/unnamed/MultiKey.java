/*
 * Keys are ordered lexicographically over four arrays, in the order x ranges, y ranges, x spans, y
 * spans. A later array is compared only when all earlier ones tie. Element order inside each array
 * comes from Pair and Triple. Those compare their first field with compareUnsignedInt and their
 * remaining fields with compareInt, in field order.
 */
package unnamed;

public final class MultiKey extends ComparableBase.Group.BaseKey<MultiKey> {
  public Pair[] xRanges;
  public Pair[] yRanges;
  public Triple[] xSpans;
  public Triple[] ySpans;

  public MultiKey(int value, Pair[] xRanges, Pair[] yRanges, Triple[] xSpans,
      Triple[] ySpans) {
    super(value);
    this.xRanges = xRanges;
    this.yRanges = yRanges;
    this.xSpans = xSpans;
    this.ySpans = ySpans;
  }

  /**
   * The first nonzero result from compareArrays decides. Zero means all four array pairs compared
   * equal.
   */
  @Override public int compareTo(MultiKey other) {
    int result = ArrayComparator.compareArrays(xRanges, other.xRanges);
    if (result == 0) {
      result = ArrayComparator.compareArrays(yRanges, other.yRanges);
      if (result == 0) {
        result = ArrayComparator.compareArrays(xSpans, other.xSpans);
        if (result == 0) {
          result = ArrayComparator.compareArrays(ySpans, other.ySpans);
        }
      }
    }
    return result;
  }

  public static class Triple implements Comparable<Triple> {
    public int first, second, third;

    public Triple(int first, int second, int third) {
      this.first = first;
      this.second = second;
      this.third = third;
    }

    /**
     * second matters only when first ties, and third only when both first and second tie.
     */
    @Override public int compareTo(Triple other) {
      int result = ArrayComparator.compareUnsignedInt(first, other.first);
      if (result == 0) {
        result = ArrayComparator.compareInt(second, other.second);
        if (result == 0) {
          result = ArrayComparator.compareInt(third, other.third);
        }
      }
      return result;
    }
  }

  public static class Pair implements Comparable<Pair> {
    public int first, second;

    public Pair(int first, int second) {
      this.first = first;
      this.second = second;
    }

    /**
     * second breaks ties on first, so two Pairs compare equal only when both fields compare equal.
     */
    @Override public int compareTo(Pair other) {
      int result = ArrayComparator.compareUnsignedInt(first, other.first);
      if (result == 0) {
        result = ArrayComparator.compareInt(second, other.second);
      }
      return result;
    }
  }
}
