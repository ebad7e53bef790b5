/*
 * Lists recommended questions for one of two types, with the same cache-then-network flow as the
 * course list but its own key prefix and a default type of 2. The two radio buttons are relabelled
 * for this list, and its checked-change handler maps ids to types the other way round from the
 * base class. A cache entry counts only if its list is not empty, so an empty cached reply leads
 * to a new request. newInstanceWithType passes the type in the arguments, and initView reads it
 * before the base initView starts the first load.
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
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.home.adapter.QuestionRecommendListAdapter;
import com.sysavan.smartmark.home.model.QuestionRecommendModel;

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

public final class QuestionRecommendFragment extends RecommendFragment<QuestionRecommendModel> {
    private final String cacheKey = ConfigUtils.getKeyPrefix() + "QUESTION_RECOMMEND_KEY";
    private final QuestionRecommendListAdapter adapter = new QuestionRecommendListAdapter();
    public static final Companion Companion = new Companion();

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Replaces the base default of 1, and still applies when arguments exist without a "type"
        // entry.
        this.setType(2);
        if (this.getArguments() != null) {
            Bundle bundle = this.getArguments();

            this.setType(bundle.getInt("type", 2));
        }

        super.initView(view, savedInstanceState);
        // Labels are set after super.initView, which may already have hidden the group when no
        // course server is reported.
        RadioButton subRecommendType1RadioButton = (RadioButton) this.findCachedView(R.id.subRecommendType1RadioButton);
        subRecommendType1RadioButton.setText((CharSequence) "口语推荐");
        RadioButton subRecommendType2RadioButton = (RadioButton) this.findCachedView(R.id.subRecommendType2RadioButton);
        subRecommendType2RadioButton.setText((CharSequence) "写作推荐");
        RecyclerView recommendRecycleView = (RecyclerView) this.findCachedView(R.id.recommendRecycleView);
        // Uses getActivity() as the context, where the course list uses the host activity.
        recommendRecycleView.setLayoutManager((new LinearLayoutManager((Context) this.getActivity())));
        RecyclerView recommendRecycleView2 = (RecyclerView) this.findCachedView(R.id.recommendRecycleView);
        recommendRecycleView2.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnRecyclerViewItemClickListener) (new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            public void onItemClick(View v, Object data) {
                this.openQuestion(v, (QuestionRecommendModel.Rows) data);
            }

            public final void openQuestion(View v, QuestionRecommendModel.Rows data) {
                // The numeric id becomes a string by concatenation; the third argument is passed
                // as null.
                Router.openQuestionDetail((Context) QuestionRecommendFragment.this.getActivity(), "" + data.questionId, (String) null);
            }
        }));
    }

    public boolean loadFromCache(String cacheKey) {
        Object cached;
        CacheManager cache = this.getCache();
        if (cache != null) {
            cached = cache.get(cacheKey);
        } else {
            cached = null;
        }

        // A missing entry, or one with an empty list, counts as a miss. The entry is cast straight
        // to QuestionRecommendModel.
        if (cached != null && !DataUtils.isEmpty(((QuestionRecommendModel) cached).data)) {
            this.showData((QuestionRecommendModel) cached);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overrides the base mapping: the id that the base turns into type 1 gives type 2 here, and
     * any other id gives 1. The list then reloads with the new type.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the id of the checked radio button
        if (checkedId == 2131690119) {
            this.setType(2);
        } else {
            this.setType(1);
        }

        this.refreshData();
    }

    public void refreshData() {
        super.refreshData();
        this.hideEmptyView();
        // For type 2 this is prefix + QUESTION_RECOMMEND_KEY2, kept so that a reply for a type
        // that is no longer current can be recognised.
        final String requestKey = this.cacheKey + this.getRequestType();
        if (!this.loadFromCache(requestKey)) {
            HttpUtils.requestQuestionRecommend(this.getRequestType(), (JsonCallback) (new JsonCallback(QuestionRecommendModel.class) {
                public void onSuccess(Object data, Call call, Response response) {
                    this.handleSuccess((QuestionRecommendModel) data, call, response);
                }

                public void handleSuccess(QuestionRecommendModel data, Call call, Response response) {
                    CacheManager cache = QuestionRecommendFragment.this.getCache();
                    if (cache != null) {
                        // The key uses the type current when the request was made.
                        cache.put(requestKey, (Serializable) data, 3600);
                    }
                    // Shows the reply only if the type is still the one it was requested for;
                    // otherwise it stays cached for a switch back within 3600.
                    if (requestKey.equals(QuestionRecommendFragment.this.cacheKey + QuestionRecommendFragment.this.getRequestType())) {
                        QuestionRecommendFragment.this.showData(data);
                    }
                }

                // Logs the exception and clears the list by showing null; nothing is cached.
                public void onError(Call call, Response response, Exception e) {
                    ErrorLogger.logError((Throwable) e);
                    QuestionRecommendFragment.this.showData((QuestionRecommendModel) null);
                }
            }));
        }
    }

    /**
     * A null model empties the adapter before the base showData runs.
     */
    public void showData(QuestionRecommendModel t) {

        this.adapter.setData(t != null ? t.data : null);
        super.showData(t);
    }

    /**
     * The empty view depends on the adapter's list after each refresh.
     */
    public void finishRefresh() {
        if (DataUtils.isEmpty(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

        super.finishRefresh();
    }

    /**
     * Has its own map, so these views are kept apart from the base class's map; a stored null
     * reads as a miss and is looked up again.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache14 == null)
            this.viewCache14 = new HashMap();
        View view = (View) this.viewCache14.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null)
                view = null;
            else {
                view = rootView.findViewById(id);
                this.viewCache14.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache14 != null)
            this.viewCache14.clear();
    }

    /**
     * Drops cached views so a recreated view never gets ones from the old hierarchy.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    private HashMap viewCache14;

    public static final String getCacheKey(QuestionRecommendFragment fragment) {
        return fragment.cacheKey;
    }

    public static final class Companion {
        private Companion() {
        }

        public final QuestionRecommendFragment newInstance() {
            return new QuestionRecommendFragment();
        }

        /**
         * Puts the type into the arguments for initView to read; newInstance leaves them unset, so
         * its type is 2.
         */
        public final QuestionRecommendFragment newInstanceWithType(int type) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            QuestionRecommendFragment fragment = new QuestionRecommendFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
