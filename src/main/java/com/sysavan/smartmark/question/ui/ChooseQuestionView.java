/*
 * Builds a picker of tag rows (source, speaking or writing, object, question type) from a question
 * model that show() reads from the helper store or loadQuestionTypes() fetches. Tag listeners pass
 * the chosen names on, mostly through onSourceSelected, onTaskTypeSelected and onObjectSelected,
 * which write ids and names into selectedInfo. notifyChanged then reports to stateListener and
 * stores selectedInfo under the selected-info key. Picking a different task type clears the object
 * and question type choices, and picking a different object clears the question type, except while
 * restoring is true. show() sets restoring and replays the stored selection row by row; any tag
 * tap or onShown() clears it, and hide() writes savedInfo back.
 */
package com.sysavan.smartmark.question.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.ChooseScrollView;
import com.sysavan.smartmark.common.widget.StringTagView;
import com.sysavan.smartmark.question.adapter.QuestionTagAdapter;
import com.sysavan.smartmark.question.model.QuestionTypesModel;
import com.sysavan.smartmark.question.model.SelectedQuestionTypeInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.EmptyUtils;
import unnamed.ExamApi2;
import unnamed.HttpClient;
import unnamed.LogUtils;
import unnamed.MainHandler;
import unnamed.TextMeasure;
import unnamed.ToastUtil;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.interfaces.OnSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * 选题主视图
 */
public class ChooseQuestionView extends ChooseScrollView {

    /**
     * ChooseQuestionView_ViewBinding fills these during initLayout and sets them back to null in
     * unbind(). Only showObjectTags checks its layout for null; the other methods use these views
     * without checks.
     */
    public TagFlowLayout sourceFlowLayout;
    public TagFlowLayout typeFlowLayout;
    public TagFlowLayout objectFlowLayout;
    public TagFlowLayout questionFlowLayout;
    public LinearLayout questionTypeLayout;


    /**
     * 来源
     */
    public List<String> sourceOptions = new ArrayList<String>() {{
        // Order matters: onSourceSelected turns a position into the source id, so these three
        // entries become ids "1", "2" and "3".
        add(TextMeasure.getStringRes(R.string.zhenti));
        add(TextMeasure.getStringRes(R.string.mokao));
        add(TextMeasure.getStringRes(R.string.all_source));
    }};

    /**
     * 口语或写作
     */
    public List<String> typeOptions = new ArrayList<String>() {{
        // onTaskTypeSelected treats position 0 as speaking and every other entry as writing.
        add(TextMeasure.getStringRes(R.string.speaking));
        add(TextMeasure.getStringRes(R.string.writing));
    }};

    /**
     * 口语任务名称
     */
    public List<String> speakingNames = new ArrayList<>();

    /**
     * 写作任务名称
     */
    public List<String> writingNames = new ArrayList<>();

    /**
     * Holds the speaking and writing object lists. It is set in show() from the store or in
     * loadQuestionTypes() from the response, and onObjectSelected reads it without a null check.
     */
    public QuestionTypesModel.QuestionBean questionBean;

    /**
     * 选择的题型
     */
    public SelectedQuestionTypeInfo selectedInfo = new SelectedQuestionTypeInfo();

    /**
     * 保存的选题信息，隐藏时写回缓存
     */
    public SelectedQuestionTypeInfo savedInfo = new SelectedQuestionTypeInfo();

    /**
     * Children of the object entry last chosen in onObjectSelected. findIdByName searches only
     * this list, so question type ids resolve against the current object.
     */
    public List<QuestionTypesModel.QuestionBean.Children> questionChildren;

    /**
     * 当前任务类型 "speaking" 或 "writing"
     */
    public String currentTaskType = "speaking";

    /**
     * 从缓存恢复选择时为 true，此时不清除已有选择
     */
    public boolean restoring = false;


    public ChooseQuestionView(Context context) {
        super(context);
        initLayout();
    }

