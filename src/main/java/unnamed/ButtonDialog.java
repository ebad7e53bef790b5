/*
 * Builds a configurable dialog from a Builder: the builder collects texts, colours, up to three
 * DialogButton slots, a layout choice and flags, and the constructor copies them into fields.
 * bindViews, given the inflated root, hides every button container and separator and then re-shows
 * only the slots that hold a DialogButton. It also fills or hides the title, message, subtitle,
 * footer, icon and input views from the copied values. Views missing from the chosen layout are
 * skipped, so one class serves every ButtonLayout variant. show() refuses to display when there is
 * no activity or the activity is destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;

/**
 * 1.标题 2.正文 3.底部提示 4.右上角的关闭 5.(输入框,弹出提示)
 */
public class ButtonDialog extends BaseDialog {
    public final ButtonLayout layoutType;
    /**
     * Parallel tables indexed by button slot: entry i of buttonIds, buttonBackgroundIds and
     * buttonLineIds is the text view, clickable container and separator of slot i, and buttons[i]
     * fills that slot.
     */
    public static int[] buttonIds = {R.id.tv_dialog_button_ok, R.id.tv_dialog_button_cancel, R.id.tv_dialog_button_extra};
    public static int[] buttonBackgroundIds = {R.id.ll_dialog_button_ok, R.id.ll_dialog_button_cancel, R.id.ll_dialog_button_extra};
    public static int[] buttonLineIds = {R.id.view_dialog_lineOne, R.id.view_dialog_lineTwo, R.id.view_dialog_lineThree};
    /**
     * 标题
     **/
    public final String titleText;
    /**
     * 标题的颜色
     **/
    public final int titleColor;
    public final String messageText;
    public final int messageColor;
    /**
     * Holds the builder's own array, not a copy: index 0 is the primary button, 1 the secondary
     * and 2 the extra one, and null entries stay hidden.
     */
    public final DialogButton[] buttons;
    /**
     * Taken from the builder's closeText and shown in tv_footer only when non-empty.
     */
    public String footerText;//最下面的文本内容
    /**
     * Taken from the builder's extraText and shown in tv_footer_hint only when non-empty.
     */
    public String footerHint;//底部提示
    /**
     * Stays null until bindViews runs, and getInputText then returns an empty string.
     */
    public EditText inputView;
    /**
     * Looked up only when the input field is enabled, so setTip does nothing otherwise.
     */
    public TextView tipView;
    public View closeView;

    public ButtonDialog(Builder builder) {
        // Every value is read from the builder once here, so builder changes after create() reach
        // this dialog only through the shared buttons array.
        super(Builder.getContext(builder), Builder.isCancelable(builder));
        buttons = Builder.getButtons(builder);
        layoutType = Builder.getLayoutType(builder);
        Builder.getFlags(builder);
        titleText = Builder.getTitleText(builder);
        titleColor = Builder.getTitleColor(builder);
        messageText = Builder.getMessageText(builder);
        messageColor = Builder.getMessageColor(builder);
        this.subtitleText = builder.subtitleText;
        this.subtitleColor = builder.subtitleColor;
        // The input dialog (HomeWorkTabFragment) turns its field on with setAutoDismiss(true).
        inputEnabled = Builder.isAutoDismiss(builder);
        backgroundRes = Builder.getBackgroundRes(builder);
        // cancelableFlag takes the builder's inputEnabled value, and bindViews uses it to decide
        // whether cancel_button is shown.
        this.cancelableFlag = Builder.isInputEnabled(builder);
        this.inputType = Builder.getInputType(builder);
        this.inputHint = Builder.getTipText(builder);
        this.footerText = builder.closeText;
        this.footerHint = builder.extraText;
        this.autoDismiss = Builder.isAutoDismiss(builder);
        this.iconRes = builder.iconRes;
        this.iconVisible = builder.iconVisible;
    }

