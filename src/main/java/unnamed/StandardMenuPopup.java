/*
 * Presents a MenuBuilder's items as a dropdown MenuPopupWindow anchored to a view, and registers
 * itself as the menu's presenter. tryShow wires the listeners, measures the content width once
 * until the items change, adds an optional header title and attaches the adapter. A global layout
 * listener dismisses the popup when the anchor is gone or hidden, and an attach-state listener
 * unregisters that listener when the anchor leaves its window. Dismissal is one-way: onDismiss
 * sets mWasDismissed, after which isShowing is false and tryShow refuses. Submenus open in a
 * PopupMenuHelper that takes over the callback and the dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.MenuPopupWindow;

public final class StandardMenuPopup extends MenuPopup
        implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener,
        MenuPresenter, View.OnKeyListener {
    /**
     * Row layout passed to MenuAdapter for every item.
     */
    public static final int ITEM_LAYOUT = R.layout.abc_popup_menu_item_layout;

    public final Context mContext;
    public final MenuBuilder mMenu;
    public final MenuAdapter mAdapter;
    public final boolean mOverflowOnly;
    public final int mPopupStyleAttr;
    public final int mPopupStyleRes;
    /**
     * Width limit used when measuring items: the larger of half the screen width and the
     * preference dialog width, e.g. 540 on a 1080-pixel screen unless that dimension is larger.
     */
    public final int mContentWidth;

    public final MenuPopupWindow mPopup;
    public PopupWindow.OnDismissListener mOnDismissListener;

    /**
     * Set from mAnchor only when tryShow runs; the listeners and onDismiss use this copy, so
     * setAnchorView does not move a popup that is already open.
     */
    public View mAnchorView;
    public View mAnchor;
    /**
     * Non-null while the global layout listener is registered; tryShow checks it to avoid
     * registering the listener twice.
     */
    public ViewTreeObserver mTreeObserver;
    public MenuPresenter.Callback mPresenterCallback;

    /**
     * Set in onDismiss and never cleared, so a dismissed instance cannot be shown again.
     */
    public boolean mWasDismissed;

    /**
     * Cleared by onItemsChanged so the next tryShow measures again.
     */
    public boolean mHasContentWidth;

    public int mDropDownGravity = Gravity.NO_GRAVITY;

    /** Measured width of the popup's content. */
    public int mCachedPopupWidth;

    public final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isShowing() && !mPopup.q()) {
                // Refresh popup parameters & position.
                final View anchor = mAnchorView;
                // A detached or hidden anchor leaves nothing to position against, so the popup
                // closes instead.
                if (anchor == null || !anchor.isShown()) {
                    dismiss();
                } else {
                    // Recompute window size and position.
                    mPopup.d();
                }
            }
        }
    };

    public final View.OnAttachStateChangeListener mAttachStateChangeListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mTreeObserver != null) {
                        // A ViewTreeObserver can die when the view moves between hierarchies, and
                        // calling it then throws IllegalStateException, so the view's current
                        // observer is used for the removal.
                        if (!mTreeObserver.isAlive()) {
                            mTreeObserver = v.getViewTreeObserver();
                        }
                        mTreeObserver.removeGlobalOnLayoutListener(mGlobalLayoutListener);
                    }
                    // The listener removes itself, so it runs at most once per tryShow
                    // registration.
                    v.removeOnAttachStateChangeListener(this);
                }
            };

    public StandardMenuPopup(Context context, MenuBuilder menu, View anchor,
                             int popupStyleAttr, int popupStyleRes, boolean overflowOnly) {
        mContext = context;
        mMenu = menu;
        mOverflowOnly = overflowOnly;

        final LayoutInflater inflater = LayoutInflater.from(context);
        mAdapter = new MenuAdapter(menu, inflater, mOverflowOnly, ITEM_LAYOUT);
        mPopupStyleAttr = popupStyleAttr;
        mPopupStyleRes = popupStyleRes;

        final Resources res = context.getResources();
        mContentWidth = Math.max(res.getDisplayMetrics().widthPixels / 2,
                res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));

        mAnchor = anchor;

        mPopup = new MenuPopupWindow(mContext, null, mPopupStyleAttr, mPopupStyleRes);

        // Registering as a presenter lets the menu call onItemsChanged and onCloseMenu here.
        menu.addMenuPresenter(this, context);
    }

    @Override
    public void setGravity(int gravity) {
        mDropDownGravity = gravity;
    }

    @Override
    public void setForceShowIcon(boolean forceShow) {
        mAdapter.setForceShowIcon(forceShow);
    }

    @Override
    public void setHorizontalOffset(int x) {
        mPopup.a(x);
    }

    @Override
    public void show() {
        if (!tryShow()) {
            // tryShow fails both with no anchor and after a dismissal, and either case ends here.
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            mPopup.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return !mWasDismissed && mPopup.e();
    }

    @Override
    public ListView getListView() {
        return mPopup.f();
    }

    /**
     * Attempts to show the popup anchored to the view specified by
     * {@link #setAnchorView(View)}.
     *
     * @return {@code true} if the popup is shown, {@code false} if the anchor
     *         was not specified or invalid
     */
    public final boolean tryShow() {
        // Calling again while showing is a no-op that reports success.
        if (isShowing()) {
            return true;
        }

        if (mWasDismissed || mAnchor == null) {
            return false;
        }

        mAnchorView = mAnchor;
        mPopup.setOnDismissListener(this);
        mPopup.setOnItemClickListener(this);
        mPopup.a(true);

        final View anchor = mAnchorView;
        // The observer reference is always refreshed, but the layout listener is added only when
        // none was registered, so it is never added twice.
        final boolean addGlobalListener = mTreeObserver == null;
        mTreeObserver = anchor.getViewTreeObserver(); // Refresh to latest
        if (addGlobalListener) {
            mTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        // Lets the layout listener be removed if the anchor is detached while the popup is open.
        anchor.addOnAttachStateChangeListener(mAttachStateChangeListener);
        mPopup.a(anchor);
        mPopup.f(mDropDownGravity);

        // Measuring walks every item, so the result is cached until onItemsChanged clears the
        // flag.
        if (!mHasContentWidth) {
            mCachedPopupWidth = measureIndividualMenuWidth(mAdapter, null, mContext,
                    mContentWidth);
            mHasContentWidth = true;
        }
        mPopup.e(mCachedPopupWidth);
        mPopup.g(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        mPopup.a(getPopupGravity());

        mPopup.d();

        final ListView listView = mPopup.f();
        listView.setOnKeyListener(this);
        // The header is shown only when enabled and the menu has a title, and it is added before
        // the adapter is attached.
        if (mHeaderTitleEnabled && mMenu.getHeaderTitle() != null) {
            FrameLayout titleItemView = (FrameLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.abc_popup_menu_header_item_layout, listView, false);
            TextView titleView = (TextView) titleItemView.findViewById(android.R.id.title);
            if (titleView != null) {
                titleView.setText(mMenu.getHeaderTitle());
            }
            titleItemView.setEnabled(false);
            // Added disabled and not selectable, so taps and key focus skip the title row.
            listView.addHeaderView(titleItemView, null, false);
        }
        mPopup.a(mAdapter);
        mPopup.d();

        return true;
    }

    @Override
    public void onDismiss() {
        // The flag is set first, so isShowing is false while the menu closes and the listeners are
        // removed.
        mWasDismissed = true;

        mMenu.close();

        if (mTreeObserver != null) {
            if (!mTreeObserver.isAlive()) {
                // A dead observer would throw, so the anchor's current one is used for the
                // removal.
                mTreeObserver = mAnchorView.getViewTreeObserver();
            }
            mTreeObserver.removeGlobalOnLayoutListener(mGlobalLayoutListener);
            mTreeObserver = null;
        }
        mAnchorView.removeOnAttachStateChangeListener(mAttachStateChangeListener);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the menu key closes the popup; the key-down and any other key pass
        // through unconsumed.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void updateMenu(MenuBuilder menu) {
    }

    @Override
    public void onItemsChanged(boolean flag) {
        // Only the next tryShow measures again; the width of a popup already showing is not
        // changed here.
        mHasContentWidth = false;

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVerticalOffset(int y) {
        mPopup.c(y);
    }

    public boolean mHeaderTitleEnabled;

    @Override
    public void setHeaderTitleEnabled(boolean enabled) {
        mHeaderTitleEnabled = enabled;
    }

    @Override
    public void setCallback(MenuPresenter.Callback cb) {
        mPresenterCallback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A submenu with no visible items is not opened, and false is returned.
        if (subMenu.hasVisibleItems()) {
            final PopupMenuHelper subPopup = new PopupMenuHelper(mContext, subMenu, mAnchorView,
                    mOverflowOnly, mPopupStyleAttr, mPopupStyleRes);
            subPopup.setCallback(mPresenterCallback);
            subPopup.setForceShowIcon(MenuPopup.createSubMenuCallback(subMenu));
            subPopup.setOnDismissListener(mOnDismissListener);

            // Hand the dismiss listener over to the submenu popup.
            mOnDismissListener = null;

            // Close the menu shown by this popup.
            mMenu.closeMenu(false);

            final int xOffset = mPopup.a();
            final int yOffset = mPopup.c();
            final int hGrav = Gravity.getAbsoluteGravity(mDropDownGravity,
                    ViewHelper.getLayoutDirection(mAnchor));
            // When the drop-down gravity resolves to the right, the submenu's x offset is moved by
            // the anchor width, e.g. an offset of 0 with a 200-pixel anchor becomes 200.
            final boolean flipped = (hGrav & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;

            if (subPopup.show(flipped ? xOffset + mAnchor.getWidth() : xOffset, yOffset)) {
                if (mPresenterCallback != null) {
                    // The callback hears of the submenu only when its popup actually showed.
                    mPresenterCallback.onOpenSubMenu(subMenu);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Only care about the (sub)menu we're currently showing.
        if (menu != mMenu) {
            return;
        }
        dismiss();
        if (mPresenterCallback != null) {
            mPresenterCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean flagActionItems() {
        // Every item is treated as a plain menu row, with none shown as action items.
        return false;
    }

    @Override
    public void setAnchorView(View anchor) {
        mAnchor = anchor;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // No state is saved, and onRestoreInstanceState ignores what it is given.
        return null;
    }
}
