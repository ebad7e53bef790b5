/*
 * Builds a message dialog with a title, message, progress line and up to three buttons. Builder
 * collects the settings, build hands them to the private constructor, and BaseDialog's onCreate
 * later inflates the chosen layout and calls onViewCreated. There every button and separator
 * starts hidden; each non-null ButtonSetting reveals the pair at its slot, sets its text and
 * colour, and wires a click that dismisses the dialog before calling the listener. The progress
 * TextView found there can later be updated from any thread through updateProgress.
 */
package com.sysavan.smartmark.ui.widget.simpledialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;

public class SimpleMessageDialog extends BaseDialog {
    private final int messageColor;
    private final int titleColor;
    private final int backgroundColor;

    private final ButtonSetting[] buttonSettings;
    private int imageHintRes;
    private final LayoutType layoutType;
    private final String title;
    private final String message;
    private final String progress;
    private final int progressColor;
    private final boolean showEditText;
    private boolean showImageHint;

    private TextView progressView;

    /**
     * The button array is shared with the builder, not copied; the other values are copied at
     * build time.
     */
    private SimpleMessageDialog(Builder builder) {
        super(builder.ctx, builder.isFullscreen);
        this.buttonSettings = builder.buttonSettings;
        this.layoutType = builder.type;
        this.backgroundColor = builder.backgroundColor;
        this.title = builder.title;
        this.titleColor = builder.titleColor;
        this.message = builder.message;
        this.messageColor = builder.messageColor;
        this.progress = builder.progress;
        this.progressColor = builder.progressColor;
        this.showEditText = builder.showEditText;
        this.imageHintRes = builder.imageHintRes;
        this.showImageHint = builder.showImageHint;
    }

