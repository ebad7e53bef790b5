/*
 * Holds a textbook's practice tree: the textbook introduction and name, then subjects, each
 * subject's practices, and each practice's questions. A practice carries both a list of integer
 * question ids and a list of question summaries with report status and report text. Every nested
 * level declares Serializable.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PracticePackageQuestionListModel extends BaseModel implements Serializable{

    public DataBean data;

    public static class DataBean implements Serializable{

        public String textbookIntroduction;
        public String name;
        public List<SubjectsBean> subjects;

        public static class SubjectsBean implements Serializable{

            public String subjectName;
            public List<PracticeListBean> practiceList;

            public static class PracticeListBean implements Serializable{

                public String name;
                public String exerciseId;
                public String id;
                public int difficulty;
                public int status;
                public String questionPackageId;
                public String subjectId;
                public String tagId;

                /**
                 * Integer ids here, while ids such as exerciseId and questionPackageId at the same
                 * level are strings.
                 */
                public List<Integer> questionIds;
                public List<PracticeQuestionsBean> questions;

                public static class PracticeQuestionsBean implements Serializable{

                    public int id;
                    public String name;
                    public String ctqaId;
                    public String tipId;
                    public int reportStatus;
                    public String reportText;
                }
            }
        }
    }
}
