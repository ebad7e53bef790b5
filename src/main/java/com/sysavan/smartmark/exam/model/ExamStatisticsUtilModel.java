/*
 * Builds per-section exam statistics from a report model and an answer sheet for display. The
 * constructor runs three steps in a fixed order. The first sorts the report's questions in place
 * by their level-1 and level-2 numbers. The second groups the questions into sections by level-1
 * name, matches each question to its sheet answers and copies answer data into the question. The
 * third turns that copied answer data into display strings and a correctness flag for each
 * sub-question. Four lists share one index per section, and the getters read them by that
 * position.
 */
package com.sysavan.smartmark.exam.model;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.exam.model.ExamAnswerSheet.DataBean;
import com.sysavan.smartmark.exam.model.ExamReportModel.QuestionDataBean;
import com.sysavan.smartmark.exam.model.ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.EmptyUtils;
import unnamed.ExamApi;
import unnamed.HtmlHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonUtils;
import unnamed.ScorePoint;
import unnamed.StackedChartItem;
import unnamed.TextMeasure;
import unnamed.TimeUtils;

public final class ExamStatisticsUtilModel {
  /**
   * chartList, questionTypeList, questionScoreList and questionList are parallel: entry i of each
   * describes the same section, in the order sections first appear among the sorted questions.
   */
  public final ArrayList<StackedChartItem> chartList;
  public final ArrayList<String> questionTypeList;
  public final ArrayList<ArrayList<ScorePoint>> questionScoreList;
  public final ArrayList<ArrayList<QuestionDataBean>> questionList;

  /**
   * Sum of the total score of every question in the report, including questions with no matching
   * answer on the sheet.
   */
  public float fullScore;

  public final ExamAnswerSheet examAnswerSheet;

  /**
   * Not final, so the setter can replace it, but the lists built by the constructor are not
   * rebuilt when it does.
   */
  public ExamReportModel examReportModel;

  public ExamStatisticsUtilModel(ExamAnswerSheet examAnswerSheet,
      ExamReportModel examReportModel) {
    this.examAnswerSheet = examAnswerSheet;
    this.examReportModel = examReportModel;

    chartList = new ArrayList<>();
    questionTypeList = new ArrayList<>();
    questionScoreList = new ArrayList<>();
    questionList = new ArrayList<>();

    // Order matters: sorting first fixes the section order, and processData must run before
    // formatData because formatData parses the userAnswer that processData copies from the sheet.
    sortDataByIndex();
    processData();
    formatData();
  }

