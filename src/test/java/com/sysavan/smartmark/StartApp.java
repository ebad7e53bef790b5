package com.sysavan.smartmark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.smartmark.common.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;
import unnamed.ServerUrls;

/**
 * The start command (see README): starts the stand-in server on a free port, boots the app as the
 * manifest declares it (SMApp, then the launcher activity, or the activity named in -Dstart.args
 * with its extras, as "am start" takes them: NAME [--es KEY VALUE] [--ei KEY INT] [--ez KEY BOOL]),
 * follows the screens it opens until none comes, prints the screen reached with its visible texts
 * and saves its picture as target/screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + StandInServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + ", server " + ServerUrls.getSlsServerUrl());
        shadowOf(app).grantPermissions(SplashActivity.requiredPermissions);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        if (!args[0].isEmpty()) {
            String name = args[0].replace(app.getPackageName() + "/", "");
            intent = new Intent().setComponent(new ComponentName(app,
                    name.startsWith(".") ? app.getPackageName() + name : name));
            for (int i = 1; i + 2 < args.length + 1; i += 3) {
                if (args[i].equals("--ei")) {
                    intent.putExtra(args[i + 1], Integer.parseInt(args[i + 2]));
                } else if (args[i].equals("--ez")) {
                    intent.putExtra(args[i + 1], Boolean.parseBoolean(args[i + 2]));
                } else {
                    intent.putExtra(args[i + 1], args[i + 2]);
                }
            }
        }
        Activity shown = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[start] opens " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shown = controller.get();
            intent = null;
            // waits for the server's replies and the screen's own steps (at most 5 s)
            for (int i = 0; i < 50 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null && shown.isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("[start] screen reached: " + shown.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture: " + file.getAbsolutePath());
        StandInServer.stop();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start]   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
