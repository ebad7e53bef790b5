/*
 * Builds the JSON answer string for one question group and reads submitted answers back.
 * answerCreator compares each user answer with the expected answer held in
 * PracticeDetailConversionData, trimming both and ignoring case. It serializes the per-item
 * results with Gson and then wraps them under the group's questionId. The convert methods return
 * the loosely typed answer field as one of two list shapes: nested lists for blanks, a flat list
 * for choices.
 */
package com.sysavan.smartmark.practice.model;

import com.google.gson.Gson;
import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;

public class PracticeAnswerModel extends BaseModel implements Serializable {

    public AnswerDataBean data;

    public static class AnswerDataBean implements Serializable {
        public String questionId;
        public long timeCost;
        /**
         * Typed as Object because blank answers arrive as a list of lists and other answers as a
         * flat list, so the caller picks the matching convert method.
         */
        public Object answer;

        public List<List<BlankAnswerBean>> convertBlankAnswers() {
            try {
                return (List<List<BlankAnswerBean>>) answer;
            } catch (Exception e) {
                LogUtils.logThrowable(e);
                return null;
            }
        }

        public List<ChoiceAnswerBean> convertChoiceAnswers() {
            try {
                return (List<ChoiceAnswerBean>) answer;
            } catch (Exception e) {
                LogUtils.logThrowable(e);
                return null;
            }
        }

        public static class ChoiceAnswerBean implements Serializable {

            public String index;
            public boolean isCorrect;
            public String answer;
        }

        public static class BlankAnswerBean implements Serializable {

            public String questionIndex;
            public boolean isCorrect;
            public String answer;
        }
    }


    /**
     * 组装答案的转化函数
     */

    public static String answerCreator(PracticeDetailConversionData data, String[] answer) {
        String answerStr = "";

        try {
            //是否是填空题（填空类型的答案序列是一个二维数组，其他都是一维数组）
            if (data.practiceType == 3) {
                // Type 3 produces one outer list holding a single inner list, so the JSON looks
                // like [[{...},{...}]] even though there is only one row.
                List<List<AnswerDataBean.BlankAnswerBean>> answerBeanList = new ArrayList<>();
                List<AnswerDataBean.BlankAnswerBean> realAnswerBeanList = new ArrayList<>();

                for (int i = 0; i < answer.length; i++) {
                    AnswerDataBean.BlankAnswerBean blankAnswerBean = new AnswerDataBean.BlankAnswerBean();

                    blankAnswerBean.answer = answer[i];
                    // The expected text for blank i is the first content entry of the i-th blank
                    // of the first question only. If answer has more entries than that question
                    // has blanks, get(i) throws IndexOutOfBoundsException and the whole group ends
                    // up in the catch.
                    String expected = data.questions.get(0).convertChoicesToBlankChoiceList().get(i).content.get(0);
                    // Correct only when both sides are non-null and equal after trimming, ignoring
                    // case. For example, expected " Cat" matches answer "cat ", while a null
                    // answer is stored but marked incorrect.
                    blankAnswerBean.isCorrect = expected != null && answer[i] != null && expected.trim().equalsIgnoreCase(answer[i].trim());
                    // Indexes are stored as strings counted from 0.
                    blankAnswerBean.questionIndex = i + "";

                    realAnswerBeanList.add(blankAnswerBean);

                }

                answerBeanList.add(realAnswerBeanList);


                answerStr = new Gson().toJson(answerBeanList);

            } else {
                // Every other type yields a flat list with one entry per answer, where answer i is
                // judged against the answer field of question i.
                List<AnswerDataBean.ChoiceAnswerBean> resultAnswering = new ArrayList<>();
                for (int i = 0; i < answer.length; i++) {
                    AnswerDataBean.ChoiceAnswerBean answeringResult = new AnswerDataBean.ChoiceAnswerBean();
                    //题目的答案判定
                    answeringResult.answer = answer[i];
                    // Requires at least as many questions as answers; otherwise get(i) throws and
                    // the group falls into the catch.
                    String expected = data.questions.get(i).answer;
                    answeringResult.isCorrect = expected != null && answer[i] != null && expected.trim().equalsIgnoreCase(answer[i].trim());
                    answeringResult.index = i + "";
                    resultAnswering.add(answeringResult);
                }

                answerStr = new Gson().toJson(resultAnswering);
            }


        } catch (Exception e) {
            // On any exception answerStr becomes an empty array, which the server reads as no
            // answer, and is still wrapped below.
            LogUtils.logThrowable(e);
            answerStr = "[]";
        }

        //该大题的答案拼接,答案结果应该是一个json串，形如{"题目id"："答案json串"}
        answerStr = "{\"" + data.questionId + "\":" + answerStr + "}";

        // Example: questionId "42" with a single correct choice "A" gives
        // {"42":[{"index":"0","isCorrect":true,"answer":"A"}]}. A null questionId becomes the key
        // "null" through string concatenation.
        return answerStr;

    }
}