  private void formatData() {
    if (examReportModel != null) {
      if (examReportModel.data != null) {
        for (int i = 0, count = examReportModel.data.size(); i < count; i++) {
          QuestionDataBean questionDataBean = examReportModel.data.get(i);
          if (questionDataBean.content != null) {
            // userAnswer holds a JSON array of arrays, and row k holds the answers to sub-question
            // k. A missing or short array leaves userAnswer null for the later sub-questions.
            String[][] userAnswers =
                JsonUtils.fromJson(questionDataBean.content.userAnswer, String[][].class);
            if (questionDataBean.content.question_detail != null) {
              for (int k = 0, m = questionDataBean.content.question_detail.size(); k < m; k++) {
                QuestionDetailBean questionDetailBean =
                    questionDataBean.content.question_detail.get(k);
                String[] userAnswer = null;
                if (userAnswers != null && k < userAnswers.length) {
                  userAnswer = userAnswers[k];
                }
                boolean blankType = false;
                StringBuilder sb = new StringBuilder();

                if (questionDetailBean != null) {
                  // Type 3 entries are formatted with one labelled line per blank. Type 5 prepends
                  // the introduction text, and types 5 and 3 also prepend the material text ahead
                  // of the question text.
                  blankType = questionDetailBean.type == 3;

                  if (questionDetailBean.type == 5) {
                    if (questionDataBean.content.introduction != null
                        && questionDataBean.content.introduction.text != null) {
                      String str = questionDataBean.content.introduction.text;

                      if (!EmptyUtils.isEmptyString(str)) {
                        sb.append(str);
                      }
                    }
                  }

                  if (questionDetailBean.type == 5 || questionDetailBean.type == 3) {
                    if (questionDataBean.content.material != null
                        && questionDataBean.content.material.text != null) {
                      String str = questionDataBean.content.material.text;

                      if (!EmptyUtils.isEmptyString(str)) {
                        sb.append(str);
                      }
                    }
                  }

                  if (questionDetailBean.question != null
                      && questionDetailBean.question.text != null) {
                    sb.append(questionDetailBean.question.text);
                  }
                }

                if (questionDetailBean != null) {
                  questionDetailBean.detailFormatString = sb.toString();
                }

                sb = new StringBuilder();
                if (questionDetailBean.choices != null) {
                  // Each choice becomes its letter, two spaces and the escaped text, and choices
                  // are separated by a blank line. For example, two choices give letter, "  ",
                  // first, "\n\n", letter, "  ", second, with no trailing separator.
                  for (int n = 0, s = questionDetailBean.choices.size(); n < s; n++) {
                    String choice = questionDetailBean.choices.get(n);

                    sb.append(TextMeasure.indexToLetter(n));
                    sb.append("  ");
                    sb.append(HtmlHelper.escape(choice));

                    if (n < s - 1) {
                      sb.append("\n\n");
                    }
                  }
                }

                if (questionDetailBean != null) {
                  questionDetailBean.choiceFormatString = sb.toString();
                }

                // The label is followed, for blank type, by a newline and then each entry. Entries
                // are joined by two spaces, and an empty entry is shown as "-".
                sb = new StringBuilder("用户答案：");
                if (userAnswer != null) {
                  if (blankType) {
                    sb.append("\n");
                  }

                  // bk advances with n, so entry n is labelled with blanks[n] + ". ". Entries
                  // beyond the blanks list get no label.
                  for (int n = 0, s = userAnswer.length, bk = 0; n < s; n++) {
                    String choice = userAnswer[n];
                    String text = choice;

                    // Non-blank answers pass through parseLetter, while blank answers are kept as
                    // typed. For example, blank type with blanks ["1","2"] and answers ["a",""]
                    // gives the label, "\n1. a  2. -".
                    if (!blankType) {
                      text = TextMeasure.parseLetter(choice);
                    } else {
                      if (!EmptyUtils.isEmptyList(questionDetailBean.blanks) &&
                          bk < questionDetailBean.blanks.size()) {
                        sb.append(questionDetailBean.blanks.get(bk) + ". ");
                      }
                    }

                    // an empty answer is shown as "-"
                    if (EmptyUtils.isEmptyString(choice)) {
                      text = "-";
                    }

                    sb.append(text);
                    if (n < userAnswer.length - 1) {
                      sb.append("  ");
                    }

                    bk++;
                  }
                }
                // Covers both a missing row and an empty row, so the string never ends at the bare
                // label.
                if (userAnswer == null || userAnswer.length == 0) {
                  sb.append("-");
                }

                if (questionDetailBean != null) {
                  questionDetailBean.userAnswerFormatString = sb.toString();
                }

                sb = new StringBuilder("正确答案：");
                if (blankType) {
                  sb.append("\n");
                }

                // singleType stays true only while every correct answer is at most one character
                // long. It selects case-insensitive matching in the correctness check below.
                boolean singleType = true;
                if (questionDetailBean.getAnswers() != null) {
                  for (int n = 0, s = questionDetailBean.getAnswers().size(), bk = 0; n < s; n++) {
                    String choice = questionDetailBean.getAnswers().get(n);
                    String text = choice;

                    // A single answer longer than one character switches the whole sub-question to
                    // multi-character matching.
                    if (choice != null && choice.length() > 1) {
                      singleType = false;
                    }

                    if (!blankType) {
                      text = TextMeasure.parseLetter(choice);
                    } else {
                      if (!EmptyUtils.isEmptyList(questionDetailBean.blanks) &&
                          bk < questionDetailBean.blanks.size()) {
                        sb.append(questionDetailBean.blanks.get(bk) + ". ");
                      }
                    }

                    if (EmptyUtils.isEmptyString(choice)) {
                      text = "-";
                    }

                    sb.append(text);

                    if (n < questionDetailBean.getAnswers().size() - 1) {
                      sb.append("  ");
                    }

                    bk++;
                  }
                }

                if (questionDetailBean.getAnswers() == null
                    || questionDetailBean.getAnswers().isEmpty()) {
                  sb.append("-");
                }

                questionDetailBean.answerFormatString = sb.toString();

                // Starts true and is ANDed with the result for each correct answer. An empty or
                // missing answers list therefore marks the sub-question correct.
                boolean isAnswerCorrect = true;
                if (questionDetailBean.getAnswers() != null) {
                  for (int n = 0, s = questionDetailBean.getAnswers().size(); n < s; n++) {
                    String item = questionDetailBean.getAnswers().get(n);
                    String choice = "";

                    // A user answer shorter than the answer list is padded with "" for the missing
                    // positions, and "" fails every comparison except an equally empty expected
                    // item.
                    if (userAnswer != null) {
                      choice = n < userAnswer.length ? userAnswer[n] : "";
                    }

                    // For example, item "cat/dog" accepts choice "dog" or "cat" because it is a
                    // substring test, rejects "", and an item "b" in single mode accepts "B".
                    if (singleType) {
                      isAnswerCorrect =
                          EmptyUtils.equalsIgnoreCaseNonNull(item, choice) && isAnswerCorrect;
                    } else {
                      // answers holding "/" or "||" list alternatives
                      isAnswerCorrect = (item.contains("/") || item.contains("||")
                          ? !EmptyUtils.isEmptyString(choice) && item.contains(choice)
                          : EmptyUtils.equalsNonNull(item, choice)) && isAnswerCorrect;
                    }
                  }
                }

                questionDetailBean.isAnswerCorrect = isAnswerCorrect;
              }
            }
          }
        }
      }
    }
  }

