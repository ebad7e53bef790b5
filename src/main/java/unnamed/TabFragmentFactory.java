package unnamed;

import com.sysavan.smartmark.exam.fragment.ExamListFragment;

/**
 * Builds the exam tab's pages: the exam list of one status ("prepare", "process", "finish").
 */
public class TabFragmentFactory {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final BaseFragment createFragment(String status) {
            return ExamListFragment.Companion.newInstance(status);
        }
    }
}