    /**
     * Each constant carries the layout resource that getLayoutRes returns; a layout gets a feature
     * only if it contains the view id that bindViews looks up for it.
     */
    public enum ButtonLayout {
        LAYOUT_TYPE_VERTICAL_BUTTON(R.layout.dialog_button_normal),
        LAYOUT_BIG_PIC_VERTICAL_BUTTON(R.layout.dialog_button_bai_pic),
        /**
         * 包含了输入框
         */
        LAYOUT_TYPE_INPUT_VERTICAL_BUTTON(R.layout.dialog_button_input),
        LAYOUT_TYPE_ASSIGN_HOMEWORK_SUCCESSFUL(R.layout.dialog_assign_home_work_success);

        public final int layoutRes;

        ButtonLayout(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }


    public static class DialogButton {
        /**
         * Resolved once, when DialogButton is first initialised, so a later change to the colour
         * resources is not picked up.
         */
        public static final int SECONDARY_TEXT_COLOR = ColorUtils.getColor(R.color.text_primary_2);
        public final static int PRIMARY_TEXT_COLOR = ColorUtils.getColor(R.color.text_primary_2);
        public static final int DISABLED_TEXT_COLOR = ColorUtils.getColor(R.color.text_tertiaryb);
        /** The colours a dialog's plain buttons, titles and messages take. */
        public static final int DEFAULT_TEXT_COLOR = PRIMARY_TEXT_COLOR;
        public static final int DEFAULT_BUTTON_COLOR = PRIMARY_TEXT_COLOR;
        public static final int DEFAULT_MESSAGE_COLOR = SECONDARY_TEXT_COLOR;
        public final String text;
        public final View.OnClickListener listener;
        /**
         * When true, a click dismisses the dialog before the listener runs.
         */
        public final boolean dismissOnClick;
        public final int textColor;

        public DialogButton(String text, View.OnClickListener listener,
                     boolean dismissOnClick, int textColor) {
            this.text = text;
            this.listener = listener;
            this.dismissOnClick = dismissOnClick;
            this.textColor = textColor;
        }
    }

    /**
     * Static accessor that the close button's click handler uses to read autoDismiss.
     */
    public static boolean isAutoDismiss(ButtonDialog dialog) {
        return dialog.autoDismiss;
    }


    /**
     * Returns an empty string rather than null when no input view was found, so callers can use
     * the result directly.
     */
    public String getInputText() {
        if (inputView != null && inputView.getText() != null) {
            return inputView.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void show() {
        // Shows only when an activity is attached; from API 17 it also skips a destroyed activity,
        // since Activity.isDestroyed does not exist on older releases.
        if (null != this.getActivity()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!this.getActivity().isDestroyed()) {
                    super.show();
                }
            } else {
                super.show();
            }
        }
    }

    /**
     * Mutable collector for dialog settings: setters return the builder for chaining, and create()
     * passes it to the ButtonDialog constructor, which reads everything through the static getters
     * below.
     */
    public static class Builder {
        public boolean cancelOnTouch;
        /**
         * Three fixed slots, one per button position, set by index through setPrimaryButton (0)
         * and setSecondaryButton (1).
         */
        public DialogButton[] buttons = new DialogButton[3];
        /**
         * Must be set before the dialog inflates its layout, because getLayoutRes dereferences it
         * and a null layout type throws NullPointerException.
         */
        public ButtonLayout layoutType;
        public int flags;
        public String titleText;
        public int titleColor;
        public String messageText;
        public int messageColor;
        public final Context context;
        public boolean cancelable;
        public String subtitleText;
        public int subtitleColor;
        public boolean autoDismiss;
        public int backgroundRes;
        public boolean inputEnabled;
        /**
         * Passed straight to EditText.setInputType; the default 0 equals InputType.TYPE_NULL.
         */
        public int inputType = 0;
        public String tipText;
        public String closeText;
        public String extraText;


        public Builder(Context context, boolean cancelable) {
            this.context = context;
            this.cancelable = cancelable;


        }

