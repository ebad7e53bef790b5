package com.sysavan.smartmark.practice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.practice.activity.PracticeQuestionDetailActivity;
import com.sysavan.smartmark.practice.model.PracticeDetailConversionData;
import com.sysavan.smartmark.practice.model.PracticeQuestionDetailUtilModel;

import java.util.HashMap;

import unnamed.NetworkUtils;
import unnamed.PracticeDetailRenderer;

/**
 * Shows one question's detail. Refresh and load-more are off, so data is loaded once when the view
 * is set up.
 */
public final class PracticeQuestionDetailFragment extends RefreshFragment<PracticeDetailConversionData> {
    private PracticeQuestionDetailUtilModel utilModel
            = new PracticeQuestionDetailUtilModel();
    private String questionId;
    private PracticeDetailRenderer detailRenderer;
    private HashMap<Integer, View> viewCache;

    @Override
    protected int dispatchLazyLoad() {
        return R.layout.sm_fragment_practice_question_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Reads the id stored by Factory.newInstance. It is null when no arguments were set.
        questionId = bundle == null ? null : bundle.getString("QUESTION_ID_KEY");

        // When offline, no request is made and the layout stays unrendered.
        if (!NetworkUtils.isNotConnected(getHostActivity())) {
            refreshData();
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        utilModel.fetchData(questionId);
        utilModel.setOnCompleteListener(
                new PracticeQuestionDetailUtilModel.OnCompleteListener() {
                    @Override
                    public void onComplete(PracticeDetailConversionData practiceDetailRenderData) {
                        onDataLoaded(practiceDetailRenderData);
                    }

                    @Override
                    public void onError() {
                        showErrorView();
                    }
                });
    }

    @Override
    public void onDataLoaded(PracticeDetailConversionData renderData) {
        // The error view is hidden even when renderData is null. In that case nothing is rendered.
        super.onDataLoaded(renderData);
        hideErrorView();
        if (renderData != null) {
            //创建渲染框架
            Activity holdingActivity = (Activity) getHostActivity();
            // Each successful load builds a new renderer over the detail group layout.
            detailRenderer = new PracticeDetailRenderer(
                    holdingActivity,
                    (ViewGroup) findCachedView(R.id.practiceDetailGroupLayout),
                    renderData);
            //开始渲染
            detailRenderer.render();

            if (getHostActivity() != null) {
                Activity act = getHostActivity();
                // The practice type is passed on only when the host is
                // PracticeQuestionDetailActivity. Other hosts are skipped.
                PracticeQuestionDetailActivity detailAct =
                        (act instanceof PracticeQuestionDetailActivity)
                                ? (PracticeQuestionDetailActivity) act : null;
                if(detailAct != null) {
                    detailAct.setPracticeType(renderData.practiceType);
                }
            }
        }
    }

    @Override
    protected void onBecomeInvisible() {
        super.onBecomeInvisible();
        // The renderer is null until the first load completes.
        if (detailRenderer != null) {
            detailRenderer.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing happens both here and in onBecomeInvisible, so pause() may run twice in a row.
        if (detailRenderer != null) {
            detailRenderer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (detailRenderer != null) {
            // The renderer is released before the view cache is cleared. Its container belongs to
            // the view being destroyed.
            detailRenderer.release();
        }
        clearViewCache();
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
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

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores the id under the same key that initView reads.
         */
        public final PracticeQuestionDetailFragment newInstance(String questionId) {
            Bundle bundle = new Bundle();
            bundle.putString("QUESTION_ID_KEY", questionId);
            PracticeQuestionDetailFragment f = new PracticeQuestionDetailFragment();
            f.setArguments(bundle);
            return f;
        }
    }

    public static final Factory factory = new Factory();
}
