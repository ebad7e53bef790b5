/*
 * Lists recommended courses for one of two request types, taken from the fragment arguments or
 * from the sub-type radio buttons. Each refresh first tries the cache under a key made of a
 * prefix, a fixed name and the type, and calls the server only on a miss. A server reply is cached
 * for 3600 and shown only if the type has not changed in the meantime. The base class holds the
 * type and the cache, wires the radio group and starts the first refreshData from its initView.
 * When a refresh finishes, the empty view is shown or hidden from the adapter's contents.
 */
package com.sysavan.smartmark.home.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.home.adapter.CourseRecommendListAdapter;
import com.sysavan.smartmark.home.model.CourseRecommendModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.CacheManager;
import unnamed.ConfigUtils;
import unnamed.DataUtils;
import unnamed.ErrorLogger;
import unnamed.HttpUtils;
import unnamed.Router;

public final class CourseRecommendFragment extends RecommendFragment<CourseRecommendModel> {
    /**
     * Joined with getRequestType(), so type 1 reads prefix + COURSE_RECOMMEND_KEY1 and each type
     * has its own cache entry.
     */
    private final String cacheKey = ConfigUtils.getKeyPrefix() + "COURSE_RECOMMEND_KEY";
    private final CourseRecommendListAdapter adapter = new CourseRecommendListAdapter();
    public static final Companion Companion = new Companion();

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // With no arguments, or with no "type" entry in them, the type is 1.
        if (getArguments() != null) {
            Bundle bundle = this.getArguments();
            this.setType(bundle.getInt("type", 1));
        }
        // The base initView starts the first load, so the type has to be set before this call.
        super.initView(view, savedInstanceState);

