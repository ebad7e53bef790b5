/*
 * Holds one practice question group returned with BaseModel's fields. It carries an id, name,
 * integer category and correctness flag, plus content made of introduction, addition material and
 * material sections and the question details. Each section is a QuestionContentObject that bundles
 * text pairs with audio, picture and answer strings.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PracticeQuestionModel extends BaseModel implements Serializable {

    public PracticeQuestionDataBean data;

    public static class PracticeQuestionDataBean implements Serializable {


        public String id;
        public String name;
        //问题分类
        public int category;

        /**
         * Starts false until something sets it.
         */
        public boolean isCorrect = false;

        public PracticeQuestionContent content;



        //填空答案
        public static class BlankAnswerBean implements Serializable {

            public String questionIndex;
            public boolean isCorrect;
            public String answer;

        }

        //选择答案
        public static  class ChoiceAnswerBean  implements Serializable{
            public String index;
            public boolean isCorrect;
            public String answer;
        }

        public static class PracticeQuestionContent  implements Serializable{
            public QuestionContentObject addition_material;
            public QuestionContentObject introduction;
            public QuestionContentObject material;
            /**
             * The per-question details that PracticeDetailConversionData.questions is built from.
             */
            public List<PracticeQuestionDetail> question_detail;

            public static class QuestionContentText  implements Serializable{
                public String raw;
                public String trans;
            }

            public static class QuestionContentObject implements Serializable {
                /**
                 * Each entry pairs raw text with a trans string.
                 */
                public List<QuestionContentText> text;
                public String audio;
                public String picture;
                public String answer;
            }
        }
    }
}
