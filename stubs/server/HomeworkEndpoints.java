// Stand-in backend (see StandInServer): homework tasks, submissions, self tests, a teacher's classes and students.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area server. Teacher: GET /api/tasks (by status "3" not started, "1" running, "2" ended),
 * POST /api/task, GET /api/task/{code}/submits, /api/teacher/classesList, /api/teacher/classes,
 * /api/teacher/students, /api/teacher/classes/{id}/students, /api/teacher/student/tasks.
 * Student: GET /api/student/tasks (by status "2" not done, "1" done, "3" ended undone),
 * /api/student/tests, POST /api/student/task (an answer to a task or a self test).
 * Both: GET /api/task/{code}. Times are in seconds. A task goes to all students of the school
 * (type 1) or to the students on its classes' rosters (type 2).
 */
class HomeworkEndpoints {

    private static int nextReport = 1;

    static void register(StandInServer server) {
        long start = now();
        for (Store.School school : server.store.schools) {
            for (Homework.Task task : school.tasks) {
                if (task.startDays != null) {
                    task.startTime = start + (long) (task.startDays * 86400);
                    task.endTime = start + (long) (task.endDays * 86400);
                    task.publishTime = task.startTime;
                }
            }
            for (Homework.Submission submission : school.submissions) {
                if (submission.submitTime <= 0) {
                    submission.submitTime = start + submission.submitTime;
                }
            }
        }

        server.area("GET", "/api/tasks", req -> {
            Store.User teacher = teacher(req);
            String status = req.need("status");
            List<Object> rows = new ArrayList<>();
            for (int i = req.school().tasks.size() - 1; i >= 0; i--) {
                Homework.Task task = req.school().tasks.get(i);
                if (task.teacherId == teacher.id && task.teacherStatus(now()).equals(status)) {
                    rows.add(teacherRow(req.school(), task));
                }
            }
            return page(req, rows);
        });

        server.area("POST", "/api/task", req -> {
            Store.User teacher = teacher(req);
            Store.School school = req.school();
            Homework.Question question = question(school, Integer.parseInt(req.need("questionId")));
            Homework.Task task = new Homework.Task();
            task.startTime = Long.parseLong(req.need("startTime"));
            task.endTime = Long.parseLong(req.need("endTime"));
            if (task.endTime <= task.startTime) {
                throw Req.fail(1, "截止时间须晚于开始时间");
            }
            if (req.param("classIds") != null && !req.param("classIds").isEmpty()) {
                for (String id : req.param("classIds").split(",")) {
                    Store.SchoolClass schoolClass = schoolClass(school, Long.parseLong(id.trim()));
                    if (schoolClass == null || schoolClass.teacherId != teacher.id) {
                        throw Req.fail(1, "班级不存在");
                    }
                    task.classIds.add(schoolClass.id);
                }
            }
            task.type = task.classIds.isEmpty() ? 1 : 2;
            task.id = school.tasks.isEmpty() ? 1 : school.tasks.get(school.tasks.size() - 1).id + 1;
            task.code = String.valueOf(100000 + school.sid * 10000 + task.id);
            task.questionId = question.id;
            task.teacherId = teacher.id;
            task.publishTime = now();
            task.enableHelper = intParam(req, "enableHelper");
            task.lowestScore = intParam(req, "lowestScore");
            task.highestScore = intParam(req, "highestScore");
            school.tasks.add(task);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taskType", task.type);
            data.put("taskCode", task.code);
            return data;
        });

        server.area("GET", "/api/task/{code}", req -> {
            Store.User user = req.user();
            Homework.Task task = task(req.school(), req.path("code"));
            if (user.type == 1 ? !assigned(req.school(), task, user) : task.teacherId != user.id) {
                throw Req.fail(1, "没有找到该作业");
            }
            Homework.Question question = question(req.school(), task.questionId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", task.code);
            data.put("endTime", task.endTime);
            data.put("enableHelper", task.enableHelper);
            data.put("id", task.id);
            data.put("publishTime", task.publishTime);
            data.put("questionId", task.questionId);
            data.put("questionName", question.name);
            data.put("score", question.score);
            data.put("startTime", task.startTime);
            data.put("status", Integer.parseInt(task.teacherStatus(now())));
            data.put("teacherId", task.teacherId);
            data.put("type", task.type);
            return data;
        });

        server.area("GET", "/api/task/{code}/submits", req -> {
            Store.User teacher = teacher(req);
            Store.School school = req.school();
            Homework.Task task = task(school, req.path("code"));
            if (task.teacherId != teacher.id) {
                throw Req.fail(1, "没有找到该作业");
            }
            Homework.Question question = question(school, task.questionId);
            List<Object> rows = new ArrayList<>();
            int submitted = 0;
            for (Map.Entry<String, Store.Student> entry : targets(school, task).entrySet()) {
                Store.User student = school.userByNumber(entry.getValue().number);
                List<Homework.Submission> subs = student == null ? new ArrayList<>()
                        : submissions(school, student.id, task.code);
                Homework.Submission last = subs.isEmpty() ? null : subs.get(subs.size() - 1);
                submitted += last != null ? 1 : 0;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("className", entry.getKey().substring(entry.getKey().indexOf('|') + 1));
                row.put("hasSubmit", last != null);
                row.put("id", task.code + "-" + entry.getValue().number);
                row.put("questionId", String.valueOf(question.id));
                row.put("questionName", question.name);
                row.put("reportId", last != null ? last.reportId : null);
                row.put("score", last != null ? last.score : 0);
                row.put("similarity", last != null ? similarity(last) : 0);
                row.put("studentId", student != null ? String.valueOf(student.id) : "");
                row.put("studentName", entry.getValue().name);
                row.put("studentNumber", entry.getValue().number);
                row.put("submitTimes", subs.size());
                row.put("submittedAt", last != null ? last.submitTime : 0);
                rows.add(row);
            }
            Map<String, Object> data = page(req, rows);
            data.put("studentAmount", rows.size());
            data.put("submitAmount", submitted);
            data.put("taskType", task.type);
            return data;
        });

        server.area("GET", "/api/student/tasks", req -> {
            Store.User student = req.user();
            String status = req.need("status");
            Store.School school = req.school();
            List<Object> rows = new ArrayList<>();
            for (int i = school.tasks.size() - 1; i >= 0; i--) {
                Homework.Task task = school.tasks.get(i);
                if (!assigned(school, task, student)) {
                    continue;
                }
                List<Homework.Submission> subs = submissions(school, student.id, task.code);
                String own = !subs.isEmpty() ? "1" : now() <= task.endTime ? "2" : "3";
                if (own.equals(status)) {
                    rows.add(studentRow(school, task, subs));
                }
            }
            return page(req, rows);
        });

        server.area("GET", "/api/student/tests", req -> {
            Store.User student = req.user();
            Store.School school = req.school();
            Map<Integer, List<Homework.Submission>> byQuestion = new LinkedHashMap<>();
            for (int i = school.submissions.size() - 1; i >= 0; i--) {
                Homework.Submission submission = school.submissions.get(i);
                if (submission.studentId == student.id && submission.taskCode == null) {
                    byQuestion.computeIfAbsent(submission.questionId, k -> new ArrayList<>()).add(submission);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (List<Homework.Submission> subs : byQuestion.values()) {
                Homework.Submission last = subs.get(0);
                Homework.Question question = question(school, last.questionId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("questionId", String.valueOf(question.id));
                row.put("questionName", question.name);
                row.put("questionType", question.type);
                row.put("questionKind", question.kind);
                row.put("score", last.score);
                row.put("fullScore", question.score);
                row.put("times", subs.size());
                row.put("submitTime", last.submitTime);
                row.put("reportId", last.reportId);
                rows.add(row);
            }
            return page(req, rows);
        });

        server.area("POST", "/api/student/task", req -> submit(req, req.param("answer"), req.param("report"),
                Float.parseFloat(req.param("score") != null ? req.param("score") : "0")));

        server.area("GET", "/api/teacher/classesList", req -> {
            Store.User teacher = teacher(req);
            List<Object> rows = new ArrayList<>();
            for (Store.SchoolClass schoolClass : req.school().classes) {
                if (schoolClass.teacherId == teacher.id) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", schoolClass.id);
                    row.put("name", schoolClass.name);
                    rows.add(row);
                }
            }
            return rows;
        });

        server.area("GET", "/api/teacher/classes", req -> {
            Store.User teacher = teacher(req);
            Store.School school = req.school();
            List<Object> rows = new ArrayList<>();
            for (Store.SchoolClass schoolClass : school.classes) {
                if (schoolClass.teacherId != teacher.id) {
                    continue;
                }
                int tasks = 0;
                int submits = 0;
                for (Homework.Task task : school.tasks) {
                    if (task.classIds.contains(schoolClass.id)) {
                        tasks++;
                        for (Store.Student entry : schoolClass.students) {
                            Store.User student = school.userByNumber(entry.number);
                            if (student != null && !submissions(school, student.id, task.code).isEmpty()) {
                                submits++;
                            }
                        }
                    }
                }
                int exams = 0;
                for (ExamEndpoints.Exam exam : school.exams) {
                    exams += exam.classIds.contains(schoolClass.id) ? 1 : 0;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("classId", String.valueOf(schoolClass.id));
                row.put("className", schoolClass.name);
                row.put("createTime", schoolClass.createTime);
                row.put("status", 1);
                row.put("tasksCount", tasks);
                row.put("examCount", exams);
                row.put("studentsCount", schoolClass.students.size());
                row.put("submitCount", submits);
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rows", rows);
            return data;
        });

        server.area("GET", "/api/teacher/students", req -> {
            Store.User teacher = teacher(req);
            Store.School school = req.school();
            String classId = req.param("classId");
            List<Object> rows = new ArrayList<>();
            for (Store.User student : school.users) {
                List<Map<String, Object>> classes = new ArrayList<>();
                for (Store.SchoolClass schoolClass : school.classes) {
                    if (schoolClass.teacherId == teacher.id && onRoster(schoolClass, student)
                            && (classId == null || classId.equals(String.valueOf(schoolClass.id)))) {
                        Map<String, Object> idName = new LinkedHashMap<>();
                        idName.put("id", schoolClass.id);
                        idName.put("name", schoolClass.name);
                        classes.add(idName);
                    }
                }
                if (student.type != 1 || classes.isEmpty()) {
                    continue;
                }
                int tasks = 0;
                int submitted = 0;
                for (Homework.Task task : school.tasks) {
                    if (task.teacherId == teacher.id && assigned(school, task, student)) {
                        tasks++;
                        submitted += submissions(school, student.id, task.code).isEmpty() ? 0 : 1;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", student.id);
                row.put("name", student.name);
                row.put("number", student.number);
                row.put("taskAmount", tasks);
                row.put("submitAmount", submitted);
                row.put("classes", classes);
                rows.add(row);
            }
            return page(req, rows);
        });

        server.area("GET", "/api/teacher/classes/{id}/students", req -> {
            Store.User teacher = teacher(req);
            Store.School school = req.school();
            Store.SchoolClass schoolClass = schoolClass(school, Long.parseLong(req.path("id")));
            if (schoolClass == null || schoolClass.teacherId != teacher.id) {
                throw Req.fail(1, "班级不存在");
            }
            List<Object> rows = new ArrayList<>();
            for (Store.Student entry : schoolClass.students) {
                Store.User student = school.userByNumber(entry.number);
                int tasks = 0;
                int submitted = 0;
                int completed = 0;
                for (Homework.Task task : school.tasks) {
                    if (task.classIds.contains(schoolClass.id)) {
                        tasks++;
                        boolean done = student != null && !submissions(school, student.id, task.code).isEmpty();
                        submitted += done ? 1 : 0;
                        completed += done || now() > task.endTime ? 1 : 0;
                    }
                }
                int exams = 0;
                int sat = 0;
                int closed = 0;
                for (ExamEndpoints.Exam exam : school.exams) {
                    if (exam.classIds.contains(schoolClass.id)) {
                        exams++;
                        boolean done = ExamEndpoints.sheet(school, exam, entry.number) != null;
                        sat += done ? 1 : 0;
                        closed += done || "finish".equals(exam.status(System.currentTimeMillis())) ? 1 : 0;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                // A student without an account is known by the roster's number (/api/exams takes either).
                row.put("id", student != null ? String.valueOf(student.id) : entry.number);
                row.put("name", entry.name);
                row.put("number", entry.number);
                row.put("taskCount", tasks);
                row.put("taskSubmitCount", submitted);
                row.put("taskCompleteCount", completed);
                row.put("taskCompleteRate", tasks == 0 ? 0 : (double) submitted / tasks);
                row.put("examCount", exams);
                row.put("examCompleteCount", closed);
                row.put("examSubmitCount", sat);
                rows.add(row);
            }
            Map<String, Object> classInfo = new LinkedHashMap<>();
            classInfo.put("id", String.valueOf(schoolClass.id));
            classInfo.put("name", schoolClass.name);
            classInfo.put("status", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("class", classInfo);
            data.put("rows", rows);
            return data;
        });

        server.area("GET", "/api/teacher/student/tasks", req -> {
            Store.User teacher = teacher(req);
            Store.School school = req.school();
            Store.User student = req.need("studentId").matches("\\d+") ? school.userById(Long.parseLong(req.param("studentId"))) : null;
            if (!req.param("studentId").matches("\\d+")) {
                // A roster number (a student without an account, as the class list gives him): nothing submitted.
                student = new Store.User();
                student.number = req.param("studentId");
                student.type = 1;
            }
            String classId = req.param("classId");
            if (student == null || student.type != 1) {
                throw Req.fail(1, "学生不存在");
            }
            List<Object> rows = new ArrayList<>();
            for (int i = school.tasks.size() - 1; i >= 0; i--) {
                Homework.Task task = school.tasks.get(i);
                if (task.teacherId == teacher.id && assigned(school, task, student) && (classId == null
                        || classId.isEmpty() || task.classIds.contains(Long.parseLong(classId)))) {
                    rows.add(studentRow(school, task, submissions(school, student.id, task.code)));
                }
            }
            return page(req, rows);
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Store.User teacher(Req req) {
        Store.User user = req.user();
        if (user.type != 2) {
            throw Req.fail(1, "仅限教师使用");
        }
        return user;
    }

    private static int intParam(Req req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** One page of rows in the app's form {page, pageCount, pageSize, rows}. */
    /** Stores the user's answer to the referId (type 1 a task's code, else a question's id); the reply holds its report id. */
    static Map<String, Object> submit(Req req, String answer, String report, float score) {
        Store.User student = req.user();
        Store.School school = req.school();
        Homework.Submission submission = new Homework.Submission();
        String referId = req.need("referId");
        if ("1".equals(req.param("type"))) {
            Homework.Task task = task(school, referId);
            if (!assigned(school, task, student)) {
                throw Req.fail(1, "没有找到该作业");
            }
            if (now() < task.startTime || now() > task.endTime) {
                throw Req.fail(1, "不在作业的作答时间内");
            }
            submission.taskCode = task.code;
            submission.questionId = task.questionId;
        } else {
            submission.questionId = question(school, Integer.parseInt(referId)).id;
        }
        if (question(school, submission.questionId).kind == 3 && answer != null && answer.startsWith("[")) {
            // A free talk is graded from its recording, the answer's first path.
            List<?> paths = Req.GSON.fromJson(answer, List.class);
            score = paths.isEmpty() ? 0 : (float) MarkingEndpoints.talkScore(req.store.marking.records.get(String.valueOf(paths.get(0))));
        }
        submission.studentId = student.id;
        submission.score = score;
        submission.answer = answer;
        submission.report = report;
        submission.submitTime = now();
        submission.times = submissions(school, student.id, submission.taskCode).size() + 1;
        submission.reportId = "report-" + school.sid + "-" + nextReport++;
        school.submissions.add(submission);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reportId", submission.reportId);
        data.put("answerId", submission.reportId);
        return data;
    }

    /** A grade out of 100 on the referred question's scale, within its task's lowest and highest score where it gives them. */
    static float onScale(Req req, double percent) {
        Homework.Task task = "1".equals(req.param("type")) ? task(req.school(), req.need("referId")) : null;
        double score = percent * question(req.school(), task != null ? task.questionId : Integer.parseInt(req.need("referId"))).score / 100;
        if (task != null && task.highestScore > 0) {
            score = Math.max(task.lowestScore, Math.min(task.highestScore, score));
        }
        return Math.round(score * 10) / 10f;
    }

    /** The similarity an essay's grade gave (kept in the answer's report); 0 for other answers. */
    private static int similarity(Homework.Submission submission) {
        Map<?, ?> grade = submission.report != null && submission.report.trim().startsWith("{")
                ? Req.GSON.fromJson(submission.report, Map.class) : null;
        return grade != null && grade.get("similarity") instanceof Number ? ((Number) grade.get("similarity")).intValue() : 0;
    }

    private static Map<String, Object> page(Req req, List<Object> all) {
        int page = Math.max(1, req.param("page") != null ? Integer.parseInt(req.param("page")) : 1);
        int pageSize = req.param("pageSize") != null ? Integer.parseInt(req.param("pageSize")) : 10;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("pageCount", (all.size() + pageSize - 1) / pageSize);
        data.put("pageSize", pageSize);
        int from = Math.min(all.size(), (page - 1) * pageSize);
        data.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        return data;
    }

    static Homework.Question question(Store.School school, int id) {
        for (Homework.Question question : school.questions) {
            if (question.id == id) {
                return question;
            }
        }
        throw Req.fail(1, "题目不存在");
    }

    private static Homework.Task task(Store.School school, String code) {
        for (Homework.Task task : school.tasks) {
            if (task.code.equals(code)) {
                return task;
            }
        }
        throw Req.fail(1, "没有找到该作业");
    }

    private static Store.SchoolClass schoolClass(Store.School school, long id) {
        for (Store.SchoolClass schoolClass : school.classes) {
            if (schoolClass.id == id) {
                return schoolClass;
            }
        }
        return null;
    }

    private static boolean onRoster(Store.SchoolClass schoolClass, Store.User user) {
        for (Store.Student entry : schoolClass.students) {
            if (entry.number.equals(user.number)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the task goes to this student. */
    static boolean assigned(Store.School school, Homework.Task task, Store.User student) {
        if (student.type != 1) {
            return false;
        }
        if (task.type == 1) {
            return true;
        }
        for (long classId : task.classIds) {
            Store.SchoolClass schoolClass = schoolClass(school, classId);
            if (schoolClass != null && onRoster(schoolClass, student)) {
                return true;
            }
        }
        return false;
    }

    /** The students a task goes to, by "number|class name" in roster order (type 1: every class). */
    private static Map<String, Store.Student> targets(Store.School school, Homework.Task task) {
        Map<String, Store.Student> targets = new LinkedHashMap<>();
        Map<String, Boolean> seen = new LinkedHashMap<>();
        for (Store.SchoolClass schoolClass : school.classes) {
            if (task.type == 1 ? schoolClass.teacherId == task.teacherId : task.classIds.contains(schoolClass.id)) {
                for (Store.Student entry : schoolClass.students) {
                    if (seen.put(entry.number, true) == null) {
                        targets.put(entry.number + "|" + schoolClass.name, entry);
                    }
                }
            }
        }
        return targets;
    }

    /** A student's answers to a task (null: self tests), oldest first. */
    private static List<Homework.Submission> submissions(Store.School school, long studentId, String taskCode) {
        List<Homework.Submission> subs = new ArrayList<>();
        for (Homework.Submission submission : school.submissions) {
            if (submission.studentId == studentId && (taskCode == null ? submission.taskCode == null
                    : taskCode.equals(submission.taskCode))) {
                subs.add(submission);
            }
        }
        return subs;
    }

    private static Map<String, Object> teacherRow(Store.School school, Homework.Task task) {
        Homework.Question question = question(school, task.questionId);
        Map<String, Store.Student> targets = targets(school, task);
        int submitted = 0;
        for (Store.Student entry : targets.values()) {
            Store.User student = school.userByNumber(entry.number);
            submitted += student != null && !submissions(school, student.id, task.code).isEmpty() ? 1 : 0;
        }
        List<Map<String, Object>> classes = new ArrayList<>();
        for (long classId : task.classIds) {
            Store.SchoolClass schoolClass = schoolClass(school, classId);
            Map<String, Object> idName = new LinkedHashMap<>();
            idName.put("id", classId);
            idName.put("name", schoolClass != null ? schoolClass.name : "");
            classes.add(idName);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("code", task.code);
        row.put("endTime", task.endTime);
        row.put("enableHelper", task.enableHelper);
        row.put("id", task.id);
        row.put("publishTime", task.publishTime);
        row.put("questionId", task.questionId);
        row.put("questionName", question.name);
        row.put("questionType", question.type);
        row.put("startTime", task.startTime);
        row.put("studentAmount", targets.size());
        row.put("submitAmount", submitted);
        row.put("type", task.type);
        row.put("fullScore", question.score);
        row.put("classes", classes);
        return row;
    }

    private static Map<String, Object> studentRow(Store.School school, Homework.Task task, List<Homework.Submission> subs) {
        Homework.Question question = question(school, task.questionId);
        Homework.Submission last = subs.isEmpty() ? null : subs.get(subs.size() - 1);
        Store.User teacher = school.userById(task.teacherId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("endTime", task.endTime);
        row.put("startTime", task.startTime);
        row.put("reportId", last != null ? last.reportId : null);
        row.put("questionId", String.valueOf(question.id));
        row.put("taskCode", task.code);
        row.put("questionKind", question.kind);
        row.put("taskName", question.name);
        row.put("score", last != null ? last.score : 0);
        row.put("fullScore", question.score);
        row.put("teacherName", teacher != null ? teacher.name : "");
        row.put("times", subs.size());
        row.put("submitTime", last != null ? last.submitTime : 0);
        row.put("questionType", question.type);
        return row;
    }
}
