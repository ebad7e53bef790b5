/*
 * Base screen that builds each page from a shared outer layout, a header chosen by
 * getStatusBarMode and a subclass content layout, and wires the header buttons to hooks that
 * subclasses override. onCreate runs these steps in a fixed order: deliver extras, call
 * setContentView with getActivityLayoutId, then initViews, initHeaderViews, initImmersionBar and
 * initData. The header views are looked up by id after the layout exists, and the setters that
 * touch them check for null, so a layout without a given button still works. ImmersionBar styles
 * the status bar and reports the soft keyboard height into keyboardHeight, which onDestroy passes
 * to SoftInputUtils.
 */
package com.sysavan.smartmark.common.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;

import unnamed.ColorUtils;
import unnamed.DensityUtil2;
import unnamed.LogUtils;
import unnamed.SoftInputUtils;
import unnamed.ViewTransitions;

/**
 * 普通页面
 */

public abstract class AppActivity extends StateAppActivity {

    public TextView titleView;
    public ViewGroup contentContainer;
    public ViewGroup sideContainer;
    public TextView sideButton;

    public TextView rightTextView;
    public ImageButton rightIconButton;
    public ImageButton navButton;
    public View backButton;
    public ImmersionBar immersionBar;
    /**
     * Read by initImmersionBar. Setting it to false skips immersion styling, but only if it
     * happens before onCreate reaches initImmersionBar.
     */
    public boolean immersionEnabled = true;
    /**
     * Holds the last height reported by the immersion bar's keyboard listener. It stays 0 until a
     * report arrives and is passed to SoftInputUtils when the page is destroyed.
     */
    public int keyboardHeight = 0;


    /**
     * Static accessor, used by the side-button listener in initHeaderViews.
     */
    public static ViewGroup contentContainerOf(AppActivity activity) {
        return activity.contentContainer;
    }

    /**
     * Stores the height and returns the same value unchanged.
     */
    public static int setKeyboardHeight(AppActivity activity, int keyboardHeight) {
        activity.keyboardHeight = keyboardHeight;
        return keyboardHeight;
    }


    public void releaseKeyboardHeight() {
        SoftInputUtils.toggleSoftInputIfReady(this, keyboardHeight);
    }


