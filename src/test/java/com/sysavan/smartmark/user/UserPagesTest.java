/*
 * Robolectric tests that drive the logged-in user's screens (profile, field editing, a teacher's
 * view of a student, settings, about) against a local StandInServer over HTTP. Each test first
 * logs in through UserTestSupport.login, which stores the account, then builds an activity and
 * polls the main looper with await or awaitText until the server's reply has updated the views.
 * setUp and tearDown bracket every test, so each one starts with no stored account and a server
 * that was started for it. Dialog buttons are reached through clickDialogButton, which finds a
 * view by its exact text and climbs to the view that takes taps.
 */
package com.sysavan.smartmark.user;

import static com.sysavan.smartmark.user.UserTestSupport.await;
import static com.sysavan.smartmark.user.UserTestSupport.click;
import static com.sysavan.smartmark.user.UserTestSupport.awaitStarted;
import static com.sysavan.smartmark.user.UserTestSupport.awaitText;
import static com.sysavan.smartmark.user.UserTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.ProgressWebView;
import com.sysavan.smartmark.user.activity.AboutActivity;
import com.sysavan.smartmark.user.activity.ChooseAreaActivity;
import com.sysavan.smartmark.user.activity.SettingActivity;
import com.sysavan.smartmark.user.activity.UpdateUserInfoActivity;
import com.sysavan.smartmark.user.activity.UserInfoActivity;
import com.sysavan.smartmark.user.activity.UserProfileActivity;
import com.sysavan.smartmark.user.model.UserInfoModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import server.StandInServer;
import unnamed.UserApi;

