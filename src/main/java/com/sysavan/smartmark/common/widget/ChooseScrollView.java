/*
 * Abstract ScrollView whose subclasses implement show and hide; BaseSwitchPopWindow calls these
 * when its popup closes or is dismissed. It holds a ScrollHelper obtained at construction and an
 * optional OnStateListener for loading, open, toggle and failure events.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollHelper;

public abstract class ChooseScrollView extends ScrollView {
    public OnStateListener stateListener;

    public ScrollHelper helper = ScrollHelper.getInstance(getContext());

    public ChooseScrollView(Context context) {
        super(context);
    }

    public ChooseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateListener(OnStateListener listener) {
        this.stateListener = listener;
    }

    public abstract void show();

    public abstract void hide();

    public interface OnStateListener {

        void onLoaded();

        void onOpen();

        void onLoadFailed(String message);

        void onToggle(boolean showing);

        void onLoading();
    }
}
