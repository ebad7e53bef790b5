// Stand-in backend (see StandInServer): the courses' data, seeded from seed.json's "courses".
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each school's course products (a product holds courses, a course outlines, an
 * outline sections), course tasks, and each user's progress per section.
 */
public class CourseData {

    public static class Teacher {
        public String name;
        public String number;
        public String avatar;
        public String introduction;
    }

    public static class Section {
        public String id;
        public String name;
        public String alias;
        public String description;
        public long duration;
        public int type;
        public int isNew;
        /** "ok" (default): the video is served; "none": no play address; "broken": no segments. */
        public String video;
    }

    public static class Outline {
        public String name;
        public List<Section> section = new ArrayList<>();
    }

    public static class Course {
        public int id;
        public String name;
        public String number;
        public String remark;
        public List<Outline> outline = new ArrayList<>();
    }

    public static class Product {
        public int sid;
        public int id;
        public boolean ctqa;
        public String examinationId;
        public String examinationName;
        public String code;
        public String name;
        public String image;
        public String introduction;
        public String specialities;
        public String material;
        public List<Teacher> teachers = new ArrayList<>();
        public List<Course> courses = new ArrayList<>();
    }

    /** A course task sent to students (push, messages): which product to open. */
    public static class Task {
        public int sid;
        public int id;
        public int productId;
        public int courseId;
        public long creatorId;
        public long startTime;
        public long endTime;
    }

    /** One user's progress on one section. */
    public static class Progress {
        public long userId;
        public int productId;
        public int courseId;
        public String sectionId;
        public int process;
        public long updatedAt;
    }

    public List<Product> products = new ArrayList<>();
    public List<Task> tasks = new ArrayList<>();
    /** "user:product:section" → progress. */
    public final transient Map<String, Progress> progress = new LinkedHashMap<>();
}