/** The logged-in user's own pages, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    /**
     * The Application from UserTestSupport.start; the cache test uses it for its cache directory
     * and its clipboard service.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // start points the server URL property at the new server, initialises preferences and the
        // HTTP client, and clears any stored account, so no test sees an earlier test's login.
        app = UserTestSupport.start();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next test's setUp begins with its own server.
        StandInServer.stop();
    }

    /**
     * Rows put their value in the same title text, which is why the tests match only its end with
     * endsWith.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    /** Taps the button of the latest dialog that shows this text (its text or a parent of it). */
    private static void clickDialogButton(String text) {
        // This is the last dialog created; the assertion fails if it was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), text);
        // The matched TextView is often a label inside a clickable container, so parents are
        // climbed until one has a click listener.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        // click idles the main looper before tapping, which lets ButterKnife's debounced listener
        // accept the tap.
        click(button);
    }

    /**
     * Depth-first search in child order; the first view whose whole text equals the given text
     * wins, and null comes back when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent edit(UpdateUserInfoActivity.UpdateType type) {
        Intent intent = new Intent();
        // The enum goes in as a Serializable extra under this key, and it picks which field the
        // edit screen offers.
        intent.putExtra("UPDATE_USER_INFO_TYPE", type);
        return intent;
    }

    @Test
    public void profileShowsTheSeededUsersFields() throws Exception {
        login(1, "S1001", "student1");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // Waiting for the name means the profile reply has arrived; the other fields are read
        // right after without waiting, so they must be filled by the same reply.
        awaitText(profile.findViewById(R.id.name), "李明");
        assertEquals("北方外国语学院", ((TextView) profile.findViewById(R.id.college_name)).getText().toString());
        assertTrue(title(profile.findViewById(R.id.idnumber_item)).endsWith("S1001"));
        assertTrue(title(profile.findViewById(R.id.email_item)).endsWith("liming@school1.example"));
        assertTrue(title(profile.findViewById(R.id.profession_item)).endsWith("英语系"));
        assertTrue(title(profile.findViewById(R.id.student_class_item)).endsWith("英语一班"));
        // For a student account the teacher-class row stays hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.teacher_class_item).getVisibility());
    }

    /** The cached profile is the account's own: another account's login never sees it. */
    @Test
    public void cachedProfileBelongsToTheAccountThatLoadedIt() throws Exception {
        login(1, "S1001", "student1");
        UserProfileActivity first = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // This first load, as S1001, is what fills the cache with that account's profile.
        awaitText(first.findViewById(R.id.name), "李明");

        // Same school, another account; the stored account is replaced, but any cache left by the
        // first load is not cleared here.
        login(1, "S1002", "student2");
        List<String> shown = new ArrayList<>();
        UserApi.fetchUserInfo(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void onCacheSuccess(UserInfoModel model, Call call) {
                // Cache deliveries are prefixed so they can be told apart from network replies in
                // the list.
                shown.add("cache " + model.data.name);
            }

            @Override
            public void onSuccess(UserInfoModel model, Call call, Response response) {
                shown.add(model.data.name);
            }
        });
        // Waiting for the network reply with S1002's name ensures any cache delivery that came
        // first is already recorded.
        await(() -> shown.contains("王芳"));
        // The list is the failure message, so a leak shows exactly which replies arrived.
        assertFalse(shown.toString(), shown.contains("cache 李明"));
    }

    @Test
    public void editedEmailReachesTheServerAndShowsOnReturn() throws Exception {
        login(1, "S1002", "student2");
        UpdateUserInfoActivity email = Robolectric.buildActivity(UpdateUserInfoActivity.class,
                edit(UpdateUserInfoActivity.UpdateType.EMAIL)).setup().get();
        // With the EMAIL type only the email layout is expected to be visible.
        assertEquals(View.VISIBLE, email.emailLayout.getVisibility());
        email.etRegisterEmail.setText("wangfang@school1.example");
        click(email.btnConfirm);
        // The screen finishes itself once the server accepts the change, so this wait also covers
        // the save.
        await(email::isFinishing);

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // A fresh profile screen fetches again, so the new address proves the server stored it.
        awaitText(profile.findViewById(R.id.email_item).findViewById(R.id.item_title), "wangfang@school1.example");
    }

    /** Opened with no college id (the profile's before it has loaded), the first college comes with its departments. */
    @Test
    public void collegeEditWithoutIdsListsTheFirstCollegesDepartments() throws Exception {
        login(1, "S1001", "student1");
        // Only the type is passed, with no college id, which is the case the screen must handle by
        // taking the first college.
        UpdateUserInfoActivity college = Robolectric.buildActivity(UpdateUserInfoActivity.class,
                edit(UpdateUserInfoActivity.UpdateType.COLLEGE)).setup().get();
        awaitText(college.nsRegisterCollege, "英语学院");
        awaitText(college.nsRegisterProfession, "英语系");
        // Both departments of that college, in the order the server lists them.
        assertEquals("[英语系, 翻译系]", college.departmentNames.toString());
    }

    /** A number another account holds is refused: the server's message, and the page stays. */
    @Test
    public void takenNumberShowsTheServersError() throws Exception {
        login(1, "S1002", "student2");
        UpdateUserInfoActivity number = Robolectric.buildActivity(UpdateUserInfoActivity.class,
                edit(UpdateUserInfoActivity.UpdateType.ID_NUMBER)).setup().get();
        // S1001 already belongs to the account logged in as student1, so the server refuses it.
        number.etRegisterIdnumber.setText("S1001");
        click(number.btnConfirm);
        // Any toast ends the wait; the next line checks that its text is the server's message.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("学号已被占用", ShadowToast.getTextOfLatestToast());
        // A refused change must leave the edit page open.
        assertFalse(number.isFinishing());
    }

    @Test
    public void teacherSeesAStudentsInfoAndAnUnregisteredOne() throws Exception {
        login(1, "T1001", "teacher1");
        Intent intent = new Intent();
        // The screen looks the student up by USER_NUMBER; STUDENT_NAME is what it shows for the
        // name.
        intent.putExtra("USER_NUMBER", "S1001");
        intent.putExtra("STUDENT_NAME", "李明");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        awaitText(info.findViewById(R.id.email_row).findViewById(R.id.item_title), "liming@school1.example");
        assertEquals("李明", info.name.getText().toString());
        assertTrue(title(info.findViewById(R.id.phone_row)).endsWith("13800000002"));

        // The same Intent is reused; putExtra replaces both values under the same keys.
        intent.putExtra("USER_NUMBER", "S1003");
        intent.putExtra("STUDENT_NAME", "赵磊");
        UserInfoActivity unregistered = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // awaitText matches by contains, and the name is expected with a suffix marking S1003 as
        // not registered.
        awaitText(unregistered.name, "赵磊(未注册)");
    }

    @Test
    public void logoutClearsTheAccountAndShowsAreaChoice() throws Exception {
        login(1, "S1001", "student1");
        // Kept before logging out, because logout removes the stored account and its token.
        String token = AccountManager.getAccountToken();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.sign_out_btn));
        // Sign-out asks for confirmation; nothing is cleared until this button is tapped.
        clickDialogButton(settings.getString(R.string.confirm_logout));
        // awaitStarted polls until the settings screen has started its next activity.
        Intent next = awaitStarted(settings);
        assertEquals(ChooseAreaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The local account is gone once logout completes.
        assertNull(AccountManager.getAccountInfo());

        // The server dropped the token too.
        AccountManager.saveAccountToken(token);
        List<Object> replies = new ArrayList<>();
        UserApi.fetchUserInfo(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void onSuccess(UserInfoModel model, Call call, Response response) {
                replies.add(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                replies.add(e);
            }
        });
        await(() -> !replies.isEmpty());
        // The first reply must be the error, not a loaded profile.
        assertTrue(replies.get(0) instanceof Exception);
    }

    @Test
    public void cacheIsClearedAfterConfirmAndQqNumberIsCopied() throws Exception {
        login(1, "S1001", "student1");
        File cached = new File(app.getCacheDir(), "images/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // One MiB of zeros, so the cache size row has a known size to show.
            out.write(new byte[1024 * 1024]);
        }
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        TextView size = settings.findViewById(R.id.item_cache).findViewById(R.id.item_subtitle);
        // 1048576 bytes show as something beginning "1." in megabytes; the text itself is the
        // failure message.
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("1."));
        click(settings.findViewById(R.id.item_cache));
        clickDialogButton(settings.getString(R.string.clear_cache));
        // Checked without waiting: the clear happens synchronously on the confirm tap.
        assertFalse(cached.exists());
        // After clearing, the row shows zero in the same MB format.
        assertEquals("0.0MB", size.getText().toString());

        click(settings.findViewById(R.id.tv_qq_number));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the QQ row copies the qq_group_key string, not the visible number text, to the
        // clipboard.
        assertEquals(settings.getString(R.string.qq_group_key), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aboutLoadsItsPageAndShowsTheVersionWhenLoaded() throws Exception {
        // No login is needed; the about page reads only a local asset.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ProgressWebView web = about.findViewById(R.id.ui_web_view);
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
        TextView version = about.findViewById(R.id.ui_app_version);
        // The version stays hidden until the page reports full load progress.
        assertEquals(View.GONE, version.getVisibility());
        // Progress 100 is fed straight to the WebChromeClient, as the web view would after
        // loading.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, version.getVisibility());
        // The version line is the app name, a space, and "V1.0.0".
        assertEquals(about.getString(R.string.app_name) + " V1.0.0", version.getText().toString());
    }
}
