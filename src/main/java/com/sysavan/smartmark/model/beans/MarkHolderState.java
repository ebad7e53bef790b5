/*
 * Mutable per-item state for marking a spoken answer. It holds a mark flag, the student's and
 * standard audio URLs, the speaking report, play state and progress for both tracks and the
 * recording, selection flags, and whether the recording changed. It has only getters and setters
 * with no checks, so nothing keeps the state codes inside the ranges given in the field comments.
 */
package com.sysavan.smartmark.model.beans;

public class MarkHolderState {
    /**
     * Both times default to 0, and no setter checks that start is not after end.
     */
    private int standardStartTime;
    private int standardEndTime;
    private int mark = 0; //是否已批改，0为未批改  1为已批改
    /**
     * Both URLs and the report start as null, so readers must handle null until the setters have
     * run.
     */
    private String mVoiceUrls = null;
    private String mStandardUrls = null;
    private GradeSpeakingReportModel.Report mGradeReport = null;//评分
    private boolean hasCorrect = false;
    private boolean expandViewVisibility = false; // 展开区域view是否显示
    private int mVoiceState = 0; //0未播放   1正在播放  2暂停
    private int mStandardState = 0; //0未播放   1正在播放  2暂停
    /**
     * Progress values default to 0 and have no bounds checks.
     */
    private int mVoiceProgress; //当前语音播放进度
    private int sVoiceProgress; //标准语音播放进度
    private int mRecordProgress; //录音进度
    private boolean sVoiceIsSelect = false; //是否点击录下进度
    private boolean mRecordIsSelect = false; //是否点击选择播放
    private boolean isChanged = false; //录音是否有修改，true为修改后

    public int getStandardStartTime() {
        return standardStartTime;
    }

    public void setStandardStartTime(int standardStartTime) {
        this.standardStartTime = standardStartTime;
    }

    public int getStandardEndTime() {
        return standardEndTime;
    }

    public void setStandardEndTime(int standardEndTime) {
        this.standardEndTime = standardEndTime;
    }

    /**
     * Accessor names keep the field prefixes elsewhere (getmVoiceState, issVoiceIsSelect), but
     * this pair drops the m from mStandardState.
     */
    public int getStandardState() {
        return mStandardState;
    }

    public void setStandardState(int mStandardState) {
        this.mStandardState = mStandardState;
    }

    public boolean isExpandViewVisibility() {
        return expandViewVisibility;
    }

    public void setExpandViewVisibility(boolean expandViewVisibility) {
        this.expandViewVisibility = expandViewVisibility;
    }

    /**
     * hasCorrect is separate from the int mark, and no setter keeps the two in step.
     */
    public boolean isHasCorrect() {
        return hasCorrect;
    }

    public void setHasCorrect(boolean hasCorrect) {
        this.hasCorrect = hasCorrect;
    }

    public int getmVoiceState() {
        return mVoiceState;
    }

    public void setmVoiceState(int mVoiceState) {
        this.mVoiceState = mVoiceState;
    }

    public boolean issVoiceIsSelect() {
        return sVoiceIsSelect;
    }

    public void setsVoiceIsSelect(boolean sVoiceIsSelect) {
        this.sVoiceIsSelect = sVoiceIsSelect;
    }

    public boolean ismRecordIsSelect() {
        return mRecordIsSelect;
    }

    public void setmRecordIsSelect(boolean mRecordIsSelect) {
        this.mRecordIsSelect = mRecordIsSelect;
    }



    public int getmVoiceProgress() {
        return mVoiceProgress;
    }

    public void setmVoiceProgress(int mVoiceProgress) {
        this.mVoiceProgress = mVoiceProgress;
    }

    public int getsVoiceProgress() {
        return sVoiceProgress;
    }

    public void setsVoiceProgress(int sVoiceProgress) {
        this.sVoiceProgress = sVoiceProgress;
    }

    public int getmRecordProgress() {
        return mRecordProgress;
    }

    public void setmRecordProgress(int mRecordProgress) {
        this.mRecordProgress = mRecordProgress;
    }

    /**
     * Returns 0 or 1 only if callers set only those values; any int is accepted.
     */
    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getmVoiceUrls() {
        return mVoiceUrls;
    }

    public void setmVoiceUrls(String mVoiceUrls) {
        this.mVoiceUrls = mVoiceUrls;
    }

    public String getmStandardUrls() {
        return mStandardUrls;
    }

    public void setmStandardUrls(String mStandardUrls) {
        this.mStandardUrls = mStandardUrls;
    }

    public GradeSpeakingReportModel.Report getmGradeReport() {
        return mGradeReport;
    }

    public void setmGradeReport(GradeSpeakingReportModel.Report mGradeReport) {
        this.mGradeReport = mGradeReport;
    }

    /**
     * Only setChanged changes this flag; nothing here resets it.
     */
    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }
}
