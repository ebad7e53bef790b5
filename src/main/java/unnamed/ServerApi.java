/*
 * Static helpers that build HTTP requests against the area or SLS server base URLs. They either
 * pass the parsed JSON to a caller's callback or store the result in preferences. The fetch
 * methods save CDN hosts under preference keys and fall back to fixed defaults on error, and
 * fetchCdnUpload also starts fetchVideoCdnHost. fetchSiteInfo feeds the area server's info into
 * SiteTabConfig.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.BaseMsgResponse;
import com.sysavan.smartmark.user.model.AreaDataModel;
import com.sysavan.smartmark.user.model.CollegesModel;
import com.sysavan.smartmark.user.model.DepartmentsModel;
import com.sysavan.smartmark.user.model.SiteInfoModel;
import com.sysavan.smartmark.user.utils.SiteTabConfig;

import okhttp3.Call;
import okhttp3.Response;

public class ServerApi {

    public static void getDepartments(long collegeId, JsonCallback<DepartmentsModel> callback) {
        HttpRequest request = HttpClient.request(ServerUrls.getAreaServerUrl() + "/api/departments");
        request.param("collegeId", collegeId);
        request.execute(callback);
    }

    public static void getColleges(JsonCallback<CollegesModel> callback) {
        HttpClient.request(ServerUrls.getAreaServerUrl() + "/api/colleges").execute(callback);
    }

    public  static  void fetchVideoCdnHost() {
        HttpRequest request = HttpClient.request(ServerUrls.getSlsServerUrl() + "/api/videoCdnHost");
        // The COMMON tag and 5000 ms timeout are also used by the other background fetches below.
        request.tag("COMMON");
        request.timeout(5000);

        request.execute(new JsonCallback<BaseMsgResponse>(BaseMsgResponse.class) {
            @Override
            public void onSuccess(BaseMsgResponse response, Call call, Response response2) {

                String result = response.data;

                // A null data field leaves any previously stored host unchanged.
                if (result != null) {

                    PreferenceHelper2.putString("API_SERVER_VIDEO_CDN", result);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure a fixed default host is stored, so the key is still filled when the
                // request fails.
                PreferenceHelper2.putString("API_SERVER_VIDEO_CDN", "http://media6.videocdn.example");
            }
        });
    }

    public  static  void fetchCdnUpload() {
        HttpRequest request = HttpClient.request(ServerUrls.getSlsServerUrl() + "/api/cdnUpload");
        request.tag("COMMON");
        request.timeout(5000);

        request.execute(new JsonCallback<BaseMsgResponse>(BaseMsgResponse.class) {
            @Override
            public void onSuccess(BaseMsgResponse response, Call call, Response response2) {

                String result = response.data;

                if (result != null) {

                    PreferenceHelper2.putString("API_SERVER_CDN", result);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                String url = "https://oss-cn-beijing.aliyuncs.com/ss-static/";
                // Edition 1 selects a different default path; every other edition uses the one
                // above.
                if (AppEnvironment.getEdition() == 1) {
                    url = "https://oss-cn-beijing.aliyuncs.com/hq-static/";
                }
                PreferenceHelper2.putString("API_SERVER_CDN", url);
            }
        });

        // Issued right after this request rather than from its callbacks, so it runs whatever this
        // request returns.
        fetchVideoCdnHost();
    }

    public static void getBuyers(JsonCallback<AreaDataModel> callback) {
        HttpRequest request = HttpClient.request(ServerUrls.getSlsServerUrl() + "/api/buyers");
        request.tag("COMMON");
        request.cacheKey("buyers");
        // The response is cached under the key buyers in cache-first-then-request mode, so a
        // stored copy can reach the callback before the network result.
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.timeout(5000);
        request.execute(callback);
    }

    public static void fetchSiteInfo() {
        // Skipped when both base URLs are equal, leaving SiteTabConfig as it was.
        if (ServerUrls.getSlsServerUrl().equals(
                ServerUrls.getAreaServerUrl())) {
            return;
        }

        HttpRequest request = HttpClient.request(ServerUrls.getAreaServerUrl() + "/api/info");
        request.tag("COMMON");
        request.timeout(5000);

        request.execute(new JsonCallback<SiteInfoModel>(SiteInfoModel.class) {
            @Override
            public void onSuccess(SiteInfoModel siteInfoModel, Call call, Response response) {

                // Only the success path is overridden, so a failed request leaves SiteTabConfig
                // uninitialised here.
                SiteTabConfig.getInstance().init(siteInfoModel);
            }
        });
    }



}
