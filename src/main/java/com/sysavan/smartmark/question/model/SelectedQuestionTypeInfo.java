/*
 * Holds the four chosen filter values — source, task, object and question type — as Children, and
 * reads a saved selection from the ScrollHelper cache under a fixed key. getDetailType returns one
 * of the four by its INFO_* constant, labelling an unnamed choice "全部" with a null id.
 */
package com.sysavan.smartmark.question.model;

import android.content.Context;

import java.io.Serializable;

import unnamed.EmptyUtils;
import unnamed.ScrollHelper;

public class SelectedQuestionTypeInfo implements Serializable {
    public static final int INFO_SOURCE = 1;
    public static final int INFO_TYPE = 2;
    public static final int INFO_OBJECT = 3;
    public static final int INFO_QUESTION = 4;

    /**
     * Each starts as an empty Children, so reading .id gives null rather than throwing until a
     * value is chosen.
     */
    public QuestionTypesModel.QuestionBean.Children sourceType = new QuestionTypesModel.QuestionBean.Children();
    public QuestionTypesModel.QuestionBean.Children taskType = new QuestionTypesModel.QuestionBean.Children();
    public QuestionTypesModel.QuestionBean.Children objectType = new QuestionTypesModel.QuestionBean.Children();
    public QuestionTypesModel.QuestionBean.Children questionType = new QuestionTypesModel.QuestionBean.Children();

    /**
     * When nothing is cached, it returns a new Children named "全部" whose id is null. An unknown
     * infoType returns null. A cached choice with an empty name has its name and id changed in
     * place on the object read from the cache.
     */
    public static QuestionTypesModel.QuestionBean.Children getDetailType(Context context, int infoType) {
        SelectedQuestionTypeInfo res = SelectedQuestionTypeInfo.getSelectTypeInfo(context);
        QuestionTypesModel.QuestionBean.Children temp = null;
        if (res != null) {
            switch (infoType) {
                case INFO_SOURCE:
                    temp = res.sourceType;
                    break;
                case INFO_TYPE:
                    temp = res.taskType;
                    break;
                case INFO_OBJECT:
                    temp = res.objectType;
                    break;
                case INFO_QUESTION:
                    temp = res.questionType;
                    break;
            }
            if (temp != null && EmptyUtils.isEmptyString(temp.name)) {
                temp.name = "全部";
                temp.id = null;
            }
        }else {
            temp = new QuestionTypesModel.QuestionBean.Children();
            temp.name = "全部";
            return temp;
        }
        return temp;
    }

    public static SelectedQuestionTypeInfo getSelectTypeInfo(Context context) {
        // The cast assumes the stored object is a SelectedQuestionTypeInfo; any other stored type
        // throws ClassCastException.
        Object info = ScrollHelper.getInstance(context).getAsObject("CACHE_QUESTION_SELECTED_INFO_KEY");
        if (info != null) {
            return (SelectedQuestionTypeInfo) info;
        }
        return null;
    }
}
