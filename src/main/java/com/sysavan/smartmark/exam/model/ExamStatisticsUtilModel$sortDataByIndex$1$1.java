/*
 * Orders question records by their level-1 number and then by their level-2 number, using the
 * first comparison unless it is zero.
 */
package com.sysavan.smartmark.exam.model;

import com.sysavan.smartmark.exam.model.ExamReportModel.QuestionDataBean;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class ExamStatisticsUtilModel$sortDataByIndex$1$1<T> implements Comparator<QuestionDataBean> {
  public static final ExamStatisticsUtilModel$sortDataByIndex$1$1 INSTANCE =
      new ExamStatisticsUtilModel$sortDataByIndex$1$1();

  /**
   * Returns a negative, zero or positive result, so a question in part 1 sorts before any question
   * in part 2, whatever their level-2 numbers are.
   */
  @Override public final int compare(QuestionDataBean lhs, QuestionDataBean rhs) {
    int result = Intrinsics.compare(lhs.questionLv1Number, rhs.questionLv1Number);

    if (result == 0) {
      return Intrinsics.compare(lhs.questionLv2Number, rhs.questionLv2Number);
    }

    return result;
  }
}