    public ChooseQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public void initLayout() {
        // Inflated without a parent and then added, so the inflated root gets this view's default
        // layout parameters instead of those in the layout file.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_question, null);
        addView(view);
        // Before the view is attached, getRootView() returns this view, so the binding searches
        // the layout just added for the five view fields.
        ButterKnife.bind(this, getRootView());

    }

    @Override
    public void show() {

        // Set first so the replay below restores stored choices instead of clearing them as a user
        // change would. It stays true until a tag tap or onShown().
        restoring = true;
        Object serialObj = helper.get("CACHE_QUESTION_MODEL_DATA_KEY");
        // With nothing stored, the listener gets onLoadFailed, but the rows are still built below
        // from whatever names were extracted before, possibly none.
        if (serialObj != null) {
            questionBean = (QuestionTypesModel.QuestionBean) serialObj;
            extractTaskNames(questionBean);
        } else {
            if (stateListener != null) stateListener.onLoadFailed("缓存数据为空");
        }
        serialObj = helper.get("CACHE_QUESTION_SELECTED_INFO_KEY");
        if (serialObj != null) {
            selectedInfo = (SelectedQuestionTypeInfo) serialObj;
            savedInfo = (SelectedQuestionTypeInfo) helper.get("CACHE_QUESTION_SELECTED_INFO_KEY");
            // This must match the restored choice before showTypeTags runs, because
            // onObjectSelected uses it to pick the speaking or writing list.
            currentTaskType = selectedInfo.taskType.id;
        }
        // Source row first, then the task type row, which cascades into the object and question
        // type rows.
        showSourceTags();
        showTypeTags();
    }

    public final void showSourceTags() {
        /* 来源tag */
        List<String> selectedList = new ArrayList<>();
        // Defaults to the all-sources label when nothing is stored. The selection goes through
        // onSourceSelected before the adapter is set, so selectedInfo holds a matching id and name
        // and the listener is notified.
        if (EmptyUtils.isEmptyString(selectedInfo.sourceType.name)) {
            selectedList.add(TextMeasure.getStringRes(R.string.all_source));
        } else {
            selectedList.add(selectedInfo.sourceType.name);
        }
        onSourceSelected(selectedList);
        TagAdapter<StringTagView, String> adapter = new QuestionTagAdapter(getContext(), sourceOptions, selectedList);
        sourceFlowLayout.setAdapter(adapter);
        adapter.setOnSubscribeListener(sourceListener);
    }

    public final void showTypeTags() { /* 题型tag */
        List<String> selectedList = new ArrayList<>();
        // An empty stored name means speaking, the first type option.
        if (EmptyUtils.isEmptyString(selectedInfo.taskType.name)) {
            selectedList.add(TextMeasure.getStringRes(R.string.speaking));
        } else {
            selectedList.add(selectedInfo.taskType.name);
        }
        // Runs before binding, so the object row is built for the preselected type. During show(),
        // restoring keeps this call from clearing the restored object.
        onTaskTypeSelected(selectedList);
        TagAdapter<StringTagView, String> adapter = new QuestionTagAdapter(getContext(), typeOptions, selectedList);
        typeFlowLayout.setAdapter(adapter);

        adapter.setOnSubscribeListener(typeListener);
    }

    public OnSubscribeListener sourceListener = new OnSubscribeListener<String>() {
        @Override
        public void onSubscribe(List<String> list) {
                                // Any tap ends restoring, so from here on a different choice
                                // clears the rows below it.
                                restoring = false;
                                onSourceSelected(list);
        }
    };

    public OnSubscribeListener typeListener = new OnSubscribeListener<String>() {
        @Override
        public void onSubscribe(List<String> list) {
                                restoring = false;
                                onTaskTypeSelected(list);
        }
    };

