/*
 * Display item for one word: the word, its phonetic symbol string, a red flag and that word's own
 * PhoneStats, all starting non-null and empty.
 */
package com.sysavan.smartmark.model.beans;

import java.util.ArrayList;
import java.util.List;

public class PhoneticSymbol {

    public boolean isRed = false;  //是否显示为红色
    public String symbol = "";  //音标
    public String word =  "";  //当前单词
    public List<GradeSpeakingReportModel.Report.PhoneStats> wordPhoneStats = new ArrayList<>();  //当前单词的音标、是否拒绝数据
}
