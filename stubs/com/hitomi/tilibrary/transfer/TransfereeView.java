// Stand-in for Transferee (Hitomis/transferee, com.hitomi.tilibrary, on JitPack, not Maven Central), an
// image viewer that opens thumbnails full screen.
// A full-screen pager over the configured pictures, starting at the tapped one. A tap closes
// it, a long press reports the picture's URL, and each picture is shown through the configured
// loader with its progress.
package com.hitomi.tilibrary.transfer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.loader.DisplayListener;

import java.util.HashSet;
import java.util.Set;

public class TransfereeView {

    public interface LongPressListener {
        void onLongPress(String url);
    }

    private final Activity activity;
    private TransferConfig config;
    private Dialog dialog;
    private FrameLayout root;
    private LongPressListener longPressListener;

    private TransfereeView(Activity activity) {
        this.activity = activity;
    }

    public static TransfereeView create(Activity activity) {
        return new TransfereeView(activity);
    }

    public TransfereeView apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void setOnTransfereeLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    /** The view a popup over the viewer anchors to: the viewer while shown, else the activity. */
    public View getAnchorView() {
        return root != null && dialog != null && dialog.isShowing() ? root : activity.getWindow().getDecorView();
    }

    public void show() {
        if (config == null || config.sourceImageList.isEmpty() || activity.isFinishing()) {
            return;
        }
        dismiss();
        final int count = config.sourceImageList.size();
        final Set<Integer> loaded = new HashSet<>();
        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.indexIndicator != null) {
            config.indexIndicator.attach(root);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(activity);
                page.setTag(position);
                container.addView(page);
                if (!config.justLoadHitImage || position == pager.getCurrentItem()) {
                    loadPage(page, position);
                    loaded.add(position);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                loaded.remove(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (config.indexIndicator != null) {
                    config.indexIndicator.onPageSelected(position, count);
                }
                View page = pager.findViewWithTag(position);
                if (page != null && loaded.add(position)) {
                    loadPage((FrameLayout) page, position);
                }
            }
        });
        int first = Math.max(0, Math.min(config.nowThumbnailIndex, count - 1));
        pager.setCurrentItem(first, false);
        if (config.indexIndicator != null) {
            config.indexIndicator.onPageSelected(first, count);
        }
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    private void loadPage(FrameLayout page, int position) {
        final String url = config.sourceImageList.get(position);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onLongPress(url);
                }
                return true;
            }
        });
        Drawable placeholder = null;
        if (position < config.originImageList.size() && config.originImageList.get(position) != null) {
            placeholder = config.originImageList.get(position).getDrawable();
        }
        final ProgressBar progress = config.progressIndicator != null ? config.progressIndicator.attach(page) : null;
        final ImageView target = image;
        if (config.imageLoader == null) {
            return;
        }
        config.imageLoader.displayImage(url, image, placeholder, new DisplayListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
                if (progress != null) {
                    progress.setProgress(percent);
                }
            }

            @Override
            public void onDone() {
            }

            @Override
            public void onStatus(int status) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                if (status == STATUS_FAILED && config.missPlaceHolder != 0) {
                    target.setImageResource(config.missPlaceHolder);
                }
            }
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Closes the viewer and forgets its pictures. */
    public void release() {
        dismiss();
        root = null;
        config = null;
    }

    /** Closes the viewer and drops the long-press listener, for the host's onDestroy. */
    public void destroy() {
        release();
        longPressListener = null;
    }
}