  private void processData() {
    if (examReportModel != null) {
      if (examReportModel.data != null) {
        for (QuestionDataBean questionDataBean : examReportModel.data) {
          // Looks for an existing section by searching chartList for an item built from this
          // question's level-1 name, and -1 means this is the section's first question.
          int index = chartList.indexOf(new StackedChartItem(questionDataBean.questionLv1Name));

          int questionId = questionDataBean.id;

          float questionScore =
              questionDataBean != null && questionDataBean.content != null ? questionDataBean.content
                  .getTotalScore() : 0f;

          // Added before answer matching, so fullScore counts questions even when the sheet has no
          // answer for them.
          fullScore += questionScore;

          // New section: creates its chart bar, score table and question list, and appends them to
          // the four parallel lists together so their indexes stay aligned.
          if (index == -1) {
            StackedChartItem item = new StackedChartItem();

            ArrayList<ScorePoint> scoreTable = new ArrayList<>();
            // This local list shadows the questionList field, so the field is reached through
            // this.questionList when the section is appended.
            ArrayList<QuestionDataBean> questionList = new ArrayList<>();

            item.name = questionDataBean.questionLv1Name;

            // colors of the obtained and the lost part of the score
            item.colors[0] = ColorUtils.getColor(R.color.chartColorBlue);
            item.colors[1] = ColorUtils.getColor(R.color.white);

            if (examAnswerSheet != null) {
              if (examAnswerSheet.data != null) {
                if (examAnswerSheet.data.examQuestionAnswers != null) {
                  for (DataBean.ExamQuestionAnswersBean answersBean : examAnswerSheet.data.examQuestionAnswers) {
                    if (questionId == answersBean.examQuestionId) {
                      // values[0] is the obtained score and values[1] the lost score. For example,
                      // a total of 10 with a score of 7 gives [7, 3]. The lost part is left unset
                      // when the score exceeds the total.
                      item.values[0] = answersBean.score;
                      if (questionScore >= answersBean.score) {
                        item.values[1] = questionScore - answersBean.score;
                      }

                      // A question is added to its section's list and table once per matching
                      // sheet answer, so a question with no match is counted in fullScore but not
                      // listed.
                      scoreTable.add(new ScorePoint(answersBean.score, questionScore));

                      if (questionDataBean != null && questionDataBean.content != null) {
                        questionDataBean.content.reportUrl =
                            ExamApi.getExamReportUrl(answersBean.id);
                      }

                      if (questionDataBean != null && questionDataBean.content != null) {
                        questionDataBean.content.userAnswer = answersBean.answer;
                      }

                      if (questionDataBean != null && questionDataBean.content != null) {
                        questionDataBean.content.hasWritingJudge =
                            !EmptyUtils.isEmptyString(answersBean.answerJudge);
                      }

                      questionList.add(questionDataBean);
                    }
                  }
                }
              }
            }

            // The section is appended even when no answer matched, leaving its score table and
            // question list empty.
            chartList.add(item);
            questionTypeList.add(item.name);
            questionScoreList.add(scoreTable);
            this.questionList.add(questionList);
          } else {
            questionId = questionDataBean.id;

            List<ScorePoint> scoreTable = questionScoreList.get(index);
            List<QuestionDataBean> list = questionList.get(index);

            if (examAnswerSheet != null) {
              if (examAnswerSheet.data != null) {
                if (examAnswerSheet.data.examQuestionAnswers != null) {
                  for (DataBean.ExamQuestionAnswersBean answersBean : examAnswerSheet.data.examQuestionAnswers) {
                    if (questionId == answersBean.examQuestionId) {
                      // An existing section accumulates its scores. Continuing the example, a
                      // second question with total 5 and score 5 turns [7, 3] into [12, 3].
                      chartList.get(index).values[0] += answersBean.score;
                      if (questionScore >= answersBean.score) {
                        chartList.get(index).values[1] += questionScore - answersBean.score;
                      }

                      scoreTable.add(new ScorePoint(answersBean.score, questionScore));

                      if (questionDataBean != null && questionDataBean.content != null) {
                        questionDataBean.content.reportUrl =
                            ExamApi.getExamReportUrl(answersBean.id);
                      }

                      if (questionDataBean != null && questionDataBean.content != null) {
                        questionDataBean.content.userAnswer = answersBean.answer;
                      }

                      if (questionDataBean != null && questionDataBean.content != null) {
                        questionDataBean.content.hasWritingJudge =
                            !EmptyUtils.isEmptyString(answersBean.answerJudge);
                      }

                      list.add(questionDataBean);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  private void sortDataByIndex() {
    if (examReportModel != null) {
      if (examReportModel.data != null) {
        // Sorts the report's own data list in place, so anyone holding examReportModel.data sees
        // the new order.
        Collections.sort(examReportModel.data, new Comparator<QuestionDataBean>() {
          @Override public int compare(QuestionDataBean lhs, QuestionDataBean rhs) {
            int result = Intrinsics.compare(lhs.questionLv1Number, rhs.questionLv1Number);

            if (result == 0) {
              return Intrinsics.compare(lhs.questionLv2Number, rhs.questionLv2Number);
            }

            return result;
          }
        });
      }
    }
  }

  public ExamAnswerSheet getExamAnswerSheet() {
    return examAnswerSheet;
  }

  /**
   * The copy is shallow, so changes made to the StackedChartItem objects still reach the model's
   * items.
   */
  public List<StackedChartItem> getExamChartData() {
    // Callers receive a copy rather than the chartList field.
    return new ArrayList<>(chartList);
  }

  /**
   * Returns an empty string when the sheet, its data, its exam or the name is missing.
   */
  public String getExamName() {
    if (examAnswerSheet != null) {
      if (examAnswerSheet.data != null) {
        if (examAnswerSheet.data.exam != null) {
          if (examAnswerSheet.data.exam.name != null) {
            return examAnswerSheet.data.exam.name;
          }
        }
      }
    }

    return "";
  }

  /**
   * Returns the live field, so a caller's changes alter the section names the model holds. Index i
   * names the section served by getQuestion(i) and getQuestionScoreTable(i).
   */
  public List<String> getExamQuestionType() {
    return questionTypeList;
  }

  public ExamReportModel getExamReportModel() {
    return examReportModel;
  }

  /**
   * Divides commitedAt by 1000 before formatting it. Returns the label alone when the sheet or its
   * data is missing.
   */
  public String getExamSubmitTime() {
    if (examAnswerSheet != null) {
      if (examAnswerSheet.data != null) {
        return "提交时间："
            + TimeUtils.formatDate(
            examAnswerSheet.data.commitedAt / 1000);
      }
    }

    return "提交时间：";
  }

  public float getFullScore() {
    return fullScore;
  }

  /**
   * Position is a section index matching getExamQuestionType. An index outside the list size
   * throws IndexOutOfBoundsException.
   */
  public List<ExamReportModel.QuestionDataBean> getQuestion(int position) {
    return questionList.get(position);
  }

  public List<ScorePoint> getQuestionScoreTable(int position) {
    return questionScoreList.get(position);
  }

  /**
   * The sheet's overall score, or 0 when the sheet or its data is missing, independent of the
   * per-section sums built by processData.
   */
  public float getScore() {
    if (examAnswerSheet != null) {
      if (examAnswerSheet.data != null) {
        return examAnswerSheet.data.score;
      }
    }

    return 0f;
  }

  public void setExamReportModel(ExamReportModel examReportModel) {
    this.examReportModel = examReportModel;
  }

  /**
   * Overwrites the sum computed in processData, and nothing recomputes it afterwards.
   */
  public void setFullScore(float fullScore) {
    this.fullScore = fullScore;
  }

  /**
   * The cast truncates toward zero, so 99.5 becomes 99.
   */
  public int getFullScoreAsInt() {
    return (int) fullScore;
  }
}
