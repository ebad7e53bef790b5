/*
 * Shows a single-column list of exercise questions loaded from a bundled JSON file. The
 * newInstance factory stores a type in the arguments Bundle. onCreateView reads it back to choose
 * speaking.json or writing.json, parses the file into rows and gives them to an
 * ExerciseListRecycleAdapter. Tapping a row opens the question detail screen with that row's code.
 */
package com.sysavan.smartmark.control.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.adapter.ExerciseListRecycleAdapter;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.QuestionsListModel;
import com.sysavan.smartmark.utils.AppFileJsonReaderUtils;

import java.util.List;

/**
 * 题目列表Fragment
 */
public class ExerciseQuestionFragment extends BaseFragment {


    @BindView(R.id.mXRecyclerView)
    XRecyclerView mXRecyclerView;

    // type: 0: 口语题目；1: 写作题目
    int mExerciseType;

    private FragmentActivity mParentActivity;

    private List<QuestionsListModel.QuestionListBean.Rows> mDatas;
    private ExerciseListRecycleAdapter mAdapter;

    public ExerciseQuestionFragment() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    /**
     * 根据传入类型不同，返回对应的Fragment ，相当于构造函数
     * @param type 0: 口语题目；1: 写作题目
     * @return 新的Fragment
     */
    public static ExerciseQuestionFragment newInstance(int type) {
        // The type goes in the arguments Bundle under the key "type", so it survives recreation
        // through the no-arg constructor.
        ExerciseQuestionFragment fragment = new ExerciseQuestionFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_exercise_question_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        Bundle b = getArguments();
        if (b != null) {
            // When the arguments are missing, or have no "type" key, mExerciseType stays 0 and the
            // speaking list is loaded.
            mExerciseType = b.getInt("type", 0);
        }
        mParentActivity = getActivity();

        // A staggered grid with one vertical span lays the items out as a plain single-column
        // list.
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Load-more and pull-to-refresh are both turned off. The list is filled once from a local
        // asset file.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 根据不同类型，分别取口语题和写作题
        String str;
        // Only type 0 loads speaking.json, and any other value, such as 1 or 2, loads
        // writing.json.
        if (mExerciseType == 0) {
            str = AppFileJsonReaderUtils.getJson(mParentActivity, "speaking.json");
        } else {
            str = AppFileJsonReaderUtils.getJson(mParentActivity, "writing.json");
        }

        // This takes data.rows from the parsed model, and that list backs the adapter.
        mDatas = AppFileJsonReaderUtils.parseJsonToClass(str).data.rows;

        mXRecyclerView.setAdapter(new ExerciseListRecycleAdapter(mParentActivity,mDatas));
        mAdapter = new ExerciseListRecycleAdapter(mParentActivity,mDatas);
        mXRecyclerView.setAdapter(mAdapter);
        // The row's code is turned into a String by appending "" before it is passed to the detail
        // activity.
        mAdapter.setOnItemClickListener(new ExerciseListRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, QuestionsListModel.QuestionListBean.Rows data) {
                Intents.startQuestionDetailActivity(mParentActivity, data.code + "");
            }
        });

        // Both overlay backgrounds are set to the same colour. They change only if the base class
        // found those views in this layout.
        setEmptyViewBackgroundColor(R.color.section_playing_background);
        setNetWorkFailViewBackgroundColor(R.color.section_playing_background);
        return rootView;
    }

}
