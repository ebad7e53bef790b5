/*
 * Holds the display-ready result of QuestionDetailUtilModel.initData: title, type label, score,
 * the question, analysis and material text, role names, and image and audio URL lists for each
 * section. The lists start empty, so a section that is never filled still reads as an empty list.
 */
package com.sysavan.smartmark.question.model;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailConversionData {
    public String title;
    public String type;
    public int score;
    public List<String> questionPicsList = new ArrayList<>();
    public List<String> questionAudioList = new ArrayList<>();
    public List<String> materialPicsList = new ArrayList<>();
    public List<String> materialAudioList = new ArrayList<>();
    public List<String> analysisPicsList = new ArrayList<>();
    public List<String> analysisAudioList = new ArrayList<>();
    public List<String> roleList = new ArrayList<>();
    public String question;
    public String analysis;
    public String material;
    public String roles;
}
