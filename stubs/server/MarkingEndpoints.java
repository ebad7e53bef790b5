// Stand-in backend (see StandInServer): speaking and writing marking, the answers' reports and their pages.
package server;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Area server: POST /api/segmentation (a passage cut into sentences), /api/speaking/grade/ (one
 * sentence's recording graded), /api/speaking/freeTalk/ (a free talk's recording kept for the
 * teacher), GET /api/report (the report of the last answer to a task or question, which
 * HomeworkEndpoints keeps), GET and POST /api/student/draft (an essay's draft), POST
 * /api/writing/grade (an essay graded and kept as an answer), /api/writing/handWriting (a photo's
 * text, read by tesseract), GET /mobile-app/report/{id} (an answer's report as a page). Site server: /cdn/records/{file} (the uploaded
 * recordings) and /cdn/word/audios/{file} (a word's pronunciation).
 *
 * Grading is computed from what was sent: a sentence's score from the recording's length against
 * the time its words take at 150 words a minute; a free talk's from its recording's length against
 * a minute; an essay's from its length, its vocabulary and its sentence lengths, on the question's
 * scale. The same input gets the same result.
 */
class MarkingEndpoints {

    /** The essays' drafts of every school, the uploaded recordings. */
    static class Marking {
        Map<String, String> drafts = new HashMap<>();
        Map<String, byte[]> records = new HashMap<>();
    }

    private static final Pattern WORD = Pattern.compile("[A-Za-z']+");
    private static final String VOWELS = "æeɪɒʌəiu";

    static void register(StandInServer server) {
        Marking marking = server.store.marking;

        server.area("POST", "/api/segmentation", req -> {
            List<Map<String, String>> sentences = new ArrayList<>();
            Matcher matcher = Pattern.compile("[^.!?]+[.!?]*").matcher(req.need("passage"));
            while (matcher.find()) {
                if (WORD.matcher(matcher.group()).find()) {
                    Map<String, String> sentence = new LinkedHashMap<>();
                    sentence.put("Sentence", matcher.group().trim());
                    sentences.add(sentence);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Sentences", sentences);
            return data;
        });

        server.area("POST", "/api/speaking/grade", req -> {
            byte[] audio = filePart(req);
            return grade(req.param("question") != null ? req.param("question") : "", seconds(audio),
                    keep(marking, req, audio));
        });

        server.area("POST", "/api/speaking/freeTalk", req -> {
            byte[] audio = filePart(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("path", keep(marking, req, audio));
            data.put("score", talkScore(audio));
            data.put("analysis", new LinkedHashMap<>());
            return data;
        });

        server.area("GET", "/api/report", req -> {
            Store.User user = req.user();
            long userId = req.param("studentId") != null && !req.param("studentId").isEmpty()
                    ? Long.parseLong(req.param("studentId")) : user.id;
            String referId = req.need("referId");
            Homework.Submission last = null;
            for (Homework.Submission submission : req.school().submissions) {
                if (submission.studentId == userId && (referId.equals(submission.taskCode)
                        || submission.taskCode == null && referId.equals(String.valueOf(submission.questionId)))) {
                    last = submission;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("report", last != null ? last.report : "[]");
            data.put("reportId", last != null ? last.reportId : null);
            return data;
        });

        server.area("GET", "/api/student/draft", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("draft", marking.drafts.get(draftKey(req)));
            return data;
        });

        server.area("POST", "/api/student/draft", req -> {
            marking.drafts.put(draftKey(req), req.need("content"));
            return "保存成功";
        });

        server.area("POST", "/api/writing/grade", req -> {
            String content = req.need("content");
            Map<String, Object> grade = gradeEssay(content);
            Map<String, Object> submitted = HomeworkEndpoints.submit(req, content, Req.GSON.toJson(grade),
                    HomeworkEndpoints.onScale(req, ((Number) grade.get("score")).doubleValue()));
            marking.drafts.put(draftKey(req), content);
            return submitted;
        });

        server.area("POST", "/api/writing/handWriting", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("text", recognise(filePart(req)));
            return data;
        });

        server.area("GET", "/mobile-app/report/{id}", req -> {
            Store.User user = req.user();
            for (Homework.Submission submission : req.school().submissions) {
                if (submission.reportId.equals(req.path("id")) && (submission.studentId == user.id || user.type == 2)) {
                    return new Req.Raw("text/html; charset=utf-8", page(submission).getBytes(StandardCharsets.UTF_8));
                }
            }
            throw Req.fail(1, "报告不存在");
        });

        server.site("GET", "/cdn/records/{file}", req -> {
            byte[] audio = marking.records.get("records/" + req.path("file"));
            if (audio == null) {
                throw Req.fail(404, "文件不存在");
            }
            return new Req.Raw("audio/mpeg", audio);
        });

        // A word's pronunciation: a tone as long as the word takes to say.
        server.site("GET", "/cdn/word/audios/{file}", req -> {
            String word = req.path("file").replaceAll("1?\\.mp3$", "");
            return new Req.Raw("audio/wav", tone(0.3 + 0.08 * word.length()));
        });
    }

    private static String draftKey(Req req) {
        return req.school().sid + ":" + req.user().id + ":" + req.need("referId");
    }

    /** Keeps an uploaded recording (the uploads carry no token); its server path, served under /cdn/. */
    private static String keep(Marking marking, Req req, byte[] audio) {
        if (audio == null || audio.length == 0) {
            throw Req.fail(1, "录音文件为空");
        }
        String path = "records/" + (marking.records.size() + 1) + ".mp3";
        marking.records.put(path, audio);
        return path;
    }

    /** The words of a sentence as the app cuts them (at ? ! , " space / .). */
    static List<String> words(String sentence) {
        List<String> words = new ArrayList<>();
        for (String word : sentence.split("[?!,\" /.]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** One sentence's report from the recording's length. */
    static Map<String, Object> grade(String sentence, double seconds, String path) {
        List<String> words = words(sentence);
        double expected = Math.max(1, words.size()) * 0.4;
        double ratio = seconds / expected;
        double closeness = seconds <= 0 ? 0 : Math.min(ratio, 1 / ratio);
        double score = Math.round(1000 * closeness) / 10.0;
        // The longest words are the mispronounced ones, as many as the pace is off.
        int wrong = (int) Math.round(words.size() * (1 - closeness));
        List<String> byLength = new ArrayList<>(words);
        byLength.sort((a, b) -> b.length() - a.length());
        List<String> rejected = byLength.subList(0, wrong);

        List<Map<String, Object>> phoneStats = new ArrayList<>();
        for (String word : words) {
            List<String> phones = phones(word);
            boolean wordRejected = rejected.remove(word);
            boolean vowel = false;
            for (String phone : phones) {
                vowel |= VOWELS.contains(phone);
            }
            for (int i = 0; i < phones.size(); i++) {
                Map<String, Object> phone = new LinkedHashMap<>();
                phone.put("name", phones.get(i));
                phone.put("position", i == phones.size() - 1 ? (phones.size() == 1 ? 3 : 2) : (i == 0 ? 1 : 0));
                phone.put("isRejected", wordRejected && (!vowel || VOWELS.contains(phones.get(i))));
                phone.put("word", word);
                phoneStats.add(phone);
            }
        }
        Map<String, Object> analysis = new LinkedHashMap<>();
        analysis.put("score", score);
        analysis.put("scoreLevel", score > 80 ? 0 : score > 60 ? 1 : score > 40 ? 2 : 3);
        analysis.put("status", ratio < 0.5 ? 1 : ratio > 2 ? 3 : 0);
        analysis.put("speed", seconds > 0 ? Math.round(words.size() * 600 / seconds) / 10.0 : 0);
        analysis.put("npause", 0);
        analysis.put("transcribedWords", words);
        analysis.put("phoneStats", phoneStats);
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("analysis", analysis);
        report.put("fail", false);
        report.put("path", path);
        report.put("role", "");
        report.put("score", score);
        report.put("sentence", sentence);
        report.put("start", 0);
        return report;
    }

    /** A word's sounds, one phonetic character each (letters and common letter pairs). */
    static List<String> phones(String word) {
        Map<String, String> sounds = new LinkedHashMap<>();
        String[] table = {"th", "θ", "sh", "ʃ", "ch", "ʧ", "ng", "ŋ", "ee", "i", "oo", "u", "ea", "i", "ck", "k",
                "ph", "f", "a", "æ", "e", "e", "i", "ɪ", "o", "ɒ", "u", "ʌ", "y", "j", "c", "k", "q", "k", "x", "s", "j", "ʤ"};
        for (int i = 0; i < table.length; i += 2) {
            sounds.put(table[i], table[i + 1]);
        }
        List<String> phones = new ArrayList<>();
        String w = word.toLowerCase(Locale.ROOT).replace("'", "");
        for (int i = 0; i < w.length(); i++) {
            String pair = i + 1 < w.length() ? w.substring(i, i + 2) : "";
            if (sounds.containsKey(pair)) {
                phones.add(sounds.get(pair));
                i++;
            } else {
                phones.add(sounds.getOrDefault(w.substring(i, i + 1), w.substring(i, i + 1)));
            }
        }
        if (phones.isEmpty()) {
            phones.add("ə");
        }
        return phones;
    }

    /** A free talk's score: how much of a minute's talk the recording fills. */
    static double talkScore(byte[] audio) {
        return Math.round(1000 * Math.min(1, seconds(audio) / 60)) / 10.0;
    }

    /** The essay's grade: length, vocabulary (repeated words) and sentence lengths. */
    static Map<String, Object> gradeEssay(String content) {
        List<String> words = new ArrayList<>();
        Matcher matcher = WORD.matcher(content);
        while (matcher.find()) {
            words.add(matcher.group().toLowerCase(Locale.ROOT));
        }
        int sentences = 0;
        for (String sentence : content.split("[.!?]+")) {
            sentences += WORD.matcher(sentence).find() ? 1 : 0;
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String word : words) {
            counts.merge(word, 1, Integer::sum);
        }
        double unique = words.isEmpty() ? 0 : counts.size() / (double) words.size();
        double perSentence = sentences == 0 ? 0 : words.size() / (double) sentences;
        double score = 40 * Math.min(1, words.size() / 120.0) + 40 * Math.min(1, unique / 0.6)
                + 20 * (perSentence < 8 ? perSentence / 8 : perSentence > 25 ? 25 / perSentence : 1);
        List<String> repeated = new ArrayList<>();
        counts.entrySet().stream().filter(e -> e.getValue() > 2 && e.getKey().length() > 3)
                .sorted((a, b) -> b.getValue() - a.getValue()).limit(5)
                .forEach(e -> repeated.add(e.getKey() + " ×" + e.getValue()));
        Map<String, Object> grade = new LinkedHashMap<>();
        grade.put("score", Math.round(score * 10) / 10.0);
        grade.put("similarity", (int) Math.round(100 * (1 - unique)));
        grade.put("analysis", "<p>词数 " + words.size() + "，句数 " + sentences + "，平均句长 "
                + Math.round(perSentence) + "，不同词 " + counts.size() + "。</p>"
                + (repeated.isEmpty() ? "" : "<p>重复较多的词：" + String.join("，", repeated) + "</p>"));
        return grade;
    }

    /** The text tesseract reads on the picture, lines joined by spaces. */
    private static String recognise(byte[] picture) throws Exception {
        if (picture == null || picture.length == 0) {
            throw Req.fail(1, "图片为空");
        }
        File image = File.createTempFile("handwriting", ".img");
        try {
            Files.write(image.toPath(), picture);
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout").redirectErrorStream(false).start();
            byte[] out = process.getInputStream().readAllBytes();
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw Req.fail(1, "识别失败");
            }
            return new String(out, StandardCharsets.UTF_8).trim().replaceAll("\\s+", " ");
        } catch (java.io.IOException e) {
            throw Req.fail(1, "识别服务不可用");
        } finally {
            image.delete();
        }
    }

    /** The first file part of a multipart body. */
    private static byte[] filePart(Req req) throws Exception {
        String type = req.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String text = new String(req.body(), StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=")) {
                String content = part.substring(headerEnd + 4);
                return content.substring(0, content.length() - (content.endsWith("\r\n") ? 2 : 0))
                        .getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** The length of a WAV or MP3 recording in seconds (0 when it is neither). */
    static double seconds(byte[] audio) {
        if (audio == null || audio.length < 12) {
            return 0;
        }
        ByteBuffer in = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
        if (new String(audio, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
            int byteRate = 0;
            for (int at = 12; at + 8 <= audio.length; at += 8 + in.getInt(at + 4)) {
                String chunk = new String(audio, at, 4, StandardCharsets.ISO_8859_1);
                if (chunk.equals("fmt ")) {
                    byteRate = in.getInt(at + 16);
                } else if (chunk.equals("data") && byteRate > 0) {
                    return Math.min(in.getInt(at + 4), audio.length - at - 8) / (double) byteRate;
                }
            }
            return 0;
        }
        int at = 0;
        if (new String(audio, 0, 3, StandardCharsets.ISO_8859_1).equals("ID3")) {
            at = 10 + ((audio[6] & 0x7f) << 21 | (audio[7] & 0x7f) << 14 | (audio[8] & 0x7f) << 7 | (audio[9] & 0x7f));
        }
        int[] v1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] v2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int[] rates = {44100, 48000, 32000};
        double seconds = 0;
        // Layer III frames one after another.
        while (at + 4 <= audio.length && (audio[at] & 0xff) == 0xff && (audio[at + 1] & 0xe6) == 0xe2) {
            int version = (audio[at + 1] >> 3) & 3;
            int bitrate = (audio[at + 2] >> 4) & 15;
            int rateIndex = (audio[at + 2] >> 2) & 3;
            if (bitrate == 0 || bitrate == 15 || rateIndex == 3 || version == 1) {
                break;
            }
            int rate = rates[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int samples = version == 3 ? 1152 : 576;
            int kbps = version == 3 ? v1[bitrate] : v2[bitrate];
            at += samples / 8 * kbps * 1000 / rate + ((audio[at + 2] >> 1) & 1);
            seconds += samples / (double) rate;
        }
        return seconds;
    }

    /** A WAV file of this many seconds of a quiet tone. */
    static byte[] tone(double seconds) {
        int rate = 8000;
        int samples = (int) (rate * seconds);
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            buffer.put((byte) (128 + 20 * Math.sin(i * 2 * Math.PI * 440 / rate)));
        }
        return buffer.array();
    }

    /** The report as a page; it tells the app it has loaded by going to "load-success". */
    static String page(Homework.Submission answer) {
        StringBuilder body = new StringBuilder();
        if (answer.report != null && answer.report.trim().startsWith("{")) {
            Map<?, ?> grade = Req.GSON.fromJson(answer.report, Map.class);
            body.append("<h1>写作报告</h1><p class=\"score\">得分 <b id=\"score\">").append(number(answer.score))
                    .append("</b></p><p>重复率 ").append(number(((Number) grade.get("similarity")).floatValue()))
                    .append("%</p>").append(grade.get("analysis")).append("<h2>作文</h2><p>")
                    .append(escape(answer.answer)).append("</p>");
        } else {
            List<?> items = Req.GSON.fromJson(answer.report == null ? "[]" : answer.report, List.class);
            boolean freeTalk = !items.isEmpty() && ((Map<?, ?>) items.get(0)).get("sentence") == null;
            boolean roles = false;
            for (Object item : items) {
                Object role = ((Map<?, ?>) item).get("role");
                roles |= role != null && !role.toString().isEmpty();
            }
            if (freeTalk) {
                body.append("<h1>自由对话</h1><p class=\"score\">得分 <b id=\"score\">").append(number(answer.score)).append("</b></p>");
            } else {
                body.append("<h1>").append(roles ? "多人对话报告" : "口语报告")
                        .append("</h1><p class=\"score\">平均分 <b id=\"score\">").append(number(answer.score))
                        .append("</b></p><ol>");
                for (Object item : items) {
                    Map<?, ?> report = (Map<?, ?>) item;
                    Object role = report.get("role");
                    body.append("<li>").append(roles ? "<i>" + escape(String.valueOf(role)) + "</i> " : "")
                            .append(escape(String.valueOf(report.get("sentence")))).append(" <b>")
                            .append(number(((Number) report.get("score")).floatValue())).append("</b></li>");
                }
                body.append("</ol>");
                if (roles) {
                    body.append("<p><a href=\"app://to-multi-detail\">查看答题记录</a></p>");
                }
            }
        }
        body.append("<p><a href=\"app://return-app-list\">返回列表</a></p>");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>报告</title></head><body>" + body
                + "<script>window.onload = function () { location.href = 'app://load-success'; };</script>"
                + "</body></html>";
    }

    private static String number(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.ROOT, "%.1f", value);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
