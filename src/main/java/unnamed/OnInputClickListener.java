/*
 * A callback carrying the index of the tapped blank in a fill-in text.
 */
package unnamed;

/**
 * 点击文本中的填空位置
 */
public interface OnInputClickListener {
    void onInputClick(int index);
}
