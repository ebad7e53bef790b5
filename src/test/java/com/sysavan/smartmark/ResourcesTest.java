/*
 * Inflates a layout by its raw numeric id under a plain Application and looks up two views in it,
 * one by a raw id and one by its generated R constant. It passes only while those literal numbers
 * still match the generated resource table.
 */
package com.sysavan.smartmark;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's layouts and pinned view ids reach the code at run time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void splashLayoutInflatesWithPinnedIds() {
        Application app = RuntimeEnvironment.getApplication();
        // No parent is given, because only the inflated view tree is searched and no layout params
        // are needed.
        View root = LayoutInflater.from(app).inflate(2131493034, null);
        // 2131296599 is develop_icon in R$id.java
        assertTrue(root.findViewById(2131296599) instanceof ImageView);
        assertTrue(root.findViewById(R.id.permission_fragment_layout) != null);
    }
}
