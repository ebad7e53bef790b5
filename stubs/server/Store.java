// Stand-in backend (see StandInServer): the data, in memory, seeded from seed.json.
package server;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The schools with their users, colleges and classes, the issued tokens, captcha sessions and
 * SMS codes. Each area of endpoints reads its own section of the seed (fields of {@link School}
 * or of this class).
 */
public class Store {

    public static class School {
        public int sid;
        public String name;
        public String province;
        public String provinceFirstLetter;
        /** The site's modules, e.g. {name, url "/courses"}; the app shows tabs by these urls. */
        public List<Map<String, String>> navigation = new ArrayList<>();
        public List<College> colleges = new ArrayList<>();
        public List<SchoolClass> classes = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        /** Home tab and homework (HomeEndpoints, HomeworkEndpoints). */
        List<Homework.Question> questions = new ArrayList<>();
        List<Homework.Task> tasks = new ArrayList<>();
        List<Homework.Submission> submissions = new ArrayList<>();
        List<Homework.Course> recommendCourses = new ArrayList<>();
        Homework.CourseCategories courseCategories = new Homework.CourseCategories();
        List<Homework.PracticeExam> practiceExams = new ArrayList<>();
        /** Exam papers, exams and the students' answer sheets (ExamEndpoints). */
        public List<ExamEndpoints.Paper> papers = new ArrayList<>();
        public List<ExamEndpoints.Exam> exams = new ArrayList<>();
        public List<ExamEndpoints.AnswerSheet> answerSheets = new ArrayList<>();
        /** Notices with their comments, every user's message rows, uploaded files (MessageEndpoints). */
        public List<MessageEndpoints.Notice> notices = new ArrayList<>();
        public List<MessageEndpoints.Message> messages = new ArrayList<>();
        transient Map<String, byte[]> files = new HashMap<>();

        public User userByMobile(String mobile) {
            for (User user : users) {
                if (mobile != null && mobile.equals(user.mobile)) {
                    return user;
                }
            }
            return null;
        }

        public User userByNumber(String number) {
            for (User user : users) {
                if (number != null && number.equals(user.number)) {
                    return user;
                }
            }
            return null;
        }

        public User userById(long id) {
            for (User user : users) {
                if (user.id == id) {
                    return user;
                }
            }
            return null;
        }

        public College college(long id) {
            for (College college : colleges) {
                if (college.id == id) {
                    return college;
                }
            }
            return null;
        }
    }

    public static class User {
        public long id;
        /** Student or worker number, which is also a login name. */
        public String number;
        public String name;
        public String mobile;
        public String password;
        public String email;
        /** 1 student, 2 teacher. */
        public int type;
        public long collegeId;
        public long departmentId;
        transient School school;
    }

    public static class College {
        public long id;
        public String name;
        public List<Department> departments = new ArrayList<>();

        public Department department(long id) {
            for (Department department : departments) {
                if (department.id == id) {
                    return department;
                }
            }
            return null;
        }
    }

    public static class Department {
        public long id;
        public String name;
    }

    public static class SchoolClass {
        public long id;
        public String name;
        public long teacherId;
        /** When the class was made, in seconds (HomeworkEndpoints' class list). */
        long createTime;
        /** The roster: student numbers and names; a student may not have registered yet. */
        public List<Student> students = new ArrayList<>();

        public boolean hasStudent(String number) {
            for (Student student : students) {
                if (student.number.equals(number)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class Student {
        public String number;
        public String name;
    }

    /** The app's version code and the lowest version that may still run (site list server). */
    public int currentVersion;
    public int minimumVersion;
    public List<School> schools = new ArrayList<>();
    /** Course categories, products, tasks and progress (CourseEndpoints). */
    public CourseData courses = new CourseData();
    /** The question bank and the online practice (QuestionEndpoints, PracticeEndpoints). */
    QuestionEndpoints.Bank questionBank = new QuestionEndpoints.Bank();
    PracticeEndpoints.Data practice = new PracticeEndpoints.Data();
    /** The answers, reports, drafts and recordings of speaking and writing (MarkingEndpoints). */
    final transient MarkingEndpoints.Marking marking = new MarkingEndpoints.Marking();

    private final transient Map<String, User> tokens = new HashMap<>();
    /** Captcha session cookie → the image's text. */
    final transient Map<String, String> imageCaptchas = new HashMap<>();
    /** "sid:mobile" → the SMS code last sent. */
    final transient Map<String, String> smsCodes = new HashMap<>();

    /** Reads seed.json: the system property smartmark.seed, stubs/server/seed.json, or the class path. */
    static Store load() throws java.io.IOException {
        File file = new File(System.getProperty("smartmark.seed", "stubs/server/seed.json"));
        Store store;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                store = Req.GSON.fromJson(reader, Store.class);
            }
        } else {
            try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                store = Req.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
            }
        }
        for (School school : store.schools) {
            for (User user : school.users) {
                user.school = school;
            }
        }
        return store;
    }

    School school(String sid) {
        for (School school : schools) {
            if (String.valueOf(school.sid).equals(sid)) {
                return school;
            }
        }
        return null;
    }

    String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    User userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    void dropToken(String token) {
        tokens.remove(token);
    }

    long nextUserId() {
        long max = 0;
        for (School school : schools) {
            for (User user : school.users) {
                max = Math.max(max, user.id);
            }
        }
        return max + 1;
    }
}
