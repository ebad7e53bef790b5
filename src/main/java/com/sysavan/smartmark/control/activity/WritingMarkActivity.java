/*
 * Runs an essay answer screen for one question, identified by the QUESTION_ID extra. The screen
 * first fills the editor with any saved draft from the server. The second right button saves the
 * text as a draft (status 2). The first right button submits: it sends the text for grading, reads
 * back an analysis and a score, posts the answer with those values (status 1), then opens the
 * report page in a web view. A bottom popup lets the user take a photo or pick one from the
 * gallery, and the result path is kept in tempPhotoPath. Requests tagged with this activity, and
 * the view bindings, are released in onDestroy.
 */
package com.sysavan.smartmark.control.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.WritingDraftModel;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.SubmitReportResponse;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.ui.widget.simpledialog.SimpleMessageDialog;
import com.sysavan.smartmark.utils.BitmapUtils;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.InputManagerUtils;
import com.sysavan.smartmark.utils.StorageUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WritingMarkActivity extends AppActivity {

    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.writing_edit)
    EditText writingEdit;
    @BindView(R.id.writing_add_pic_btn)
    Button writingAddPicBtn;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1; //拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private PopupWindow mPopupWindow;

    /**
     * Sent as referId in every request; it is "" when the key is missing but stays null if the
     * intent has no extras at all.
     */
    private String id;
    private String questionName;
    /**
     * Fixed file name set in camera, so each new photo overwrites the last one.
     */
    private String tempFileName;
    private String tempPhotoPath;
    private String savePath;
    /**
     * Returned by ButterKnife.bind and used in onDestroy to null the bound view fields.
     */
    private Unbinder mBufferKnife;

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_writing_mark;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTopBarStyle(1);
        super.onCreate(savedInstanceState);
        // Binding has to come after super.onCreate, and before questionTitle and writingEdit are
        // used below, since those fields are only filled by this call.
        mBufferKnife = ButterKnife.bind(this);
        DialogToast.initProgress(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("QUESTION_ID", "");
            questionName = bundle.getString("QUESTION_NAME", "");
        }

        setTitle("答题");
        setLeftBtnVisible(true);
        setRightBtn1Visible(true);
        setRightBtn2Visible(true);
        questionTitle.setText(questionName);
        initListener();
        getDraftData();
        setRightBtn1Text(R.string.tv_submit);
        setRightBtn2Text(R.string.tv_save);
        // camera writes into this directory, and the popup that leads there is only reachable
        // after onCreate has finished.
        savePath = GlobalUtils.getAbsDirPath() + "/image/";
    }

    private void getDraftData() {
        // This draft request is not tagged, so onDestroy's cancelTag does not stop it; the
        // callback therefore checks writingEdit, which unbind sets to null.
        GetRequest writingDraftRequest = (GetRequest) OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/student/draft")
                .params("token", AccountManager.getAccountToken())
                .params("referId", id);
        writingDraftRequest.execute(new JsonCallback<WritingDraftModel>(WritingDraftModel.class) {
            @Override
            public void onSuccess(WritingDraftModel writingDraftModel, Call call, Response response) {
                if (writingEdit != null && writingDraftModel != null) {
                    writingEdit.setText(writingDraftModel.data.draft);
                    // Places the cursor after the loaded draft so typing continues at its end.
                    writingEdit.setSelection(writingDraftModel.data.draft.length());
                }
            }
        });
    }

    @Override
    protected void onClickRight1() {
        super.onClickRight1();
        InputManagerUtils.hideKeyBoard(this);
        // Submitting needs more than 100 characters after trimming: 100 shows the not-enough
        // error, while 101 opens the progress dialog and starts grading.
        if (writingEdit != null && writingEdit.getText() != null && writingEdit.getText().toString().trim().length() > 100) {
            DialogToast.showProgress(R.string.marking_speaking_hint);
            writingGrade();
        } else {
            DialogToast.showErrorToast(R.string.writing_words_not_enough);
        }

    }

    private void writingGrade() {
        // Grading request with a 30 s connect timeout; the tag lets onDestroy cancel it.
        PostRequest writingMarkRequest = (PostRequest) ((PostRequest) OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/writing/grade")
                .params("token", AccountManager.getAccountToken())
                .params("content", writingEdit.getText().toString().trim())
                .params("type", 2)
                .params("referId", id)
                .connTimeOut(30000))
                .tag(this);
        writingMarkRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg", "");
                    int code = jsonObject.optInt("code", 0);
                    String data = jsonObject.optString("data", "");
                    // The data field holds a JSON string that is parsed a second time. Because
                    // this parse and getDouble run before code is checked, a reply without data or
                    // score ends in the catch with marking_fail rather than uploading_record_fail.
                    JSONObject jsonObject1 = new JSONObject(data);
                    String report = jsonObject1.optString("analysis", "");
                    double score = jsonObject1.getDouble("score");
                    if (code != 0) {
                        DialogToast.finishErrorProgress(R.string.uploading_record_fail);
                    } else {
                        // Only a code of 0 goes on to store the answer, and the progress dialog is
                        // left open for that second request to close.
                        submitWritingData(report, score);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogToast.finishErrorProgress(R.string.marking_fail);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DialogToast.finishErrorProgress(R.string.marking_fail);
            }
        });
    }

    private void submitWritingData(String report, double score) {
        // Final submission: status 1 plus the score and report from grading, where the draft save
        // below sends status 2 without them.
        PostRequest submitWritingRequest = (PostRequest) (
                (PostRequest) (
                        (PostRequest) (
                                (PostRequest) (
                                        (PostRequest) (
                                                (PostRequest) (
                                                        (PostRequest) OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/student/task")
                                                                .params("token", AccountManager.getAccountToken()))
                                                        .params("answer", writingEdit.getText().toString().trim()))
                                                .params("status", 1))
                                        .params("type", 2))
                                .params("referId", id))
                        .params("score", score))
                .params("report", report)
                .params("questionType", 2)
                .tag(this);
        submitWritingRequest.execute(new JsonCallback<SubmitReportResponse>(SubmitReportResponse.class) {
            @Override
            public void onSuccess(SubmitReportResponse submitReportResponse, Call call, Response response) {
                DialogToast.finishProgress();
                // The report page is reached through the base URL with referId, m=1 and the token
                // in the query string; the response body is not read.
                String url = NetWorkApp.getNowAreaBaseURL() + "/report" + "?referId=" + id + "&m=1" + "&token=" + AccountManager.getAccountToken();
                Intents.startWritingReportWebViewActivity(WritingMarkActivity.this, url, id, questionName);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DialogToast.finishErrorProgress(R.string.marking_fail);
            }
        });
    }

    @Override
    protected void onClickRight2() {
        super.onClickRight2();
        InputManagerUtils.hideKeyBoard(this);
        // Saving needs at least one non-space character, and empty text is ignored silently, with
        // no toast.
        if (writingEdit != null && writingEdit.getText() != null && writingEdit.getText().toString().trim().length() > 0) {
            DialogToast.showProgress(R.string.save_writing_temp);
            PostRequest submitWritingRequest = (PostRequest) (
                    (PostRequest) (
                            (PostRequest) (
                                    (PostRequest) (
                                            (PostRequest) (
                                                    (PostRequest) OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/student/task")
                                                            .params("token", AccountManager.getAccountToken()))
                                                    .params("answer", writingEdit.getText().toString().trim()))
                                            .params("status", 2))
                                    .params("type", 2))
                            .params("referId", id))
                    .params("questionType", 2)
                    .tag(this);
            submitWritingRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    DialogToast.finishSuccessProgress(R.string.save_writing_temp_success);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Shows the exception's own message, unlike the submit path, which uses a
                    // fixed string.
                    DialogToast.finishErrorProgress(e.getMessage());
                }
            });
        }
    }

    // 初始化弹出框的视图，并处理 用户点击事件
    private void initPopWindow() {
        // A new PopupWindow is built on each call.
        View popview = View.inflate(this, R.layout.popupwindow_choose_pic, null);
        mPopupWindow = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A transparent background is set so that, together with setOutsideTouchable, a touch
        // outside the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置popupWindow在底部
        mPopupWindow.showAtLocation(findViewById(R.id.popwindow_pos), Gravity.BOTTOM, 0, 0);

        mPopupWindow.getContentView().findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the camera or gallery activity starts, so it is
                // not left showing on return.
                mPopupWindow.dismiss();
                camera();
            }
        });
        mPopupWindow.getContentView().findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                gallery();
            }
        });
    }

    /**
     * 拍照获取图片
     */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempFileName = "writing_temp.png";
        // Without external storage no output file is requested, and then no photo is written at
        // the path that onActivityResult builds for the camera case.
        if (StorageUtils.hasSdcard()) {
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath,
                    tempFileName)));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);

    }

    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any failure while reading the result is only logged, so super.onActivityResult below
        // still runs.
        try {
            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The returned content URI is turned into a file path by BitmapUtils.
                        tempPhotoPath = BitmapUtils.getRealPathFromURI(uri, this);
                    }
                    break;

                case PHOTO_REQUEST_CAMERA:
                    // The camera case rebuilds the path from savePath and the fixed name rather
                    // than reading the result intent.
                    tempPhotoPath = savePath + "/" + tempFileName;
                    File file = new File(tempPhotoPath);
                    file.isFile();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 图片识别失败提示
    private void showErrorDialog() {

        // Cancel only closes the photo popup if one exists, while confirm builds and shows a new
        // one so the user can pick another picture.
        SimpleMessageDialog.ButtonSetting btn1 = new SimpleMessageDialog.ButtonSetting(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        }, true, Color.GRAY);

        SimpleMessageDialog.ButtonSetting btn2 = new SimpleMessageDialog.ButtonSetting(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow();

            }
        }, true, getResources().getColor(R.color.greenStyle2));

        SimpleMessageDialog dialog = new SimpleMessageDialog.Builder(this, false)
                .setLayoutType(SimpleMessageDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setButton1(btn1)
                .setButton2(btn2)
                .needToShowImageHint(true)
                .setTitle(getString(R.string.pic_recognition_error_title), getResources().getColor(R.color.blackStyle1))
                .setImageHint(R.drawable.icon_error_robot)
                .setMessage(getString(R.string.pic_recognition_error_message), Color.BLACK)
                .build();
        dialog.show();
    }

    private void initListener() {
        writingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The ivEdit image is visible only while the editor is empty, and is hidden as
                // soon as any text is typed.
                if (s.length() <= 0) {
                    ivEdit.setVisibility(View.VISIBLE);
                } else {
                    ivEdit.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.writing_add_pic_btn)
    public void onClick() {
        initPopWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the grading, submit and draft-save requests tagged with this activity, so their
        // callbacks do not run against a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        mBufferKnife.unbind();
    }
}
