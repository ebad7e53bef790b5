/*
 * Shows the online practice screen: a vertical tab for each exam and a classify view listing the
 * subjects of the selected exam. refreshData requests the exam list, and both cached and network
 * results pass through onDataLoaded. onDataLoaded stores the model, builds the tabs, shows the
 * first exam's subjects and wires book clicks to open a practice book. Tab selection reads the
 * stored examModel to swap subjects, and failures in the tab and book handlers are logged instead
 * of thrown. Views come from a per-fragment cache that is emptied when the view is destroyed.
 */
package com.sysavan.smartmark.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.practice.adapter.PracticeAdapter;
import com.sysavan.smartmark.practice.model.OnlinePracticeExamModel;
import com.sysavan.smartmark.practice.ui.PracticeClassifyView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

import kotlin.jvm.internal.Intrinsics;
import unnamed.DataUtils;
import unnamed.ErrorLogger;
import unnamed.ExamApi;
import unnamed.ResourceUtils;
import unnamed.Router;

/**
 * 首页 --- 在线练习
 */
public class TabOnlinePracticeFragment extends RefreshFragment<OnlinePracticeExamModel> {


    /**
     * Static holder whose create() returns a new fragment on each call.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_online_practice;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }


    /**
     * The model from the latest onDataLoaded, kept so tab selections can show that exam's
     * subjects. It is null before any load and after a failed one.
     */
    private OnlinePracticeExamModel examModel;


    /**
     * Sets the title and hooks tab selection. The tabs themselves are only filled in later by
     * onDataLoaded.
     */
    @Override
    protected void initView(View rootView, final Bundle savedInstanceState) {
        TextView titleView = (TextView)findCachedView(R.id.titleTextView);
        if (titleView != null) {
            titleView.setText(ResourceUtils.getString(R.string.tab_pager_online_practice));
        }
        this.setImmersionEnabled(true);
        VerticalTabLayout layout = (VerticalTabLayout)findCachedView(R.id.practiceTabLayout);
        if (layout != null) {
            layout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {

                @Override
                public void onTabReselected(TabView tab, int position) {
                }

                @Override
                public void onTabSelected(TabView tab, int position) {
                    // Selecting tab n shows the subjects of exam n from examModel. Any failure,
                    // such as no model loaded yet (throwNpe), a missing view or a position past
                    // the list, is logged rather than thrown.
                    try {
                        PracticeClassifyView classifyView = (PracticeClassifyView)findCachedView(R.id.onlinePracticeClassifyView);
                         OnlinePracticeExamModel model = examModel;
                        if (model == null) {
                            Intrinsics.throwNpe();
                        }
                        classifyView.setData(model.data.get(position).subjects);
                    } catch (Exception e) {
                         ErrorLogger.logError((Throwable)e);
                     }
                }
            });
        }

    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Cached and network results both go to onDataLoaded, so the tabs can be built twice:
        // first from the cache, then from the network.
        ExamApi.requestExam(new JsonCallback<OnlinePracticeExamModel>(OnlinePracticeExamModel.class) {

            @Override
            public void onCacheSuccess(OnlinePracticeExamModel model, Call call) {

                handleCache(model, call);
            }

            @Override
            public void onSuccess(OnlinePracticeExamModel model, Call call, Response response) {

                handleSuccess(model, call, response);
            }

            public void handleSuccess(OnlinePracticeExamModel model, Call call, Response response) {

                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
                 TabOnlinePracticeFragment.this.onDataLoaded(model);
            }

            public void handleCache(OnlinePracticeExamModel model, Call call) {

                super.onCacheSuccess(model, call);
                TabOnlinePracticeFragment.this.onDataLoaded(model);
            }

            // A cache failure shows the loading state instead of the error view; onDataLoaded
            // dismisses it later.
            @Override
            public void onCacheError(Call call, Exception e) {

                super.onCacheError(call, e);
                TabOnlinePracticeFragment.this.showLoading();
            }

            // A network failure passes null to onDataLoaded, which stores it and shows the error
            // view.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                TabOnlinePracticeFragment.this.onDataLoaded((OnlinePracticeExamModel)null);
            }

        });

    }


    @Override
    public void onDataLoaded(final OnlinePracticeExamModel model) {
        this.dismissLoading();
         this.examModel = model;
        if (DataUtils.isEmptyData(model, model != null ? model.data : null)) {
            showErrorView();
        } else {
            VerticalTabLayout tabLayout = (VerticalTabLayout)this.findCachedView(R.id.practiceTabLayout);
            if (tabLayout != null) {
                if (model == null) {
                    Intrinsics.throwNpe();
                }
                List data = model.data;
                Intrinsics.checkExpressionValueIsNotNull(data, "modelData!!.data");
                tabLayout.setTabAdapter(new PracticeAdapter(data));
            }

            PracticeClassifyView classifyView = (PracticeClassifyView)this.findCachedView(R.id.onlinePracticeClassifyView);
            if (classifyView != null) {
                if (model == null) {
                    Intrinsics.throwNpe();
                }
                // Exam 0 is shown by default, matching the first tab; this needs at least one exam
                // in the list.
                classifyView.setData(model.data.get(0).subjects);
            }

            PracticeClassifyView bookClassifyView = (PracticeClassifyView)this.findCachedView(R.id.onlinePracticeClassifyView);
            if (bookClassifyView != null) {
                // Book clicks open the practice book for the exam under the selected tab. With tab
                // 2 selected and a book whose id is b, it passes data.get(2).id and b. It indexes
                // the model captured here rather than examModel, and logs any exception.
                bookClassifyView.setOnPracticeBookClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object t) {
                        this.onBookClick(view, (OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean)t);
                    }

                    public final void onBookClick(View view, OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean bean) {
                        try {
                            Context ctx = TabOnlinePracticeFragment.this.getHostActivity();
                            OnlinePracticeExamModel practiceModel = model;
                            if (practiceModel == null) {
                                Intrinsics.throwNpe();
                            }

                            List<OnlinePracticeExamModel.PracticeExam> exams = practiceModel.data;
                            VerticalTabLayout practiceTabLayout = (VerticalTabLayout)TabOnlinePracticeFragment.this.findCachedView(R.id.practiceTabLayout);
                            Intrinsics.checkExpressionValueIsNotNull(practiceTabLayout, "practiceTabLayout");
                            Router.openPracticeBook(ctx, exams.get(practiceTabLayout.getSelectedTabPosition()).id, bean.id);
                        } catch (Exception e) {
                            ErrorLogger.logError((Throwable)e);
                        }

                    }
                });
            }
        }

        super.onDataLoaded(model);
    }

    /**
     * Backs findCachedView; it is created on the first lookup and emptied by clearViewCache.
     */
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }

            view = v.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }


    public static final class Companion {

        private Companion() {
        }

        public final TabOnlinePracticeFragment create() {
            return new TabOnlinePracticeFragment();
        }

    }
}
