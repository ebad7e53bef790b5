/*
 * Holds one word and its symbol, with an ordered list of phoneme parts, each carrying its own
 * colour value.
 */
package com.sysavan.smartmark.speaking.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个单词的音素列表
 */
public class SymbolParts {

    public String symbol = "";
    public String word = "";
    public List<Part> parts = new ArrayList<>(); //单词的音素列表

    public static class Part {
        public String name;
        public int color;
    }
}
