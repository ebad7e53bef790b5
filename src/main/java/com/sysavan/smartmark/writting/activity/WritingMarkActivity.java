/*
 * Runs the essay-writing screen. It loads any saved draft into the editor, caps the essay at 1200
 * words, and lets the user either save a draft or hand the essay in for a report. When the launch
 * extras carry a report id, it skips the editor and opens that report. Handwriting input runs in
 * this order: camera or album pick, a copy into the cache directory, then an upload and an
 * on-screen recognition animation started together; the upload callbacks set the recognized flag
 * and cancel the animation task, and that task's completion callback reads the flag and cleans up.
 * Draft loads, saves and hand-ins all target referId when it is set and questionId otherwise.
 */
package com.sysavan.smartmark.writting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.luck.picture.lib.model.PictureConfig;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SubmitReportResponse;
import com.sysavan.smartmark.common.widget.popwindow.ClickableTextView;
import com.sysavan.smartmark.reports.WritingReportWebViewActivity;
import com.sysavan.smartmark.writting.model.HandWritingModel;
import com.sysavan.smartmark.writting.model.WritingDraftModel;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.AppConstants;
import unnamed.ApiClient;
import unnamed.AppEnvironment;
import unnamed.ButtonDialog;
import unnamed.ColorUtils;
import unnamed.EventTracker;
import unnamed.ErrorReporter;
import unnamed.ExamApi2;
import unnamed.FileUtils;
import unnamed.HandwritingRecognitionTask;
import unnamed.HtmlHelper;
import unnamed.HttpClient;
import unnamed.IntentNavigator;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.PopupDialogBuilder;
import unnamed.PreferenceHelper2;
import unnamed.RecognitionCallback;
import unnamed.SoftKeyBoardHelper;
import unnamed.StatisticsTracker;
import unnamed.StringResponseCallback;
import unnamed.TextInputFilter;
import unnamed.TextMeasure;
import unnamed.ToastUtil;
import unnamed.ViewHook;
import unnamed.ViewShaker;
import unnamed.ViewUtils;

public class WritingMarkActivity extends AppActivity {

    /**
     * Defaults to an empty string when the extra is absent; sent to the server only when referId
     * is null.
     */
    public String questionId;
    /**
     * Null unless passed in. Whether it is null decides both the id sent to the server and the
     * submit type: 2 when null, 1 when set.
     */
    public String referId;
    /**
     * When non-empty at creation, the editor is never set up and the screen redirects to this
     * report.
     */
    public String reportId;
    public String questionName;
    /**
     * Wall-clock milliseconds stamped at the start of each handwriting upload and again when it
     * answers.
     */
    public long startTime;
    public long endTime;
    /**
     * Outcome of the latest handwriting upload. It is reset to false at each upload start, so a
     * success from an earlier image cannot hide a later failure.
     */
    public boolean recognized;
    public LoadingDialog loadingDialog;
    /**
     * Container for the recognition animation; visible only between the start of recognition and
     * its completion or setup failure.
     */
    public FrameLayout fragmentBlackTechAnimation;

    /**
     * Photo-source sheet built by initPhotoSheet. It is shown from the handwriting button, the
     * guide dialog and the failure dialog, and dismissed in onDestroy.
     */
    public PopupDialogBuilder actionSheet;
    public SoftKeyBoardHelper softKeyBoardHelper;
    /**
     * Animation task of the current recognition; replaced on every new image and cancelled by the
     * upload callbacks.
     */
    public HandwritingRecognitionTask recognitionTask = null;

    public TextView wordCountTv;
    public TextView tvQuestionTitle;
    public ImageView ivEdit;
    public RelativeLayout layoutWritingBottomToolbar;
    public EditText writingEdit;