        public Builder setLayoutType(ButtonLayout layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setSecondaryButton(DialogButton button) {
            buttons[1] = button;
            return this;
        }


        /**
         * Stores tipText, which the dialog uses as the input field's hint.
         */
        public Builder setFooter(String text) {
            tipText = text;
            return this;
        }


        public Builder setPrimaryButton(DialogButton button) {
            buttons[0] = button;
            return this;
        }


        public Builder setTitle(String text, int color) {
            titleText = text;
            titleColor = color;
            return this;
        }

        public Builder setMessage(String text, int color) {
            messageText = text;
            messageColor = color;
            return this;
        }

        public Builder setExtraText(String text) {
            extraText = text;
            return this;
        }

        public Builder setCloseText(String text) {
            closeText = text;
            return this;
        }

        /**
         * Each call builds a new dialog, and every dialog built from one builder shares its
         * buttons array.
         */
        public ButtonDialog create() {
            return new ButtonDialog(this);
        }


        public Builder setInputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setInputEnabled(boolean inputEnabled) {
            this.inputEnabled = inputEnabled;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * autoDismiss also decides whether the close button dismisses the dialog.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public int iconRes;
        public boolean iconVisible;

        public Builder setSubTitle(String text, int color) {
            subtitleText = text;
            subtitleColor = color;
            return this;
        }

        /**
         * A resource id of 0 keeps the icon hidden even after setIconVisible(true).
         */
        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setIconVisible(boolean iconVisible) {
            this.iconVisible = iconVisible;
            return this;
        }


        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static boolean isAutoDismiss(Builder builder) {
            return builder.autoDismiss;
        }

        public static DialogButton[] getButtons(Builder builder) {
            return builder.buttons;
        }

        public static ButtonLayout getLayoutType(Builder builder) {
            return builder.layoutType;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        public static String getTitleText(Builder builder) {
            return builder.titleText;
        }

        public static int getTitleColor(Builder builder) {
            return builder.titleColor;
        }

        public static String getMessageText(Builder builder) {
            return builder.messageText;
        }

        public static int getMessageColor(Builder builder) {
            return builder.messageColor;
        }


        public static int getBackgroundRes(Builder builder) {
            return builder.backgroundRes;
        }

        public static boolean isInputEnabled(Builder builder) {
            return builder.inputEnabled;
        }

        public static int getInputType(Builder builder) {
            return builder.inputType;
        }

        public static String getTipText(Builder builder) {
            return builder.tipText;
        }

    }

    /**
     * Background applied to cancel_button when that button is shown.
     */
    public int backgroundRes;
    public boolean cancelableFlag;
    public String inputHint;
    public int inputType = 0;


    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);

        // Looked up whether or not input is enabled, so getInputText works whenever the layout has
        // the field.
        inputView = (EditText) findViewById(R.id.et_dialog_input_content);
        if (inputEnabled && inputView != null) {//输入框是否应该显示

            inputView.setVisibility(View.VISIBLE);
            inputView.setInputType(inputType);
            if (inputHint != null) {
                inputView.setHint(inputHint);
            }
            tipView = (TextView) findViewById(R.id.tv_dialog_input_tip);
            // Any edit clears the tip, so a message set through setTip disappears as soon as the
            // user types.
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setTip("");
                }
            });

        }

        // The view is made visible, with backgroundRes as its background, only when cancelableFlag
        // is set and the layout contains cancel_button.
        if (cancelableFlag && findViewById(R.id.cancel_button) != null) {
            findViewById(R.id.cancel_button).setVisibility(View.VISIBLE);
            findViewById(R.id.cancel_button).setBackgroundResource(backgroundRes);
        }


        // Collects the containers and separators by view id after hiding them, so only the slots
        // filled below become visible again.
        SparseArray<View> buttonsArray = new SparseArray<>();
        for (int id : buttonBackgroundIds) {//0 1 2 三个按钮
            View button = findViewById(id);

            if (button != null) {//默认全部消失状态
                button.setVisibility(View.GONE);
                buttonsArray.put(id, button);
            }
        }

        for (int id : buttonLineIds) {
            View button = findViewById(id);

            if (button != null) {//默认全部消失状态
                button.setVisibility(View.GONE);
                buttonsArray.put(id, button);
            }
        }

