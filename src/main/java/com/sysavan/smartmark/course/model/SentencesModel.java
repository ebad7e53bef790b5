/*
 * Deserialized list of dialogue sentences, each with its text, translation, tokens and role, plus
 * client-side scoring state: a per-sentence MarkHolderState and a word model built from a speaking
 * grade report.
 */
package com.sysavan.smartmark.course.model;

import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.speaking.model.GradeSpeakingReportModel;
import com.sysavan.smartmark.speaking.model.MarkHolderState;
import com.sysavan.smartmark.speaking.model.SpeakingWordModel;

import java.io.Serializable;
import java.util.List;

import unnamed.LogUtils;
import unnamed.SpeakingWordColorizer;

/**
 * @desc: 课程-作答题-语音对话
 */

public class SentencesModel extends BaseModel implements Serializable {
  public Sentences data;

  public static class Sentences implements Serializable {
    /**
     * Field names Sentences, Sentence and SentenceTrans match the capitalised JSON keys that Gson
     * reads by field name.
     */
    public List<SentenceBean> Sentences;
  }

  public static class SentenceBean implements Serializable {
    public String Sentence;
    public String SentenceTrans;
    public List<String> Tokens;
    public String role;
    public SpeakingWordModel speakingWordModel;
    public MarkHolderState holderState = new MarkHolderState();

    public SpeakingWordModel getSpeakingWordModel() {
      return speakingWordModel;
    }

    public void setSpeakingWordModel(GradeSpeakingReportModel.Report report) {
      // A null report, or one missing analysis, throws NullPointerException here; it is logged and
      // speakingWordModel becomes null, dropping any earlier model.
      try {
        speakingWordModel = SpeakingWordColorizer.buildWordModel(report.analysis.transcribedWords,
                report.analysis.phoneStats);
      } catch (NullPointerException e) {
        LogUtils.logThrowable(e);
        speakingWordModel = null;
      }
    }
  }

}
