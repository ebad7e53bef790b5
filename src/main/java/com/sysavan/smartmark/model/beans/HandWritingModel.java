/*
 * Response holding a status code and a single text string.
 */
package com.sysavan.smartmark.model.beans;

public class HandWritingModel  {

    public Data data;
    public int code;


    public static class Data {

        public String text;

    }
}
