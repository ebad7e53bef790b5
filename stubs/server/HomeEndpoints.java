// Stand-in backend (see StandInServer): the home tab's recommendations and the tab hosts' lists.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area server: /api/recommend/courses and /api/recommend/questions (by type), /api/practice/exams
 * (the online practice tab's exams, subjects and textbooks), /api/courses/categories/all.
 * Recommendation types: courses 1 teachers' courses, 2 question-by-question lessons; questions
 * 2 speaking, 1 writing.
 */
class HomeEndpoints {

    static void register(StandInServer server) {
        server.area("GET", "/api/recommend/courses", req -> {
            req.user();
            int type = Integer.parseInt(req.need("type"));
            List<Homework.Course> rows = new ArrayList<>();
            for (Homework.Course course : req.school().recommendCourses) {
                if (course.type == type) {
                    rows.add(course);
                }
            }
            return rows;
        });

        server.area("GET", "/api/recommend/questions", req -> {
            req.user();
            int type = Integer.parseInt(req.need("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Homework.Question question : req.school().questions) {
                if (question.recommend && question.task() == type) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("questionId", String.valueOf(question.id));
                    row.put("questionName", question.name);
                    row.put("questionType", question.type.name);
                    rows.add(row);
                }
            }
            return rows;
        });

        server.area("GET", "/api/practice/exams", req -> {
            req.user();
            return req.school().practiceExams;
        });

        server.area("GET", "/api/courses/categories/all", req -> {
            req.user();
            return req.school().courseCategories;
        });
    }
}
