package com.sysavan.smartmark;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.sysavan.smartmark.common.activity.UmengActivity;

/** Test host: an app activity whose one container shows a tab fragment, as MainActivity does. */
public class FragmentHostActivity extends UmengActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
    }
}
