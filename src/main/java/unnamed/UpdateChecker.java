package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.CheckAppVersionResponse;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * App updates: startCheck looks for a version newer than the installed one; startForcedCheck
 * starts the forced update that AppVersionChecker asks for when the installed version is below the
 * minimum. Either downloads the new package and opens the system installer. A forced update that
 * fails hands back to the registered callback, so the start goes on.
 */
public class UpdateChecker {

    private static final String TAG = "UpdateChecker";

    private static Context context;
    private static AppVersionChecker.OnCheckVersionListener callback;

    public static void init(Application application) {
        context = application;
    }

    public static void registerCheckVersionCallBack(AppVersionChecker.OnCheckVersionListener listener) {
        callback = listener;
    }

    public static void startCheck() {
        check(false);
    }

    public static void startForcedCheck() {
        check(true);
    }

    public static void stopCheck() {
        HttpClient.getInstance().cancelTag(TAG);
    }

    private static void check(final boolean forced) {
        ServerUrls.checkAppVersion(TAG, new JsonCallback<CheckAppVersionResponse>(CheckAppVersionResponse.class) {
            @Override
            public void onSuccess(CheckAppVersionResponse response, Call call, Response response2) {
                if (forced || response.data.current > AppEnvironment.getVersionCode()) {
                    download(response.data.downloadUrl, forced);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                failed(forced);
            }
        });
    }

    private static void download(String url, final boolean forced) {
        HttpClient.get(url).tag(TAG).download(new FileCallback2() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                failed(forced);
            }
        });
    }

    private static void failed(boolean forced) {
        if (forced && callback != null) {
            callback.onCheckFinished();
        }
    }
}
