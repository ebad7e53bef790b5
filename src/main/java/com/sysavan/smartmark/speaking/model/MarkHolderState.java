/*
 * Holds the state of one sentence: where it sits in the standard audio, the URLs of the standard
 * and recorded audio, the matched scoring report and some flags for the view. The two URL setters
 * pass their input through FileUtils.formatUrl before storing it. The fields are public, so
 * writing one directly skips that step.
 */
package com.sysavan.smartmark.speaking.model;

import unnamed.FileUtils;

public class MarkHolderState {

    /**
     * Starts at 0; the conversion in MultiTalkDataModelKt sets it to 1 when a report is matched to
     * this sentence.
     */
    public int mark = 0;

    /**
     * Matching checks this for exact equality against a report's start times 1000, truncated, so
     * both must be derived the same way.
     */
    public int standardStartTime; // 原句在标准音频中的开始时间（毫秒）
    public int standardEndTime; // 原句在标准音频中的结束时间（毫秒）

    public String mVoiceUrls = null; // 当前句子的评测语音的路径
    public String mStandardUrls = null; // 当前句子原始语音的路径

    public GradeSpeakingReportModel.Report mGradeReport = null;

    public boolean hasCorrect = false;
    public boolean expandViewVisibility = false; //展开视图是否显示
    public boolean isChanged = false;

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setStandardStartTime(int standardStartTime) {
        this.standardStartTime = standardStartTime;
    }

    public int getStandardStartTime() {
        return standardStartTime;
    }

    public void setStandardEndTime(int standardEndTime) {
        this.standardEndTime = standardEndTime;
    }

    public int getStandardEndTime() {
        return standardEndTime;
    }

    /**
     * The getter returns the formatted value, which may differ from the string passed in.
     */
    public void setmStandardUrls(String mStandardUrls) {
        this.mStandardUrls = FileUtils.formatUrl(mStandardUrls);
    }

    public String getmStandardUrls() {
        return mStandardUrls;
    }

    public void setmVoiceUrls(String mVoiceUrls) {
        this.mVoiceUrls = FileUtils.formatUrl(mVoiceUrls);
    }

    public String getmVoiceUrls() {
        return mVoiceUrls;
    }

    public boolean isHasCorrect() {
        return hasCorrect;
    }

    public void setHasCorrect(boolean hasCorrect) {
        this.hasCorrect = hasCorrect;
    }

    public GradeSpeakingReportModel.Report getmGradeReport() {
        return this.mGradeReport;
    }

    public void setmGradeReport(GradeSpeakingReportModel.Report mGradeReport) {
        this.mGradeReport = mGradeReport;
    }

    public boolean isExpandViewVisibility() {
        return expandViewVisibility;
    }

    public void setExpandViewVisibility(boolean expandViewVisibility) {
        this.expandViewVisibility = expandViewVisibility;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }
}
