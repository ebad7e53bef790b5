/*
 * Response of the sentence-splitting request: a status code and a list of sentences, each with its
 * original text, translation and tokens.
 */
package com.sysavan.smartmark.model.beans;

import java.io.Serializable;
import java.util.List;

public class SentencesModel implements Serializable {
    public Sentences data;
    public int code;

    public static class Sentences implements Serializable {
        public List<SentenceBean> Sentences; // 切割后的句子
    }

    public static class SentenceBean implements Serializable {
        public String Sentence; // 原文
        public String SentenceTrans; // 翻译
        public List<String> Tokens;

        /**
         * Each SentenceBean starts with its own MarkHolderState rather than null.
         */
        public MarkHolderState holderState = new MarkHolderState();
    }
}
