/*
 * Sends the app's requests through HttpClient, UserApi and CaptchaRequests, with their callbacks,
 * to StandInServer under a plain Application instead of SMApp. callback wraps JsonCallback so that
 * a success stores the model and a failure stores the exception in one AtomicReference. await then
 * idles the main looper until that slot is filled. setUp starts the app and clears SessionManager;
 * tearDown stops the server.
 */
package com.sysavan.smartmark.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.home.AreaTestSupport;
import com.sysavan.smartmark.user.model.AreaDataModel;
import com.sysavan.smartmark.user.model.UserInfoModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.CaptchaRequests;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.ServerUrls;
import unnamed.SessionManager;
import unnamed.UserApi;

/** The app's requests through HttpClient and JsonCallback against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonCallbackTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // AreaTestSupport.start also makes ServerUrls.getSlsServerUrl point at the local server,
        // which the tests build their paths on.
        app = AreaTestSupport.start();
        // Clearing the session keeps state from an earlier test from affecting token handling
        // here.
        SessionManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Runs the main looper until the callback has stored a result. */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // At most 1000 rounds of an idle plus a 10 ms sleep, about ten seconds, stopping as soon
        // as the reference is non-null.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout fails with "no callback" instead of returning null.
        assertNotNull("no callback", result.get());
        return result.get();
    }

    /**
     * The same reference holds either the parsed model or the exception, so callers cast to the
     * type they expect, e.g. Exception for a refused login.
     */
    public static <T> JsonCallback<T> callback(Class<T> clazz, AtomicReference<Object> result) {
        return new JsonCallback<T>(clazz) {
            @Override
            public void onSuccess(T model, Call call, Response response) {
                result.set(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                result.set(e);
            }
        };
    }

    /** A school's area server from the site list, then a login there: onSuccess gets the models. */
    @Test
    public void goodReplyReachesOnSuccessAsModel() throws Exception {
        AtomicReference<Object> buyers = new AtomicReference<>();
        // The site list is requested from the base server itself, not from an area server.
        HttpClient.get(ServerUrls.getSlsServerUrl() + "/api/buyers").execute(callback(AreaDataModel.class, buyers));
        AreaDataModel areas = (AreaDataModel) await(buyers);
        assertEquals("北方外国语学院", areas.data.get(0).name);
        // The first school's own URL becomes the area server, and the assertion below checks that
        // it differs from the base URL.
        ServerUrls.setAreaServerUrl(areas.data.get(0).url);
        assertTrue(!ServerUrls.getAreaServerUrl().equals(ServerUrls.getSlsServerUrl()));

        AtomicReference<Object> login = new AtomicReference<>();
        UserApi.login("S1001", "student1", callback(LoginResponse.class, login));
        LoginResponse response = (LoginResponse) await(login);
        assertEquals("李明", response.data.name);
        // The seed's S1001 is a student, so the type equals LoginResponse.STUDENT_TYPE.
        assertEquals(LoginResponse.STUDENT_TYPE, response.data.type);
        assertTrue(response.data.token.length() > 0);
    }

    /** A non-zero code reaches onError with the server's msg. */
    @Test
    public void errorCodeReachesOnErrorWithServerMessage() throws Exception {
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        AtomicReference<Object> login = new AtomicReference<>();
        UserApi.login("S1001", "wrong", callback(LoginResponse.class, login));
        // The exception's message is the server's msg text, unchanged.
        assertEquals("账号或密码错误", ((Exception) await(login)).getMessage());
    }

    /** Code 10 (a token the server doesn't know) sends the token-invalid broadcast once. */
    @Test
    public void code10FiresTokenInvalidBroadcast() throws Exception {
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        // A token the server doesn't know makes both profile requests below answer with code 10.
        AccountManager.saveAccountToken("stale-token");
        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> second = new AtomicReference<>();
        UserApi.fetchUserInfo(callback(UserInfoModel.class, first));
        UserApi.fetchUserInfo(callback(UserInfoModel.class, second));
        // Both replies are read before the broadcast reaches the receiver, which clears the session.
        while (AreaTestSupport.inFlight() > 0) {
            Thread.sleep(10);
        }
        assertTrue(await(first) instanceof Exception);
        assertTrue(await(second) instanceof Exception);
        int sent = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (SessionManager.ACTION_TOKEN_INVALID.equals(intent.getAction())) {
                sent++;
            }
        }
        // Two failing requests still produce exactly one token-invalid broadcast.
        assertEquals(1, sent);
    }

    /**
     * The image captcha's session cookie carries over to the SMS request, and a registered user
     * can log in; the profile then comes first from the cache, then from the server.
     */
    @Test
    public void captchaSessionRegisterLoginAndCachedProfile() throws Exception {
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/2");
        AtomicReference<Object> image = new AtomicReference<>();
        CaptchaRequests.fetchImgCaptcha(new ResponseCallback<Object>() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // Overriding parseNetworkResponse returns the raw body bytes instead of JSON.
                return response.body().bytes();
            }

            @Override
            public void onSuccess(Object bytes, Call call, Response response) {
                image.set(bytes);
            }
        });
        // PNG files begin with the byte 0x89, so this checks that an image came back.
        assertEquals((byte) 0x89, ((byte[]) await(image))[0]);
        // The captcha text is read from the server log and reused in the SMS request, which
        // succeeds only if the session cookie matches.
        String captcha = StandInServer.lastLogged("image captcha");
        AtomicReference<Object> sms = new AtomicReference<>();
        CaptchaRequests.requestSmsCaptcha(1, "13700000001", captcha, callback(SuccessResultResponse.class, sms));
        assertTrue(((SuccessResultResponse) await(sms)).data.success);
        String code = StandInServer.lastLogged("SMS code");

        AtomicReference<Object> registered = new AtomicReference<>();
        UserApi.register("13700000001", "secret", "新同学", "S2009", code, 1, 21, 211, null, code,
                callback(SuccessResultResponse.class, registered));
        assertTrue(((SuccessResultResponse) await(registered)).data.success);
        AtomicReference<Object> login = new AtomicReference<>();
        UserApi.login("S2009", "secret", callback(LoginResponse.class, login));
        // Storing the new token lets the profile requests below authenticate as the new user.
        AccountManager.saveAccountToken(((LoginResponse) await(login)).data.token);

        AtomicReference<Object> fresh = new AtomicReference<>();
        // This first fetch reaches the network and fills the cache that the second fetch reads.
        UserApi.fetchUserInfo(callback(UserInfoModel.class, fresh));
        assertEquals("新同学", ((UserInfoModel) await(fresh)).data.name);
        AtomicReference<Object> cached = new AtomicReference<>();
        UserApi.fetchUserInfo(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void onCacheSuccess(UserInfoModel model, Call call) {
                // compareAndSet(null, …) keeps only the first callback's value, so "cache:新同学"
                // shows the cached copy arrived before the network reply.
                cached.compareAndSet(null, "cache:" + model.data.name);
            }

            @Override
            public void onSuccess(UserInfoModel model, Call call, Response response) {
                cached.compareAndSet(null, "network");
            }
        });
        assertEquals("cache:新同学", await(cached));
    }
}
