/*
 * Asks the server for version data and compares its minimum with the installed version code. If
 * the installed build is below the minimum, a centred toast is shown and the stored listener is
 * handed to UpdateChecker before a forced update check starts. Otherwise, and on any request
 * error, the listener's onCheckFinished is called directly. The listener must be set with
 * setCheckVersionCallBack before checkVersion for either path to reach it.
 */
package unnamed;

import android.view.Gravity;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.CheckAppVersionResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * app版本检测器
 */
public class AppVersionChecker {

    /**
     * Every call made through this field here is null-checked, and in the update path it is passed
     * to UpdateChecker unchanged.
     */
    public OnCheckVersionListener callback;

    public void setCheckVersionCallBack(OnCheckVersionListener callback) {
        this.callback = callback;
    }

    public void checkVersion() {
        ServerUrls.checkAppVersion("CheckAppVersion",
                                   new JsonCallback<CheckAppVersionResponse>(CheckAppVersionResponse.class) {
                                       @Override
                                       public void onSuccess(CheckAppVersionResponse versionResponse, Call call,
                                                             Response response) {
                                           CheckAppVersionResponse.Result data = versionResponse.data;
                                           String downloadUrl = data.downloadUrl;
                                           int current = data.current;
                                           int minimum = data.minimum;
                                           // The update flow starts only when the server's minimum
                                           // is strictly greater than the value from
                                           // AppEnvironment.getVersionCode().
                                           if (minimum > AppEnvironment.getVersionCode()) {
                                               ToastUtil.getInstance()
                                                        .show("检测到你的版本过低，正在获取更新",
                                                                                      Gravity.CENTER);

                                               // In this branch onCheckFinished is not called here;
                                               // the listener is only registered with UpdateChecker
                                               // before the forced check starts.
                                               UpdateChecker.registerCheckVersionCallBack(callback);
                                               UpdateChecker.startForcedCheck();
                                           } else {
                                               if (callback != null) {
                                                   callback.onCheckFinished();
                                               }
                                           }
                                       }

                                       @Override
                                       public void onError(Call call, Response response, Exception e) {
                                           // The base error handling runs first, then the listener
                                           // is told the check finished, so a failed request ends
                                           // the check the same way as an up-to-date one.
                                           super.onError(call, response, e);
                                           if (callback != null) {
                                               callback.onCheckFinished();
                                           }
                                       }
                                   });
    }

    public interface OnCheckVersionListener {
        void onCheckFinished();
    }
}
