/*
 * Debug screen that picks one of three backend environments and keeps test login credentials for a
 * teacher and a student. The three switches act as a radio group with inverted state: the
 * unchecked switch marks the active environment and the other two stay checked. applyEnvironment
 * shows the stored environment when the page opens. The click listeners change it through
 * AppEnvironment and tint the content to match. The credential fields are filled from
 * PreferenceHelper2 and write back on each non-empty edit, and leaving the page clears the account
 * and restarts the app.
 */
package com.sysavan.smartmark.common.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.serchinastico.coolswitch.CoolSwitch;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.user.utils.AccountManager;

import unnamed.AppEnvironment;
import unnamed.DatabaseManager;
import unnamed.PreferenceHelper2;

public class DebugActivity extends AppActivity {


    /**
     * Unchecked means selected, and checked means not selected.
     */
    public CoolSwitch devEnvironmentSwitch;
    public CoolSwitch onlineEnvironmentSwitch;
    public CoolSwitch simulationEnvironmentSwitch;
    public TextInputEditText debugTeacherUsername;
    public TextInputEditText debugTeacherPassword;
    public TextInputEditText debugStudentUsename;
    public TextInputEditText debugStudentPassword;


    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_debug;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow super.onCreate, which inflates the content layout; until
        // then the switch and field references are null. The fields are filled in
        // setupSwitchListeners before bindDebugInputs attaches the watchers, so restoring saved
        // values does not write them back.
        super.onCreate(savedInstanceState);
        setTitleText("Super Mode");
        ButterKnife.bind(this);
        applyEnvironment(AppEnvironment.getEnvironment());
        setupSwitchListeners();
        bindDebugInputs();
    }

    public final void bindDebugInputs() {
        debugTeacherUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is not saved. Clearing a field therefore leaves the old stored value,
                // and it reappears the next time the page opens.
                if (editable != null && editable.toString().length() > 0) {
                    // Each key must match the one read back in setupSwitchListeners.
                    PreferenceHelper2.putString("DEBUG_TEACHER_USRERNAME", editable.toString());
                }
            }
        });
        debugTeacherPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.toString().length() > 0) {
                    PreferenceHelper2.putString("DEBUG_TEACHER_PASSWORD", editable.toString());
                }
            }
        });

        debugStudentUsename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.toString().length() > 0) {
                    PreferenceHelper2.putString("DEBUG_STUDENT_USRERNAME", editable.toString());
                }
            }
        });
        debugStudentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.toString().length() > 0) {
                    PreferenceHelper2.putString("DEBUG_STUDENT_PASSWORD", editable.toString());
                }
            }
        });
    }

    public final void setupSwitchListeners() {
        devEnvironmentSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the clicked switch reads unchecked, it becomes the active environment: the
                // other two are checked, the background changes and the environment is stored.
                // Otherwise handleSwitchConflict checks whether any environment is still selected.
                if (!devEnvironmentSwitch.isChecked()) {
                    onlineEnvironmentSwitch.setChecked(true);
                    simulationEnvironmentSwitch.setChecked(true);
                    setContentBackgroundColor(R.color.debug_dev_background);
                    AppEnvironment.setEnvironment(AppEnvironment.ENVIRONMENT_DEV);
                } else {
                    handleSwitchConflict(DebugActivity.this);
                }
            }
        });
        onlineEnvironmentSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onlineEnvironmentSwitch.isChecked()) {
                    devEnvironmentSwitch.setChecked(true);
                    simulationEnvironmentSwitch.setChecked(true);
                    setContentBackgroundColor(R.color.colorPrimary);
                    AppEnvironment.setEnvironment(AppEnvironment.ENVIRONMENT_ONLINE);
                } else {
                    handleSwitchConflict(DebugActivity.this);
                }
            }
        });
        simulationEnvironmentSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!simulationEnvironmentSwitch.isChecked()) {
                    devEnvironmentSwitch.setChecked(true);
                    onlineEnvironmentSwitch.setChecked(true);
                    setContentBackgroundColor(R.color.debug_simulation_background);
                    AppEnvironment.setEnvironment(AppEnvironment.ENVIRONMENT_SIMULATION);
                } else {
                    handleSwitchConflict(DebugActivity.this);
                }
            }
        });

        debugTeacherUsername.setText(PreferenceHelper2.getString("DEBUG_TEACHER_USRERNAME", ""));
        debugTeacherPassword.setText(PreferenceHelper2.getString("DEBUG_TEACHER_PASSWORD", ""));
        debugStudentUsename.setText(PreferenceHelper2.getString("DEBUG_STUDENT_USRERNAME", ""));
        debugStudentPassword.setText(PreferenceHelper2.getString("DEBUG_STUDENT_PASSWORD", ""));
    }

    /**
     * Mirrors the click listeners without storing anything. For example, ENVIRONMENT_SIMULATION
     * leaves only the simulation switch unchecked and uses the simulation background. An
     * unrecognised value leaves the switches as the layout set them.
     */
    public final void applyEnvironment(int appEnvironment) {
        switch (appEnvironment) {
            case AppEnvironment.ENVIRONMENT_DEV:
                devEnvironmentSwitch.setChecked(false);
                simulationEnvironmentSwitch.setChecked(true);
                onlineEnvironmentSwitch.setChecked(true);
                setContentBackgroundColor(R.color.debug_dev_background);
                break;
            case AppEnvironment.ENVIRONMENT_ONLINE:
                devEnvironmentSwitch.setChecked(true);
                simulationEnvironmentSwitch.setChecked(true);
                onlineEnvironmentSwitch.setChecked(false);
                setContentBackgroundColor(R.color.colorPrimary);
                break;
            case AppEnvironment.ENVIRONMENT_SIMULATION:
                devEnvironmentSwitch.setChecked(true);
                simulationEnvironmentSwitch.setChecked(false);
                onlineEnvironmentSwitch.setChecked(true);
                setContentBackgroundColor(R.color.debug_simulation_background);
                break;
            default:
                break;
        }
    }

    public static void handleSwitchConflict(DebugActivity debugActivity) {
        debugActivity.resolveAllEnabled();
    }

    /**
     * When all three switches are checked, no environment is selected and online becomes the
     * fallback. Example: with dev active, a tap that leaves dev checked makes all three checked,
     * so the page switches to online.
     */
    public final void resolveAllEnabled() {
        if (simulationEnvironmentSwitch.isChecked() && onlineEnvironmentSwitch.isChecked() && devEnvironmentSwitch.isChecked()) {
            onlineEnvironmentSwitch.setChecked(false);
            setContentBackgroundColor(R.color.colorPrimary);
            AppEnvironment.setEnvironment(AppEnvironment.ENVIRONMENT_ONLINE);
        }
    }


    @Override
    public void exitPage() {
        super.exitPage();
        AccountManager.clearAccount();
        SMApp.getInstance().finishAllActivities();
        AppEnvironment.restartApp(DebugActivity.this);
    }

    @Override
    public void onRetry() {

    }


    /**
     * Bound to the clear-database button by the view binding. It calls finish directly instead of
     * exitPage, so the account is not cleared and the app is not restarted.
     */
    public void onViewClicked() {
        DatabaseManager.getInstance().clearAll();
        finish();
    }
}
