/*
 * Speaking report: an overall score and path, plus an Analysis with per-phone stats, transcribed
 * words, speed, pause count, a status code and a score level.
 */
package com.sysavan.smartmark.model.beans;

import java.util.List;

public class GradeSpeakingReportModel {

    public int code;
    public Report data;

    public static class Report {
        public Analysis analysis;
        public String path;
        public double score;

        public static class Analysis {
            public List<PhoneStats> phoneStats;
            public List<String> transcribedWords;  // 机器转写的单词文本，phoneStats中的index为一一对应
            public int status; //0 成功，1 过短，2 过长，3 用时过长，4 多人
            public int scoreLevel; //0 优秀，1 良好，2 一般，3 差
            public double speed;    //语速
            public int npause;          //停顿
            public double score;        //得分
        }

        public static class PhoneStats {
            /**
             * Defaults to an empty string rather than null, so reading it before it is filled in
             * gives "".
             */
            public String word = ""; //老师批改状态下，手动加上这个字段
            public String name;
            public int position; // 0-单词头部，1-单词非头部
            public boolean isRejected; //老师批改之后的结果。0没拒绝 1拒绝
        }
    }
}
