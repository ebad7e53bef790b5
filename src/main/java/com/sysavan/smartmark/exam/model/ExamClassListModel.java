/*
 * Models the class breakdown of an exam paper, with each class holding its student list.
 * ClassDataBean works out summary figures from that list on demand: the average, the maximum and
 * minimum of the scored students, the submitted count and the total count. A negative score marks
 * a student as unscored, and every score statistic leaves such students out. The maximum and
 * minimum are cached in fields on first use, so those two getters keep returning the first result
 * even if students changes later.
 */
package com.sysavan.smartmark.exam.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import unnamed.EmptyUtils;
import unnamed.NumberUtils;

public class ExamClassListModel extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {

        public List<ClassDataBean> classData;
        public String paperId;
        public String name;


        public static class ClassDataBean implements Serializable {

            /**
             * -1 means "not computed yet" for maxScore and minScore, and the format getters fill
             * them in on first call. averageScore is never read or written here, because
             * getAverageScore recomputes on every call.
             */
            public float maxScore = -1, minScore = -1, averageScore = -1;

            /**
             * Averages only students whose score is >= 0. For example, scores 80, 90 and an unset
             * -126 give (80+90)/2 = 85. It returns 0 when students is null or empty, or when no
             * score is non-negative, which also rules out dividing by zero.
             */
            public float getAverageScore() {

                if (!EmptyUtils.isEmptyList(students)) {
                    float total = 0;
                    int count = 0;
                    for (StudentsBean studentsBean : students) {
                        if (studentsBean.score >= 0) {
                            total += studentsBean.score;
                            count++;
                        }
                    }

                    if(count>0)
                        return total / count;
                }

                return 0;
            }


            public String getFormatMaxScore() {
                if (maxScore < 0 && !EmptyUtils.isEmptyList(students))
                    for (StudentsBean studentsBean : students) {
                        if (studentsBean.score >= 0) {

                            // The first scored student seeds maxScore, and continue skips the
                            // comparison for that entry.
                            if (maxScore < 0) {
                                maxScore = studentsBean.score;
                                continue;
                            }

                            if (studentsBean.score > maxScore) {
                                maxScore = studentsBean.score;
                            }
                        }
                    }

                // With no scored students maxScore would stay negative, so it is stored as 0. This
                // fills the cache, and later calls skip the loop.
                if (maxScore < 0)
                    maxScore = 0;

                return NumberUtils.formatOneDecimal(maxScore);
            }

            /**
             * Mirrors getFormatMaxScore but keeps the smallest non-negative score. For example,
             * scores 70, 55 and -126 give 55. It falls back to 0 and caches the result in minScore
             * the same way.
             */
            public String getFormatMinScore() {
                if (minScore < 0 && !EmptyUtils.isEmptyList(students))
                    for (StudentsBean studentsBean : students) {
                        if (studentsBean.score >= 0) {

                            if (minScore < 0) {
                                minScore = studentsBean.score;
                                continue;
                            }

                            if (studentsBean.score < minScore) {
                                minScore = studentsBean.score;
                            }
                        }
                    }

                if (minScore < 0)
                    minScore = 0;

                return NumberUtils.formatOneDecimal(minScore);
            }


            /**
             * Counts students whose status equals 4, and returns 0 for a null or empty list.
             */
            public int getSubmitStudentCount() {
                int i = 0;
                if (!EmptyUtils.isEmptyList(students))
                    for (StudentsBean studentsBean : students) {
                        if (studentsBean.status == 4)
                            i++;
                    }

                return i;
            }


            /**
             * Includes every student, scored or not, so it can be larger than the number of
             * students counted by the score statistics.
             */
            public int getTotalStudentCount() {
                if (!EmptyUtils.isEmptyList(students)) {
                    return students.size();
                }
                return 0;
            }


            public String name;
            public String id;
            public List<StudentsBean> students;

            public static class StudentsBean implements Serializable {

                public String uid;
                public String name;
                public String userNumber;
                public int status;
                public String answerSheetId;
                public long commitedAt = Long.MIN_VALUE;
                /**
                 * The negative default means a student whose score is never set drops out of the
                 * average, maximum and minimum above.
                 */
                public float score = -126;


            }
        }
    }
}
