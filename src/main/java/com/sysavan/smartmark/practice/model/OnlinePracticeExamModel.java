/*
 * Holds the nested list of practice exams returned with the common fields of BaseModel. Each exam
 * has its own subjects and each subject has its own textbooks. Every nested class implements
 * Serializable, so the whole tree can be serialized together.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OnlinePracticeExamModel extends BaseModel implements Serializable {

    public List<PracticeExam> data;

    public static class PracticeExam implements Serializable {

        public String id;
        public String name;
        public String category;

        public List<SubjectsBean> subjects;

        public static class SubjectsBean implements Serializable {

            public String id;
            public String name;

            public List<TextBooksBean> textBooks;

            public static class TextBooksBean implements Serializable {

                public String id;
                public String name;

            }
        }
    }
}
