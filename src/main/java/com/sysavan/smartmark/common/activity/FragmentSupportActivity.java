/*
 * Activity base that swaps fragments into a single container, falling back to R.id.container when
 * getContainerId returns 0. showFragment replaces the current fragment and records a back stack
 * entry named after the fragment class. popLastFragment undoes the latest entry, and
 * removeFragment drops the current fragment without adding a back stack entry.
 */
package com.sysavan.smartmark.common.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.sysavan.smartmark.R;

import unnamed.BaseFragment;

public class FragmentSupportActivity extends AppCompatActivity {

    public void showFragment(BaseFragment fragment) {
        int container = getContainerId();
        if (container == 0) {
            container = R.id.container;
        }

        if (fragment != null) {
            // The simple class name serves as both the tag and the back stack name, so two
            // fragments of the same class share it.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }


    public void popLastFragment() {
        // Skipped when the stack is empty. popBackStack is asynchronous, so the pop takes effect
        // once pending transactions run.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Takes the fragment shown in the container away.
     */
    public void removeFragment() {
        int container = getContainerId();
        if (container == 0) {
            container = R.id.container;
        }
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(container);
        if (fragment != null) {
            // commitAllowingStateLoss avoids an exception when this runs after the state has been
            // saved, but the removal may then be lost on restore.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }


    public int getContainerId() {
        return 0;
    }
}
