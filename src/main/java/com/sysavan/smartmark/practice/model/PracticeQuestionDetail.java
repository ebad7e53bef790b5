/*
 * Describes one question inside a group: its type, category, raw choices, question and analysis
 * content, and the expected answer. Choices stay as a List of Object, and callers cast them to
 * either blank entries or plain strings through the two convert methods.
 * PracticeAnswerModel.answerCreator reads the blank form for type 3 and the answer field
 * otherwise.
 */
package com.sysavan.smartmark.practice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class PracticeQuestionDetail implements Serializable {
    //问题类别
    public int question_type;
    //问题分类
    public String category;
    //选项
    public List<Object> choices;
    //问题内容
    public PracticeQuestionModel.PracticeQuestionDataBean.PracticeQuestionContent.QuestionContentObject question;
    /**
     * Shares the question content type from PracticeQuestionModel, so text, audio, picture and
     * answer all come from that structure.
     */
    public PracticeQuestionModel.PracticeQuestionDataBean.PracticeQuestionContent.QuestionContentObject answer_analysis;
    //答案
    public String answer;
    //用来标识选项是否为对象
    public boolean choiceIsObject = false;

    /**
     * 将选项转化为填空列表
     */
    public List<BlankChoice> convertChoicesToBlankChoiceList() {
        List<BlankChoice> blankChoices = new ArrayList<>();
        if (choices == null || choices.isEmpty()) {
            return blankChoices;
        }

        for (int i = 0; i < choices.size(); i++) {
            // Each element is cast directly, so an element of another runtime type throws
            // ClassCastException to the caller; answerCreator catches this inside its try.
            blankChoices.add((BlankChoice) choices.get(i));
        }
        return blankChoices;
    }

    /**
     * 将选项转化为字符串列表，通用选项
     */

    public List<String> convertChoicesToStringList() {
        List<String> realChoices = new ArrayList<>();
        if (choices == null || choices.isEmpty()) {
            return realChoices;
        }

        for (int i = 0; i < choices.size(); i++) {
            // Same direct cast as above, but to String. A non-string element throws
            // ClassCastException out of this method.
            realChoices.add((String) choices.get(i));
        }
        return realChoices;
    }

    /**
     * 填空的内容
     */
    public static class BlankChoice implements Serializable {
        public List<String> content;
        public int question_index;
    }
}
