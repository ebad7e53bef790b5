/*
 * Collects what a practice report screen shows: the type, the total, right and wrong counts, the
 * accuracy and time cost as display strings, and one detail row per entry.
 */
package com.sysavan.smartmark.practice.model;

import java.util.ArrayList;
import java.util.List;

public class PracticeReportConversionData {
    //题目类型
    public int practiceType;

    //总题目数
    public int totalQuestionNumbers;
    //正确题目数
    public int rightQuestionNumber;
    //错误题目数
    public int errorQuestionNumber;
    //准确率
    public String accuracy = "0%";
    //答题用时
    public String timeCost = "00:00";
    //每道题的用户答案
    public List<PracticeReportDetailData> reportDetailData = new ArrayList<>();

    /**
     * Left null until assigned; nothing here sets its size or ties it to reportDetailData.
     */
    public int[] answerState;


    /**
     * One report row; when isHead is set, the row acts as a heading instead of an answer line.
     */
    public static class PracticeReportDetailData {
        //是否是作为标题
        public boolean isHead;
        //题目描述
        public String questionDes;
        //是否做对
        public boolean isCorrect;
        //用户答案
        public String userAnswer = "";
        //标准答案
        public String answer = "";
        //语音解析地址
        public String audioUrl;
        //文字解析
        public String analysis;

    }
}