    /**
     * 题目类型
     */
    public OnSubscribeListener objectListener = new OnSubscribeListener<String>() {
        @Override
        public void onSubscribe(List<String> list) {
                                restoring = false;
                                onObjectSelected(list);
                                // Posted so the scroll to the bottom runs after this callback,
                                // once onObjectSelected has shown the question type row.
                                new MainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fullScroll(View.FOCUS_DOWN);
                                    }
                                });
        }
    };

    /**
     * 具体题型
     */
    public OnSubscribeListener questionListener = new OnSubscribeListener<String>() {
        @Override
        public void onSubscribe(List<String> list) {
                                restoring = false;

                                // A deselection keeps the previous question type in selectedInfo.
                                if (EmptyUtils.isEmptyList(list)) {
                                    return;
                                }
                                // Compared by name. Choosing the "全部" entry stores a null id,
                                // because findIdByName finds no child with that name.
                                boolean changed = !list.get(0).equals(selectedInfo.questionType.name);
                                selectedInfo.questionType.name = list.get(0);
                                selectedInfo.questionType.id = findIdByName(list.get(0));
                                notifyChanged(changed);
        }
    };

    /**
     * 来源选中时的回调
     */
    public final void onSourceSelected(List<String> selectedList) {
        if (!EmptyUtils.isEmptyList(selectedList)) {
            // Maps a label to a 1-based id. For example, the second option gives indexOf 1, so the
            // id is "2", and the name is re-read from sourceOptions at that position.
            int index = sourceOptions.indexOf(selectedList.get(0)) + 1;

            String selectId = "" + index;
            // changed is computed before the id is overwritten.
            boolean changed = !selectId.equals(selectedInfo.sourceType.id);
            selectedInfo.sourceType.id = "" + index;
            selectedInfo.sourceType.name = sourceOptions.get(index - 1);
            notifyChanged(changed);
        } else {
            // An empty selection falls back to the third option with id "3" and does not call
            // notifyChanged.
            selectedInfo.sourceType.id = "3";
            selectedInfo.sourceType.name = sourceOptions.get(2);
        }
    }


    /**
     * 任务类型选中回调
     */
    public final void onTaskTypeSelected(List<String> selectedList) {
        // Only the first type option selects speaking. The writing option, an unknown label and an
        // empty list all take the writing branch.
        if (!EmptyUtils.isEmptyList(selectedList) && typeOptions.indexOf(selectedList.get(0))==0) {
            // A real switch, not a restore, drops the object and question type choices and sends
            // onOpen, which SwitchQuestionPopWindow uses to disable confirm.
            if (!"speaking".equals(selectedInfo.taskType.id) && !restoring) {
                clearSelection();
                if (stateListener != null) stateListener.onOpen();
            }
            selectedInfo.taskType.id = "speaking";
            selectedInfo.taskType.name = "口语";
            // Object tags are the names sorted by TextMeasure.sortByLength with argument 1. A
            // still-stored object name is reselected inside showObjectTags.
            showObjectTags(TextMeasure.sortByLength(speakingNames, 1));
            currentTaskType = "speaking";
        } else {
            if (!"writing".equals(selectedInfo.taskType.id) && !restoring) {
                clearSelection();
                if (stateListener != null) stateListener.onOpen();
            }
            selectedInfo.taskType.id = "writing";
            selectedInfo.taskType.name = "写作";
            // Set before showObjectTags, because a reselected object is looked up through
            // currentTaskType in onObjectSelected.
            currentTaskType = "writing";
            showObjectTags(TextMeasure.sortByLength(writingNames, 1));
        }
    }

    /**
     * 题目类型选中时的回调
     */
    public final void onObjectSelected(List<String> selectedList) {
        // Hidden first, so a valid selection shows the row again only through showQuestionTypes.
        questionTypeLayout.setVisibility(View.GONE);
        if (!EmptyUtils.isEmptyList(selectedList) && "writing".equals(currentTaskType)) {
            // indexOfName returns 0 for an unknown name, so the first writing entry is used. An
            // empty list makes get(0) throw, and the catch turns that into a log entry and a
            // toast.
            int index = indexOfName(selectedList.get(0), questionBean.writing);

            try {
                boolean changed = !questionBean.writing.get(index).id.equals(selectedInfo.objectType.id);
                // Only a real change of object clears the question type, and it must happen before
                // showQuestionTypes so the old name is not reselected.
                if (changed && !restoring) clearQuestionType();
                selectedInfo.objectType.id = questionBean.writing.get(index).id;
                selectedInfo.objectType.name = questionBean.writing.get(index).name;
                questionChildren = questionBean.writing.get(index).children;

                showQuestionTypes(questionChildren);
                notifyChanged(changed);
            } catch (Exception e) {
                LogUtils.logThrowable(e);
                ToastUtil.getInstance().show("选题数据异常，请重新进入！");
            }
        } else if (!EmptyUtils.isEmptyList(selectedList)) {
            // A deselected object tag gives an empty list, which only hides the type row above.
            int index = indexOfName(selectedList.get(0), questionBean.speaking);
            try {
                boolean changed = !questionBean.speaking.get(index).id.equals(selectedInfo.objectType.id);
                if (changed && !restoring) clearQuestionType();
                selectedInfo.objectType.id = questionBean.speaking.get(index).id;
                selectedInfo.objectType.name = questionBean.speaking.get(index).name;
                questionChildren = questionBean.speaking.get(index).children;

                showQuestionTypes(questionChildren);
                notifyChanged(changed);
            } catch (Exception e) {
                LogUtils.logThrowable(e);
                ToastUtil.getInstance().show("选题出错，请重新进入后重试！");
            }
        }
    }


    public final void showObjectTags(List<String> tabNames) {
        // Also returns when the layout is not bound, leaving the row as it was.
        if (tabNames == null || tabNames.size() < 1 || objectFlowLayout == null) {
            return;
        }
        List<String> selectedList = new ArrayList<>();
        if (EmptyUtils.isEmptyString(selectedInfo.objectType.name)) {
            selectedList = null;
        } else {
            selectedList.add(selectedInfo.objectType.name);
            // With a stored object, the listener is first told nothing changed. onObjectSelected
            // then rebuilds the question type row before this row's adapter is replaced.
            notifyChanged(false);
            onObjectSelected(selectedList);
        }
        TagAdapter<StringTagView, String> adapter = new QuestionTagAdapter(getContext(), tabNames, selectedList);
        objectFlowLayout.setAdapter(adapter);
        adapter.setOnSubscribeListener(objectListener);
    }

    public final String findIdByName(String name) {
        // Returns null for an empty children list, an empty name or a name with no matching child.
        // When names repeat, the first match wins.
        if (EmptyUtils.isEmptyList(questionChildren) || EmptyUtils.isEmptyString(name)) {
            return null;
        }
        String id = null;
        for (int i = 0; i < questionChildren.size(); i++) {
            if (name.equals(questionChildren.get(i).name)) {
                id = questionChildren.get(i).id;
                break;
            }
        }
        return id;
    }

    /**
     * 显示題型
     *
     * @param questionChildren
     */
    public final void showQuestionTypes(List<QuestionTypesModel.QuestionBean.Children> questionChildren) {

        // With no children, the question type row stays as onObjectSelected left it: hidden.
        if (EmptyUtils.isEmptyList(questionChildren)) {
            return;
        }
        List<String> typeNames = new ArrayList<>();
        for (int i = 0; i < questionChildren.size(); i++) {
            String name = questionChildren.get(i).name;
            // Blank names are skipped and never appear as tags.
            if (!EmptyUtils.isEmptyString(name)) {
                typeNames.add(name);
            }
        }
        questionTypeLayout.setVisibility(View.VISIBLE);

        typeNames = TextMeasure.sortByLength(typeNames, 1);

        List<String> showList = new ArrayList<>();
        // With several types, a "全部" entry leads the list; with exactly one type, that type is
        // chosen outright. For example, children A and B give the tags 全部, A, B, and with nothing
        // stored 全部 is preselected.
        if (typeNames.size() > 1) {
            showList.add("全部");
        } else {
            selectedInfo.questionType.name = typeNames.get(0);
            // findIdByName reads the field questionChildren, which onObjectSelected assigned just
            // before passing that same list here.
            selectedInfo.questionType.id = findIdByName(typeNames.get(0));
        }
        showList.addAll(typeNames);
        List<String> selectedList = new ArrayList<>();
        if (EmptyUtils.isEmptyString(selectedInfo.questionType.name)) {
            selectedList.add(showList.get(0));
        } else selectedList.add(selectedInfo.questionType.name);
        TagAdapter<StringTagView, String> adapter = new QuestionTagAdapter(getContext(), showList, selectedList);
        questionFlowLayout.setAdapter(adapter);
        adapter.setOnSubscribeListener(questionListener);
    }

    @Override
    public void hide() {
        // Replaces the selectedInfo that notifyChanged stored under this key with savedInfo as
        // read in show().
        if (savedInfo != null) {
            helper.put("CACHE_QUESTION_SELECTED_INFO_KEY", savedInfo);
        }
    }

    public void onShown() {
        // Cleared before the request. onSuccess calls show(), which sets it again for the replay.
        restoring = false;
        if (stateListener != null) stateListener.onLoading();
        loadQuestionTypes();
    }

    public void cancelQuestionTypesRequest() {
        // Cancels any HttpClient request tagged with this path string.
        HttpClient.getInstance().cancelTag("/api/question/types");
    }

    public final void notifyChanged(boolean changed) {
        // Called on every selection step, including unchanged ones with false, so the stored
        // selectedInfo follows each step.
        if (stateListener != null) stateListener.onToggle(changed);
        helper.put("CACHE_QUESTION_SELECTED_INFO_KEY", selectedInfo);
    }

    public final void loadQuestionTypes() {
        ExamApi2.getQuestionTypes(new JsonCallback<QuestionTypesModel>(QuestionTypesModel.class) {

            @Override
            public void onSuccess(QuestionTypesModel questionModel, Call call, Response response) {
                // The fresh model replaces questionBean and its stored copy, and show() then
                // rebuilds every row from it, replaying the stored selection.
                questionBean = questionModel.data;

                extractTaskNames(questionBean);

                helper.put("CACHE_QUESTION_MODEL_DATA_KEY", questionBean);
                show();
                if (stateListener != null) stateListener.onLoaded();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.logThrowable(e);
                if (stateListener != null) {
                    // A null exception yields the fixed message "UnKnow Error".
                    stateListener.onLoadFailed(e == null ? "UnKnow Error" : e.getMessage());
                }
            }
        });
    }

    public final void extractTaskNames(QuestionTypesModel.QuestionBean questionBean) {
        if (questionBean != null) {
            // Each list is rebuilt only if the model has it, so a missing list keeps the names
            // from the previous model.
            if (questionBean.speaking != null) {
                speakingNames.clear();
                for (int i = 0; i < questionBean.speaking.size(); i++) {
                    speakingNames.add(questionBean.speaking.get(i).name);
                }
            }
            if (questionBean.writing != null) {
                writingNames.clear();
                for (int i = 0; i < questionBean.writing.size(); i++) {
                    writingNames.add(questionBean.writing.get(i).name);
                }
            }
        }
    }

    public final int indexOfName(String name, List<QuestionTypesModel.QuestionBean.ObjectBean> objectBeanList) {
        // Returns 0 both for an empty list and for no match, so callers fall back to the first
        // entry instead of getting -1.
        if (EmptyUtils.isEmptyList(objectBeanList)) {
            return 0;
        }
        for (int j = 0; j < objectBeanList.size(); j++) {
            if (name.equals(objectBeanList.get(j).name)) {
                return j;
            }
        }
        return 0;
    }

    /**
     * 清除 题型和题目 选择
     */
    public final void clearSelection() {
        // Clears the two levels below the task type; source and task type are kept.
        selectedInfo.questionType.name = null;
        selectedInfo.questionType.id = null;
        selectedInfo.objectType.name = null;
        selectedInfo.objectType.id = null;
        questionTypeLayout.setVisibility(View.GONE);
    }

    /**
     * 清除 题型
     */
    public final void clearQuestionType() {
        // Keeps the object choice and clears only the level below it.
        selectedInfo.questionType.name = null;
        selectedInfo.questionType.id = null;
        questionTypeLayout.setVisibility(View.GONE);
    }
}
