/*
 * Holds a named practice together with the integer ids of its questions, returned with BaseModel's
 * fields, and both levels declare Serializable.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PracticeModel extends BaseModel implements Serializable{

    public DataBean data;

    public static class DataBean implements Serializable{
        public String name;
        public List<Integer> questionIds;

    }
}
