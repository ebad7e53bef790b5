/*
 * Builds a settings screen of three list rows. The first is a toggle stored under the preference
 * key ALLOW_4G_LOAD_CACHE. The second is a cleaning row whose right-hand text shows the size of
 * the record directory in MB. The third is an about row that opens the about screen. The rows are
 * created in onCreate through ListItemUtils with the listener fields below. Tapping the cleaning
 * row opens a confirmation dialog whose clean button deletes files under the record directory and
 * then recomputes the size label.
 */
package com.sysavan.smartmark.control.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.ui.ListItemUtils;
import com.sysavan.smartmark.ui.widget.simpledialog.SimpleMessageDialog;
import com.sysavan.smartmark.utils.FileSizeUtil;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.SPHelper;
import com.sysavan.smartmark.utils.StorageUtils;

import java.io.File;

public class SettingActivity extends AppActivity {

    /**
     * Root views returned by ListItemUtils. wifiItem is searched for its toggle, and cleanItem
     * receives the size text after creation and again after cleaning.
     */
    private View wifiItem, cleanItem, aboutItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.tv_setting);
                wifiItem = ListItemUtils.initCheckBoxRegionPanel(findViewById(R.id.open_wifi_item),
                0, R.string.tv_open_wifi, 1, wifiItemListener);
        cleanItem = ListItemUtils.initTextPanel(findViewById(R.id.clean_item),
                R.string.tv_clean, 1, cleanItemListener);
        aboutItem = ListItemUtils.initTextPanel(findViewById(R.id.about_item),
                R.string.tv_about, 1, aboutItemListener);

        // The toggle is looked up inside the row returned by initCheckBoxRegionPanel; the null
        // check skips restoring its state if that row has no form_checkbox.
        ToggleButton cb = (ToggleButton) wifiItem.findViewById(R.id.form_checkbox);
        if(cb != null){
            // Reads the same key the listener writes and defaults to true, so the toggle shows on
            // until the user first changes it.
            cb.setChecked(SPHelper.getBoolean("ALLOW_4G_LOAD_CACHE", true));
        }

        ListItemUtils.setRightText(cleanItem, FileSizeUtil.getFileOrFilesSize(GlobalUtils.getRecordDirPath(),3)+"MB");

    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_setting;
    }

    /**
     * Field initialisers run during construction, before onCreate, so this listener and the two
     * below are already set when onCreate passes them to ListItemUtils.
     */
    private CompoundButton.OnCheckedChangeListener wifiItemListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each change is written at once, so the stored value follows the toggle and is what
            // onCreate restores next time.
            SPHelper.putBoolean("ALLOW_4G_LOAD_CACHE", isChecked);
        }
    };

    private View.OnClickListener aboutItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intents.startAboutActivity(SettingActivity.this);
        }
    };

    private View.OnClickListener cleanItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCleanDialog();
        }
    };

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    private void showCleanDialog() {
        SimpleMessageDialog.ButtonSetting btn1 = new SimpleMessageDialog.ButtonSetting(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, true, Color.GRAY);
        SimpleMessageDialog.ButtonSetting btn2 = new SimpleMessageDialog.ButtonSetting(getString(R.string.clean), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes files under the record directory through StorageUtils, then re-reads the
                // directory size so the row label reflects what is left.
                StorageUtils.deleteTempFiles(new File(GlobalUtils.getRecordDirPath()));
                ListItemUtils.setRightText(cleanItem, FileSizeUtil.getFileOrFilesSize(GlobalUtils.getRecordDirPath(),3)+"MB");
            }
        }, true, getResources().getColor(R.color.greenStyle2));
        new SimpleMessageDialog.Builder(this,false)
                .setLayoutType(SimpleMessageDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setButton1(btn1)
                .setButton2(btn2)
                .needToShowImageHint(false)
                .setTitle(getString(R.string.tv_clean), getResources().getColor(R.color.blackStyle1))
                .setImageHint(R.drawable.icon_clean_cache)
                .setMessage(getString(R.string.hint_clean), Color.BLACK)
                .build().show();

    }
}
