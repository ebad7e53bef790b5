/*
 * Walks through the entry screens under Robolectric with StandInServer: choosing and searching a
 * school, logging in, registering in three steps, and resetting a password. Screens are built from
 * intents and driven by clicks and typed text. Each following screen is read from the intent the
 * last one started. Success means MainActivity being started and AccountManager holding the
 * account. The image captcha and the SMS code are read from the server's log, so captcha() and
 * smsCode() must run after the screen has asked for them. UserTestSupport.start runs before each
 * test, and the server is stopped after it.
 */
package com.sysavan.smartmark.user;

import static com.sysavan.smartmark.user.UserTestSupport.await;
import static com.sysavan.smartmark.user.UserTestSupport.click;
import static com.sysavan.smartmark.user.UserTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.user.activity.ChooseAreaActivity;
import com.sysavan.smartmark.user.activity.FindPasswordActivity;
import com.sysavan.smartmark.user.activity.LoginActivity;
import com.sysavan.smartmark.user.activity.RegisterActivity;
import com.sysavan.smartmark.user.activity.SearchAreaActivity;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.ServerUrls;
import unnamed.UserApi;

/** School choice and search, login, register and find password, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class UserEntryTest {

    /**
     * Kept as a class-name string because the tests only compare it with a started intent's class
     * name.
     */
    private static final String MAIN = "com.sysavan.smartmark.common.activity.MainActivity";

    @Before
    public void setUp() throws Exception {
        UserTestSupport.start();
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the server is stopped after every
        // test.
        StandInServer.stop();
    }

    /**
     * Sets the text of the EditText with this id under root. The cast fails if the id names
     * another kind of view.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits for the image captcha on screen and returns its text from the server's log. */
    private static String captcha(View root) throws Exception {
        // The log is read only once the image has a drawable, so the captcha has been fetched and
        // the logged text matches the image on screen.
        ImageView image = root.findViewById(R.id.img_code);
        await(() -> image.getDrawable() != null);
        return StandInServer.lastLogged("image captcha");
    }

    private static String smsCode(String mobile) throws Exception {
        // The log is polled until an SMS entry for this number appears, then read once more for
        // the code itself.
        await(() -> StandInServer.lastLogged("SMS code to " + mobile) != null);
        return StandInServer.lastLogged("SMS code to " + mobile);
    }

    /** A login straight through UserApi: the LoginResponse, or the error. */
    private static Object tryLogin(String account, String password) throws Exception {
        // Holds the response on success or the exception on error, so callers cast the result to
        // the type they expect. A cast to the other type fails the test.
        AtomicReference<Object> result = new AtomicReference<>();
        UserApi.login(account, password, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response r) {
                result.set(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                result.set(e);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void chooseAndSearchSchoolThenLoginOpensMain() throws Exception {
        ChooseAreaActivity choose = Robolectric.buildActivity(ChooseAreaActivity.class).setup().get();
        // Tapping the search layout is what starts SearchAreaActivity.
        click(choose.findViewById(R.id.searchLayout));
        Intent toSearch = shadowOf(choose).getNextStartedActivity();
        assertEquals(SearchAreaActivity.class.getName(), toSearch.getComponent().getClassName());

        SearchAreaActivity search = Robolectric.buildActivity(SearchAreaActivity.class, toSearch).setup().get();
        ListView list = search.findViewById(R.id.areaListView);
        EditText keyword = search.findViewById(R.id.searchEditText);
        await(() -> {
            // The keyword is set again on every poll until the list shows exactly one matching
            // school.
            keyword.setText("理工");
            return list.getAdapter().getCount() == 1;
        });
        // performItemClick needs a row view, so a fresh one is taken from the adapter for position
        // 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Picking that school points the area server URL at its path, which for this school ends
        // in /s/2.
        assertTrue(ServerUrls.getAreaServerUrl().endsWith("/s/2"));
        Intent toLogin = shadowOf(search).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals("南方理工大学", login.titleView.getText().toString());
        login.editUsername.setText("S2001");
        login.editPassword.setText("student3");
        click(login.loginBtn);
        // awaitStarted yields the login screen's next intent, which must open MainActivity. The
        // account then stored must be a student's.
        assertEquals(MAIN, awaitStarted(login).getComponent().getClassName());
        assertEquals("陈晨", AccountManager.getAccountInfo().userName);
        assertFalse(AccountManager.isTeacher());
    }

    @Test
    public void emptyOrWrongLoginStaysWithTheMessage() throws Exception {
        // Tests that open a screen directly, with no school picked, set the area server URL
        // themselves to the /s/1 path under the SLS server URL.
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.loginBtn);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("缺少参数 account", ShadowToast.getTextOfLatestToast());

        // Resetting toasts makes the wait below see only the toast from the second tap.
        ShadowToast.reset();
        login.editUsername.setText("S1001");
        login.editPassword.setText("wrong");
        click(login.loginBtn);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login starts no screen, leaves login open and stores no account.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(AccountManager.getAccountInfo());
    }

    @Test
    public void registerStudentInThreeStepsThenLogInAgain() throws Exception {
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each registration step is a fragment in register.fragments, and its view holds the
        // fields typed into.
        View one = register.fragments.get(0).getView();
        type(one, R.id.phone_number, "13700000009");
        // captcha waits for the image before reading the log, so the typed code matches what is
        // shown.
        type(one, R.id.code, captcha(one));
        // The SMS code must be requested by this tap before smsCode can find it logged for the
        // number.
        click(one.findViewById(R.id.get_phone_code));
        type(one, R.id.phone_code, smsCode("13700000009"));
        type(one, R.id.password, "secret9");
        click(one.findViewById(R.id.register_next_step));
        // Moving on shows as the view pager turning to the next page.
        await(() -> register.viewPager.getCurrentItem() == 1);

        View two = register.fragments.get(1).getView();
        click(two.findViewById(R.id.yzzjs_text));
        click(two.findViewById(R.id.yzxy_text));
        type(two, R.id.et_register_name, "新同学");
        type(two, R.id.et_register_idnumber, "S1009");
        click(two.findViewById(R.id.register_next_step));
        await(() -> register.viewPager.getCurrentItem() == 2);

        Fragment step3 = register.fragments.get(2);
        // Step three's view may not exist yet when the pager turns, so the test waits for it.
        await(() -> step3.getView() != null);
        View three = step3.getView();
        // The college picker is tapped until a dialog exists, and item 0 picks the first college.
        await(() -> {
            click(three.findViewById(R.id.ns_register_college));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // getLatestAlertDialog still returns the college dialog at first, so isShowing is what
        // tells that the profession dialog has opened. Item 1 picks the second entry.
        await(() -> {
            click(three.findViewById(R.id.ns_register_profession));
            return ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(three, R.id.et_register_email, "new@school1.example");
        click(three.findViewById(R.id.register_next_step));
        // Finishing step three opens MainActivity with the new account signed in as a student.
        assertEquals(MAIN, awaitStarted(register).getComponent().getClassName());
        assertEquals("新同学", AccountManager.getUserName());
        assertFalse("registered as a student", AccountManager.isTeacher());

        // A fresh login through UserApi shows the account was stored on the server with the
        // student type, not only in the local session.
        LoginResponse again = (LoginResponse) tryLogin("S1009", "secret9");
        assertEquals(LoginResponse.STUDENT_TYPE, again.data.type);
    }

    @Test
    public void findPasswordThenOnlyTheNewOneWorks() throws Exception {
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // This screen's fields are looked up from the activity's decor view.
        View root = find.getWindow().getDecorView();
        type(root, R.id.et_register_phone, "13800000003");
        type(root, R.id.et_register_code, captcha(root));
        click(root.findViewById(R.id.get_phone_code));
        type(root, R.id.et_register_phone_code, smsCode("13800000003"));
        type(root, R.id.et_new_password, "fresh2");
        click(root.findViewById(R.id.register_next_step));
        // A successful reset opens MainActivity signed in to that account.
        assertEquals(MAIN, awaitStarted(find).getComponent().getClassName());
        assertEquals("王芳", AccountManager.getUserName());

        // The old password is now refused with the login error message, while the new one returns
        // the account.
        assertEquals("账号或密码错误", ((Exception) tryLogin("S1002", "student2")).getMessage());
        assertEquals("王芳", ((LoginResponse) tryLogin("S1002", "fresh2")).data.name);
    }

    /** Step one moves on only with all four fields, and only with the SMS code the server sent. */
    @Test
    public void registerStepOneRefusesMissingFieldsAndWrongSmsCode() throws Exception {
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View one = register.fragments.get(0).getView();
        type(one, R.id.phone_number, "13700000008");
        // With only the phone number typed, next shows the tip for missing fields and stays on
        // step one.
        click(one.findViewById(R.id.register_next_step));
        assertEquals(register.getString(R.string.tip_registerNext), ShadowToast.getTextOfLatestToast());

        type(one, R.id.code, captcha(one));
        ShadowToast.reset();
        click(one.findViewById(R.id.get_phone_code));
        await(() -> ShadowToast.getTextOfLatestToast() != null); // the code was sent
        // Waits until the code has been logged, so the comparison on the next line reads the code
        // that was actually sent.
        smsCode("13700000008");
        // The typed code always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(one, R.id.phone_code, "000000".equals(StandInServer.lastLogged("SMS code to 13700000008")) ? "111111" : "000000");
        type(one, R.id.password, "secret8");
        ShadowToast.reset();
        click(one.findViewById(R.id.register_next_step));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong SMS code gives the phone-code error tip, and the pager stays on step one.
        assertEquals(register.getString(R.string.tip_error_get_phoneCode), ShadowToast.getTextOfLatestToast());
        assertEquals(0, register.viewPager.getCurrentItem());
    }
}
