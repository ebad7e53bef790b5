package com.sysavan.smartmark.common.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.sysavan.smartmark.R;

import unnamed.BaseFragment;

public class FragmentSupportActivity extends AppCompatActivity {

    /**
     * Returning a non-zero id from getContainerId replaces the default container. A null fragment
     * is ignored. The simple class name is used as the tag.
     */
    public void showFragment(BaseFragment fragment) {
        int container = getContainerId();
        if (container == 0) {
            container = R.id.container;
        }

        if (fragment != null) {
            getSupportFragmentManager()
                    .b()
                    .b(container, fragment, fragment.getClass().getSimpleName())
                    .a(fragment.getClass().getSimpleName())
                    .b();
        }
    }


    public void popLastFragment() {
        if (getSupportFragmentManager().t() >= 1) {
            getSupportFragmentManager().E();
        }
    }


    public int getContainerId() {
        return 0;
    }
}
