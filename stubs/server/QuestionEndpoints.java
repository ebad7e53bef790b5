// Stand-in backend (see StandInServer): the question bank and its audio files.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area server: /api/question/types (speaking and writing objects with their question types),
 * /api/questions (filtered, paged), /api/libQuestion/{id} (one question in the library's shape,
 * whose text fields are strings holding a JSON array). Site server: /cdn/question/{file}, the
 * questions' audio (a short generated WAV) and pictures.
 */
class QuestionEndpoints {

    /** The seed's "questionBank" section. */
    static class Bank {
        Map<String, List<Map<String, Object>>> types = new LinkedHashMap<>();
        List<Question> questions = new ArrayList<>();
    }

    static class Question {
        int id;
        String name;
        /** "speaking" or "writing". */
        String taskType;
        /** 1 真题, 2 模考. */
        int source;
        String examinationId;
        String typeId;
        /** 1 writing, 2 speaking, 3 free talk, 4 follow-reading, 5 multi-talk. */
        int questionKind;
        int score;
        String teacher;
        Part material;
        Part question;
        Part analysis;
    }

    /** A content part: text rows {raw, trans, role}, an audio path and a picture path on the CDN. */
    static class Part {
        List<Map<String, Object>> text = new ArrayList<>();
        String audio;
        String picture;
    }

    static void register(StandInServer server) {
        Bank bank = server.store.questionBank;

        server.area("GET", "/api/question/types", req -> {
            req.user();
            return bank.types;
        });

        server.area("GET", "/api/questions", req -> {
            req.user();
            String source = req.param("source");
            String name = req.param("name");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Question q : bank.questions) {
                // Source 3 is "all sources".
                if ((source != null && !source.equals("3") && !source.equals(String.valueOf(q.source)))
                        || (req.param("taskType") != null && !req.param("taskType").equals(q.taskType))
                        || (req.param("examinationId") != null && !req.param("examinationId").equals(q.examinationId))
                        || (req.param("typeId") != null && !req.param("typeId").equals(q.typeId))
                        || (name != null && !q.name.toLowerCase().contains(name.toLowerCase()))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("questionName", q.name);
                row.put("type", typeName(bank, q, true) + " " + typeName(bank, q, false));
                row.put("teacher", q.teacher);
                row.put("source", q.source == 1 ? "真题" : "模考");
                row.put("code", q.id);
                rows.add(row);
            }
            int page = Math.max(1, Integer.parseInt(req.need("page")));
            int pageSize = Math.max(1, Integer.parseInt(req.need("pageSize")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("page", String.valueOf(page));
            data.put("pageSize", String.valueOf(pageSize));
            data.put("pageCount", (rows.size() + pageSize - 1) / pageSize);
            data.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * pageSize),
                    Math.min(rows.size(), page * pageSize)));
            return data;
        });

        server.area("GET", "/api/libQuestion/{id}", req -> {
            req.user();
            Question q = question(bank, req.path("id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", q.id);
            data.put("ctqaId", q.id);
            data.put("subject", idName("1", "英语"));
            data.put("examination", idName(q.examinationId, typeName(bank, q, true)));
            data.put("questionType", idName(q.typeId, typeName(bank, q, false)));
            data.put("name", q.name);
            data.put("score", q.score);
            data.put("source", q.source);
            data.put("questionKind", q.questionKind);
            data.put("category", q.questionKind == 1 ? 2 : 1);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("question", part(req, q.question));
            detail.put("answer_analysis", part(req, q.analysis));
            detail.put("type", 0);
            List<Object> details = new ArrayList<>();
            details.add(detail);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("material", part(req, q.material));
            content.put("question_detail", details);
            data.put("content", content);
            return data;
        });

        server.site("GET", "/cdn/question/{file}", req -> {
            String file = req.path("file");
            if (file.endsWith(".png")) {
                return new Req.Raw("image/png", picture());
            }
            return new Req.Raw("audio/wav", wav(1));
        });
    }

    static Question question(Bank bank, String id) {
        for (Question q : bank.questions) {
            if (String.valueOf(q.id).equals(id)) {
                return q;
            }
        }
        throw Req.fail(1, "题目不存在");
    }

    /** The name of the question's object (exam), or of its question type. */
    private static String typeName(Bank bank, Question q, boolean object) {
        List<Map<String, Object>> objects = bank.types.get(q.taskType);
        for (Map<String, Object> o : objects == null ? new ArrayList<Map<String, Object>>() : objects) {
            if (object && q.examinationId.equals(o.get("id"))) {
                return (String) o.get("name");
            }
            if (!object && q.examinationId.equals(o.get("id"))) {
                for (Object child : (List<?>) o.get("children")) {
                    if (q.typeId.equals(((Map<?, ?>) child).get("id"))) {
                        return (String) ((Map<?, ?>) child).get("name");
                    }
                }
            }
        }
        return "";
    }

    private static Map<String, Object> idName(String id, String name) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", Integer.parseInt(id));
        map.put("name", name);
        return map;
    }

    /** A part as the library sends it: text is a string holding the JSON array; pictures are img tags. */
    private static Map<String, Object> part(Req req, Part part) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (part == null) {
            map.put("text", "");
            return map;
        }
        List<Map<String, Object>> text = new ArrayList<>();
        for (Map<String, Object> row : part.text) {
            text.add(new LinkedHashMap<>(row));
        }
        if (part.picture != null && !text.isEmpty()) {
            text.get(0).put("raw", text.get(0).get("raw") + "<img src=\"" + req.base() + "/cdn/" + part.picture + "\"/>");
        }
        map.put("text", Req.GSON.toJson(text));
        map.put("audio", part.audio);
        return map;
    }

    /** A plain picture: a green rectangle on white, as a PNG. */
    static byte[] picture() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 320, 200);
        g.setColor(new java.awt.Color(0x4CAF50));
        g.fillRect(40, 30, 240, 140);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A WAV file of this many seconds of a quiet tone. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            buffer.put((byte) (128 + 20 * Math.sin(i * 2 * Math.PI * 440 / rate)));
        }
        return buffer.array();
    }
}
