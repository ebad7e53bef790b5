/*
 * Holds one fill-in-blank answer: the blank's index, the entered text and a correctness flag. The
 * no-argument constructor starts with an empty answer marked incorrect.
 */
package com.sysavan.smartmark.practice.model;

public class PracticeAnswerBlankModel {

    public int questionIndex;
    public String answer = "";
    public boolean isCorrect = false;

    public PracticeAnswerBlankModel() {
    }

    public PracticeAnswerBlankModel(int questionIndex, String answer, boolean isCorrect) {
        this.questionIndex = questionIndex;
        this.answer = answer;
        this.isCorrect = isCorrect;
    }
}
