/*
 * Shows the course tab: initViews titles the screen and wires the ChooseCourseView state callbacks
 * to the fragment's loading, error and navigation calls. refreshData asks that view to reload its
 * categories, and onDestroyView cancels its pending request. View lookups go through
 * findViewCached, a per-fragment id-to-view map that clearViewCache empties when the view
 * hierarchy is torn down.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.widget.ChooseScrollView;
import com.sysavan.smartmark.course.ui.ChooseCourseView;

import java.util.HashMap;

public final class CourseFragment extends BaseListFragment<BaseModel> {
    public static final Companion companion = new Companion();
    public HashMap viewCache;

    public static final UmengActivity activityOf(CourseFragment fragment) {
        return fragment.getUmengActivity();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // hideErrorView runs after the reload request, so an error view left over from an earlier
        // failure is cleared.
        View chooseCourseView = findViewCached(R.id.chooseCourseView);
        if (chooseCourseView != null) {
            ((ChooseCourseView) chooseCourseView).loadCourseCategories();
        }
        hideErrorView();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_course;
    }

    /**
     * Paging and pull-to-refresh are both off; reloading goes through the category view instead.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View chooseCourseView = findViewCached(R.id.chooseCourseView);
        if (chooseCourseView != null) {
            ((ChooseCourseView) chooseCourseView).cancelCourseCategoriesRequest();
        }
        // Emptied after the request is cancelled, so lookups for a recreated view hierarchy do not
        // return views from the destroyed one.
        clearViewCache();
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        setImmersionEnabled(true);
        TextView textView = (TextView) findViewCached(R.id.titleTextView);
        textView.setText("课程");
        View chooseCourseView = findViewCached(R.id.chooseCourseView);
        if (chooseCourseView != null) {
            ((ChooseCourseView) chooseCourseView).setOnStateListener(new ChooseScrollView.OnStateListener() {
                @Override
                public void onLoading() {
                    CourseFragment.this.showLoading();
                }

                @Override
                public void onToggle(boolean isSwitch) {
                    // The toggle opens the course list screen using this fragment's activity.
                    IntentNavigator.openChooseCourseList(activityOf(CourseFragment.this));
                }

                @Override
                public void onOpen() {
                }

                @Override
                public void onLoaded() {
                    // Once the categories arrive, the fragment starts its own list loading.
                    CourseFragment.this.startLoading();
                }

                @Override
                public void onLoadFailed(String selectValue) {
                    CourseFragment.this.showErrorView();
                }
            });
        }
    }

    @Override
    public View findViewCached(int id) {
        // Created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A cached null looks the same as a miss, so ids absent from the layout are searched again
        // on every call.
        if (view != null) {
            return view;
        }
        View root = getView();
        // Before the view is created or after it is destroyed there is no root, so null is
        // returned and nothing is cached.
        if (root == null) {
            return null;
        }
        view = root.findViewById(id);
        this.viewCache.put(id, view);
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final CourseFragment newInstance() {
            return new CourseFragment();
        }
    }
}
