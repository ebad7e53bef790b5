/*
 * Shows two groups of course tags, one for teacher courses and one for per-question courses, and
 * records which tag the user last picked. Category data comes from loadCourseCategories or from
 * the model cached in the inherited helper. fillCourseData turns that data into name lists, and
 * each group gets its own CourseTagAdapter built from them. Both tag listeners write into the one
 * selectedCourseTypeInfo object, store it under CACHE_COURSE_SELECTED_INFO_KEY and report through
 * the inherited stateListener whether the choice changed. show() restores both the model and the
 * last selection from that cache.
 */
package com.sysavan.smartmark.course.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.ChooseScrollView;
import com.sysavan.smartmark.common.widget.StringTagView;
import com.sysavan.smartmark.course.adapter.CourseTagAdapter;
import com.sysavan.smartmark.course.model.CourseCategoriesModel;
import com.sysavan.smartmark.course.model.SelectedCourseTypeInfo;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.CourseRequest;
import unnamed.EmptyUtils;
import unnamed.HttpClient;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.interfaces.OnSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

public class ChooseCourseView extends ChooseScrollView {
    public TagFlowLayout famousTeacherFlowLayout;//名师
    public TagFlowLayout topicByTopicFlowLayout;//逐题精讲

    public View famousTeacherTitleLayout;//名师title
    public View topicByTopicTitleLayout;//逐题精讲title

    /**
     * Beans from data.course in server order, including beans whose name is empty, so a position
     * here need not match the same position in courseNames.
     */
    public List<CourseCategoriesModel.DataBean.CourseBean> courseList = new
            ArrayList<>();
    /**
     * Tag labels for the teacher group: "全部" first, then each non-empty course name.
     */
    public List<String> courseNames = new ArrayList<>();
    /**
     * Same pair as courseList and courseNames, built from data.ctqa for the per-question group.
     */
    public List<CourseCategoriesModel.DataBean.CourseBean> ctqaCourseList = new
            ArrayList<>();
    public List<String> ctqaNames = new ArrayList<>();
    /**
     * A single selection shared by both groups, so a pick in either group overwrites the other
     * group's pick.
     */
    public SelectedCourseTypeInfo selectedCourseTypeInfo = new
            SelectedCourseTypeInfo();
    //选择结果
    public OnSubscribeListener<String> famousTeacherListener = new
            OnSubscribeListener<String>() {
                // Runs when a teacher-group tag is picked; only the first entry of t is read.
                @Override
                public void onSubscribe(List<String> t) {
                    if (EmptyUtils.isEmptyList(t)) {
                        return;
                    }
                    // Example: the current selection is {name "A", category "逐题精讲"} and "A" is
                    // picked here; the names match but the categories differ, so this counts as a
                    // toggle.
                    boolean isToggled = !t.get(0).equals(selectedCourseTypeInfo.name) ||
                            !"名师课堂".equals(selectedCourseTypeInfo.courseCategoryName);
                    // The lookup is by name rather than by tag position, because "全部" and the
                    // empty-named beans shift positions between courseNames and courseList.
                    int index = indexOfCourseName(t.get(0), courseList);
                    // -1 means "全部" was picked, or a name that is not in courseList; either way
                    // the selection becomes "全部" with no examinationId.
                    if (index == -1) {
                        // Picking "全部" again while it is already selected is still reported as a
                        // toggle.
                        if ("全部".equals(selectedCourseTypeInfo.name)) {
                            isToggled = true;
                        }
                        selectedCourseTypeInfo.name = "全部";
                        selectedCourseTypeInfo.examinationId = null;
                    } else {
                        selectedCourseTypeInfo.name = courseList.get(index).name;
                        selectedCourseTypeInfo.examinationId = courseList.get(index)
                                .examinationId;
                    }
                    selectedCourseTypeInfo.courseCategoryName = "名师课堂";
                    // Saved so that show() can restore the same selection later.
                    helper.put("CACHE_COURSE_SELECTED_INFO_KEY",
                            selectedCourseTypeInfo);
                    if (stateListener != null){
                        stateListener.onToggle(isToggled);
                    }
                }
            };
    /**
     * Mirror of the teacher listener for the per-question group: it searches ctqaCourseList and
     * tags the selection with "逐题精讲".
     */
    public OnSubscribeListener<String> topicByTopicListener = new
            OnSubscribeListener<String>() {
                @Override
                public void onSubscribe(List<String> t) {
                    if (EmptyUtils.isEmptyList(t)) {
                        return;
                    }
                    boolean isToggled = !t.get(0).equals(selectedCourseTypeInfo.name) ||
                            !"逐题精讲".equals(selectedCourseTypeInfo.courseCategoryName);
                    int index = indexOfCourseName(t.get(0), ctqaCourseList);
                    if (index == -1) {
                        if ("全部".equals(selectedCourseTypeInfo.name)) {
                            isToggled = true;
                        }
                        selectedCourseTypeInfo.name = "全部";
                        selectedCourseTypeInfo.examinationId = null;
                    } else {
                        selectedCourseTypeInfo.name = ctqaCourseList.get(index).name;
                        selectedCourseTypeInfo.examinationId = ctqaCourseList.get
                                (index).examinationId;
                    }
                    selectedCourseTypeInfo.courseCategoryName = "逐题精讲";
                    helper.put("CACHE_COURSE_SELECTED_INFO_KEY",
                            selectedCourseTypeInfo);
                    if (stateListener != null){
                        stateListener.onToggle(isToggled);
                    }
                }
            };

