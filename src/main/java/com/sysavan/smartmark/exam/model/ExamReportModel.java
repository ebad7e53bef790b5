/*
 * Models an exam report as a list of question entries. Each entry has a ContentBean with material
 * and introduction texts, the user's answer, a report URL and per-question details. ContentBean
 * totals the detail scores, QuestionDetailBean turns its loosely typed answer into a list of
 * strings, and TextBean builds a full audio URL from a stored path through ServerUrls.
 */
package com.sysavan.smartmark.exam.model;

import android.text.TextUtils;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServerUrls;

public class ExamReportModel extends BaseModel {


    public List<QuestionDataBean> data;


    public static class QuestionDataBean {


        public ContentBean content;

        public int id;
        public int questionLv1Number;
        public int questionLv2Number;
        public String questionLv1Name;
        public String status;
        public String questionLv1Description;
        public String raw;

        public int libId;
        public int paperId;


        public static class ContentBean {


            public TextBean addition_material;
            public TextBean material;
            public TextBean introduction;
            public String userAnswer;
            public String reportUrl;

            public List<QuestionDetailBean> question_detail;
            public boolean hasWritingJudge;

            /**
             * Sums score over question_detail. For example, details scored 2 and 3.5 give 5.5, and
             * a null or empty list gives 0.
             */
            public float getTotalScore() {
                float total = 0;
                if (question_detail != null) {
                    for (int i = 0; i < question_detail.size(); i++) {

                        total += question_detail.get(i).score;

                    }
                }

                return total;
            }


            public static class QuestionDetailBean {
                public TextBean question, answer_analysis;

                public int type;
                public float score;
                public List<String> choices;
                public List<String> blanks;


                /**
                 * Declared as Object because an answer may be a single String or a List. Read it
                 * through getAnswers rather than casting it directly.
                 */
                public Object answer;

                public String detailFormatString;
                public String choiceFormatString;

                /**
                 * 学生答案
                 */
                public String userAnswerFormatString;

                /**
                 * 正确答案
                 */
                public String answerFormatString;

                public boolean isAnswerCorrect;


                /**
                 * Returns a new list on each call. A List answer is copied in, a single String
                 * becomes a one-item list, and null gives an empty list. A failed cast is
                 * swallowed, so any other type also gives an empty list. The cast does not check
                 * the element types of a List answer.
                 */
                public List<String> getAnswers() {
                    List<String> answers = new ArrayList<>();

                    try {
                        if (answer instanceof List)
                            answers.addAll((List<String>) answer);
                        else if (answer != null)
                            answers.add((String) answer);
                    } catch (Exception ignore) {
                    }
                    return answers;
                }
            }


            public static class TextBean {

                public String text;
                public String descriptionText;
                public String audio;
                public int playTimes;
                public int playIntervalSec;

                /**
                 * Returns null for a null or empty audio path; otherwise it passes the stored path
                 * to ServerUrls.getApiCdnUrl.
                 */
                public String getAudioUrl() {
                    return TextUtils.isEmpty(audio) ? null : ServerUrls.getApiCdnUrl(audio);
                }
            }
        }
    }
}
