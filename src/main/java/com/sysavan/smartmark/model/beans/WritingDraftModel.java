/*
 * Response wrapper holding a status code and a writing draft's text.
 */
package com.sysavan.smartmark.model.beans;

public class WritingDraftModel {

    public int code;
    public WritingDraft data;

    public static class WritingDraft {
        public String draft;
    }
}
