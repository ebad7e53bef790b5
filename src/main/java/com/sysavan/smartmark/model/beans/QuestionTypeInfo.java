/*
 * Serializable holder for one chosen question type, with its name, task type, type and examination
 * ids, source and child type entries.
 */
package com.sysavan.smartmark.model.beans;

import java.io.Serializable;
import java.util.List;

public class QuestionTypeInfo implements Serializable {
    public String name;
    public String taskType;//试题类型
    public int typeId;//题目类型id
    public int examinationId;
    public int source;
    public List<QuestionTypesModel.QuestionBean.Children> typeNames;
}
