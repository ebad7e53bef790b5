/*
 * Lets the user choose a user category, speaking or writing, and one subject, then saves the
 * choice in a cache. onCreate reads the starting question type from the intent into static flags
 * in Keys.Cache, sets up the two selection groups in initViews and requests the subject lists in
 * getData. The response fills one name list per task type and keeps the model. initDatas then
 * turns the chosen list into ViewPager pages of up to six subjects, and initDotView builds a
 * matching dot row; touching speaking or writing rebuilds both for that list. Confirm maps the
 * page and tile back to the model entry, caches a QuestionTypeInfo, sets
 * Keys.Cache.IS_CHOOSE_QUESTION and finishes.
 */
package com.sysavan.smartmark.control.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okhttputils.OkHttpUtils;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Keys;
import com.sysavan.smartmark.control.adapter.SelectViewPagerAdapter;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.control.fragment.ChooseObjectFragment;
import com.sysavan.smartmark.model.beans.QuestionTypeInfo;
import com.sysavan.smartmark.model.beans.QuestionTypesModel;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.ui.widget.selectview.SelectView;
import com.sysavan.smartmark.ui.widget.selectview.SelectViewGroupManager;
import com.sysavan.smartmark.utils.ASimpleCache;
import com.sysavan.smartmark.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseQuestionActivity extends AppActivity {

    @BindView(R.id.speaking_btn)
    SelectView speakingBtn;
    @BindView(R.id.writing_btn)
    SelectView writingBtn;

    @BindView(R.id.college_type_btn)
    SelectView collegeTypeBtn;

    @BindView(R.id.scool_type_btn)
    SelectView scoolTypeBtn;

    @BindView(R.id.personal_type_btn)
    SelectView personalTypeBtn;

    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @BindView(R.id.guide_pager_dot_layout)
    LinearLayout guidePagerDotLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private SelectViewPagerAdapter mAdapter;
    /**
     * Pages for the ViewPager. The adapter holds this same list, so initDatas edits it in place
     * and then notifies the adapter.
     */
    private List<BaseFragment> mContentsFragments = new ArrayList<>();

    /**
     * Each manager handles one group of SelectViews; getSelectPosition gives the chosen item's
     * index in the order the list was built, which onClick relies on.
     */
    private SelectViewGroupManager questionTypeManager;
    private SelectViewGroupManager userTypeManager;
    /**
     * A value of 0 starts on speaking and any other value on writing; it stays 0 when no extras
     * are given.
     */
    private int mType;
    private Unbinder mBufferKnife;
    /**
     * Set in getData's success callback, and onClick reads subjects from it by index. Confirm is
     * enabled only by touching a subject tile, and tiles exist only after that load.
     */
    private QuestionTypesModel mQuestionTypesModel;

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBufferKnife = ButterKnife.bind(this);
        setTitle("选题");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mType = extras.getInt("QUESTION_TYPE");
            // Written into static Keys.Cache, so the value outlives this screen; confirming a
            // choice later resets it to -1.
            Keys.Cache.CHOOSE_QUESTION_BACK = extras.getInt("CHOOSE_QUESTION_BACK");
        }

        // Recorded even when no extras arrive, in which case it is 0.
        Keys.Cache.CHOOSE_QUESTION_TYPE = mType;

        mAdapter = new SelectViewPagerAdapter(getSupportFragmentManager(), mContentsFragments);
        mViewPager.setAdapter(mAdapter);
        // Stays disabled until a subject tile is touched (see initDatas).
        confirmBtn.setEnabled(false);
        initViews();
        getData();

    }


    private void initViews() {

        List<SelectView> userTypeList = new ArrayList<SelectView>();

        // The order personal, school, college fixes positions 0, 1, 2, which onClick turns into
        // source 1, 2, 3.
        userTypeList.add(personalTypeBtn);
        userTypeList.add(scoolTypeBtn);
        userTypeList.add(collegeTypeBtn);
        // College is preselected, so source defaults to 3.
        collegeTypeBtn.setSelected(true);
        userTypeManager = new SelectViewGroupManager(this, userTypeList, new
                int[]{R.drawable.choose_college_icon, R.drawable.choose_school_icon, R.drawable.choose_college_icon}, true);
        List<SelectView> questionTypeList = new ArrayList<SelectView>();

        questionTypeList.add(speakingBtn);
        questionTypeList.add(writingBtn);
        if (mType == 0) {
            speakingBtn.setSelected(true);
        } else {
            writingBtn.setSelected(true);
        }
        questionTypeManager = new SelectViewGroupManager(this, questionTypeList, new
                int[]{R.drawable.choose_speaking_icon, R.drawable.choose_writting_icon}, true);

        // Only ACTION_DOWN rebuilds the pages. Returning false leaves the event to the view's own
        // handling.
        speakingBtn.mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    initDatas(speakingObjectTypes);
                    initDotView();
                }
                return false;
            }
        });

        writingBtn.mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    initDatas(writingObjectTypes);
                    initDotView();
                }
                return false;
            }
        });
    }

    List<String> objectNames;
    /**
     * Filled from the response in getData in the same order as the model's lists, so a tile's
     * overall position also indexes the model.
     */
    List<String> speakingObjectTypes = new ArrayList<String>();
    List<String> writingObjectTypes = new ArrayList<String>();

    /**
     * Replaces all pages with chunks of six names: size/6 full pages, then one last page from
     * index*6 to the end. Example with 14 names: pages hold 0-5 and 6-11, then 12-13. A null or
     * empty list leaves no pages.
     */
    private void initDatas(final List<String> objectNames) {
        mContentsFragments.clear();
        if (objectNames != null && objectNames.size() >= 1) {
            int index = 0;
            for (int n = 0; n < objectNames.size() / 6; n++) {
                ChooseObjectFragment objectFragment = new ChooseObjectFragment(objectNames, index);
                objectFragment.addData(objectNames.subList(index * 6, index * 6 + 6));
                index++;
                mContentsFragments.add(objectFragment);
                mAdapter.notifyDataSetChanged();

            }

            ChooseObjectFragment objectFragment = new ChooseObjectFragment(objectNames, index);
            objectFragment.addData(objectNames.subList(index * 6, objectNames.size()));
            mContentsFragments.add(objectFragment);
        }

        mAdapter.notifyDataSetChanged();

        // Hooks every tile the pages expose, and touching any one enables confirm. Pages whose
        // getViewList gives null are skipped.
        for (int i = 0; i < mContentsFragments.size(); i++) {
            List<SelectView> list = ((ChooseObjectFragment) mContentsFragments.get(i)).getViewList();
            if (list != null) {
                for (SelectView selectView : list) {
                    selectView.mView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            confirmBtn.setEnabled(true);
                            return false;
                        }
                    });
                }
            }

        }

    }

    /**
     * Adds one 7 dp dot per page with 8.5 dp side margins and marks the first one selected. The
     * page-change listener moves the selection by index, so it relies on the dot count matching
     * mContentsFragments.
     */
    private void initDotView() {

        guidePagerDotLayout.removeAllViews();
        for (int i = 0; i < mContentsFragments.size(); i++) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DensityUtils
                    .dip2px(7, this), DensityUtils
                    .dip2px(7, this));
            mParams.setMargins(DensityUtils
                    .dip2px(8.5f, this), 0, DensityUtils
                    .dip2px(8.5f, this), 0);
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(mParams);
            view.setBackgroundResource(R.drawable.page_indicator_dot);
            view.setPadding(0, 0, DensityUtils
                    .dip2px(17, this), 0);
            if (i == 0) {
                view.setSelected(true);
            }
            guidePagerDotLayout.addView(view);
        }

        // Set again on each call, so only the latest listener is active.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mContentsFragments.size(); i++) {
                    if (i == position) {
                        ((ImageView) guidePagerDotLayout.getChildAt(i)).setSelected(true);
                    } else {
                        ((ImageView) guidePagerDotLayout.getChildAt(i)).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBufferKnife.unbind();
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_choose_question;
    }

    @Override
    protected void onClickLeft() {
        // Marks that no choice was made before closing.
        Keys.Cache.IS_CHOOSE_QUESTION = false;
        finish();
    }

    @OnClick({R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // The current page's group gives the tile index within that page, or -1 when none
                // is chosen.
                int mViewPagerItem = mViewPager.getCurrentItem();
                int objectIndex = ((ChooseObjectFragment) mContentsFragments.get(mViewPagerItem))
                        .getSelectViewGroupManager().getSelectPosition();
                // Maps back to the position in the full list. For example, the third tile on the
                // second page gives 1 * 6 + 2 = 8, which indexes the model's speaking or writing
                // list in the same order as the names.
                int index = mViewPagerItem * 6 + objectIndex;
                ASimpleCache acache = ASimpleCache.get(this);
                QuestionTypeInfo questionTypeInfo = new QuestionTypeInfo();
                // Positions 0, 1, 2 become 1, 2, 3.
                questionTypeInfo.source = userTypeManager.getSelectPosition() + 1;
                questionTypeInfo.taskType = questionTypeManager.getSelectPosition() == 0 ?
                        "speaking" : "writing";
                // With no tile chosen, the user gets an error and the screen stays open; nothing
                // is cached.
                if (objectIndex == -1) {
                    showErrorSnackBar("请选择学科!");
                    break;
                } else {
                    // The entry's children become the type names only when non-null. Otherwise
                    // typeNames is left unset and CHOOSE_QUESTION_TYPE keeps its earlier value,
                    // but the info is still cached.
                    if (questionTypeManager.getSelectPosition() == 0 && mQuestionTypesModel.data
                            .speaking.get(index).children != null) {
                        questionTypeInfo.typeNames = mQuestionTypesModel.data.speaking.get(index)
                                .children;
                        Keys.Cache.CHOOSE_QUESTION_TYPE = 0;

                    } else if (questionTypeManager.getSelectPosition() == 1 && mQuestionTypesModel
                            .data.writing.get(index).children != null) {
                        questionTypeInfo.typeNames = mQuestionTypesModel
                                .data.writing.get(index).children;
                        Keys.Cache.CHOOSE_QUESTION_TYPE = 1;

                    }
                }
                // Cached under a fixed key; the back flag is reset to -1 once a choice is
                // confirmed.
                acache.put("QUESTION_TYPE_INFO", questionTypeInfo);
                Keys.Cache.IS_CHOOSE_QUESTION = true;
                Keys.Cache.CHOOSE_QUESTION_BACK = -1;
                finish();
                break;
            default:
                break;

        }
    }

    private void getData() {
        // Requests subjects from the current area's base URL, passing the account token, and tags
        // the request with this activity.
        OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() +
                "/api/question/types")
                .tag(this)
                .params("token", AccountManager
                        .getAccountToken(), new boolean[0])
                .execute(new JsonCallback<QuestionTypesModel>(QuestionTypesModel.class) {
                    @Override
                    public void onSuccess(final QuestionTypesModel questionTypesModel,
                                          Call call, Response response) {

                        // Either task type's list may be missing. In that case its name list stays
                        // empty and touching its button leaves no pages.
                        if (questionTypesModel.data.speaking != null) {
                            for (int i = 0; i < questionTypesModel.data.speaking.size(); i++) {
                                speakingObjectTypes.add(questionTypesModel.data.speaking.get(i).name);
                            }
                        }

                        if (questionTypesModel.data.writing != null) {
                            for (int i = 0; i < questionTypesModel.data.writing.size(); i++) {
                                writingObjectTypes.add(questionTypesModel.data.writing.get(i).name);
                            }
                        }
                        mQuestionTypesModel = questionTypesModel;

                        // Builds pages for the starting type only; the other list is shown only
                        // after a touch on its button.
                        if (mType == 0) {
                            initDatas(speakingObjectTypes);
                        } else {
                            initDatas(writingObjectTypes);
                        }
                        initDotView();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showErrorSnackBar(e.getMessage());
                    }
                });
    }

    /**
     * Returns null rather than an empty list when no pages exist yet.
     */
    public List<BaseFragment> getFragments() {
        return mContentsFragments == null || mContentsFragments.size() == 0 ? null :
                mContentsFragments;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

}