    @Override
    public int getActivityLayoutId() {
        return R.layout.sm_activity_writing_mark;
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    /**
     * With a null bundle, every field keeps its null default. With a bundle, missing question id
     * and name become empty strings, while missing refer and report ids stay null, which the null
     * checks elsewhere rely on.
     */
    @Override
    public void onExtrasReceived(Bundle bundle) {
        super.onExtrasReceived(bundle);
        if (bundle != null) {
            questionId = bundle.getString("QUESTION_ID", "");
            referId = bundle.getString("REFER_ID", null);
            reportId = bundle.getString("REPORT_ID", null);
            questionName = bundle.getString("QUESTION_NAME", "");
        }
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    /**
     * The view setup must come first, because every later step reads fields filled by the view
     * binding. onRetry then starts the draft request that fills the bound editor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A handed-in answer opens its report instead of the editor.
        if (!TextUtils.isEmpty(reportId)) {
            finishWithReport(ExamApi2.getReportUrl(reportId));
            return;
        }
        setupViews();
        initEditListeners();
        initPhotoSheet();
        applyKeyboardMode();
        onRetry();
        // setFilters replaces any filters already on the editor with this single TextInputFilter.
        TextInputFilter inputFilter = new TextInputFilter();
        InputFilter[] filters = new InputFilter[1];
        filters[0] = inputFilter;
        writingEdit.setFilters(filters);
    }

    /**
     * ButterKnife.bind fills tvQuestionTitle and the other view fields, so it has to run before
     * the title text is set.
     */
    public final void setupViews() {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        setTitleText("答题");
        setRightTextResource(R.string.writing_title_right);
        tvQuestionTitle.setText(questionName);
    }

    /**
     * Cancels HTTP requests filed under the "COMMON" tag, closes the photo sheet and releases the
     * keyboard listener. Both members are null-checked because the report redirect in onCreate
     * returns before either is created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpClient.getInstance().cancelByTag("COMMON");
        PopupDialogBuilder popupDialogBuilder = actionSheet;
        if (popupDialogBuilder != null) {
            popupDialogBuilder.dismiss();
        }
        SoftKeyBoardHelper keyBoardHelper = softKeyBoardHelper;
        if (keyBoardHelper != null) {
            keyBoardHelper.release();
        }
    }

    /**
     * Only onSuccess is handled here. The draft goes into the editor only when the editor is still
     * bound and the response carries a draft; otherwise the editor is left as it is.
     */
    @Override
    public void onRetry() {
        // The refer id takes precedence over the question id
        String param = referId;
        if (param == null) {
            param = questionId;
        }
        ApiClient.getWritingDraft(param, new JsonCallback<WritingDraftModel>(WritingDraftModel.class) {
            @Override
            public void onSuccess(WritingDraftModel result, Call call, Response response) {
                if (WritingMarkActivity.this.writingEdit != null
                        && result != null && result.data != null && result.data.draft != null) {
                    WritingMarkActivity.this.setEssayText(result.data.draft);
                }
            }
        });
    }

    /**
     * Registers the word-limit watcher on the editor and a keyboard listener that hides the bottom
     * toolbar while the keyboard is up and shows it again when it closes.
     */
    public final void initEditListeners() {
        writingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text hides the edit hint icon and refreshes the counter. Empty text
                // shows the icon again and leaves the counter at its last value.
                if (s != null && s.length() > 0) {
                    WritingMarkActivity.this.ivEdit.setVisibility(
                            View.GONE);
                    int words = TextMeasure.countWords(s.toString());
                    // Over the limit, the text is cut to its first 1200 words plus a trailing
                    // space and put back through setEssayText. That setText re-enters this
                    // watcher, which now counts exactly 1200 and so does not trim again. Example:
                    // pasting up to 1250 words leaves 1200 words, a toast and a shaken counter.
                    if (words > 1200) {
                        WritingMarkActivity.this.setEssayText(
                                TextMeasure.truncateWords(s.toString(), 1200) + " ");
                        ToastUtil.getInstance().showMessage(R.string.writing_word_limit, Gravity.CENTER);
                        ViewShaker.shake(WritingMarkActivity.this.wordCountTv);
                        // Makes this outer pass show the limit rather than the count from before
                        // the trim, overwriting the counter the nested pass already set.
                        words = 1200;
                    }
                    // The counter is built from a format resource that takes the current count and
                    // the 1200 limit, then rendered as HTML spans.
                    ViewUtils.setSpannedText(WritingMarkActivity.this.wordCountTv,
                            HtmlHelper.fromHtml(
                                    TextMeasure.formatResString(R.string.format_writing_word_count, new Object[]{
                                            words, 1200
                                    })));
                } else {
                    WritingMarkActivity.this.ivEdit.setVisibility(
                            View.VISIBLE);
                }
            }
        });

