/*
 * A mutable holder for one chart entry, with public fields that the constructor sets.
 */
package unnamed;

/**
 * 图表的一项：颜色、数值、标签
 */
public class ChartItem {
    public int color;
    public float value;
    public String label;

    public ChartItem(int color, float value, String label) {
        this.color = color;
        this.value = value;
        this.label = label;
    }
}
