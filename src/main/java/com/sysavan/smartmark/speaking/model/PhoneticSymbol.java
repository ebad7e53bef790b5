/*
 * Holds one word, its symbol text, a red flag and the phoneme results for that word. All fields
 * start empty or false, never null.
 */
package com.sysavan.smartmark.speaking.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 句子里的单词的评测结果，单词里面的音素错误（按单词划分）
 */
public class PhoneticSymbol {
    public boolean isRed = false;
    public String symbol = "";
    public String word = "";//单词

    public List<GradeSpeakingReportModel.Report.PhoneStats> wordPhoneStats = new ArrayList<>();
}
