// Stand-in backend (see StandInServer): online practice (textbooks, packages, practices,
// questions with answer keys) and each student's exercises, answers, times and grades.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area server, under /api/practice: GET packages (examId, textbookId: the exam's textbooks and the
 * packages of the textbook, or of the exam's first textbook), GET
 * package/{id}, GET question/{id}, GET {id} (a practice's name and question ids), POST
 * {id}/exercise (a new exercise of the user), GET and POST exercise/{id}/answer (questionId; or
 * packageId, timeCost, answer, isSubmit), GET exercise/{id}/report, GET history (page, pageSize).
 * Answers are graded here against the stored keys: a choice is right when it equals the
 * sub-question's answer, a blank when it equals the blank's first content, ignoring case.
 */
class PracticeEndpoints {

    /** The seed's "practice" section. */
    static class Data {
        List<Textbook> textbooks = new ArrayList<>();
        List<Package> packages = new ArrayList<>();
        List<Practice> practices = new ArrayList<>();
        List<JsonObject> questions = new ArrayList<>();
        transient List<Exercise> exercises = new ArrayList<>();
    }

    /** A textbook of an exam of the practice tab (the exams themselves are the home area's). */
    static class Textbook {
        String id;
        String examId;
        String name;
        String introduction;
    }

    static class Package {
        String qpId;
        String textbookId;
        String name;
        List<Subject> subjects = new ArrayList<>();
    }

    static class Subject {
        String subjectName;
        List<String> practiceIds = new ArrayList<>();
    }

    static class Practice {
        String id;
        String name;
        List<Integer> questionIds = new ArrayList<>();
    }

    static class Exercise {
        String id;
        long userId;
        Practice practice;
        /** 0 in progress, 1 submitted. */
        int status;
        long timeCost;
        String createdAt;
        String updatedAt;
        /** Question id → the graded answer. */
        Map<String, JsonElement> answers = new LinkedHashMap<>();
    }

    static void register(StandInServer server) {
        Data data = server.store.practice;

        server.area("GET", "/api/practice/packages", req -> {
            req.user();
            List<Map<String, Object>> textbooks = new ArrayList<>();
            for (Textbook book : data.textbooks) {
                if (book.examId.equals(req.param("examId"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("textbookId", book.id);
                    row.put("name", book.name);
                    row.put("introduction", book.introduction);
                    row.put("imgUrl", req.base() + "/cdn/question/book.png");
                    textbooks.add(row);
                }
            }
            String textbookId = req.param("textbookId");
            boolean known = false;
            for (Map<String, Object> book : textbooks) {
                known |= book.get("textbookId").equals(textbookId);
            }
            if (!known && !textbooks.isEmpty()) {
                textbookId = (String) textbooks.get(0).get("textbookId");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Package p : data.packages) {
                if (p.textbookId.equals(textbookId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("qpId", p.qpId);
                    row.put("name", p.name);
                    list.add(row);
                }
            }
            Map<String, Object> packages = new LinkedHashMap<>();
            packages.put("list", list);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("textbookList", textbooks);
            result.put("questionPackageList", packages);
            return result;
        });

        server.area("GET", "/api/practice/package/{id}", req -> {
            Store.User user = req.user();
            Package p = null;
            for (Package candidate : data.packages) {
                if (candidate.qpId.equals(req.path("id"))) {
                    p = candidate;
                }
            }
            if (p == null) {
                throw Req.fail(1, "题包不存在");
            }
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Subject subject : p.subjects) {
                List<Map<String, Object>> practices = new ArrayList<>();
                for (String id : subject.practiceIds) {
                    Practice practice = practice(data, id);
                    Exercise last = null;
                    for (Exercise exercise : data.exercises) {
                        if (exercise.userId == user.id && exercise.practice == practice) {
                            last = exercise;
                        }
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", practice.name);
                    row.put("exerciseId", last == null ? null : last.id);
                    row.put("id", practice.id);
                    row.put("status", last == null ? 0 : last.status);
                    row.put("questionPackageId", p.qpId);
                    row.put("questionIds", practice.questionIds);
                    practices.add(row);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("subjectName", subject.subjectName);
                row.put("practiceList", practices);
                subjects.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("name", p.name);
            result.put("subjects", subjects);
            return result;
        });

        server.area("GET", "/api/practice/question/{id}", req -> {
            req.user();
            return question(data, req.path("id"));
        });

        server.area("GET", "/api/practice/history", req -> {
            Store.User user = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Exercise exercise : data.exercises) {
                if (exercise.userId == user.id) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("status", exercise.status);
                    row.put("id", exercise.practice.id);
                    row.put("name", exercise.practice.name);
                    row.put("finishedNum", exercise.answers.size());
                    row.put("questionNum", exercise.practice.questionIds.size());
                    row.put("timeCost", exercise.timeCost);
                    row.put("createdAt", exercise.createdAt);
                    row.put("updatedAt", exercise.updatedAt);
                    row.put("exerciseId", exercise.id);
                    row.put("userId", String.valueOf(user.id));
                    rows.add(0, row);
                }
            }
            int page = Math.max(1, Integer.parseInt(req.need("page")));
            int pageSize = req.param("pageSize") == null ? 10 : Integer.parseInt(req.param("pageSize"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * pageSize),
                    Math.min(rows.size(), page * pageSize)));
            return result;
        });

        server.area("GET", "/api/practice/{id}", req -> {
            req.user();
            Practice practice = practice(data, req.path("id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("name", practice.name);
            result.put("questionIds", practice.questionIds);
            return result;
        });

        server.area("POST", "/api/practice/{id}/exercise", req -> {
            Store.User user = req.user();
            Exercise exercise = new Exercise();
            exercise.id = String.valueOf(data.exercises.size() + 1);
            exercise.userId = user.id;
            exercise.practice = practice(data, req.path("id"));
            exercise.createdAt = now();
            exercise.updatedAt = exercise.createdAt;
            data.exercises.add(exercise);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", exercise.id);
            result.put("userId", String.valueOf(user.id));
            result.put("referId", Integer.parseInt(exercise.practice.id));
            return result;
        });

        server.area("GET", "/api/practice/exercise/{id}/answer", req -> {
            Exercise exercise = exercise(data, req.user(), req.path("id"));
            String questionId = req.need("questionId");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("questionId", questionId);
            result.put("timeCost", exercise.timeCost);
            JsonElement answer = exercise.answers.get(questionId);
            result.put("answer", answer == null ? new JsonArray() : answer);
            return result;
        });

        server.area("POST", "/api/practice/exercise/{id}/answer", req -> {
            Exercise exercise = exercise(data, req.user(), req.path("id"));
            if (exercise.status == 1) {
                throw Req.fail(1, "练习已提交");
            }
            if (req.param("timeCost") != null) {
                exercise.timeCost = Long.parseLong(req.param("timeCost"));
            }
            if (req.param("answer") != null && !req.param("answer").isEmpty()) {
                JsonObject answers = new JsonParser().parse(req.param("answer")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : answers.entrySet()) {
                    if (!exercise.practice.questionIds.contains(Integer.valueOf(entry.getKey()))) {
                        throw Req.fail(1, "题目不在练习中");
                    }
                    exercise.answers.put(entry.getKey(), grade(question(data, entry.getKey()), entry.getValue()));
                }
            }
            if ("1".equals(req.param("isSubmit"))) {
                exercise.status = 1;
            }
            exercise.updatedAt = now();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("exerciseId", exercise.id);
            return result;
        });

        server.area("GET", "/api/practice/exercise/{id}/report", req -> {
            Exercise exercise = exercise(data, req.user(), req.path("id"));
            List<Map<String, Object>> reportList = new ArrayList<>();
            for (Integer id : exercise.practice.questionIds) {
                JsonObject question = question(data, String.valueOf(id));
                JsonElement answer = exercise.answers.get(String.valueOf(id));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", question.get("id"));
                row.put("name", question.get("name"));
                row.put("category", question.get("category"));
                row.put("isCorrect", answer != null && allCorrect(question, answer));
                row.put("content", question.get("content"));
                row.put("userAnswer", answer == null ? new JsonArray() : answer);
                reportList.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("timeCost", exercise.timeCost);
            result.put("reportList", reportList);
            return result;
        });
    }

    /** The answer with each entry's isCorrect set from the key. */
    static JsonElement grade(JsonObject question, JsonElement answer) {
        JsonArray details = question.getAsJsonObject("content").getAsJsonArray("question_detail");
        JsonArray graded = answer.deepCopy().getAsJsonArray();
        if (question.get("category").getAsInt() == 3) {
            JsonArray choices = details.get(0).getAsJsonObject().getAsJsonArray("choices");
            for (JsonElement group : graded) {
                for (JsonElement entry : group.getAsJsonArray()) {
                    JsonObject blank = entry.getAsJsonObject();
                    int index = blank.get("questionIndex").getAsInt();
                    String key = index < choices.size()
                            ? choices.get(index).getAsJsonObject().getAsJsonArray("content").get(0).getAsString() : null;
                    blank.addProperty("isCorrect", same(key, blank.get("answer")));
                }
            }
        } else {
            for (JsonElement entry : graded) {
                JsonObject choice = entry.getAsJsonObject();
                int index = choice.get("index").getAsInt();
                String key = index < details.size() ? details.get(index).getAsJsonObject().get("answer").getAsString() : null;
                choice.addProperty("isCorrect", same(key, choice.get("answer")));
            }
        }
        return graded;
    }

    /** True when every sub-question (every blank) has a right answer. */
    static boolean allCorrect(JsonObject question, JsonElement graded) {
        JsonArray details = question.getAsJsonObject("content").getAsJsonArray("question_detail");
        JsonArray entries = graded.getAsJsonArray();
        int needed = details.size();
        if (question.get("category").getAsInt() == 3) {
            needed = details.get(0).getAsJsonObject().getAsJsonArray("choices").size();
            entries = entries.size() > 0 ? entries.get(0).getAsJsonArray() : new JsonArray();
        }
        int right = 0;
        for (JsonElement entry : entries) {
            right += entry.getAsJsonObject().get("isCorrect").getAsBoolean() ? 1 : 0;
        }
        return right >= needed;
    }

    private static boolean same(String key, JsonElement answer) {
        return key != null && answer != null && !answer.isJsonNull()
                && key.trim().equalsIgnoreCase(answer.getAsString().trim());
    }

    private static Practice practice(Data data, String id) {
        for (Practice practice : data.practices) {
            if (practice.id.equals(id)) {
                return practice;
            }
        }
        throw Req.fail(1, "练习不存在");
    }

    private static JsonObject question(Data data, String id) {
        for (JsonObject question : data.questions) {
            if (question.get("id").getAsString().equals(id)) {
                return question;
            }
        }
        throw Req.fail(1, "题目不存在");
    }

    private static Exercise exercise(Data data, Store.User user, String id) {
        for (Exercise exercise : data.exercises) {
            if (exercise.id.equals(id) && exercise.userId == user.id) {
                return exercise;
            }
        }
        throw Req.fail(1, "练习记录不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
