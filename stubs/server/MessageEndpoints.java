// Stand-in backend (see StandInServer): messages, notices with comments and likes, uploads.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Area server: /api/messages (a user's paged rows), DELETE /api/message, /api/message/read,
 * /api/message/readList, /api/message/unreadAmount; GET, POST and DELETE (recall) /api/notice,
 * /api/notice/comments, /api/notice/comment, /api/notice/comment/reply, /api/notice/comment/like;
 * /api/teacher/classesList; /api/upload (a multipart file, kept in memory) and /files/{name}.
 * A notice reaches the students on its classes' rosters as message rows, and its teacher as a
 * row with isSender 1 whose read counts come from the students' rows. Times are kept in seconds; the
 * message rows send them so, the notice, its comments and read receipts in ms (as their screens read them).
 */
class MessageEndpoints {

    static class Notice {
        long id;
        long teacherId;
        String title;
        String content;
        List<String> images = new ArrayList<>();
        List<Long> classIds = new ArrayList<>();
        long publishTime;
        /** 1 published, 0 recalled. */
        int status = 1;
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        long id;
        long userId;
        String comment;
        long commentTime;
        List<Reply> replies = new ArrayList<>();
        List<Like> likes = new ArrayList<>();
    }

    static class Reply {
        long id;
        long userId;
        String reply;
        long replyTime;
    }

    static class Like {
        long id;
        long userId;
        long likeTime;
    }

    /** One row of a user's message list; task, course and exam rows carry their item as seeded. */
    static class Message {
        long id;
        String number;
        String messageType;
        long messageTargetId;
        int messageSchema;
        int isRead;
        int isSender;
        long createTime;
        long updateTime;
        long readTime;
        String minutesBeforeEnd;
        JsonObject task;
        JsonObject course;
        JsonObject exam;
        boolean deleted;
    }

