/*
 * Iterates integers from start toward end by step, including end. The constructor marks the range
 * empty when start lies past end in the step's direction. nextInt then returns values until it
 * hands out end, which clears hasMore.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends BaseIntIterator {
  public final int step;
  public final int end;
  public boolean hasMore;
  public int nextValue;

  public IntRangeIterator(int start, int end, int step) {
    this.step = step;
    this.end = end;
    boolean inRange;
    if (this.step > 0) {
      inRange = start <= end;
    } else {
      inRange = start >= end;
    }
    this.hasMore = inRange;
    // An empty range parks nextValue at end with hasMore false, so nextInt throws at once.
    this.nextValue = this.hasMore ? start : this.end;
  }

  @Override
  public int nextInt() {
    int value = this.nextValue;
    // Example: start 0, end 6, step 2 yields 0, 2, 4, 6, and returning 6 clears hasMore instead of
    // stepping on.
    if (value == this.end) {
      if (!this.hasMore) {
        throw new NoSuchElementException();
      }
      this.hasMore = false;
    } else {
      this.nextValue += this.step;
    }
    return value;
  }

  @Override
  public boolean hasNext() {
    return this.hasMore;
  }
}