        softKeyBoardHelper = new SoftKeyBoardHelper(this);
        softKeyBoardHelper.setOnSoftKeyBoardChangeListener(
                new SoftKeyBoardHelper.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void onKeyboardShown(int keyboardHeight) {
                        if (layoutWritingBottomToolbar != null) {
                            layoutWritingBottomToolbar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onKeyboardHidden(int keyboardHeight) {
                        if (layoutWritingBottomToolbar != null) {
                            layoutWritingBottomToolbar.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Receives clicks from the view binding for the back, generate, save and keyboard-hide buttons
     * and tells them apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bottom_generate:
                releaseKeyboardHeight();
                // Generating a report needs more than 100 characters of trimmed text, counted in
                // characters rather than words: 100 is refused with a toast, 101 goes on to the
                // confirm dialog.
                if (writingEdit == null || writingEdit.getText() == null
                        || writingEdit.getText().toString().trim().length() <= 100) {
                    ToastUtil.getInstance().showResMessage(R.string.writing_words_not_enough);
                } else {
                    showSubmitConfirm();
                }
                break;
            case R.id.tv_bottom_submit:
                releaseKeyboardHeight();
                // Saving a blank editor does nothing, with no message. Otherwise a spinner is
                // shown, which becomes a success message or is dismissed on error.
                if (writingEdit == null || writingEdit.getText() == null
                        || writingEdit.getText().toString().trim().length() <= 0) {
                    break;
                }
                loadingDialog.showLoading(R.string.saving_writing);
                String content = writingEdit.getText().toString().trim();
                // The same target rule that submitEssay uses: type 2 with the question id, or type
                // 1 with the refer id.
                int submitType = referId == null ? 2 : 1;
                String param2 = referId;
                ApiClient.saveEssayDraft(content, submitType,
                        param2 == null ? questionId : param2, new StringResponseCallback() {
                            @Override
                            public void onSuccess(String result, Call call, Response response) {
                                loadingDialog.showSuccess(R.string.save_writing_success);
                                StatisticsTracker.recordEvent(4, 2, 1, 3);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                loadingDialog.dismiss();
                            }
                        });
                break;
            case R.id.tv_writing_keyboard_hide:
                releaseKeyboardHeight();
                break;
        }
    }

    /**
     * Asks for confirmation before handing in. The cancel listener is empty, and confirm shows the
     * generating spinner before calling submitEssay.
     */
    public final void showSubmitConfirm() {
        ButtonDialog.DialogButton cancelBtn = new ButtonDialog.DialogButton(
                getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, true, ButtonDialog.DialogButton.DEFAULT_TEXT_COLOR);

        ButtonDialog.DialogButton confirmBtn = new ButtonDialog.DialogButton(
                getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.showLoading(R.string.generating_report);
                WritingMarkActivity.this.submitEssay();
                StatisticsTracker.recordEvent(4, 2, 1, 3);
            }
        }, true, ColorUtils.getColor(R.color.dialog_button_positive));

        ButtonDialog.Builder builder = new ButtonDialog.Builder(this, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setPrimaryButton(cancelBtn);
        builder.setSecondaryButton(confirmBtn);
        builder.setTitle(getString(R.string.tips), ColorUtils.getColor(R.color.color_333333));
        builder.setMessage(getString(R.string.generate_report_confirm), ButtonDialog.DialogButton.DEFAULT_MESSAGE_COLOR);
        builder.create().show();
    }

    /**
     * Hands in the trimmed essay. On success it opens the report for the returned id through
     * finishWithReport; a response without data passes a null id to getReportUrl. On error the
     * spinner turns into a failure message and the user stays in the editor with their text.
     */
    public final void submitEssay() {
        String content = writingEdit.getText().toString().trim();
        int submitType = referId == null ? 2 : 1;
        String param2 = referId;
        ApiClient.submitEssay(content, submitType,
                param2 == null ? questionId : param2, new JsonCallback<SubmitReportResponse>(
                        SubmitReportResponse.class) {
                    @Override
                    public void onSuccess(SubmitReportResponse model, Call call, Response response) {
                        loadingDialog.dismiss();
                        String reportId = null;
                        if (model.data != null) {
                            reportId = model.data.reportId;
                        }
                        String reportUrl = ExamApi2.getReportUrl(reportId);
                        WritingMarkActivity.this.finishWithReport(reportUrl);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.showFailure(R.string.generate_report_failed);
                    }
                });
    }

    /**
     * Walks the app's activity list from newest to oldest, finishing every
     * WritingReportWebViewActivity so the new report does not sit on top of an older one. It then
     * opens the report with the question id, refer id and name, and closes this screen.
     */
    public final void finishWithReport(String reportUrl) {
        List<Activity> activities = SMApp.getInstance().getActivities();
        int i = activities.size() - 1;
        while (i >= 0) {
            Activity activity = activities.get(i);
            if (activity instanceof WritingReportWebViewActivity) {
                activity.finish();
            }
            i--;
        }
        IntentNavigator.openWritingReportWebView(this, reportUrl, questionId, referId, questionName);
        finish();
    }

    /**
     * Null or empty content is ignored, so this method never clears the editor. Setting text fires
     * the word-count watcher, and the cursor is then moved to the end of the new text.
     */
    public final void setEssayText(String content) {
        if (writingEdit == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        writingEdit.setText(content);
        EditText editText = writingEdit;
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Handwriting button entry. While the "FIRST_OPEN_HANDWRITING" preference is unset (default
     * true), the guide is shown first, and its button clears the flag and opens the photo sheet;
     * after that, taps open the sheet directly.
     */
    public void onClick() {
        if (PreferenceHelper2.getBoolean("FIRST_OPEN_HANDWRITING", true)) {
            showHandwritingGuide();
        } else {
            actionSheet.show(findViewById(R.id.content));
        }
    }

    public final void showHandwritingGuide() {
        ButtonDialog.DialogButton confirmBtn = new ButtonDialog.DialogButton(
                getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceHelper2.putBoolean("FIRST_OPEN_HANDWRITING", false);
                actionSheet.show(findViewById(R.id.content));
            }
        }, true, -1);

        ButtonDialog.Builder builder = new ButtonDialog.Builder(this, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_BIG_PIC_VERTICAL_BUTTON);
        builder.setPrimaryButton(confirmBtn);
        builder.setInputEnabled(true);
        builder.setTitle(getString(R.string.handwriting_guide_title),
                ColorUtils.getColor(R.color.color_333333));
        builder.setBackgroundRes(R.drawable.icon_handwriting_guide);
        builder.setMessage(getString(R.string.handwriting_guide_message), ButtonDialog.DialogButton.DEFAULT_MESSAGE_COLOR);
        builder.create().show();
    }

    /**
     * Builds a sheet with three entries: camera, album and cancel, separated by a thin divider and
     * a thicker 6.0f one. Camera and album both deliver into pictureSelectCallback, and any
     * exception from starting the picker is only logged. The cancel entry adds no action of its
     * own.
     */
    public final void initPhotoSheet() {
        PopupDialogBuilder.PopupConfig config = new PopupDialogBuilder.PopupConfig(this);
        PopupDialogBuilder popupDialogBuilder = config.build();

        ClickableTextView cameraText = new ClickableTextView(getApplicationContext(), "拍照");
        popupDialogBuilder.addClickableView(cameraText, new ViewHook() {
            @Override
            public void onViewReady(View view) {
                super.onViewReady(view);
                try {
                    PictureConfig.getInstance().startOpenCamera(WritingMarkActivity.this,
                            WritingMarkActivity.this.pictureSelectCallback);
                } catch (Exception e) {
                    LogUtils.logThrowable(e);
                }
            }
        });

        popupDialogBuilder.addDivider(ColorUtils.getColor(R.color.divider_color));

        ClickableTextView albumText = new ClickableTextView(getApplicationContext(), "从相册中选择");
        popupDialogBuilder.addClickableView(albumText, new ViewHook() {
            @Override
            public void onViewReady(View view) {
                super.onViewReady(view);
                try {
                    PictureConfig.getInstance().openPhoto(WritingMarkActivity.this,
                            WritingMarkActivity.this.pictureSelectCallback);
                } catch (Exception e) {
                    LogUtils.logThrowable(e);
                }
            }
        });

        popupDialogBuilder.addDivider(ColorUtils.getColor(R.color.section_playing_background),
                6.0f);

        ClickableTextView cancelText = new ClickableTextView(getApplicationContext(), "取消");
        popupDialogBuilder.addClickableView(cancelText, new ViewHook() {
            @Override
            public void onViewReady(View view) {
                super.onViewReady(view);
            }
        });

        actionSheet = popupDialogBuilder;
    }

    /**
     * Uses only the first picked item and copies it into AppConstants.CACHE_DIR before recognition
     * starts. A cropped, uncompressed image uses its crop path and a compressed one its compressed
     * path, and in those cases imageFile is that source file. For an untouched image, imageFile is
     * the copy returned by copyToDirectory. An empty list or a null first item shows a toast
     * instead.
     */
    public PictureConfig.OnSelectResultCallback pictureSelectCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> selectList) {
            if (selectList != null && selectList.size() >= 1) {
                LocalMedia media = selectList.get(0);
                if (media != null) {
                    File imageFile = null;
                    if (media.isCut() && !media.isCompressed()) {
                        String cutPath = media.getCutPath();
                        try {
                            imageFile = new File(cutPath);
                            FileUtils.copyToDirectory(imageFile, AppConstants.CACHE_DIR);
                        } catch (Exception e) {
                            LogUtils.logThrowable(e);
                        }
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        String compressPath = media.getCompressPath();
                        try {
                            imageFile = new File(compressPath);
                            FileUtils.copyToDirectory(imageFile, AppConstants.CACHE_DIR);
                        } catch (Exception e) {
                            LogUtils.logThrowable(e);
                        }
                    } else {
                        String path = media.getPath();
                        try {
                            imageFile = FileUtils.copyToDirectory(new File(path), AppConstants.CACHE_DIR);
                        } catch (Exception e) {
                            LogUtils.logThrowable(e);
                        }
                    }
                    // If an exception left imageFile null, startRecognition returns without
                    // changing anything on screen.
                    WritingMarkActivity.this.startRecognition(imageFile);
                } else {
                    ToastUtil.getInstance().showMessage("获取图片失败！");
                }
            } else {
                ToastUtil.getInstance().showMessage("获取图片失败！");
            }
        }
    };

