/*
 * Holds the scoring of one spoken sentence. The report carries the recording path, role, score and
 * start time, and its analysis holds the pause count, speed, transcribed words and one result per
 * phoneme. Every nested class also implements Serializable, so the whole tree can be serialized
 * together with the report.
 */
package com.sysavan.smartmark.speaking.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Grade speaking 测试数据
 * <p>
 * 单个句子的评测数据。
 */
public class GradeSpeakingReportModel extends BaseModel implements Serializable {
    public Report data;

    public static class Report implements Serializable {

        public Analysis analysis;
        public boolean fail;
        public String path; // 句子的声音文件位置
        public String role; // 角色
        public float score; // 分数
        public String sentence; // 原句子的英文文本
        /**
         * MultiTalkDataModelKt multiplies this by 1000 and truncates it to match a sentence's
         * millisecond start, so 2.5 becomes 2500.
         */
        public float start; // 句子的开始时间（以秒为单位）

        public static class Analysis implements Serializable {

            public int npause; // 停顿的次数
            public List<PhoneStats> phoneStats; // 每个音素的评测数据
            public double score; // 分数
            public int scoreLevel;
            public double speed; // 句子的语速
            public int status;
            public List<String> transcribedWords;
        }

        /**
         * 每个音素的评测数据
         */
        public static class PhoneStats implements Serializable {

            public String name; // 名字(音素),eg.“DH”
            public int position; // 位置，句子的第几个音素
            public boolean isRejected; // 该音素是否错误
            /**
             * Starts as an empty string rather than null.
             */
            public String word = "";
        }
    }
}
