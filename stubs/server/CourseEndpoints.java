// Stand-in backend (see StandInServer): courses, their videos and each user's learning progress.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area server (the categories, /api/courses/categories/all, are the home tab's): /api/courses
 * (paged list of one category),
 * /api/mobile/course/{id} (detail with the user's progress), /api/course/task/{id},
 * /api/course/{productId}/section/{sectionId}/play (play addresses), POST
 * /api/user/course/process (a section's percent), /api/user/courses (learn history, paged).
 * Site server (the video CDN): /video/course/{sectionId}/{quality}/dest.m3u8 and its segments
 * {n}.ts, small MPEG-TS files of null packets, one per 5 s of the section's duration (at most 2);
 * a "broken" section's playlist names segments that are not served.
 */
class CourseEndpoints {

    static void register(StandInServer server) {
        CourseData data = server.store.courses;

        server.area("GET", "/api/courses", req -> {
            req.user();
            boolean ctqa = "true".equals(req.param("isCtqa"));
            String examinationId = req.param("examinationId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (CourseData.Product product : data.products) {
                if (product.sid == req.school().sid && product.ctqa == ctqa
                        && (examinationId == null || examinationId.isEmpty()
                        || examinationId.equals(product.examinationId))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(product.id));
                    row.put("name", product.name);
                    row.put("image", product.image);
                    row.put("introduction", product.introduction);
                    List<String> teachers = new ArrayList<>();
                    for (CourseData.Teacher teacher : product.teachers) {
                        teachers.add(teacher.name);
                    }
                    row.put("teachers", teachers);
                    rows.add(row);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("rows", page(rows, req));
            result.put("total", rows.size());
            return result;
        });

        server.area("GET", "/api/mobile/course/{id}", req -> {
            Store.User user = req.user();
            CourseData.Product product = product(data, req, req.path("id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", product.code);
            result.put("id", String.valueOf(product.id));
            result.put("name", product.name);
            result.put("examinationId", Integer.parseInt(product.examinationId));
            result.put("examinationName", product.examinationName);
            result.put("image", product.image);
            result.put("introduction", product.introduction);
            result.put("specialities", product.specialities);
            CourseData.Progress last = null;
            List<Map<String, Object>> courses = new ArrayList<>();
            for (CourseData.Course course : product.courses) {
                List<Map<String, Object>> outlines = new ArrayList<>();
                for (CourseData.Outline outline : course.outline) {
                    List<Map<String, Object>> sections = new ArrayList<>();
                    for (CourseData.Section section : outline.section) {
                        CourseData.Progress progress = data.progress.get(user.id + ":" + product.id + ":" + section.id);
                        if (progress != null && (last == null || progress.updatedAt >= last.updatedAt)) {
                            last = progress;
                        }
                        Map<String, Object> bean = new LinkedHashMap<>();
                        bean.put("id", section.id);
                        bean.put("name", section.name);
                        bean.put("alias", section.alias);
                        bean.put("description", section.description);
                        bean.put("duration", section.duration);
                        bean.put("type", section.type);
                        bean.put("isNew", section.isNew);
                        if (progress != null) {
                            Map<String, Object> learning = new LinkedHashMap<>();
                            learning.put("courseId", String.valueOf(progress.courseId));
                            learning.put("item", progress.sectionId);
                            learning.put("productId", String.valueOf(product.id));
                            learning.put("process", progress.process);
                            bean.put("learningProcess", learning);
                        }
                        sections.add(bean);
                    }
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("name", outline.name);
                    bean.put("section", sections);
                    outlines.add(bean);
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", String.valueOf(course.id));
                bean.put("name", course.name);
                bean.put("number", course.number);
                bean.put("remark", course.remark);
                bean.put("material", product.material);
                bean.put("examinationId", Integer.parseInt(product.examinationId));
                bean.put("status", 1);
                bean.put("outline", outlines);
                courses.add(bean);
            }
            result.put("courses", courses);
            if (last != null) {
                Map<String, Object> userCourse = new LinkedHashMap<>();
                userCourse.put("courseId", String.valueOf(last.courseId));
                userCourse.put("itemId", last.sectionId);
                userCourse.put("name", section(product, last.sectionId).name);
                userCourse.put("process", last.process);
                result.put("userCourse", userCourse);
            }
            List<Map<String, Object>> teachers = new ArrayList<>();
            for (CourseData.Teacher teacher : product.teachers) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("name", teacher.name);
                bean.put("number", teacher.number);
                bean.put("avatar", teacher.avatar);
                bean.put("introduction", teacher.introduction);
                teachers.add(bean);
            }
            result.put("teachersInfo", teachers);
            return result;
        });

        server.area("GET", "/api/course/task/{id}", req -> {
            req.user();
            for (CourseData.Task task : data.tasks) {
                if (task.sid == req.school().sid && String.valueOf(task.id).equals(req.path("id"))) {
                    CourseData.Product product = product(data, req, String.valueOf(task.productId));
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("id", task.id);
                    result.put("productId", String.valueOf(product.id));
                    result.put("productName", product.name);
                    result.put("courseId", String.valueOf(task.courseId));
                    for (CourseData.Course course : product.courses) {
                        if (course.id == task.courseId) {
                            result.put("courseName", course.name);
                        }
                    }
                    result.put("creatorId", task.creatorId);
                    result.put("taskType", 3);
                    result.put("startTime", task.startTime);
                    result.put("endTime", task.endTime);
                    result.put("status", 1);
                    return result;
                }
            }
            throw Req.fail(1, "课程任务不存在");
        });

        server.area("GET", "/api/course/{productId}/section/{sectionId}/play", req -> {
            req.user();
            CourseData.Product product = product(data, req, req.path("productId"));
            CourseData.Section section = section(product, req.path("sectionId"));
            if (section == null) {
                throw Req.fail(1, "小节不存在");
            }
            List<Map<String, Object>> addresses = new ArrayList<>();
            if (!"none".equals(section.video)) {
                // The app keeps the 高清 and 标清 kinds; the others are offered as a real server does.
                for (String[] kind : new String[][]{{"超清", "uhd"}, {"标清", "sd"}, {"高清", "hd"}}) {
                    Map<String, Object> address = new LinkedHashMap<>();
                    address.put("type", kind[0]);
                    address.put("dest", "course/" + section.id + "/" + kind[1]);
                    address.put("isCtqa", product.ctqa);
                    addresses.add(address);
                }
            }
            return addresses;
        });

        server.area("POST", "/api/user/course/process", req -> {
            Store.User user = req.user();
            if (!String.valueOf(user.id).equals(req.param("userId"))) {
                throw Req.fail(1, "只能提交自己的学习进度");
            }
            CourseData.Product product = product(data, req, req.need("productId"));
            String sectionId = req.need("sectionId");
            if (section(product, sectionId) == null) {
                throw Req.fail(1, "小节不存在");
            }
            int process = Integer.parseInt(req.need("process"));
            if (process < 0 || process > 100) {
                throw Req.fail(1, "进度应在0到100之间");
            }
            CourseData.Progress progress = new CourseData.Progress();
            progress.userId = user.id;
            progress.productId = product.id;
            progress.courseId = courseOf(product, sectionId).id;
            progress.sectionId = sectionId;
            progress.process = process;
            progress.updatedAt = System.currentTimeMillis();
            String key = user.id + ":" + product.id + ":" + sectionId;
            data.progress.remove(key);
            data.progress.put(key, progress);
            return UserEndpoints.success(true);
        });

        server.area("GET", "/api/user/courses", req -> {
            Store.User user = req.user();
            // The products the user has learned, the latest first, each with its last section.
            Map<Integer, CourseData.Progress> lastByProduct = new LinkedHashMap<>();
            for (CourseData.Progress progress : data.progress.values()) {
                if (progress.userId == user.id) {
                    lastByProduct.put(progress.productId, progress);
                }
            }
            List<CourseData.Progress> lasts = new ArrayList<>(lastByProduct.values());
            lasts.sort((a, b) -> Long.compare(b.updatedAt, a.updatedAt));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (CourseData.Progress last : lasts) {
                CourseData.Product product = product(data, req, String.valueOf(last.productId));
                int sections = 0;
                int sum = 0;
                for (CourseData.Course course : product.courses) {
                    for (CourseData.Outline outline : course.outline) {
                        for (CourseData.Section section : outline.section) {
                            sections++;
                            CourseData.Progress progress = data.progress.get(user.id + ":" + product.id + ":" + section.id);
                            sum += progress == null ? 0 : progress.process;
                        }
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("productId", product.id);
                row.put("name", product.name);
                row.put("image", product.image);
                row.put("material", product.material);
                row.put("courseId", last.courseId);
                row.put("itemId", last.sectionId);
                row.put("process", last.process);
                row.put("productProcess", sections == 0 ? 0 : sum / sections);
                row.put("updatedAt", last.updatedAt);
                rows.add(row);
            }
            return page(rows, req);
        });

        server.site("GET", "/video/course/{sectionId}/{quality}/{file}", req -> {
            CourseData.Section section = null;
            for (CourseData.Product product : data.products) {
                if (section == null) {
                    section = section(product, req.path("sectionId"));
                }
            }
            if (section == null || "none".equals(section.video)) {
                throw Req.fail(404, "视频不存在");
            }
            int segments = (int) Math.max(1, Math.min(2, (section.duration + 4999) / 5000));
            String file = req.path("file");
            if (file.equals("dest.m3u8")) {
                StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:"
                        + (section.duration / segments / 1000 + 1) + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
                for (int i = 0; i < segments; i++) {
                    // A broken video's playlist names segments that are not there (HTTP 404).
                    playlist.append("#EXTINF:").append(section.duration / segments / 1000.0).append(",\n")
                            .append("broken".equals(section.video) ? "gone/" : "").append(i).append(".ts\n");
                }
                playlist.append("#EXT-X-ENDLIST\n");
                return new Req.Raw("application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (file.matches("\\d+\\.ts")
                    && Integer.parseInt(file.substring(0, file.length() - 3)) < segments) {
                return new Req.Raw("video/mp2t", nullPackets(200));
            }
            throw Req.fail(404, "分片不存在");
        });
    }

    /** MPEG-TS null packets (PID 0x1FFF): a stream a player accepts, with nothing to show. */
    private static byte[] nullPackets(int count) {
        byte[] body = new byte[count * 188];
        for (int i = 0; i < count; i++) {
            body[i * 188] = 0x47;
            body[i * 188 + 1] = 0x1F;
            body[i * 188 + 2] = (byte) 0xFF;
            body[i * 188 + 3] = 0x10;
            for (int j = 4; j < 188; j++) {
                body[i * 188 + j] = (byte) 0xFF;
            }
        }
        return body;
    }

    private static <T> List<T> page(List<T> rows, Req req) {
        int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
        int size = req.param("pageSize") == null ? 10 : Integer.parseInt(req.param("pageSize"));
        int from = (page - 1) * size;
        if (from < 0 || from >= rows.size()) {
            return Collections.emptyList();
        }
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static CourseData.Product product(CourseData data, Req req, String id) {
        for (CourseData.Product product : data.products) {
            if (product.sid == req.school().sid && String.valueOf(product.id).equals(id)) {
                return product;
            }
        }
        throw Req.fail(1, "课程不存在");
    }

    private static CourseData.Section section(CourseData.Product product, String sectionId) {
        CourseData.Course course = courseOf(product, sectionId);
        if (course != null) {
            for (CourseData.Outline outline : course.outline) {
                for (CourseData.Section section : outline.section) {
                    if (section.id.equals(sectionId)) {
                        return section;
                    }
                }
            }
        }
        return null;
    }

    private static CourseData.Course courseOf(CourseData.Product product, String sectionId) {
        for (CourseData.Course course : product.courses) {
            for (CourseData.Outline outline : course.outline) {
                for (CourseData.Section section : outline.section) {
                    if (section.id.equals(sectionId)) {
                        return course;
                    }
                }
            }
        }
        return null;
    }
}
