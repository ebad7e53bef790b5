/*
 * One bar of a stacked chart: a name that is also its label, plus two colours and two values, one
 * per segment; equality and hashing go by the name alone.
 */
package unnamed;

/**
 * 堆叠条形图的一项：名称（也是标签），两段的颜色和数值；按名称判断相等
 */
public class StackedChartItem {
    public String name;
    public int[] colors = new int[2];
    public float[] values = new float[2];

    public StackedChartItem() {
    }

    public StackedChartItem(String name) {
        this.name = name;
    }

    /**
     * The chart's label is the item's name.
     */
    public String getLabel() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // A null name equals only another item whose name is null.
        return o instanceof StackedChartItem && (name == null ? ((StackedChartItem) o).name == null : name.equals(((StackedChartItem) o).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