    public ChooseCourseView(Context context) {
        super(context);
        initView();
    }

    public ChooseCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        // The layout is inflated with no parent and then added. In the constructor this view has
        // no parent yet, so getRootView() is this view, and the binding searches the layout just
        // added.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_choose_course,
                null));
        ButterKnife.bind(this, getRootView());
        // A section is hidden when the account lacks that kind of course; its tags may still be
        // filled later but stay out of sight.
        if (!AccountManager.isHavingCTQA()) {
            topicByTopicFlowLayout.setVisibility(GONE);
            topicByTopicTitleLayout.setVisibility(GONE);
        }
        if (!AccountManager.isHavingCourse()) {
            famousTeacherTitleLayout.setVisibility(GONE);
            famousTeacherFlowLayout.setVisibility(GONE);
        }
    }

    public void loadCourseCategories() {
        // Fetches categories over the network. Success and cache hits both refill the tags and
        // replace the cached model, then call onLoaded.
        if (stateListener != null) {
            stateListener.onLoading();
        }
        CourseRequest.getCourseCategories(new JsonCallback<CourseCategoriesModel>
                (CourseCategoriesModel.class) {
            @Override
            public void onSuccess(CourseCategoriesModel courseCategoriesModel, Call call,
                                  Response
                                          response) {
                fillCourseData(courseCategoriesModel.data);
                helper.put("CACHE_COURSE_MODEL_DATA_KEY",
                        courseCategoriesModel);
                if (stateListener != null) {
                    stateListener.onLoaded();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (stateListener != null) {
                    // Falls back to a fixed message when no exception is supplied.
                    stateListener.onLoadFailed(e != null ? e.getMessage() : "获取课程分类失败");
                }
            }

            @Override
            public void onCacheSuccess(CourseCategoriesModel courseCategoriesModel,
                                       Call call) {
                super.onCacheSuccess(courseCategoriesModel, call);
                fillCourseData(courseCategoriesModel.data);
                helper.put("CACHE_COURSE_MODEL_DATA_KEY",
                        courseCategoriesModel);
                if (stateListener != null) {
                    stateListener.onLoaded();
                }
            }
        });
    }

    /**
     * Clears all four lists before rebuilding them, so a second call replaces the data rather than
     * appending to it. Null data leaves the lists and tags untouched.
     */
    public final void fillCourseData(CourseCategoriesModel.DataBean data) {
        if (data == null) {
            return;
        }
        courseNames.clear();
        courseList.clear();
        ctqaNames.clear();
        ctqaCourseList.clear();
        courseNames.add("全部");
        List<CourseCategoriesModel.DataBean.CourseBean> course = data.course;
        if (!EmptyUtils.isEmptyList(course)) {
            int size = course.size();
            for (int i = 0; i < size; i++) {
                String name = course.get(i).name;
                if (!EmptyUtils.isEmptyString(name)) {
                    courseNames.add(name);
                }
                // The bean is kept even when its name is empty, which is why indexOfCourseName
                // skips empty names.
                courseList.add(course.get(i));
            }
        }
        ctqaNames.add("全部");
        List<CourseCategoriesModel.DataBean.CourseBean> ctqa = data.ctqa;
        if (!EmptyUtils.isEmptyList(ctqa)) {
            int size = ctqa.size();
            for (int i = 0; i < size; i++) {
                String name = ctqa.get(i).name;
                if (!EmptyUtils.isEmptyString(name)) {
                    ctqaNames.add(name);
                }
                ctqaCourseList.add(ctqa.get(i));
            }
        }
        // The tags are rebuilt only after both lists are complete.
        setupFamousTeacherTags();
        setupTopicByTopicTags();
    }

    @Override
    public void show() {
        // A cache miss is reported as a load failure, but the restore of the selection below still
        // runs.
        Object modelData = helper.get("CACHE_COURSE_MODEL_DATA_KEY");
        if (modelData != null) {
            fillCourseData(((CourseCategoriesModel) modelData).data);
        } else {
            if (stateListener != null){
                stateListener.onLoadFailed("缓存分类数据为空");
            }
        }
        Object selectInfo = helper.get("CACHE_COURSE_SELECTED_INFO_KEY");
        if (selectInfo != null) {
            // The listeners read this field on every call, so from here on they update the
            // restored object.
            selectedCourseTypeInfo = (SelectedCourseTypeInfo) selectInfo;
        }
    }

    @Override
    public void hide() {

    }

    //获取当前选中类型信息
    public CourseCategoriesModel.DataBean.CourseBean getSelectedInfo() {
        // This compiles only because SelectedCourseTypeInfo is a CourseBean. The same object is
        // returned, so later picks keep changing it until show() replaces the field.
        return selectedCourseTypeInfo;
    }

    /**
     * Returns the first position whose non-empty name equals courseName, or -1 for an empty list
     * or no match.
     */
    public final int indexOfCourseName(String courseName, List<CourseCategoriesModel
            .DataBean.CourseBean> courseList) {
        int size;
        if (EmptyUtils.isEmptyList(courseList)) {
            return -1;
        }
        size = courseList.size();
        for (int i = 0; i < size; i++) {
            String name = courseList.get(i).name;
            if (!EmptyUtils.isEmptyString(name) && name.equals(courseName)) {
                return i;
            }
        }
        return -1;
    }

    public final void setupFamousTeacherTags() {
        // Size below 2 means only "全部" is present; the adapter is then not replaced and the layout
        // is left as it was.
        if (courseNames.size() < 2) {
            return;
        }
        TagAdapter<StringTagView, String> courseTagAdapter = new CourseTagAdapter(getContext(),
                courseNames);
        courseTagAdapter.setOnSubscribeListener(famousTeacherListener);
        famousTeacherFlowLayout.setAdapter(courseTagAdapter);
    }

    public final void setupTopicByTopicTags() {
        if (ctqaNames.size() < 2) {
            return;
        }
        TagAdapter<StringTagView, String> courseTagAdapter = new CourseTagAdapter(getContext(),
                ctqaNames);
        courseTagAdapter.setOnSubscribeListener(topicByTopicListener);
        topicByTopicFlowLayout.setAdapter(courseTagAdapter);
    }

    public void cancelCourseCategoriesRequest() {
        // Cancels requests by the categories path used as their tag; an in-flight load then
        // reaches none of the callbacks above.
        HttpClient.getInstance().cancelTag("/api/courses/categories/all");
    }
}