    static void register(StandInServer server) {
        server.area("GET", "/api/messages", req -> {
            Store.User user = req.user();
            int page = Math.max(1, Integer.parseInt(req.need("page")));
            int pageSize = Math.max(1, Integer.parseInt(req.need("pageSize")));
            List<Message> mine = new ArrayList<>();
            for (Message message : req.school().messages) {
                if (!message.deleted && message.number.equals(user.number)) {
                    mine.add(message);
                }
            }
            mine.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Message message : mine.subList(Math.min(mine.size(), (page - 1) * pageSize), Math.min(mine.size(), page * pageSize))) {
                rows.add(messageRow(req.school(), message));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("page", page);
            data.put("pageCount", (mine.size() + pageSize - 1) / pageSize);
            data.put("pageSize", pageSize);
            data.put("rows", rows);
            return data;
        });

        server.area("DELETE", "/api/message", req -> {
            Store.User user = req.user();
            for (Message message : req.school().messages) {
                if (String.valueOf(message.id).equals(req.need("id")) && message.number.equals(user.number)) {
                    message.deleted = true;
                    return UserEndpoints.success(true);
                }
            }
            throw Req.fail(1, "消息不存在");
        });

        server.area("POST", "/api/message/read", req -> {
            Store.User user = req.user();
            boolean changed = false;
            for (Message message : rows(req.school(), req.need("messageType"), req.need("messageTargetId"))) {
                if (message.number.equals(user.number) && message.isRead == 0) {
                    message.isRead = 1;
                    message.readTime = System.currentTimeMillis() / 1000;
                    changed = true;
                }
            }
            return UserEndpoints.success(changed);
        });

        server.area("GET", "/api/message/readList", req -> {
            Store.User user = req.user();
            List<Message> rows = rows(req.school(), req.need("messageType"), req.need("messageTargetId"));
            boolean sender = false;
            for (Message message : rows) {
                sender |= message.isSender == 1 && message.number.equals(user.number);
            }
            if (!sender) {
                throw Req.fail(1, "只有发布者可以查看阅读回执");
            }
            List<Map<String, Object>> students = new ArrayList<>();
            for (Message message : rows) {
                if (message.isSender == 0) {
                    Store.User student = req.school().userByNumber(message.number);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", student != null ? student.id : 0);
                    row.put("userName", student != null ? student.name : rosterName(req.school(), message.number));
                    row.put("userNumber", message.number);
                    row.put("isRead", message.isRead == 1);
                    row.put("readTime", message.readTime * 1000);
                    students.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("students", students);
            return data;
        });

        server.area("GET", "/api/message/unreadAmount", req -> {
            Store.User user = req.user();
            int unread = 0;
            for (Message message : req.school().messages) {
                unread += !message.deleted && message.number.equals(user.number) && message.isRead == 0 ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unreadAmount", unread);
            return data;
        });

        server.area("GET", "/api/teacher/classesList", req -> {
            Store.User user = req.user();
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Store.SchoolClass schoolClass : req.school().classes) {
                if (schoolClass.teacherId == user.id) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", schoolClass.id);
                    row.put("name", schoolClass.name);
                    classes.add(row);
                }
            }
            return classes;
        });

        server.area("POST", "/api/notice", req -> {
            Store.User user = req.user();
            if (user.type != 2) {
                throw Req.fail(1, "只有老师可以发布通知");
            }
            Notice notice = new Notice();
            notice.title = req.need("title").trim();
            notice.content = req.need("content").trim();
            for (String id : req.need("classIds").split(",")) {
                Store.SchoolClass schoolClass = ExamEndpoints.schoolClass(req.school(), Long.parseLong(id.trim()));
                if (schoolClass == null || schoolClass.teacherId != user.id) {
                    throw Req.fail(1, "班级不存在");
                }
                notice.classIds.add(schoolClass.id);
            }
            String images = req.param("images");
            if (images != null && images.startsWith("[")) {
                for (String image : Req.GSON.fromJson(images, String[].class)) {
                    if (!image.isEmpty()) {
                        notice.images.add(image);
                    }
                }
            } else if (images != null && !images.isEmpty()) {
                for (String image : images.split(",")) {
                    notice.images.add(image);
                }
            }
            notice.id = 1;
            for (Notice other : req.school().notices) {
                notice.id = Math.max(notice.id, other.id + 1);
            }
            notice.teacherId = user.id;
            notice.publishTime = System.currentTimeMillis() / 1000;
            req.school().notices.add(notice);
            addMessage(req.school(), user.number, notice, 1);
            for (String number : recipients(req.school(), notice)) {
                addMessage(req.school(), number, notice, 0);
            }
            return id(notice.id);
        });

        server.area("GET", "/api/notice", req -> {
            Store.User user = req.user();
            Notice notice = readableNotice(req, user);
            Store.User teacher = req.school().userById(notice.teacherId);
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Long classId : notice.classIds) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(classId));
                row.put("name", ExamEndpoints.schoolClass(req.school(), classId).name);
                classes.add(row);
            }
            int[] amounts = readAmounts(req.school(), "notice", notice.id);
            data.put("id", notice.id);
            data.put("title", notice.title);
            data.put("content", notice.content);
            data.put("teacherId", notice.teacherId);
            data.put("teacherName", teacher.name);
            data.put("publishTime", notice.publishTime * 1000);
            data.put("status", notice.status);
            data.put("readAmount", amounts[0]);
            data.put("totalAmount", amounts[1]);
            // The images as the app sent them: a JSON list of urls ("" without images).
            data.put("images", notice.images.isEmpty() ? "" : Req.GSON.toJson(notice.images));
            data.put("classes", classes);
            return data;
        });

        // Recall: the notice leaves every message list; opening it afterwards answers 10011.
        server.area("DELETE", "/api/notice", req -> {
            Store.User user = req.user();
            Notice notice = notice(req.school(), req.need("id"));
            if (notice == null || notice.teacherId != user.id) {
                throw Req.fail(10010, "通知不存在");
            }
            notice.status = 0;
            for (Message message : rows(req.school(), "notice", String.valueOf(notice.id))) {
                message.deleted = true;
            }
            return UserEndpoints.success(true);
        });

        server.area("GET", "/api/notice/comments", req -> {
            Notice notice = readableNotice(req, req.user());
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Comment comment : notice.comments) {
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Reply reply : comment.replies) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", reply.id);
                    row.put("noticeCommentId", comment.id);
                    row.put("status", 1);
                    row.put("replyTime", reply.replyTime * 1000);
                    row.put("reply", reply.reply);
                    row.put("user", userRow(req.school(), reply.userId));
                    replies.add(row);
                }
                List<Map<String, Object>> likes = new ArrayList<>();
                for (Like like : comment.likes) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", like.id);
                    row.put("noticeCommentId", comment.id);
                    row.put("likeTime", like.likeTime * 1000);
                    row.put("user", userRow(req.school(), like.userId));
                    likes.add(row);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", comment.id);
                row.put("noticeId", notice.id);
                row.put("comment", comment.comment);
                row.put("commentTime", comment.commentTime * 1000);
                row.put("status", 1);
                row.put("user", userRow(req.school(), comment.userId));
                row.put("likeNumber", likes.size());
                row.put("replies", replies);
                row.put("likes", likes);
                comments.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("comments", comments);
            return data;
        });

        server.area("POST", "/api/notice/comment", req -> {
            Store.User user = req.user();
            Notice notice = readableNotice(req, user);
            Comment comment = new Comment();
            comment.id = nextCommentId(req.school());
            comment.userId = user.id;
            comment.comment = text(req, "comment");
            comment.commentTime = System.currentTimeMillis() / 1000;
            notice.comments.add(comment);
            return id(comment.id);
        });

        server.area("DELETE", "/api/notice/comment", req -> {
            Store.User user = req.user();
            for (Notice notice : req.school().notices) {
                for (Comment comment : notice.comments) {
                    if (String.valueOf(comment.id).equals(req.need("id"))) {
                        if (comment.userId != user.id) {
                            throw Req.fail(1, "只能删除自己的留言");
                        }
                        notice.comments.remove(comment);
                        return UserEndpoints.success(true);
                    }
                }
            }
            throw Req.fail(1, "留言不存在");
        });

        server.area("POST", "/api/notice/comment/reply", req -> {
            Store.User user = req.user();
            Comment comment = comment(req, user);
            Reply reply = new Reply();
            reply.id = nextCommentId(req.school());
            reply.userId = user.id;
            reply.reply = text(req, "reply");
            reply.replyTime = System.currentTimeMillis() / 1000;
            comment.replies.add(reply);
            return id(reply.id);
        });

        server.area("DELETE", "/api/notice/comment/reply", req -> {
            Store.User user = req.user();
            for (Notice notice : req.school().notices) {
                for (Comment comment : notice.comments) {
                    for (Reply reply : comment.replies) {
                        if (String.valueOf(reply.id).equals(req.need("id"))) {
                            if (reply.userId != user.id) {
                                throw Req.fail(1, "只能删除自己的回复");
                            }
                            comment.replies.remove(reply);
                            return UserEndpoints.success(true);
                        }
                    }
                }
            }
            throw Req.fail(1, "回复不存在");
        });

        server.area("POST", "/api/notice/comment/like", req -> {
            Store.User user = req.user();
            Comment comment = comment(req, user);
            for (Like like : comment.likes) {
                if (like.userId == user.id) {
                    return id(like.id);
                }
            }
            Like like = new Like();
            like.id = nextCommentId(req.school());
            like.userId = user.id;
            like.likeTime = System.currentTimeMillis() / 1000;
            comment.likes.add(like);
            return id(like.id);
        });

        server.area("DELETE", "/api/notice/comment/like", req -> {
            Store.User user = req.user();
            Comment comment = comment(req, user);
            comment.likes.removeIf(like -> like.userId == user.id);
            return UserEndpoints.success(true);
        });

        // One multipart file part; the reply's data is the url the file is served at.
        server.area("POST", "/api/upload", req -> {
            req.user();
            String type = req.header("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                throw Req.fail(1, "缺少文件");
            }
            byte[] file = filePart(req.body(), type.substring(type.indexOf("boundary=") + 9));
            if (file == null || file.length == 0) {
                throw Req.fail(1, "缺少文件");
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            req.school().files.put(name, file);
            return req.base() + "/s/" + req.school().sid + "/files/" + name;
        });

        server.area("GET", "/files/{name}", req -> {
            byte[] file = req.school().files.get(req.path("name"));
            if (file == null) {
                throw Req.fail(404, "文件不存在");
            }
            return new Req.Raw("image/jpeg", file);
        });
    }

    /** The notice of the id parameter that this user may read: its teacher or a student it reached. */
    private static Notice readableNotice(Req req, Store.User user) {
        String id = req.param("noticeId") != null ? req.param("noticeId") : req.need("id");
        Notice notice = notice(req.school(), id);
        if (notice == null || (notice.teacherId != user.id && !recipients(req.school(), notice).contains(user.number))) {
            throw Req.fail(10010, "通知不存在");
        }
        if (notice.status == 0) {
            throw Req.fail(10011, "通知已被撤回");
        }
        return notice;
    }

    private static Notice notice(Store.School school, String id) {
        for (Notice notice : school.notices) {
            if (String.valueOf(notice.id).equals(id)) {
                return notice;
            }
        }
        return null;
    }

    /** The comment of the commentId parameter, on a notice this user may read. */
    private static Comment comment(Req req, Store.User user) {
        for (Notice notice : req.school().notices) {
            for (Comment comment : notice.comments) {
                if (String.valueOf(comment.id).equals(req.need("commentId"))) {
                    if (notice.teacherId != user.id && !recipients(req.school(), notice).contains(user.number)) {
                        break;
                    }
                    return comment;
                }
            }
        }
        throw Req.fail(1, "留言不存在");
    }

    private static String text(Req req, String name) {
        String text = req.param(name);
        if (text == null || text.trim().isEmpty()) {
            throw Req.fail(1, "内容不能为空");
        }
        return text;
    }

    /** Comment, reply and like ids share one sequence. */
    private static long nextCommentId(Store.School school) {
        long max = 0;
        for (Notice notice : school.notices) {
            for (Comment comment : notice.comments) {
                max = Math.max(max, comment.id);
                for (Reply reply : comment.replies) {
                    max = Math.max(max, reply.id);
                }
                for (Like like : comment.likes) {
                    max = Math.max(max, like.id);
                }
            }
        }
        return max + 1;
    }

    /** The student numbers on the rosters of the notice's classes. */
    private static Set<String> recipients(Store.School school, Notice notice) {
        Set<String> numbers = new LinkedHashSet<>();
        for (Long classId : notice.classIds) {
            for (Store.Student student : ExamEndpoints.schoolClass(school, classId).students) {
                numbers.add(student.number);
            }
        }
        return numbers;
    }

    private static void addMessage(Store.School school, String number, Notice notice, int sender) {
        Message message = new Message();
        message.id = 1;
        for (Message other : school.messages) {
            message.id = Math.max(message.id, other.id + 1);
        }
        message.number = number;
        message.messageType = "notice";
        message.messageTargetId = notice.id;
        message.isSender = sender;
        message.isRead = sender;
        message.createTime = notice.publishTime;
        message.updateTime = notice.publishTime;
        school.messages.add(message);
    }

    /** All users' rows (deleted ones too) of one item. */
    private static List<Message> rows(Store.School school, String type, String targetId) {
        List<Message> rows = new ArrayList<>();
        for (Message message : school.messages) {
            if (message.messageType.equals(type) && String.valueOf(message.messageTargetId).equals(targetId)) {
                rows.add(message);
            }
        }
        return rows;
    }

    /** Read and total counts of the students' rows of one item. */
    private static int[] readAmounts(Store.School school, String type, long targetId) {
        int[] amounts = new int[2];
        for (Message message : rows(school, type, String.valueOf(targetId))) {
            if (message.isSender == 0) {
                amounts[0] += message.isRead;
                amounts[1]++;
            }
        }
        return amounts;
    }

    private static Map<String, Object> messageRow(Store.School school, Message message) {
        int[] amounts = readAmounts(school, message.messageType, message.messageTargetId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", message.id);
        row.put("createTime", message.createTime);
        row.put("updateTime", message.updateTime);
        row.put("messageTargetId", message.messageTargetId);
        row.put("messageType", message.messageType);
        row.put("messageSchema", message.messageSchema);
        row.put("isRead", message.isRead);
        row.put("readAmount", amounts[0]);
        row.put("totalAmount", amounts[1]);
        row.put("isSender", message.isSender);
        row.put("minutesBeforeEnd", message.minutesBeforeEnd);
        row.put("task", message.task);
        row.put("course", message.course);
        row.put("exam", message.exam);
        if ("notice".equals(message.messageType)) {
            Notice notice = notice(school, String.valueOf(message.messageTargetId));
            Store.User teacher = school.userById(notice.teacherId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("teacherId", notice.teacherId);
            item.put("teacherName", teacher.name);
            item.put("title", notice.title);
            item.put("content", notice.content);
            item.put("publishTime", notice.publishTime);
            row.put("notice", item);
        }
        return row;
    }

    private static Map<String, Object> userRow(Store.School school, long id) {
        Store.User user = school.userById(id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("name", user != null ? user.name : null);
        row.put("number", user != null ? user.number : null);
        return row;
    }

    private static String rosterName(Store.School school, String number) {
        for (Store.SchoolClass schoolClass : school.classes) {
            for (Store.Student student : schoolClass.students) {
                if (student.number.equals(number)) {
                    return student.name;
                }
            }
        }
        return number;
    }

    private static Map<String, Object> id(long id) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        return data;
    }

    /** The bytes of the first part with a filename in a multipart body. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=")) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
