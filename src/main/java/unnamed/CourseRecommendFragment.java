/*
 * Shows course recommendations for one recommend type, checking a cache keyed by area server and
 * type before asking RecommendApi. A cache hit and a network result both go through
 * setRecommendData, which fills the adapter and then hands the model to the base fragment's
 * onDataLoaded. initView reads the type from the arguments, sets up the sub-type radio buttons
 * from AccountManager checks, and wires the RecyclerView so a tapped item opens its course. Views
 * are looked up through findCachedView, whose map is emptied in onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.home.adapter.CourseRecommendListAdapter;
import com.sysavan.smartmark.home.model.CourseRecommendModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public final class CourseRecommendFragment extends BaseRecommendFragment<CourseRecommendModel> {
    public static final CourseRecommendFragment.Companion Companion = new CourseRecommendFragment.Companion();
    public HashMap viewCache;
    /**
     * Prefix for the cache key; fetchRecommendData appends the recommend type, so each type and
     * area server gets its own entry.
     */
    public final String recommendCacheKey = ServerUrls.getAreaServerUrl() + "COURSE_RECOMMEND_KEY";
    public final CourseRecommendListAdapter adapter = new CourseRecommendListAdapter();

    @Override
    public void refreshData() {
        // The loading view appears only while the adapter has no items, so a refresh over existing
        // data keeps the list visible.
        if (EmptyUtils.isEmptyList(this.adapter.getData())) {
            showLoading();
        } else {
            showContent();
        }
        super.refreshData();
    }

    @Override
    public void fetchRecommendData() {
        super.fetchRecommendData();
        showContent();
        // For example, type 2 gives the prefix followed by "2"; the success callback compares
        // against this same string.
        final String requestKey = this.recommendCacheKey + getRecommendType();
        // On a cache hit the method returns here and no request is sent.
        if (loadFromCache(requestKey)) {
            return;
        }
        RecommendApi.fetchCourseRecommend(getRecommendType(), new JsonCallback<CourseRecommendModel>(CourseRecommendModel.class) {
            @Override
            public void onSuccess(CourseRecommendModel model, Call call, Response response) {
                ScrollHelper cache = CourseRecommendFragment.this.getCache();
                if (cache != null) {
                    // Same key that loadFromCache read for the requested type, stored with a
                    // lifetime of 3600.
                    cache.put(requestKey, model, 3600);
                }
                // The type may have changed while the request ran; the response is still cached
                // under its own key but only shown if it matches the type now selected.
                if (requestKey.equals(CourseRecommendFragment.this.recommendCacheKey + CourseRecommendFragment.this.getRecommendType())) {
                    CourseRecommendFragment.this.setRecommendData(model);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtils.logThrowable(e);
                // A failure clears the adapter and reports null to onDataLoaded.
                CourseRecommendFragment.this.setRecommendData(null);
            }
        });
    }

    /**
     * Without a course server the whole radio group is hidden. Otherwise, a missing feature hides
     * its button and checks the other one. If both features are missing, both buttons are hidden
     * and the second one ends up checked, since that step runs last.
     */
    public final void updateSubTypeRadios() {
        if (!AccountManager.checkHasCourseServer()) {
            ((RadioGroup) findCachedView(R.id.subRecommendTypeRadioGroup)).setVisibility(View.GONE);
            return;
        }
        ((RadioButton) findCachedView(R.id.subRecommendType1RadioButton)).setText("\u540d\u5e08\u8bfe\u7a0b");
        ((RadioButton) findCachedView(R.id.subRecommendType2RadioButton)).setText("\u9010\u9898\u7cbe\u8bb2");
        if (!AccountManager.isHavingCTQA()) {
            ((RadioButton) findCachedView(R.id.subRecommendType2RadioButton)).setVisibility(View.GONE);
            ((RadioButton) findCachedView(R.id.subRecommendType1RadioButton)).setChecked(true);
        }
        if (!AccountManager.isHavingCourse()) {
            ((RadioButton) findCachedView(R.id.subRecommendType1RadioButton)).setVisibility(View.GONE);
            ((RadioButton) findCachedView(R.id.subRecommendType2RadioButton)).setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
        // Views cached for the destroyed hierarchy are dropped, so a recreated view does not get
        // stale references.
        clearViewCache();
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // With arguments present but no "type" entry, the type becomes 1. With no arguments, as
        // from Companion.newInstance, the type is left as it was.
        if (getArguments() != null) {
            setRecommendType(getArguments().getInt("type", 1));
        }
        super.initView(view, bundle);
        updateSubTypeRadios();
        this.adapter.setItemPadding(0, 0, 10, 0);
        // findCachedView returns null when the fragment has no root view; here getView is expected
        // to be set.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recommendRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getUmengActivity()));
        ((RecyclerView) findCachedView(R.id.recommendRecycleView)).setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<CourseRecommendModel.Data>() {
            @Override
            public final void onItemClick(View view, CourseRecommendModel.Data data) {
                IntentNavigator.openCourse(CourseRecommendFragment.this.getUmengActivity(), data.id);
            }
        });
    }

    /**
     * Returns true for any non-null cached object. An object of another class is shown as null
     * data but still counts as a hit, so no request follows.
     */
    public boolean loadFromCache(String cacheKey) {
        ScrollHelper cache = getCache();
        Object cached;
        if (cache != null) {
            cached = cache.get(cacheKey);
        } else {
            cached = null;
        }
        if (cached != null) {
            setRecommendData((CourseRecommendModel) (!(cached instanceof CourseRecommendModel) ? null : cached));
            return true;
        }
        return false;
    }

    /**
     * A null model gives the adapter null data; the model, null or not, is then passed to
     * onDataLoaded.
     */
    public void setRecommendData(CourseRecommendModel recommendModel) {
        this.adapter.setData(recommendModel != null ? recommendModel.data : null);
        super.onDataLoaded(recommendModel);
    }

    /**
     * The map is created on first use and keyed by view id. A lookup made while getView is null
     * returns null without caching. A null found by findViewById is stored, but it is looked up
     * again on the next call because a null entry reads as a miss.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Factory holder; newInstance creates the fragment without arguments.
     */
    public static final class Companion {
        public Companion() {
        }

        public final CourseRecommendFragment newInstance() {
            return new CourseRecommendFragment();
        }
    }
}
