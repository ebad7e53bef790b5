// Stand-in backend (see StandInServer): exams, their papers, answer sheets and statistics.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Area server: /api/exams (paged, by status, for the teacher's exams or a student's), /api/exam/{id}
 * (the classes with their students' submissions), /api/exam/{id}/statistics, /api/exam/answerSheet/{id},
 * /api/examQuestion (a paper's questions). Each answer sheet's score is computed from the answers it
 * holds against the paper; times are in ms.
 */
class ExamEndpoints {

    /** A paper: questions, each with content.question_detail[] {type, score, choices, answer, question}. */
    static class Paper {
        long id;
        String name;
        int type;
        List<Question> questions = new ArrayList<>();

        float fullScore() {
            float total = 0;
            for (Question question : questions) {
                for (JsonElement detail : question.details()) {
                    total += detail.getAsJsonObject().get("score").getAsFloat();
                }
            }
            return total;
        }
    }

    static class Question {
        long id;
        int questionLv1Number;
        int questionLv2Number;
        String questionLv1Name;
        String questionLv1Description;
        JsonObject content;

        JsonArray details() {
            return content.getAsJsonArray("question_detail");
        }
    }

    static class Exam {
        long id;
        String name;
        long paperId;
        long teacherId;
        List<Long> classIds = new ArrayList<>();
        long openTime;
        long closeTime;
        int visible = 1;

        /** prepare, process or finish at this moment. */
        String status(long now) {
            return now < openTime ? "prepare" : now > closeTime ? "finish" : "process";
        }
    }

    /** A student's submitted answers: per question, per detail, the answer strings. */
    static class AnswerSheet {
        long id;
        long examId;
        String number;
        long commitedAt;
        List<Answer> answers = new ArrayList<>();
    }

    static class Answer {
        long examQuestionId;
        List<List<String>> answer = new ArrayList<>();
        String answerJudge;
    }

    static void register(StandInServer server) {
        server.area("GET", "/api/exams", req -> {
            Store.User user = req.user();
            JsonObject filter = Req.GSON.fromJson(req.need("filter"), JsonObject.class);
            int page = filter.has("page") ? filter.get("page").getAsInt() : 1;
            int pageSize = filter.has("pageSize") ? filter.get("pageSize").getAsInt() : 10;
            String status = filter.has("examStatus") ? filter.get("examStatus").getAsString() : null;
            String classId = req.param("classId");
            String studentNumber = user.type == 1 ? user.number : null;
            if (req.param("studentId") != null) {
                Store.User student = req.param("studentId").matches("\\d+")
                        ? req.school().userById(Long.parseLong(req.param("studentId"))) : null;
                studentNumber = student != null ? student.number : req.param("studentId");
            }
            long now = System.currentTimeMillis();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Exam exam : req.school().exams) {
                boolean mine = user.type == 2 ? exam.teacherId == user.id : inClasses(req.school(), exam, user.number);
                if (!mine || (status != null && !status.equals(exam.status(now)))
                        || (classId != null && !exam.classIds.contains(Long.parseLong(classId)))
                        || (studentNumber != null && !inClasses(req.school(), exam, studentNumber))) {
                    continue;
                }
                rows.add(examRow(req.school(), exam, studentNumber));
            }
            rows.sort(Comparator.comparing(row -> -(Long) row.get("openTime")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("page", page);
            data.put("pageSize", pageSize);
            data.put("total", rows.size());
            data.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * pageSize), Math.min(rows.size(), page * pageSize)));
            return data;
        });

        server.area("GET", "/api/exam/{id}", req -> {
            Exam exam = teachersExam(req);
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Long classId : exam.classIds) {
                Store.SchoolClass schoolClass = schoolClass(req.school(), classId);
                List<Map<String, Object>> students = new ArrayList<>();
                for (Store.Student student : schoolClass.students) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    Store.User account = req.school().userByNumber(student.number);
                    row.put("uid", account != null ? String.valueOf(account.id) : null);
                    row.put("name", student.name);
                    row.put("userNumber", student.number);
                    AnswerSheet sheet = sheet(req.school(), exam, student.number);
                    row.put("status", sheet != null ? 4 : 0);
                    if (sheet != null) {
                        row.put("answerSheetId", String.valueOf(sheet.id));
                        row.put("commitedAt", sheet.commitedAt);
                        row.put("score", score(req.school(), sheet));
                    }
                    students.add(row);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(schoolClass.id));
                row.put("name", schoolClass.name);
                row.put("students", students);
                classes.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", exam.name);
            data.put("paperId", String.valueOf(exam.paperId));
            data.put("classData", classes);
            return data;
        });

        server.area("GET", "/api/exam/{id}/statistics", req -> {
            Exam exam = teachersExam(req);
            long classId = Long.parseLong(req.need("classId"));
            if (!exam.classIds.contains(classId)) {
                throw Req.fail(1, "该班级没有参加这次考试");
            }
            float full = paper(req.school(), exam.paperId).fullScore();
            List<Float> classScores = new ArrayList<>();
            List<Float> examScores = new ArrayList<>();
            Set<String> examStudents = new LinkedHashSet<>();
            for (Long id : exam.classIds) {
                for (Store.Student student : schoolClass(req.school(), id).students) {
                    if (examStudents.add(student.number)) {
                        AnswerSheet sheet = sheet(req.school(), exam, student.number);
                        if (sheet != null) {
                            examScores.add(score(req.school(), sheet));
                        }
                    }
                }
            }
            Store.SchoolClass schoolClass = schoolClass(req.school(), classId);
            for (Store.Student student : schoolClass.students) {
                AnswerSheet sheet = sheet(req.school(), exam, student.number);
                if (sheet != null) {
                    classScores.add(score(req.school(), sheet));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("classPassRate", passRate(classScores, full));
            data.put("examPassRate", passRate(examScores, full));
            data.put("classAverageScore", average(classScores));
            data.put("examAverageScore", average(examScores));
            data.put("classHighestScore", classScores.isEmpty() ? 0 : classScores.stream().max(Float::compare).get());
            data.put("examHighestScore", examScores.isEmpty() ? 0 : examScores.stream().max(Float::compare).get());
            data.put("classLowestScore", classScores.isEmpty() ? 0 : classScores.stream().min(Float::compare).get());
            data.put("examLowestScore", examScores.isEmpty() ? 0 : examScores.stream().min(Float::compare).get());
            data.put("classStudentCount", schoolClass.students.size());
            data.put("totalStudentCount", examStudents.size());
            data.put("classSubmitStudentCount", classScores.size());
            Map<String, Object> scope = new LinkedHashMap<>();
            scope.put("class", distribution(classScores, full));
            scope.put("exam", distribution(examScores, full));
            data.put("scope", scope);
            data.put("score", Math.round(full));
            return data;
        });

        server.area("GET", "/api/exam/answerSheet/{id}", req -> {
            Store.User user = req.user();
            AnswerSheet sheet = null;
            for (AnswerSheet each : req.school().answerSheets) {
                if (String.valueOf(each.id).equals(req.path("id"))) {
                    sheet = each;
                }
            }
            Exam exam = sheet == null ? null : exam(req.school(), sheet.examId);
            if (exam == null || (user.type == 2 ? exam.teacherId != user.id : !sheet.number.equals(user.number))) {
                throw Req.fail(1, "答卷不存在");
            }
            Paper paper = paper(req.school(), exam.paperId);
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Answer answer : sheet.answers) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("examQuestionId", answer.examQuestionId);
                row.put("score", questionScore(question(paper, answer.examQuestionId), answer));
                row.put("answer", Req.GSON.toJson(answer.answer));
                row.put("id", sheet.id + "-" + answer.examQuestionId);
                row.put("answerJudge", answer.answerJudge);
                row.put("sheetId", sheet.id);
                answers.add(row);
            }
            Map<String, Object> examInfo = new LinkedHashMap<>();
            examInfo.put("id", exam.id);
            examInfo.put("name", exam.name);
            examInfo.put("paperId", exam.paperId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("examId", exam.id);
            data.put("score", score(req.school(), sheet));
            data.put("commitedAt", sheet.commitedAt);
            data.put("exam", examInfo);
            data.put("examQuestionAnswers", answers);
            return data;
        });

        server.area("GET", "/api/examQuestion", req -> {
            req.user();
            Paper paper = paper(req.school(), Long.parseLong(req.need("paperId")));
            if (paper == null) {
                throw Req.fail(1, "试卷不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Question question : paper.questions) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", question.id);
                row.put("paperId", paper.id);
                row.put("questionLv1Number", question.questionLv1Number);
                row.put("questionLv2Number", question.questionLv2Number);
                row.put("questionLv1Name", question.questionLv1Name);
                row.put("questionLv1Description", question.questionLv1Description);
                row.put("status", "1");
                row.put("content", question.content);
                list.add(row);
            }
            return list;
        });
    }

    private static Map<String, Object> examRow(Store.School school, Exam exam, String studentNumber) {
        Paper paper = paper(school, exam.paperId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(exam.id));
        row.put("name", exam.name);
        row.put("paperId", String.valueOf(exam.paperId));
        row.put("openTime", exam.openTime);
        row.put("closeTime", exam.closeTime);
        row.put("visible", exam.visible);
        Map<String, Object> paperInfo = new LinkedHashMap<>();
        paperInfo.put("id", paper.id);
        paperInfo.put("name", paper.name);
        paperInfo.put("type", paper.type);
        paperInfo.put("score", Math.round(paper.fullScore()));
        row.put("examPaper", paperInfo);
        Set<String> students = new LinkedHashSet<>();
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Long classId : exam.classIds) {
            Store.SchoolClass schoolClass = schoolClass(school, classId);
            for (Store.Student student : schoolClass.students) {
                students.add(student.number);
            }
            Map<String, Object> classRow = new LinkedHashMap<>();
            classRow.put("id", String.valueOf(schoolClass.id));
            classRow.put("teacherId", String.valueOf(schoolClass.teacherId));
            classRow.put("name", schoolClass.name);
            classRow.put("status", 1);
            classes.add(classRow);
        }
        int submitted = 0;
        for (String number : students) {
            submitted += sheet(school, exam, number) != null ? 1 : 0;
        }
        row.put("examStudentCount", students.size());
        row.put("examSubmitCount", submitted);
        row.put("classes", classes);
        AnswerSheet sheet = studentNumber == null ? null : sheet(school, exam, studentNumber);
        if (sheet != null) {
            Map<String, Object> sheetRow = new LinkedHashMap<>();
            sheetRow.put("id", String.valueOf(sheet.id));
            sheetRow.put("status", 4);
            sheetRow.put("score", score(school, sheet));
            sheetRow.put("commitedAt", sheet.commitedAt);
            row.put("answerSheet", sheetRow);
        }
        return row;
    }

    /** The exam of the path's id, which must be the calling teacher's. */
    private static Exam teachersExam(Req req) {
        Store.User user = req.user();
        Exam exam = exam(req.school(), Long.parseLong(req.path("id")));
        if (exam == null || exam.teacherId != user.id) {
            throw Req.fail(1, "考试不存在");
        }
        return exam;
    }

    private static boolean inClasses(Store.School school, Exam exam, String number) {
        for (Long classId : exam.classIds) {
            if (schoolClass(school, classId).hasStudent(number)) {
                return true;
            }
        }
        return false;
    }

    static Store.SchoolClass schoolClass(Store.School school, long id) {
        for (Store.SchoolClass schoolClass : school.classes) {
            if (schoolClass.id == id) {
                return schoolClass;
            }
        }
        return null;
    }

    private static Exam exam(Store.School school, long id) {
        for (Exam exam : school.exams) {
            if (exam.id == id) {
                return exam;
            }
        }
        return null;
    }

    private static Paper paper(Store.School school, long id) {
        for (Paper paper : school.papers) {
            if (paper.id == id) {
                return paper;
            }
        }
        return null;
    }

    private static Question question(Paper paper, long id) {
        for (Question question : paper.questions) {
            if (question.id == id) {
                return question;
            }
        }
        return null;
    }

    static AnswerSheet sheet(Store.School school, Exam exam, String number) {
        for (AnswerSheet sheet : school.answerSheets) {
            if (sheet.examId == exam.id && sheet.number.equals(number)) {
                return sheet;
            }
        }
        return null;
    }

    /** The sum of the sheet's question scores. */
    static float score(Store.School school, AnswerSheet sheet) {
        Paper paper = paper(school, exam(school, sheet.examId).paperId);
        float total = 0;
        for (Answer answer : sheet.answers) {
            total += questionScore(question(paper, answer.examQuestionId), answer);
        }
        return total;
    }

    /**
     * A detail's score when each expected answer matches the given one at its place: single
     * letters or indexes ignore case, longer answers must be equal, or be one of the alternatives
     * an answer lists with "/" or "||".
     */
    static float questionScore(Question question, Answer answer) {
        float total = 0;
        JsonArray details = question == null ? new JsonArray() : question.details();
        for (int k = 0; k < details.size(); k++) {
            JsonObject detail = details.get(k).getAsJsonObject();
            List<String> expected = new ArrayList<>();
            JsonElement element = detail.get("answer");
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    expected.add(item.getAsString());
                }
            } else {
                expected.add(element.getAsString());
            }
            List<String> given = k < answer.answer.size() ? answer.answer.get(k) : new ArrayList<>();
            boolean single = expected.stream().allMatch(item -> item.length() <= 1);
            boolean correct = true;
            for (int n = 0; n < expected.size(); n++) {
                String item = expected.get(n);
                String choice = n < given.size() && given.get(n) != null ? given.get(n) : "";
                if (single) {
                    correct &= item.equalsIgnoreCase(choice);
                } else if (item.contains("/") || item.contains("||")) {
                    correct &= !choice.isEmpty() && (item.contains(choice));
                } else {
                    correct &= item.equals(choice);
                }
            }
            total += correct ? detail.get("score").getAsFloat() : 0;
        }
        return total;
    }

    /** The share of scores of at least 60% of the full score, 0 to 1. */
    private static float passRate(List<Float> scores, float full) {
        if (scores.isEmpty()) {
            return 0;
        }
        int passed = 0;
        for (float score : scores) {
            passed += score >= 0.6f * full ? 1 : 0;
        }
        return (float) passed / scores.size();
    }

    private static float average(List<Float> scores) {
        float total = 0;
        for (float score : scores) {
            total += score;
        }
        return scores.isEmpty() ? 0 : total / scores.size();
    }

    /** How many scores fall in each band of the full score: below 60%, 60-70%, 70-80%, 80-90%, 90% and up. */
    private static List<Map<String, Object>> distribution(List<Float> scores, float full) {
        String[] names = {"<60%", "60-70%", "70-80%", "80-90%", "≥90%"};
        int[] counts = new int[names.length];
        for (float score : scores) {
            float ratio = full > 0 ? score / full : 0;
            counts[ratio < 0.6f ? 0 : ratio < 0.7f ? 1 : ratio < 0.8f ? 2 : ratio < 0.9f ? 3 : 4]++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", names[i]);
            row.put("count", counts[i]);
            list.add(row);
        }
        return list;
    }
}
