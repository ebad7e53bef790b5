// Stand-in for the flexbox tag library's selection listener (Kaka252's FlexboxUtils "flexbox"
// module, not served by Maven Central): gets the selected items after each tap.
package zhouyou.flexbox.interfaces;

import java.util.List;

public interface OnSubscribeListener<T> {
    void onSubscribe(List<T> selectedItems);
}