    /**
     * Returns with no UI change when the file is null or missing. Otherwise the upload starts
     * first, then the status bar is tinted, the animation container is shown and the animation
     * task runs over the image inside that container.
     */
    public final void startRecognition(final File imageFile) {
        if (imageFile == null || !imageFile.exists()) {
            return;
        }
        startTime = System.currentTimeMillis();
        uploadHandWriting(imageFile);
        setStatusBarColor(R.color.recognition_background);
        fragmentBlackTechAnimation.setVisibility(View.VISIBLE);
        try {
            recognitionTask = new HandwritingRecognitionTask();
            HandwritingRecognitionTask task = recognitionTask;
            task.setup(this, R.id.fragment_top_recognition, imageFile.getPath());
            task.setCallback(new RecognitionCallback() {
                @Override
                public void onComplete() {
                    // onComplete reads recognized, so the upload callbacks must set it before they
                    // cancel the task. The recognized image file is deleted here.
                    WritingMarkActivity.this.setStatusBarColor(R.color.white);
                    if (!WritingMarkActivity.this.recognized) {
                        WritingMarkActivity.this.showRecognitionFailDialog(
                                WritingMarkActivity.this.getString(R.string.handwriting_fail_message));
                    }
                    WritingMarkActivity.this.recognitionTask.release();
                    WritingMarkActivity.this.fragmentBlackTechAnimation.setVisibility(
                            View.GONE);
                    FileUtils.deleteFile(imageFile);
                }
            });
            task.execute();
        } catch (Exception e) {
            setStatusBarColor(R.color.white);
            if (!recognized) {
                showRecognitionFailDialog(getString(R.string.handwriting_fail_message));
            }
            recognitionTask.release();
            fragmentBlackTechAnimation.setVisibility(View.GONE);
            FileUtils.deleteFile(imageFile);
        }
    }

