// Stand-in backend (see StandInServer): the site list, app version, CDN hosts and site info.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Site-list server: /api/clientVersion, /api/buyers (the schools and their area server urls),
 * /api/cdnUpload, /api/videoCdnHost, /download/smartmark.apk (the update package). Area server: /api/info (the site's modules).
 */
class SiteEndpoints {

    static void register(StandInServer server) {
        Store store = server.store;

        server.site("GET", "/api/clientVersion", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("current", store.currentVersion);
            data.put("minimum", store.minimumVersion);
            data.put("downloadUrl", req.base() + "/download/smartmark.apk");
            return data;
        });

        // The update package: a small zip the server writes, naming the version it offers.
        server.site("GET", "/download/smartmark.apk", req -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(String.valueOf(store.currentVersion).getBytes(StandardCharsets.UTF_8));
            }
            return new Req.Raw("application/vnd.android.package-archive", out.toByteArray());
        });

        server.site("GET", "/api/buyers", req -> {
            List<Map<String, Object>> schools = new ArrayList<>();
            for (Store.School school : store.schools) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("sid", school.sid);
                row.put("name", school.name);
                row.put("province", school.province);
                row.put("provinceFirstLetter", school.provinceFirstLetter);
                row.put("url", req.base() + "/s/" + school.sid);
                schools.add(row);
            }
            return schools;
        });

        server.site("GET", "/api/cdnUpload", req -> req.base() + "/cdn/");

        server.site("GET", "/api/videoCdnHost", req -> req.base() + "/video/");

        server.area("GET", "/api/info", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("navigation", req.school().navigation);
            return data;
        });
    }
}
