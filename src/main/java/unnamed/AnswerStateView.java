/*
 * Builds a six-column NoScrollGridView inside the given container, backed by a progress grid
 * adapter, and reports the position of a tapped cell to the listener. bindStates passes the state
 * array to the adapter, and refresh asks the adapter to redraw from the data it already holds.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sysavan.smartmark.common.widget.NoScrollGridView;
import com.sysavan.smartmark.practice.adapter.PracticeDoAnswerProgressGridAdapter;

/**
 * 答题卡：每题一个题号格子，按作答状态着色；点题号回调其位置
 */
public class AnswerStateView {

    public interface OnAnswerStateListener {
        void onAnswerStateSelected(int position);
    }

    private final PracticeDoAnswerProgressGridAdapter adapter = new PracticeDoAnswerProgressGridAdapter();
    private OnAnswerStateListener listener;

    public AnswerStateView(LinearLayout container) {
        GridView gridView = new NoScrollGridView(container.getContext());
        gridView.setNumColumns(6);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    listener.onAnswerStateSelected(position);
                }
            }
        });
        // The grid is added to the container when this object is built, so each new
        // AnswerStateView on the same container adds another grid.
        container.addView(gridView);
    }

    public void bindStates(int[] states) {
        adapter.setData(states);
    }

    public void setOnAnswerStateListener(OnAnswerStateListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
