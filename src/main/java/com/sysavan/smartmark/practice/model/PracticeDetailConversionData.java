/*
 * Collects what a practice detail screen renders for one question group: the type, three text
 * sections each with picture and audio lists, the question list and the group id.
 * PracticeAnswerModel.answerCreator reads practiceType, questions and questionId from it.
 */
package com.sysavan.smartmark.practice.model;

import java.util.ArrayList;
import java.util.List;

public class PracticeDetailConversionData {
    //题目类型
    public int practiceType;

    //各个部分的内容及其图片、音频列表
    //引导
    public String introduction;
    public List<String> introducePicsList = new ArrayList<>();
    public List<String> introduceAudioList = new ArrayList<>();
    //补充材料
    public String additionMaterial;
    public List<String> additionMaterialPicsList = new ArrayList<>();
    public List<String> additionMaterialAudioList = new ArrayList<>();
    //问题材料
    public String material;
    public List<String> materialPicsList = new ArrayList<>();
    public List<String> materialAudioList = new ArrayList<>();

    //问题题目列表
    public List<PracticeQuestionDetail> questions;
    //基本内容
    public String questionId;

}