    /**
     * Mode 1 gives a white bar with dark icons, and every other mode gives the primary color with
     * light icons. Any exception from the library is only logged, and immersionBar may then
     * already be assigned without having been initialised.
     */
    public void initImmersionBar() {
        if (!immersionEnabled) {
            return;
        }
        try {
            immersionBar = ImmersionBar.with(this);
            immersionBar.reset()
                    .fitsSystemWindows(true)
                    .statusBarColor(getStatusBarMode() == 1 ? R.color.white : R.color.colorPrimary)
                    .statusBarDarkFont(getStatusBarMode() == 1)
                    .keyboardEnable(true)
                    .setOnKeyboardListener(new OnKeyboardListener() {
                        @Override
                        public void onKeyboardChange(boolean isPopup, int height) {
                            // Overwritten on every keyboard change, so the field always holds the
                            // most recent report.
                            keyboardHeight = height;
                        }
                    })
                    .init();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Depends on immersionBar having been set by initImmersionBar. If immersion was disabled, the
     * null dereference is caught and logged.
     */
    public void applyKeyboardMode() {
        try {
            immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }


    public final void initHeaderViews() {
        int statusBarMode = getStatusBarMode();
        ViewGroup fullScreenContainer = findViewById(R.id.fullScreenContainer);
        // Looked up first so that mode -1 can use a header already present in the activity layout.
        // The other modes replace this reference with a newly inflated view.
        contentContainer = findViewById(R.id.contentContainer);

        // Mode 0 inflates the green header and 1 the white one. Mode -1 keeps the view found
        // above, and any other value is treated as a layout resource id and inflated. For example,
        // a subclass returning its own layout id from getStatusBarMode gets that layout as its
        // header.
        switch (statusBarMode) {
            case 0:
                contentContainer = (ViewGroup) View.inflate(this, R.layout.sm_layout_base_header_green, null);
                break;
            case 1:
                contentContainer = (ViewGroup) View.inflate(this, R.layout.sm_layout_base_header_white, null);
                break;
            case -1:
                break;
            default:
                contentContainer = (ViewGroup) View.inflate(this, statusBarMode, null);
        }

        if (contentContainer != null && fullScreenContainer != null) {
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.fromLayout(R.dimen.base_header_height));
            // The view is inserted at index 0 with the fixed header height only when it has no
            // parent. An already attached view (mode -1) would make addView throw. The outer
            // container then copies the view's background.
            if (contentContainer.getParent() == null) {
                fullScreenContainer.addView(contentContainer, 0, lps);
            }
            fullScreenContainer.setBackground(contentContainer.getBackground());
        }
        // The buttons are looked up after the header has been attached, so ids inside an inflated
        // header resolve. If fullScreenContainer is missing, the header is never attached and
        // those lookups return null.
        backButton = findViewById(R.id.backBtn);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitPage();
                }
            });
        }
        rightTextView = findViewById(R.id.rightText);
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTextClicked();
                }
            });
        }
        titleView = findViewById(R.id.titleBar);
        navButton = findViewById(R.id.navBtn);
        if (navButton != null) {
            navButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If a tag is set it must be an Integer; with no tag the hook receives 0.
                    int tag = 0;
                    if (v.getTag() != null) {
                        tag = (int) v.getTag();
                    }
                    onNavItemClicked(tag);
                }
            });
        }
        rightIconButton = findViewById(R.id.rightIcon);
        if (rightIconButton != null) {
            rightIconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIconClicked();
                }
            });
        }

        // The content layout is inflated into getContentLayout() only when the id is nonzero and
        // that container exists. DebugActivity depends on this before it binds its views.
        if (getContentLayoutId() != 0 && getContentLayout() != null) {
            getContentLayout().addView(View.inflate(this, getContentLayoutId(), null));
        }

        sideContainer = findViewById(R.id.sideLineContainer);
        // Wired only when both the side container and contentContainer exist. A tap swaps the two
        // through ViewTransitions, passing 500, and then calls onSideButtonClicked.
        if (sideContainer != null && contentContainer != null) {
            sideButton = findViewById(R.id.sideBtn);
            if (sideButton != null) {
                sideButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTransitions.swapViewWithGroup(AppActivity.contentContainerOf(AppActivity.this), sideContainer, 500);
                        onSideButtonClicked();
                    }

                });
            }
        }
    }

    public abstract int getContentLayoutId();


    /**
     * Shared exit path for the back button, onBackPressed and the hardware back key. Subclasses
     * extend it with teardown, as DebugActivity does.
     */
    public void exitPage() {
        finish();
    }

    /**
     * Detaches contentContainer from the outer container, but the field keeps the reference, so
     * later setters still act on the detached view.
     */
    public void removeContentView() {
        ViewGroup fullScreenContainer = findViewById(R.id.fullScreenContainer);
        if (contentContainer != null && fullScreenContainer != null) {
            fullScreenContainer.removeView(contentContainer);
        }
    }


    /**
     * Only changes GONE to VISIBLE; an INVISIBLE container is left as it is.
     */
    public void showContentView() {
        if (contentContainer != null && contentContainer.getVisibility() == View.GONE) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the resource as the button's background, not its image, and makes the button visible.
     */
    public void setRightIconResource(int resID) {
        if (rightIconButton != null) {
            rightIconButton.setVisibility(View.VISIBLE);
            rightIconButton.setBackgroundResource(resID);
        }
    }


    public void setRightText(String text) {
        if (rightTextView != null) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
        }
    }


    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }


    /**
     * Takes a color resource id, which ColorUtils resolves; it does not take a color value.
     */
    public void setContentBackgroundColor(int colorRes) {
        if (contentContainer != null) {
            contentContainer.setBackgroundColor(ColorUtils.getColor(colorRes));
        }
    }


    @Override
    public void onBackPressed() {
        exitPage();
    }


    public void onExtrasReceived(Bundle extras) {
        //子类应提供该方法以获取参数;
    }


    /**
     * Extras are delivered before super.onCreate and before any view exists, so onExtrasReceived
     * must not touch views. setContentView must run before initHeaderViews, whose findViewById calls
     * need the layout. The immersion bar is set up last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            onExtrasReceived(getIntent().getExtras());
        }
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutId());
        initViews();
        initHeaderViews();
        initImmersionBar();
        initData();
    }

    /**
     * Runs last in onCreate, once the views exist.
     */
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionEnabled(true);
    }

    /**
     * The header's action (its right icon).
     */
    public void onToolbarAction() {
    }

    /**
     * Disabled while the action's page is open, so a second tap does nothing; enabled again when
     * this page comes back.
     */
    public void setActionEnabled(boolean enabled) {
        if (rightIconButton != null) {
            rightIconButton.setEnabled(enabled);
        }
    }

    public void setSideButtonIcon(int drawableRes) {
        if (sideButton != null) {
            sideButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        }
    }

    /**
     * The id of the view that serves as toolbar, placed below the status bar by setupToolbar.
     */
    public int getToolbarLayoutId() {
        return 0;
    }

    /**
     * Does nothing when getToolbarLayoutId returns 0 or the id is not found in the current layout.
     */
    public void setupToolbar() {
        View toolbar = getToolbarLayoutId() != 0 ? findViewById(getToolbarLayoutId()) : null;
        if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    /**
     * Shows the fragment in the container in place of the current one, without a back stack
     * entry.
     */
    public void replaceFragment(Fragment fragment) {
        // A getContainerId of 0 falls back to R.id.container, and a null fragment is ignored. With
        // no back stack entry, back does not restore the previous fragment.
        int container = getContainerId() != 0 ? getContainerId() : R.id.container;
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(container, fragment).commit();
        }
    }

    public int getActivityLayoutId() {
        return R.layout.sm_activity_base;
    }


    @Override
    public void onDestroy() {
        // After the superclass call, the page is unregistered from SMApp and the immersion bar is
        // destroyed. The last reported keyboard height then goes to SoftInputUtils.
        super.onDestroy();
        SMApp.getInstance().removeActivity(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        releaseKeyboardHeight();
    }

    public void onNavItemClicked(int tag) {

    }

    /**
     * The icon is disabled before onToolbarAction runs. An action that opens another page
     * therefore leaves it disabled until onResume.
     */
    public void onIconClicked() {
        setActionEnabled(false);
        onToolbarAction();
    }

    public void onSideButtonClicked() {

    }

    public void onRightTextClicked() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through onBackPressed to exitPage. Every other key returns
        // false without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(getString(titleId));
        }
    }

    public TextView getRightText() {
        return rightTextView;
    }

    public ViewGroup getSideContainer() {
        return sideContainer;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public void setRightTextColor(ColorStateList colors) {
        if (rightTextView != null) {
            rightTextView.setTextColor(colors);
        }
    }

    /**
     * Creates the bar on demand, so it works even when initImmersionBar never ran. Dark icons are
     * used only when the resolved color equals Color.WHITE exactly; an off-white resource keeps
     * light icons. Exceptions are silently dropped.
     */
    public void setStatusBarColor(int resId) {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        try {
            immersionBar
                    .statusBarColor(resId)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(ColorUtils.getColor(resId) == Color.WHITE)
                    .init();
        } catch (Exception e) {
        }
    }

    /**
     * The default 0 selects the green header and the primary-color status bar. Subclasses return
     * 1, -1 or a layout id instead.
     */
    public int getStatusBarMode() {
        return 0;
    }

    public void setBackButtonVisible(Boolean isVisible) {
        if (backButton != null) {
            if (isVisible) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    public void setImmersionEnabled(boolean immersionEnabled) {
        this.immersionEnabled = immersionEnabled;
    }

    public void setRightTextResource(int resId) {
        if (rightTextView != null) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(resId);
        }
    }

}
