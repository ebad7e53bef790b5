package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * 推荐列表: a radio group of two kinds over one list, loaded by kind from the object cache or the
 * server. The first load comes from the list base once the views are set up; a checked radio
 * button changes the kind and loads again.
 */
public abstract class BaseRecommendFragment<M> extends BaseListFragment<M> implements RadioGroup.OnCheckedChangeListener {
    /**
     * The current kind, appended to cache keys and sent with requests; 1 is the default.
     */
    private int type = 1;
    private ScrollHelper cache;

    public int getRecommendType() {
        return type;
    }

    public void setRecommendType(int type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The kind, as the requests send it. */
    public int getRequestType() {
        return type;
    }

    /**
     * Returns null until initView runs, so callers check for null.
     */
    public ScrollHelper getCache() {
        return cache;
    }

    public ScrollHelper getScrollHelper() {
        return cache;
    }

    /**
     * The first radio button selects kind 1, the other kind 2. The list then reloads.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        type = checkedId == R.id.subRecommendType1RadioButton ? 1 : 2;
        refreshData();
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_fragment_commend;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        fetchRecommendData();
    }

    /** Loads the current kind; subclasses override this or {@link #loadData()}. */
    public void fetchRecommendData() {
        loadData();
    }

    public void loadData() {
    }

    public void showContent() {
        stopLoading();
    }

    public void showEmptyState() {
        showEmptyView();
    }

    public void hideEmptyState() {
        hideEmptyView();
    }

    public void releaseResources() {
        cache = null;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState);
    }

    public void initView(View view, Bundle savedInstanceState) {
        // Without a course server the group is hidden and no listener is attached.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.subRecommendTypeRadioGroup);
        if (!AccountManager.checkHasCourseServer()) {
            radioGroup.setVisibility(View.GONE);
        } else {
            radioGroup.setOnCheckedChangeListener(this);
        }
        // The cache must be set before the first load, which reads it.
        cache = ScrollHelper.getInstance(getContext());
    }

    public View findViewById(int id) {
        return findCachedView(id);
    }

    public View findCachedView(int id) {
        return findViewCached(id);
    }
}
