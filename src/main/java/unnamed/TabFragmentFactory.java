package unnamed;

import com.sysavan.smartmark.exam.fragment.ExamListFragment;

/**
 * 考试页各状态标签的列表页
 */
public class TabFragmentFactory {

    public static final TabFragmentFactory.Companion Companion = new TabFragmentFactory.Companion();

    public static final class Companion {

        /**
         * status: prepare, process or finish.
         */
        public final BaseFragment createFragment(String status) {
            return ExamListFragment.Companion.newInstance(status);
        }
    }
}
