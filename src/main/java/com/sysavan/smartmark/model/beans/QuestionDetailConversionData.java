/*
 * Question flattened for display: type, score and title; the question, material and analysis
 * texts; and separate picture and audio string lists for each of those three. Every list starts
 * empty rather than null, so callers can add to it or iterate it directly.
 */
package com.sysavan.smartmark.model.beans;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailConversionData {

    public String type;
    public int score;
    public String title;

    public String question;
    public String material;
    public String analysis;

    public List<String> questionPicsList = new ArrayList<>();
    public List<String> questionAudioList = new ArrayList<>();

    public List<String> materialPicsList = new ArrayList<>();
    public List<String> materialAudioList = new ArrayList<>();

    public List<String> analysisPicsList = new ArrayList<>();
    public List<String> analysisAudioList = new ArrayList<>();

}