    /**
     * Parallel tables indexed by button slot 0 to 2: slot i uses the text, button and separator
     * view at index i.
     */
    private static int[] textViewids = {R.id.MessageDialogText1, R.id.MessageDialogText2, R.id.MessageDialogText3};
    private static int[] btnViewids = {R.id.MessageDialogButton1, R.id.MessageDialogButton2, R.id.MessageDialogButton3};
    private static int[] lineViewids = {R.id.separater_line1, R.id.separater_line2, R.id.separater_line3};

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // The edit text and image hint are optional in the layout, so each is shown only when
        // requested and present.
        if (showEditText && findViewById(R.id.MessageDialogEditText) != null) {
            findViewById(R.id.MessageDialogEditText).setVisibility(View.VISIBLE);
        }
        if (showImageHint && findViewById(R.id.MessageDialogImageHint) != null) {
            findViewById(R.id.MessageDialogImageHint).setVisibility(View.VISIBLE);
            // If setImageHint was never called the resource is 0, which leaves the hint with no
            // background.
            findViewById(R.id.MessageDialogImageHint).setBackgroundResource(imageHintRes);
        }
        // Caches the button and separator views by id for the loop below; all six start hidden so
        // unused slots stay invisible.
        SparseArray<View> cachedViews = new SparseArray<View>();
        for (int i : btnViewids) {
            View v = findViewById(i);
            v.setVisibility(View.GONE);
            cachedViews.put(i, v);
        }
        for (int i : lineViewids) {
            View v = findViewById(i);
            v.setVisibility(View.GONE);
            cachedViews.put(i, v);
        }
        for (int i = 0; i < buttonSettings.length; i++) {
            // The Builder always supplies exactly three slots, so this guards only against arrays
            // longer than the id tables.
            if (i >= textViewids.length || i >= btnViewids.length) {
                throw new IllegalArgumentException("Too many buttons !");
            }
            final ButtonSetting setting = buttonSettings[i];
            // A null slot leaves its button and separator hidden.
            if (setting != null) {
                View btn = cachedViews.get(btnViewids[i]);
                View line = cachedViews.get(lineViewids[i]);
                btn.setClickable(setting.clickable);
                btn.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                if (setting.clickable) {
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed first, then the listener, if any, receives
                            // the clicked view.
                            dismiss();
                            if (setting.listener != null) {
                                setting.listener.onClick(v);
                            }
                        }
                    });
                }
                TextView v = (TextView) findViewById(textViewids[i]);
                v.setText(setting.msg);
                v.setTextColor(setting.textColor);
                // Title, message and progress are set inside the loop, so they are configured once
                // per non-null button and not at all when every slot is null.
                TextView titleText = (TextView) findViewById(R.id.MessageDialogTitleText);
                // The title shows only when non-null; the message and progress below also hide
                // when null or empty.
                if (titleText != null && title != null) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(title);
                    titleText.setTextColor(titleColor);
                } else {
                    titleText.setVisibility(View.GONE);
                }
                TextView messageText = (TextView) findViewById(R.id.MessageDialogMessageText);
                if (messageText != null) {
                    if (!TextUtils.isEmpty(message)) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(message);
                        messageText.setTextColor(messageColor);
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                }

                // progressView is assigned only here, so it stays null when no button slot is set
                // or the layout lacks the view.
                progressView = (TextView) findViewById(R.id.MessageProgressText);
                if (progressView != null) {
                    if (!TextUtils.isEmpty(progress)) {
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setText(progress);
                        progressView.setTextColor(progressColor);
                    } else {
                        progressView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public TextView getProgressView() {
        return progressView;
    }

    /**
     * Does nothing until the dialog has been created. Visibility and text are changed on the UI
     * thread, for example 42 becomes "42%".
     */
    public void updateProgress(Activity context, final int progress) {

        // The null check happens on the calling thread; the update itself is posted to the
        // activity's UI thread.
        if (progressView != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setText(progress + "%");
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        // layoutType comes from Builder.setLayoutType and must be set before the dialog is shown,
        // as it is read here during onCreate.
        return layoutType.id;
    }

    /**
     * Maps each layout choice to its layout resource; only the vertical-button layout exists.
     */
    public enum LayoutType {
        LAYOUT_TYPE_VERTICAL_BUTTON(R.layout.simple_message_dialog);

        public final int id;

        LayoutType(int id) {
            this.id = id;
        }
    }

    /**
     * Describes one button: its label, text colour, whether it reacts to clicks, and an optional
     * listener run after dismissal.
     */
    public static class ButtonSetting {
        /**
         * Opaque ARGB colour constants; the dialog does not apply them itself, so callers pass
         * them in explicitly.
         */
        public static final int defaultButtonColor = 0xFF888888;
        public static final int defaultMessageColor = 0xFF000000;
        public final static int defaultProgressColor = Color.parseColor("#60CD3A");
        public final View.OnClickListener listener;
        public final String msg;
        public final boolean clickable;
        public final int textColor;

        public ButtonSetting(String msg, View.OnClickListener listener,
                             boolean clickable, int textColor) {
            this.msg = msg;
            this.listener = listener;
            this.clickable = clickable;
            this.textColor = textColor;
        }
    }

    /**
     * Unset colours stay 0 and unset strings null; a null title or an empty message or progress
     * hides that line.
     */
    public static class Builder {
        /**
         * Three fixed slots filled by setButton1 to setButton3, matching slots 0 to 2 of the id
         * tables.
         */
        private ButtonSetting[] buttonSettings = new ButtonSetting[3];
        private LayoutType type;
        private final Context ctx;
        private int backgroundColor;
        private String title;
        private int titleColor;
        private boolean showImageHint;
        private int imageHintRes;
        private boolean showEditText;

        public Builder(Context ctx, boolean isFullscreen) {
            this.ctx = ctx;
            this.isFullscreen = isFullscreen;
        }

        private boolean isFullscreen;

        private String message;
        private int messageColor;
        public String progress;
        public int progressColor;

        public Builder setLayoutType(LayoutType type) {
            this.type = type;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setButton1(ButtonSetting setting) {
            this.buttonSettings[0] = setting;
            return this;
        }

        public Builder setButton2(ButtonSetting setting) {
            this.buttonSettings[1] = setting;
            return this;
        }

        public Builder setButton3(ButtonSetting setting) {
            this.buttonSettings[2] = setting;
            return this;
        }

        public Builder setTitle(String title, int color) {
            this.title = title;
            this.titleColor = color;
            return this;
        }

        public Builder setMessage(String message, int color) {
            this.message = message;
            this.messageColor = color;
            return this;
        }

        public Builder setProgressMessage(String progress, int color) {
            this.progress = progress;
            this.progressColor = color;
            return this;
        }

        /**
         * Only takes effect together with needToShowImageHint(true).
         */
        public Builder setImageHint(int id) {
            this.imageHintRes = id;
            return this;
        }

        /**
         * Shows the layout's edit text only if the layout contains one.
         */
        public Builder needToShowEditText(boolean need) {
            this.showEditText = need;
            return this;
        }

        public Builder needToShowImageHint(boolean need) {
            this.showImageHint = need;
            return this;
        }

        public SimpleMessageDialog build() {
            return new SimpleMessageDialog(this);
        }
    }
}
