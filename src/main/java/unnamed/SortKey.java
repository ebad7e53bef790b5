/*
 * Comparable key that orders by first, then third, then second, each compared with
 * ArrayComparator.compareUnsignedInt; the id goes to BaseKey and takes no part in compareTo.
 */
package unnamed;

public final class SortKey extends BaseKey<SortKey> {
  public int first;
  public int second;
  public int third;

  public SortKey(int id, int first, int second, int third) {
    super(id);
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public int compareTo(SortKey other) {
    int first = this.first;
    int otherFirst = other.first;
    if (first != otherFirst) {
      return ArrayComparator.compareUnsignedInt(first, otherFirst);
    } else {
      // Third outranks second: keys (first 5, second 9, third 1) and (5, 0, 2) are ordered by
      // third alone.
      int third =this.third;
      int otherThird = other.third;
      return third!=otherThird?ArrayComparator.compareUnsignedInt(third,otherThird):
          ArrayComparator.compareUnsignedInt(this.second, other.second);
    }
  }
}
