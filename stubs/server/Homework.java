// Stand-in backend (see StandInServer): the data of the home tab, homework and class screens.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Seed and stored shapes of HomeEndpoints and HomeworkEndpoints: questions, homework tasks,
 * submissions (homework answers and self tests), recommended courses and the practice exams.
 */
class Homework {

    /** A question as the homework lists show it. kind: 1 writing, 2 speaking, 3 free talk, 4 follow-reading, 5 dialogue. */
    static class Question {
        int id;
        String name;
        int kind;
        IdName type;
        int score;
        boolean recommend;

        /** 1 writing, 2 speaking (the recommendation lists' type). */
        int task() {
            return kind == 1 ? 1 : 2;
        }
    }

    static class IdName {
        int id;
        String name;
    }

    /** A homework task: a question set by a teacher to all students (type 1) or to classes (type 2). */
    static class Task {
        int id;
        String code;
        int questionId;
        long teacherId;
        int type;
        List<Long> classIds = new ArrayList<>();
        long publishTime;
        long startTime;
        long endTime;
        int enableHelper;
        int lowestScore;
        int highestScore;
        /** Seed only: start and end in days from the server's start. */
        Double startDays;
        Double endDays;

        /** The teacher's status codes: "3" not started, "1" running, "2" ended. */
        String teacherStatus(long now) {
            return now < startTime ? "3" : now <= endTime ? "1" : "2";
        }
    }

    /** One answer of a student: to a task (taskCode set) or a self test (taskCode null). */
    static class Submission {
        long studentId;
        String taskCode;
        int questionId;
        float score;
        int times;
        long submitTime;
        String reportId;
        String answer;
        String report;
    }

    /** A recommended course; type 1 teachers' courses, 2 question-by-question lessons. */
    static class Course {
        String id;
        String name;
        List<String> teachers = new ArrayList<>();
        String introduction;
        String image;
        int type;
    }

    /** The course categories of the course tab: {course: [...], ctqa: [...]}. */
    static class CourseCategories {
        List<Map<String, Object>> course = new ArrayList<>();
        List<Map<String, Object>> ctqa = new ArrayList<>();
    }

    /** An online practice exam with its subjects and their textbooks. */
    static class PracticeExam {
        String id;
        String name;
        String category;
        List<Map<String, Object>> subjects = new ArrayList<>();
    }
}
