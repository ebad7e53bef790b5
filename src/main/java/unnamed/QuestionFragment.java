/*
 * Shows one practice question's detail page, loaded by the id passed in the arguments. refreshData
 * asks a PracticeQuestionDetailUtilModel to fetch the data and registers a completion listener. A
 * completed load builds a PracticeDetailRenderer over the detail layout, shows its introduction
 * and passes the practice type to the host when it is a PracticeQuestionDetailActivity. The
 * renderer's audio is paused when the fragment becomes invisible or pauses, and its resources are
 * released along with the view.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.practice.activity.PracticeQuestionDetailActivity;
import com.sysavan.smartmark.practice.model.PracticeDetailConversionData;
import com.sysavan.smartmark.practice.model.PracticeQuestionDetailUtilModel;

public final class QuestionFragment extends BaseListFragment<PracticeDetailConversionData> {
    private PracticeQuestionDetailUtilModel utilModel
            = new PracticeQuestionDetailUtilModel();
    private String questionId;
    private PracticeDetailRenderer detailRenderer;

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_fragment_practice_question_detail;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Null when there are no arguments or the key is absent; that null is passed on to
        // fetchData.
        questionId = bundle == null ? null : bundle.getString("QUESTION_ID_KEY");
        // The list base loads the page (refreshData) once the view is set up.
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
    public void refreshData() {
        super.refreshData();
        utilModel.fetchData(questionId);
        // Data goes to onDataLoaded and failure shows the error view; refreshing and load-more are
        // both disabled, so this is the only reload path.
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
        // The error view is hidden even when renderData is null, clearing an earlier failure.
        super.onDataLoaded(renderData);
        hideErrorView();
        if (renderData != null) {
            //创建渲染框架
            // Each successful load builds a new renderer over the detail group layout.
            detailRenderer = new PracticeDetailRenderer(
                    getActivity(),
                    (ViewGroup) findCachedView(R.id.practiceDetailGroupLayout),
                    renderData);
            //开始渲染
            detailRenderer.showIntroduction();

            // Hosts other than PracticeQuestionDetailActivity are skipped, so the practice mode is
            // set only there.
            if (getActivity() != null) {
                Activity act = getActivity();
                PracticeQuestionDetailActivity detailAct =
                        (act instanceof PracticeQuestionDetailActivity)
                                ? (PracticeQuestionDetailActivity) act : null;
                if(detailAct != null) {
                    detailAct.setPracticeMode(renderData.practiceType);
                }
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (detailRenderer != null) {
            detailRenderer.pauseAudioPlayers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing happens both here and in onInvisible, so pauseAudioPlayers() may run twice in a
        // row.
        if (detailRenderer != null) {
            detailRenderer.pauseAudioPlayers();
        }
    }

    /**
     * Resources are released before the view cache is cleared; a renderer from an earlier view
     * stays referenced until the next load replaces it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (detailRenderer != null) {
            detailRenderer.releaseResources();
        }
        clearViewCache();
    }

    public View findCachedView(int id) {
        // Delegates to the base class's view lookup.
        return findViewCached(id);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores the id under the same key that initViews reads.
         */
        public final QuestionFragment newInstance(String questionId) {
            Bundle bundle = new Bundle();
            bundle.putString("QUESTION_ID_KEY", questionId);
            QuestionFragment fragment = new QuestionFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Shared entry point for newInstance, which stores the question id in the arguments.
     */
    public static final Factory Companion = new Factory();
}
