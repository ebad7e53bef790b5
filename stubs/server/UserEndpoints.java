// Stand-in backend (see StandInServer): accounts, captchas, registration and profiles.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Area server: /api/user/login, /api/user/logout, GET and PUT /api/user, /api/user/check,
 * /api/imgCaptcha, GET and POST /api/smsCaptcha, /api/colleges, /api/departments,
 * /api/user/register, /api/user/resetPass, /api/teacher/student. The image captcha's text and
 * the SMS codes that are "sent" are printed in the server's log.
 */
class UserEndpoints {

    private static final Random RANDOM = new Random();
    private static final String SESSION_COOKIE = "CAPTCHA_SESSION";

    static void register(StandInServer server) {
        Store store = server.store;

        server.area("POST", "/api/user/login", req -> {
            String account = req.need("account");
            Store.User user = req.school().userByNumber(account);
            if (user == null) {
                user = req.school().userByMobile(account);
            }
            if (user == null || !user.password.equals(req.param("password"))) {
                throw Req.fail(1, "账号或密码错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", user.id);
            data.put("customerId", req.school().sid);
            data.put("name", user.name);
            data.put("token", store.issueToken(user));
            data.put("type", user.type);
            return data;
        });

        server.area("GET", "/api/user/logout", req -> {
            req.user();
            store.dropToken(req.param("token"));
            return success(true);
        });

        server.area("GET", "/api/user", req -> userInfo(req.user()));

        server.area("PUT", "/api/user", req -> {
            Store.User user = req.user();
            if (req.param("id") != null && !req.param("id").equals(String.valueOf(user.id))) {
                throw Req.fail(1, "只能修改自己的信息");
            }
            if (req.param("mobile") != null) {
                checkSmsCode(store, req, req.param("mobile"), req.param("captcha"));
                Store.User other = req.school().userByMobile(req.param("mobile"));
                if (other != null && other != user) {
                    throw Req.fail(1, "手机号已被占用");
                }
                user.mobile = req.param("mobile");
            }
            if (req.param("password") != null) {
                if (!user.password.equals(req.param("oriPassword"))) {
                    throw Req.fail(1, "原密码错误");
                }
                user.password = req.param("password");
            }
            if (req.param("number") != null) {
                Store.User other = req.school().userByNumber(req.param("number"));
                if (other != null && other != user) {
                    throw Req.fail(1, "学号已被占用");
                }
                user.number = req.param("number");
            }
            if (req.param("collegeId") != null) {
                user.collegeId = Long.parseLong(req.param("collegeId"));
            }
            if (req.param("departmentId") != null) {
                user.departmentId = Long.parseLong(req.param("departmentId"));
            }
            if (req.param("email") != null) {
                user.email = req.param("email");
            }
            if (req.param("name") != null) {
                user.name = req.param("name");
            }
            return success(true);
        });

        // checkType 1: is this student or worker number still free?
        server.area("GET", "/api/user/check", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("availability", req.school().userByNumber(req.need("data")) == null);
            return data;
        });

        server.area("GET", "/api/imgCaptcha", req -> {
            String session = req.cookie(SESSION_COOKIE);
            if (session == null) {
                session = UUID.randomUUID().toString().replace("-", "");
                req.setCookie(SESSION_COOKIE, session);
            }
            String text = String.format("%04d", RANDOM.nextInt(10000));
            store.imageCaptchas.put(session, text);
            StandInServer.log("image captcha of session " + session + ": " + text);
            return new Req.Raw("image/png", captchaPng(text));
        });

        // type 1 register, 2 change the mobile (with token), 3 reset the password.
        server.area("GET", "/api/smsCaptcha", req -> {
            String mobile = req.need("mobile");
            String session = req.cookie(SESSION_COOKIE);
            String expected = session == null ? null : store.imageCaptchas.remove(session);
            if (expected == null || !expected.equalsIgnoreCase(req.param("imgCaptcha"))) {
                throw Req.fail(1, "图形验证码错误");
            }
            String type = req.need("type");
            boolean registered = req.school().userByMobile(mobile) != null;
            if (type.equals("2")) {
                req.user();
            }
            if ((type.equals("1") || type.equals("2")) && registered) {
                throw Req.fail(1, "该手机号已注册");
            }
            if (type.equals("3") && !registered) {
                throw Req.fail(1, "该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.smsCodes.put(req.school().sid + ":" + mobile, code);
            StandInServer.log("SMS code to " + mobile + ": " + code);
            return success(true);
        });

        server.area("POST", "/api/smsCaptcha", req -> {
            String code = store.smsCodes.get(req.school().sid + ":" + req.need("mobile"));
            return success(code != null && code.equals(req.param("captcha")));
        });

        server.area("GET", "/api/colleges", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.College college : req.school().colleges) {
                list.add(idName(college.id, college.name));
            }
            return list;
        });

        server.area("GET", "/api/departments", req -> {
            Store.College college = req.school().college(Long.parseLong(req.need("collegeId")));
            List<Map<String, Object>> list = new ArrayList<>();
            if (college != null) {
                for (Store.Department department : college.departments) {
                    list.add(idName(department.id, department.name));
                }
            }
            return list;
        });

        server.area("POST", "/api/user/register", req -> {
            String mobile = req.need("mobile");
            checkSmsCode(store, req, mobile, req.param("captcha"));
            if (req.school().userByMobile(mobile) != null) {
                throw Req.fail(1, "该手机号已注册");
            }
            if (req.school().userByNumber(req.need("number")) != null) {
                throw Req.fail(1, "账号已被占用");
            }
            Store.User user = new Store.User();
            user.id = store.nextUserId();
            user.mobile = mobile;
            user.password = req.need("password");
            user.name = req.need("name");
            user.number = req.param("number");
            user.type = Integer.parseInt(req.need("type"));
            user.email = req.param("email");
            if (req.param("collegeId") != null) {
                user.collegeId = Long.parseLong(req.param("collegeId"));
            }
            if (req.param("departmentId") != null) {
                user.departmentId = Long.parseLong(req.param("departmentId"));
            }
            user.school = req.school();
            req.school().users.add(user);
            return success(true);
        });

        server.area("POST", "/api/user/resetPass", req -> {
            String mobile = req.need("mobile");
            checkSmsCode(store, req, mobile, req.param("captcha"));
            Store.User user = req.school().userByMobile(mobile);
            if (user == null) {
                throw Req.fail(1, "该手机号未注册");
            }
            user.password = req.need("password");
            return success(true);
        });

        // A teacher looks up a student by number; user is null when the student has not registered.
        server.area("GET", "/api/teacher/student", req -> {
            if (req.user().type != 2) {
                throw Req.fail(1, "只有老师可以查看");
            }
            String number = req.need("number");
            Store.User student = req.school().userByNumber(number);
            Map<String, Object> user = null;
            if (student != null) {
                user = profile(student);
                user.put("number", student.number);
                user.put("phone", student.mobile);
            }
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Store.SchoolClass schoolClass : req.school().classes) {
                for (Store.Student rosterEntry : schoolClass.students) {
                    if (number.equals(rosterEntry.number)) {
                        Map<String, Object> row = idName(schoolClass.id, schoolClass.name);
                        row.put("studentName", rosterEntry.name);
                        row.put("status", student != null ? 1 : 0);
                        Store.User teacher = req.school().userById(schoolClass.teacherId);
                        row.put("teacherName", teacher != null ? teacher.name : null);
                        classes.add(row);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", user);
            data.put("classes", classes);
            return data;
        });
    }

    static Map<String, Object> success(boolean success) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", success);
        return data;
    }

    private static Map<String, Object> idName(long id, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("name", name);
        return row;
    }

    private static void checkSmsCode(Store store, Req req, String mobile, String captcha) {
        String code = store.smsCodes.get(req.school().sid + ":" + mobile);
        if (code == null || !code.equals(captcha)) {
            throw Req.fail(1, "短信验证码错误");
        }
        store.smsCodes.remove(req.school().sid + ":" + mobile);
    }

    /** Name, e-mail, college and department of a user. */
    private static Map<String, Object> profile(Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", user.name);
        data.put("email", user.email);
        Store.College college = user.school.college(user.collegeId);
        Store.Department department = college == null ? null : college.department(user.departmentId);
        data.put("collegeId", user.collegeId);
        data.put("collegeName", college == null ? null : college.name);
        data.put("departmentId", user.departmentId);
        data.put("departmentName", department == null ? null : department.name);
        return data;
    }

    static Map<String, Object> userInfo(Store.User user) {
        Map<String, Object> data = profile(user);
        data.put("userId", user.id);
        data.put("userNumber", user.number);
        data.put("schoolName", user.school.name);
        data.put("mobile", user.mobile);
        data.put("type", user.type);
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Store.SchoolClass schoolClass : user.school.classes) {
            boolean member = schoolClass.teacherId == user.id;
            for (Store.Student student : schoolClass.students) {
                member |= student.number.equals(user.number);
            }
            if (member) {
                classes.add(idName(schoolClass.id, schoolClass.name));
            }
        }
        data.put("classes", classes);
        return data;
    }

    /** The digits drawn as seven-segment figures with some noise lines, as a PNG. */
    static byte[] captchaPng(String text) throws java.io.IOException {
        // Segments a..g of each digit 0-9.
        String[] segments = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0xB0C4DE));
        for (int i = 0; i < 6; i++) {
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setColor(new Color(0x1A237E));
        int w = 14;
        int h = 24;
        int t = 3;
        for (int i = 0; i < text.length(); i++) {
            int x = 10 + i * 22;
            int y = 8;
            String on = segments[text.charAt(i) - '0'];
            if (on.indexOf('a') >= 0) g.fillRect(x, y, w, t);
            if (on.indexOf('b') >= 0) g.fillRect(x + w - t, y, t, h / 2);
            if (on.indexOf('c') >= 0) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if (on.indexOf('d') >= 0) g.fillRect(x, y + h - t, w, t);
            if (on.indexOf('e') >= 0) g.fillRect(x, y + h / 2, t, h / 2);
            if (on.indexOf('f') >= 0) g.fillRect(x, y, t, h / 2);
            if (on.indexOf('g') >= 0) g.fillRect(x, y + h / 2 - 1, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
