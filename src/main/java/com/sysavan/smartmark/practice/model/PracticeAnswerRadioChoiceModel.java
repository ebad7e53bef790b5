/*
 * Holds one single-choice answer: the question's index, the chosen text and a correctness flag.
 * The no-argument constructor starts with an empty answer marked incorrect.
 */
package com.sysavan.smartmark.practice.model;

public class PracticeAnswerRadioChoiceModel {

    public int index;
    public String answer = "";
    public boolean isCorrect = false;

    public PracticeAnswerRadioChoiceModel() {
    }

    public PracticeAnswerRadioChoiceModel(int index, String answer, boolean isCorrect) {
        this.index = index;
        this.answer = answer;
        this.isCorrect = isCorrect;
    }
}
