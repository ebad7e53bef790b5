/*
 * Plain holder for list query parameters: search text, type, exam status, page and page size.
 */
package com.sysavan.smartmark.exam.model;

public class ExamFilter {

    public String text;
    public int type;

    public String examStatus;

    public int page;
    public int pageSize;
}
