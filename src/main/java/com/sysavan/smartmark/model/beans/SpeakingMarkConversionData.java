/*
 * Result filled by SpeakingMarkDataUtilModel. For kind 4, sentences, sentencesTrans, startTime and
 * endTime are parallel lists indexed by sentence, with the times scaled by 1000; for kind 2 only
 * sentences is filled.
 */
package com.sysavan.smartmark.model.beans;

import java.util.ArrayList;
import java.util.List;

public class SpeakingMarkConversionData {
    public String title;
    public int questionKind;
    public String audioUrl;
    public String material;
    public List<String> sentences = new ArrayList();
    public List<String> sentencesTrans = new ArrayList();
    public List<Integer> startTime = new ArrayList();
    public List<Integer> endTime = new ArrayList();
    public String reportId;
    public List<GradeSpeakingReportModel.Report> reports = new ArrayList();
}
