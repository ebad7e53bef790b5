/*
 * Holds a practice report returned with BaseModel's fields: a total time cost and one entry per
 * question group. Each entry keeps the user's answer as an untyped Object. The convert methods
 * re-read it in either the blank or the choice shape through a Gson round trip.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import unnamed.LogUtils;
import com.google.gson.reflect.TypeToken;

public class PracticeReportModel extends BaseModel {

    public PracticeReportDataBean data;

    public static class PracticeReportDataBean implements Serializable {
        public int timeCost;
        public List<PracticeQuestionDataBean> reportList;

    }

    /**
     * Like PracticeQuestionModel.PracticeQuestionDataBean, but adds userAnswer, and its content
     * keeps only material and the question details.
     */
    public static class PracticeQuestionDataBean implements Serializable {

        public String id;
        public String name;
        //问题分类
        public int category;

        public boolean isCorrect = false;

        public PracticeQuestionContent content;

        //问题结果
        public Object userAnswer;

        /**
         * 转化成填空结果
         */
        public List<List<BlankAnswerBean>> convertBlankAnswers() {
            List<List<BlankAnswerBean>> answerBeans = new ArrayList<>();
            try {

                Gson gson = new Gson();
                String json = gson.toJson(userAnswer);
                // If userAnswer is null, toJson yields "null" and fromJson then returns null, so
                // this method can return null as well as an empty list.
                answerBeans = gson.fromJson(json, new TypeToken<List<List<BlankAnswerBean>>>() {
                }.getType());
            } catch (Exception e) {
                // On a parse failure, the empty list created above is returned.
                LogUtils.logThrowable(e);
            }

            return answerBeans;
        }

        /**
         * 转化成选择结果
         */
        public List<ChoiceAnswerBean> convertChoiceAnswers() {
            List<ChoiceAnswerBean> answerBeans = new ArrayList<>();
            try {

                Gson gson = new Gson();
                String json = gson.toJson(userAnswer);
                answerBeans = gson.fromJson(json, new TypeToken<List<ChoiceAnswerBean>>() {
                }.getType());
            } catch (Exception e) {
                LogUtils.logThrowable(e);
            }

            return answerBeans;
        }


        //填空答案
        public static class BlankAnswerBean implements Serializable {

            public String questionIndex;
            public boolean isCorrect;
            public String answer;

        }

        //选择答案
        public static class ChoiceAnswerBean implements Serializable {
            public String index;
            public boolean isCorrect;
            public String answer;
        }

        public static class PracticeQuestionContent implements Serializable {
            public QuestionContentObject material;

            public List<PracticeQuestionDetail> question_detail;

            public static class QuestionContentText implements Serializable {
                public String raw;
                public String trans;
            }

            public static class QuestionContentObject implements Serializable {
                public List<QuestionContentText> text;
                public String audio;
                public String picture;
                public String answer;
            }
        }
    }
}
