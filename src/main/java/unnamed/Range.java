/*
 * Holds an int start and end; the one-argument constructor leaves end at 0.
 */
package unnamed;

public class Range {

    public int start;

    public int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public Range(int start) {
        this.start = start;
    }
}
