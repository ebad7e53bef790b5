/*
 * Hosts the exam screen: a title, a view pager with one child fragment per exam state, and a tab
 * indicator bound to the pager. Each tab fragment comes from TabFragmentFactory using the id that
 * has the same index as the title. The pager adapter uses the child fragment manager, so the tab
 * fragments belong to this fragment. Refresh and load-more are turned off because the child
 * fragments show the data. Views are found through an id cache that is cleared when the view is
 * destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseFragmentStatePagerAdapter;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ExamTabFragment extends BaseListFragment<BaseModel> {
    public HashMap viewCache;
    /**
     * Titles and ids are parallel lists paired by index; the loop runs over the titles, so the id
     * list must be at least as long or get throws IndexOutOfBoundsException.
     */
    public ArrayList<String> tabTitles = CollectionsKt.arrayListOf(new String[]{"未开始", "进行中", "已截止"});
    public ArrayList<String> tabIds = CollectionsKt.arrayListOf(new String[]{"prepare", "process", "finish"});
    public BaseFragmentStatePagerAdapter pagerAdapter;

    public static final ExamTabFragment.Companion Companion = new ExamTabFragment.Companion();

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        TextView titleView = (TextView) this.findViewCached(R.id.titleTextView);
        if (titleView != null) {
            titleView.setText("考试");
        }

        this.pagerAdapter = new BaseFragmentStatePagerAdapter(this.getChildFragmentManager());
        BaseFragmentStatePagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            adapter.removeAllFragment();
        }

        // Adds one fragment per title in list order, so tab order follows these lists: not
        // started, in progress, ended.
        int size = this.tabTitles.size();
        for (int i = 0; i < size; i++) {
            BaseFragmentStatePagerAdapter tabAdapter = this.pagerAdapter;
            if (tabAdapter != null) {
                String tabId = this.tabIds.get(i);
                Intrinsics.checkNotNull(tabId, "tabIds[i]");
                tabAdapter.addFragment(TabFragmentFactory.Companion.createFragment(tabId), this.tabTitles.get(i));
            }
        }

        adapter = this.pagerAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        NoScrollViewPager viewPager = (NoScrollViewPager) this.findViewCached(R.id.viewPager);
        Intrinsics.checkNotNull(viewPager, "viewPager");
        viewPager.setAdapter(this.pagerAdapter);
        (new MainHandler()).post(new Runnable() {
            @Override
            public final void run() {
                NoScrollViewPager pager = (NoScrollViewPager) ExamTabFragment.this
                        .findViewCached(R.id.viewPager);
                Intrinsics.checkNotNull(pager, "viewPager");
                pager.setCurrentItem(0);
            }
        });
        // The indicator gets the same title list, so its labels match the pager pages by index.
        IndicatorBinder.bind((MagicIndicator) this.findViewCached(R.id.tabIndicator),
                (NoScrollViewPager) this.findViewCached(R.id.viewPager), this.tabTitles);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exam_tab;
    }

    @Override
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Before the view exists, or after it is destroyed, null is returned and nothing
                // is cached.
                return null;
            }

            view = root.findViewById(viewId);
            // A missing id is stored as null, which get treats as absent, so it is looked up again
            // on the next call.
            this.viewCache.put(viewId, view);
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a recreated view hierarchy is searched fresh.
        this.clearViewCache();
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

        public final ExamTabFragment newInstance() {
            return new ExamTabFragment();
        }
    }
}
