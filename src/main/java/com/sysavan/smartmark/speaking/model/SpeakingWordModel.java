/*
 * Display data for one sentence: the phoneme parts of each word, a colour per word, and keywords.
 */
package com.sysavan.smartmark.speaking.model;

import java.util.List;

/**
 * 句子中每个词的音素列表，以及每个词的颜色
 */
public class SpeakingWordModel {
    public List<SymbolParts> symbolPartsList; //单词的音素列表；
    public int[] wordColors; //词的颜色
    public List<String> keywords;
}
