/*
 * A word, its symbol string and a list of named, coloured parts; both strings start empty and the
 * list starts empty, never null at construction.
 */
package com.sysavan.smartmark.model.beans;

import java.util.ArrayList;
import java.util.List;

public class SymbolParts {
    public String symbol = "";
    public String word = "";
    public List<Part> parts = new ArrayList();

    public static class Part {
        public String name;
        public int color;
    }
}