        // When no course server is reported, the base initView has already hidden the radio group;
        // otherwise it has attached its checked-change listener, which the setChecked calls below
        // can trigger.
        this.updateSubTypeViews();
        this.adapter.setItemPadding(0, 0, 10, 0);
        RecyclerView recommendRecycleView = (RecyclerView) this.findCachedView(R.id.recommendRecycleView);
        recommendRecycleView.setLayoutManager((new LinearLayoutManager(this.getHostActivity())));
        RecyclerView recommendRecycleView2 = (RecyclerView) this.findCachedView(R.id.recommendRecycleView);
        recommendRecycleView2.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnRecyclerViewItemClickListener) (new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            public void onItemClick(View v, Object data) {
                this.openCourse(v, (CourseRecommendModel.Data) data);
            }

            public final void openCourse(View v, CourseRecommendModel.Data data) {
                Router.openCourseDetail((Context) CourseRecommendFragment.this.getHostActivity(), data.id);
            }
        }));
    }

    private final void updateSubTypeViews() {
        // Without a course server the selector is hidden, and only the current type is ever
        // requested.
        if (!AccountManager.checkHasCourseServer()) {
            RadioGroup subRecommendTypeRadioGroup = (RadioGroup) this.findCachedView(R.id.subRecommendTypeRadioGroup);
            subRecommendTypeRadioGroup.setVisibility(View.GONE);
        } else {
            RadioButton subRecommendType1RadioButton = (RadioButton) this.findCachedView(R.id.subRecommendType1RadioButton);
            subRecommendType1RadioButton.setText((CharSequence) "名师课程");
            RadioButton subRecommendType2RadioButton = (RadioButton) this.findCachedView(R.id.subRecommendType2RadioButton);
            subRecommendType2RadioButton.setText((CharSequence) "逐题精讲");
            // When only one option is available, the other button is hidden and the remaining one
            // is checked, which may change the type and refresh again. If both flags are false,
            // both buttons are hidden and the second one ends up checked, because its block runs
            // last.
            if (!AccountManager.isHavingCTQA()) {
                RadioButton radioButton = (RadioButton) this.findCachedView(R.id.subRecommendType2RadioButton);
                radioButton.setVisibility(View.GONE);
                RadioButton radioButton2 = (RadioButton) this.findCachedView(R.id.subRecommendType1RadioButton);
                radioButton2.setChecked(true);
            }

            if (!AccountManager.isHavingCourse()) {
                RadioButton radioButton = (RadioButton) this.findCachedView(R.id.subRecommendType1RadioButton);
                radioButton.setVisibility(View.GONE);
                RadioButton radioButton2 = (RadioButton) this.findCachedView(R.id.subRecommendType2RadioButton);
                radioButton2.setChecked(true);
            }
        }

    }

    /**
     * Returns true whenever anything is stored under the key; an entry that is not a
     * CourseRecommendModel is shown as null. False tells the caller to fetch.
     */
    public boolean loadFromCache(String cacheKey) {
        Object cached;
        CacheManager cache = this.getCache();
        if (cache != null) {
            cached = cache.get(cacheKey);
        } else {
            cached = null;
        }

        if (cached != null) {
            this.showData((CourseRecommendModel) (cached instanceof CourseRecommendModel ? cached : null));
            return true;
        } else {
            return false;
        }
    }

    /**
     * super.refreshData runs first, then the cache is tried, and only a miss sends a request.
     */
    public void refreshData() {
        super.refreshData();
        this.hideEmptyView();
        // Captured before the request so the callback can compare it with the type in force when
        // the reply arrives.
        final String requestKey = this.cacheKey + this.getRequestType();
        if (!this.loadFromCache(requestKey)) {
            HttpUtils.requestCourseRecommend(this.getRequestType(), (JsonCallback) (new JsonCallback(CourseRecommendModel.class) {
                public void onSuccess(Object data, Call call, Response response) {
                    this.handleSuccess((CourseRecommendModel) data, call, response);
                }

                public void handleSuccess(CourseRecommendModel data, Call call, Response response) {
                    CacheManager cache = CourseRecommendFragment.this.getCache();
                    if (cache != null) {
                        // The key is built from the type the request was sent with.
                        cache.put(requestKey, (Serializable) data, 3600);
                    }
                    // If the user switched type while waiting, the reply stays cached under its
                    // own key but is not shown; the switch has already started a load for the new
                    // type.
                    if (requestKey.equals(CourseRecommendFragment.this.cacheKey + CourseRecommendFragment.this.getRequestType())) {
                        CourseRecommendFragment.this.showData(data);
                    }
                }

                // On failure nothing is cached, and null goes to showData so the adapter is
                // cleared.
                public void onError(Call call, Response response, Exception e) {
                    ErrorLogger.logError((Throwable) e);
                    CourseRecommendFragment.this.showData((CourseRecommendModel) null);
                }
            }));
        }
    }

    public void showData(CourseRecommendModel t) {
        // A null model empties the adapter, which is filled before super.showData runs.
        this.adapter.setData(t != null ? t.data : null);
        super.showData(t);
    }

    /**
     * The empty view depends on the adapter's list, not on the model passed in.
     */
    public void finishRefresh() {
        if (DataUtils.isEmpty(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

        super.finishRefresh();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Also removes any loading indicator at once so it does not outlive the view.
        this.hideLoadingImmediately();
        this.clearViewCache();
    }

    /**
     * Has its own map, separate from the base's; because this override replaces the base lookup,
     * calls from the base initView also land here.
     */
    public View findCachedView(int id) {
        if (this.viewCache13 == null)
            this.viewCache13 = new HashMap();
        View view = (View) this.viewCache13.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null)
                view = null;
            else {
                view = rootView.findViewById(id);
                this.viewCache13.put(id, view);
            }
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache13 != null)
            this.viewCache13.clear();
    }

    private HashMap viewCache13;

    /**
     * Static accessors that expose a given fragment's host activity and key prefix.
     */
    public static final UmengActivity getHostActivity(CourseRecommendFragment fragment) {
        return fragment.getHostActivity();
    }

    public static final String getCacheKey(CourseRecommendFragment fragment) {
        return fragment.cacheKey;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a fragment without arguments, so its type starts at 1.
         */
        public final CourseRecommendFragment newInstance() {
            return new CourseRecommendFragment();
        }
    }
}