        //下面应该出现的要填上去的
        for (int i = 0; i < buttons.length; i++) {
            // The slot count is bounded by the id tables of three entries each, so a longer
            // buttons array throws instead of indexing past them.
            if (i >= buttonIds.length || i >= buttonBackgroundIds.length) {
                throw new IllegalArgumentException("Too many buttons !");
            }
            final DialogButton button = buttons[i];
            if (button == null) {
                continue;
            }

            // A missing container or separator is tolerated, and the text view is still filled if
            // it is present.
            View bt = buttonsArray.get(buttonBackgroundIds[i]);
            View view = buttonsArray.get(buttonLineIds[i]);
            if (bt != null) {
                bt.setVisibility(View.VISIBLE);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal comes first, so the listener runs against a dialog that is
                        // already dismissed.
                        if (button.dismissOnClick) {
                            dismiss();
                        }
                        View.OnClickListener listener = button.listener;
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });

            }
            if (view != null) {
                view.setVisibility(View.VISIBLE);

            }
            TextView textView = (TextView) findViewById(buttonIds[i]);
            if (textView != null) {
                textView.setText(button.text);
                textView.setTextColor(button.textColor);
            }
        }
            TextView titleView = (TextView) findViewById(R.id.tv_dialog_title);

            // Unlike the views below, the title is never hidden here: a null titleText leaves its
            // visibility as the layout declared it.
            if (titleView != null && titleText != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titleText);
                titleView.setTextColor(titleColor);

            }
            TextView messageTv = (TextView) findViewById(R.id.tv_dialog_message);
            if (messageTv != null) {
                // TextUtils.isEmpty treats null and the empty string alike, so either one hides
                // the message view.
                if (!TextUtils.isEmpty(messageText)) {
                    messageTv.setVisibility(View.VISIBLE);
                    messageTv.setText(messageText);
                    messageTv.setTextColor(messageColor);
                } else {
                    messageTv.setVisibility(View.GONE);
                }

            }

            TextView footerTv = (TextView) findViewById(R.id.tv_footer);
            if (footerTv != null) {
                if (!TextUtils.isEmpty(footerText)) {
                    footerTv.setVisibility(View.VISIBLE);
                    footerTv.setText(footerText);
                } else {
                    footerTv.setVisibility(View.GONE);
                }
            }

            TextView footerHintTv = (TextView) findViewById(R.id.tv_footer_hint);
            if (footerHintTv != null) {
                if (!TextUtils.isEmpty(footerHint)) {
                    footerHintTv.setVisibility(View.VISIBLE);
                    footerHintTv.setText(footerHint);
                } else {
                    footerHintTv.setVisibility(View.GONE);
                }
            }


            // messageView holds the subtitle view, not tv_dialog_message, and as a public field it
            // stays reachable after binding.
            messageView = (TextView) findViewById(R.id.tv_dialog_subtitle);
            if (messageView != null) {
                if (!TextUtils.isEmpty(subtitleText)) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(subtitleText);
                    messageView.setTextColor(subtitleColor);
                } else {
                    messageView.setVisibility(View.GONE);
                }

            }

            // The icon shows above the title only when the builder asked for it.
            ImageView iconView = (ImageView) findViewById(R.id.MessageDialogImageHint);
            // A visible icon also needs a non-zero resource id; otherwise the view keeps the
            // visibility its layout declares.
            if (iconView != null && iconVisible && iconRes != 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconRes);
            }

            closeView = findViewById(R.id.bt_dialog_close);

            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The close button dismisses only when autoDismiss is set; otherwise
                        // clicking it has no effect.
                        if (isAutoDismiss(ButtonDialog.this)) {
                            dismiss();
                        }
                    }
                });

            }
    }


    public TextView messageView;
    public boolean autoDismiss;
    /**
     * Writes only when the input field is enabled and the tip view was found, so calls made before
     * bindViews are ignored.
     */
    public void setTip(String tip) {
        if (inputEnabled && tipView != null) {
            tipView.setText(tip);
        }
    }

    /**
     * Read by bindViews and setTip to gate every input-related step.
     */
    public final boolean inputEnabled;

    public final String subtitleText;
    public final int subtitleColor;
    public final int iconRes;
    public final boolean iconVisible;

    @Override
    public int getLayoutRes() {
        return layoutType.layoutRes;
    }
}