    /**
     * Logs a failure event only when AppEnvironment.getStatus() returns 0. Cancel dismisses the
     * photo sheet; confirm reopens it so the user can pick another image.
     */
    public final void showRecognitionFailDialog(String message) {
        if (AppEnvironment.getStatus() == 0) {
            EventTracker.logEvent(SMApp.getInstance(), "handWritingFailTimes");
        }
        ButtonDialog.DialogButton cancelBtn = new ButtonDialog.DialogButton(
                getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheet.dismiss();
            }
        }, true, ButtonDialog.DialogButton.DEFAULT_TEXT_COLOR);

        ButtonDialog.DialogButton retryBtn = new ButtonDialog.DialogButton(
                getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheet.show(findViewById(R.id.content));
            }
        }, true, ColorUtils.getColor(R.color.dialog_button_positive));

        ButtonDialog.Builder builder = new ButtonDialog.Builder(this, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setPrimaryButton(cancelBtn);
        builder.setSecondaryButton(retryBtn);
        builder.setInputEnabled(true);
        builder.setTitle(getString(R.string.handwriting_fail_title), ColorUtils.getColor(R.color.color_333333));
        builder.setBackgroundRes(R.drawable.icon_recognition_fail);
        builder.setMessage(message, ButtonDialog.DialogButton.DEFAULT_MESSAGE_COLOR);
        builder.create().show();
    }

    /**
     * Does nothing when no task has been created yet.
     */
    public final void cancelRecognitionTask() {
        HandwritingRecognitionTask task = recognitionTask;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Submit and success events are logged only when AppEnvironment.getStatus() returns 0. Both
     * callbacks set recognized before calling cancelRecognitionTask, and both stamp endTime.
     */
    public final void uploadHandWriting(File file) {
        startTime = new Date(System.currentTimeMillis()).getTime();
        if (file == null || !file.exists()) {
            return;
        }
        if (AppEnvironment.getStatus() == 0) {
            EventTracker.logEvent(SMApp.getInstance(), "handWritingSumbitTimes");
        }
        recognized = false;
        ExamApi2.uploadHandWriting(file, new JsonCallback<HandWritingModel>(HandWritingModel.class) {

            @Override
            public void onSuccess(HandWritingModel result, Call call, Response response) {
                HandWritingModel.Data data = result.data;
                if (data != null && data.text != null) {
                    if (AppEnvironment.getStatus() == 0) {
                        EventTracker.logEvent(SMApp.getInstance(), "handWritingSuccessfulTimes");
                    }
                    recognized = true;
                    // Recognized text is appended to what the editor already holds. Example:
                    // "Hello " plus "world" gives "Hello world". The result passes through
                    // setEssayText and the word-count watcher, so it is still cut at 1200 words.
                    String composite = writingEdit.getText().toString() + result.data.text;
                    setEssayText(composite);
                } else {
                    recognized = false;
                }
                cancelRecognitionTask();
                endTime = new Date(System.currentTimeMillis()).getTime();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                recognized = false;
                cancelRecognitionTask();
                // A failed upload is also sent to ErrorReporter.
                ErrorReporter.report();
                endTime = new Date(System.currentTimeMillis()).getTime();
            }
        });
    }
}
