/*
 * Lets a user compose a message with a title, body text, attached pictures and one or more target
 * classes, then queue it for publishing. onCreate binds the views, builds the hints, picture grid
 * and picture-source popup, attaches text listeners and starts loading the class list through
 * onRetry. The text watchers, the class picker's confirm callback and setupViews call
 * updateSubmitState. It enables the right title text only while the title, the body and a class
 * selection are all present. onRightTextClicked joins the chosen class ids, compresses the
 * pictures and queues a PublishMessageTask with them before closing the screen.
 */
package com.sysavan.smartmark.message.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.luck.picture.lib.adapter.GridImageAdapter;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.util.FullyGridLayoutManager;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.ClassSelectedListAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.NoScrollRecycleView;
import com.sysavan.smartmark.common.widget.SpaceItemDecoration;
import com.sysavan.smartmark.common.widget.popwindow.ClickableTextView;
import com.sysavan.smartmark.user.model.ClassList;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ColorUtils;
import unnamed.DensityUtil2;
import unnamed.SoftInputUtils;
import unnamed.EventBusHelper;
import unnamed.FileUtils;
import unnamed.LogUtils;
import unnamed.PopupDialogBuilder;
import unnamed.PreferenceHelper2;
import unnamed.PublishMessageTask;
import unnamed.Range;
import unnamed.SelectPopupWindow;
import unnamed.TaskManager;
import unnamed.TeacherRequests;
import unnamed.ToastUtil;
import unnamed.ViewHook;
import unnamed.AppConstants;

public class PublishMessageActivity extends AppActivity implements View.OnTouchListener {

    public EditText editMessageTitle;

    public EditText editMessageText;

    public NoScrollRecycleView picturesRecycleView;

    public RelativeLayout publishBottomToolBar;

    public NoScrollRecycleView classListSelectRecycleView;

    public RelativeLayout selectedClassLayout;

    public TextView tvSelectedNumber;

    public TextView tvMsgNumber;

    public PopupDialogBuilder pictureSelectDialog;
    public SelectPopupWindow classSelectDialog;
    /**
     * Loaded asynchronously by onRetry and null until a request succeeds; selectedClassPositions
     * hold indexes into this list.
     */
    public List<ClassList.DataBean> classList;

    public GridImageAdapter picturesAdapter;
    /**
     * Backs the picture grid: the selection callback appends to it and the delete action removes
     * from it.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Filled by compressSelectedMedia with the paths of the compressed copies and handed to the
     * publish task; the shown code only appends to it.
     */
    public List<String> compressedPaths = new ArrayList<>();

    public ClassSelectedListAdapter classSelectedAdapter = new ClassSelectedListAdapter();
    /**
     * Positions in classList chosen in the class picker, replaced as a whole on every confirm.
     */
    public ArrayList<Integer> selectedClassPositions = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_publish_message_type7;
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public void onRetry() {
        // A null response or null data leaves classList unchanged. While it is still null or
        // empty, the picker shows only a toast.
        TeacherRequests.fetchClassList(new JsonCallback<ClassList>(ClassList.class) {
            @Override
            public void onSuccess(ClassList classList, Call call, Response response) {
                if (classList != null && classList.data != null) {
                    PublishMessageActivity.this.classList = classList.data;
                }
            }
        });
    }

    @Override
    public void onRightTextClicked() {
        super.onRightTextClicked();
        String messageTitle = SoftInputUtils.getTextOrEmpty(editMessageTitle);
        String messageText = SoftInputUtils.getTextOrEmpty(editMessageText);
        // Builds a comma-separated id list: every selected class but the last gets a trailing
        // comma and the last is appended bare. For example, positions [0, 2] whose classes have
        // ids 5 and 9 give "5,9". At least one position must be selected; the action is enabled
        // only while one exists.
        String classIds = "";
        for (int i = 0; i < selectedClassPositions.size() - 1; i++) {
            String id = classList.get(selectedClassPositions.get(i)).id + ",";
            classIds += id;
        }
        classIds += classList.get(selectedClassPositions.get(selectedClassPositions.size() - 1)).id;
        // Submit is disabled before the compression below, which runs inside this call before the
        // task is created; the task receives the resulting compressedPaths list.
        setSubmitEnabled(false);
        compressSelectedMedia();
        TaskManager.getInstance().addTask(PublishMessageTask.create(messageTitle, messageText, classIds, compressedPaths));
        EventBusHelper.post(new Range(-1));
        finish();
    }

    /**
     * Receives the clicks routed from the view binding: the class button opens the picker, while
     * the right title text only calls releaseKeyboardHeight here.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.select_class_list_btn:
                showClassSelectDialog();
                break;
            case R.id.tv_right:
                releaseKeyboardHeight();
                break;
        }
    }

    public final void showClassSelectDialog() {
        // Without a loaded, non-empty classList no picker is shown, only a toast.
        if (classList != null && classList.size() > 0) {
            ArrayList<String> classNames = new ArrayList<>();
            for (ClassList.DataBean data : classList) {
                classNames.add(data.name);
            }
            // The popup is built on first use with the names current at that moment and is reused
            // afterwards, so later changes to classList do not change its items.
            if (classSelectDialog == null) {
                SelectPopupWindow.Builder builder = new SelectPopupWindow.Builder(this);
                builder.setTitle("班级列表");
                builder.setItems(classNames);
                builder.setListener(new SelectPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm(ArrayList<Integer> selectedPositions, ArrayList<String> selectedItems) {
                        updateSelectedClassLayout(selectedItems);
                        selectedClassPositions.clear();
                        selectedClassPositions.addAll(selectedPositions);
                        updateSubmitState();
                    }
                });
                classSelectDialog = builder.build();
                classSelectDialog.show(publishBottomToolBar);
            } else {
                classSelectDialog.show(publishBottomToolBar);
            }

        } else {
            ToastUtil.getInstance().show("抱歉，您的班级列表为空哦~");
        }
    }

    public final void updateSelectedClassLayout(ArrayList<String> selectedItems) {
        // Shows the count and a two-column staggered grid of the chosen names; a null or empty
        // selection hides the whole block instead.
        if (selectedItems != null && selectedItems.size() > 0) {
            selectedClassLayout.setVisibility(View.VISIBLE);
            tvSelectedNumber.setText(selectedItems.size() + "");
            classListSelectRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            classSelectedAdapter.setData(selectedItems);
            classListSelectRecycleView.setAdapter(classSelectedAdapter);
        } else {
            selectedClassLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields must be set before setupViews and bindTextListeners use them.
        ButterKnife.bind(this);
        setupViews();
        bindTextListeners();
        onRetry();
    }

    public final void setupViews() {
        setTitleText("消息编辑");
        setRightText("发布");
        setEditHint(editMessageTitle, "标题", 21, "(100字以内)", 12);
        setEditHint(editMessageText, "请输入内容", 17, "(1000字以内)", 12);
        // Runs here so the publish action starts disabled while the fields are empty and no class
        // is chosen.
        updateSubmitState();
        initCameraDialog();

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false);
        picturesRecycleView.setLayoutManager(manager);
        // The adapter gets the add-picture listener for its add tile and delete actions, and the
        // same selectedMedia list that the selection callback appends to.
        picturesAdapter = new GridImageAdapter(this, addPicClickListener);
        picturesAdapter.setList(selectedMedia);
        picturesAdapter.setSelectMax(99);
        picturesRecycleView.setAdapter(picturesAdapter);
        // The spacing is what remains of the stored screen width after 344dp, split over 3 gaps.
        // On a 1080px screen at density 3: (1080 − 1032) / 3 = 16px. With no stored width (0) or a
        // narrow screen the result is not positive, and no decoration is added.
        int space = (PreferenceHelper2.getInt("SCREEN_WITH", 0) - DensityUtil2.dp2px(344.0F, SMApp.getInstance())) / 3;
        if (space > 0) {
            picturesRecycleView.addItemDecoration(new SpaceItemDecoration(space));
        }
        picturesAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureConfig.getInstance().externalPicturePreview(PublishMessageActivity.this, position, selectedMedia);
            }
        });

        applyKeyboardMode();
    }

    /**
     * Builds a two-part hint with separate sizes in dip. For example, "标题" (2 chars) gets 21dip
     * over 0–2 and "(100字以内)" (8 chars) gets 12dip over 2–10. Nothing happens if the view or
     * either part is null.
     */
    public final void setEditHint(EditText editText, String hintFront, int textSize1, String hintBack, int textSize2) {
        if (editText != null && hintFront != null && hintBack != null) {
            SpannableString spannableString = new SpannableString(hintFront + hintBack);
            AbsoluteSizeSpan textSpanFirst = new AbsoluteSizeSpan(textSize1, true);
            AbsoluteSizeSpan textSpanSecond = new AbsoluteSizeSpan(textSize2, true);
            spannableString.setSpan(textSpanFirst, 0, hintFront.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(textSpanSecond, hintFront.length(), hintFront.length() + hintBack.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(spannableString);
        }
    }

    /**
     * Builds the picture-source popup once, with camera, album and cancel entries separated by
     * dividers. Both capture entries deliver their results to selectResultCallback. Any exception
     * while starting them is logged rather than thrown.
     */
    public final void initCameraDialog() {
        PopupDialogBuilder.PopupConfig config = new PopupDialogBuilder.PopupConfig(PublishMessageActivity.this);
        PopupDialogBuilder cameraDialog = config.build();
        cameraDialog.addClickableView(new ClickableTextView(getApplicationContext(), "拍照"), new ViewHook() {
            @Override
            public void onViewReady(View rootView) {
                super.onViewReady(rootView);
                try {
                    PictureConfig.getInstance().startOpenCamera(PublishMessageActivity.this, selectResultCallback);
                } catch (Exception e) {
                    LogUtils.logThrowable(e);
                }
            }
        });
        cameraDialog.addDivider(ColorUtils.getColor(R.color.gray));
        cameraDialog.addClickableView(new ClickableTextView(getApplicationContext(), "从相册中选择"), new ViewHook() {
            @Override
            public void onViewReady(View rootView) {
                super.onViewReady(rootView);
                try {
                    // The select mode is changed on the options object held by the PictureConfig
                    // instance, which is then reinitialised with it.
                    FunctionOptions menuOptions = PictureConfig.getInstance().options;
                    menuOptions.setSelectMode(1);
                    PictureConfig.getInstance().init(menuOptions).openPhoto(PublishMessageActivity.this, selectResultCallback);
                } catch (Exception e) {
                    LogUtils.logThrowable(e);
                }
            }
        });
        cameraDialog.addDivider(ColorUtils.getColor(R.color.background), 6.0F);
        cameraDialog.addClickableView(new ClickableTextView(getApplicationContext(), "取消"), new ViewHook() {
            @Override
            public void onViewReady(View rootView) {
                super.onViewReady(rootView);
            }
        });
        pictureSelectDialog = cameraDialog;
    }

    /**
     * Type 0 comes from the add tile and opens the source popup over the bottom toolbar. Type 1
     * removes the picture at that position from selectedMedia and animates its removal.
     */
    public GridImageAdapter.onAddPicClickListener addPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0:// 点击+号
                    pictureSelectDialog.show(publishBottomToolBar);
                    break;
                case 1:// 删除图片
                    selectedMedia.remove(position);
                    picturesAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    public PictureConfig.OnSelectResultCallback selectResultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // A null or empty result shows a failure toast; otherwise the picks are appended after
            // the existing ones and the whole grid is refreshed.
            if (resultList != null && resultList.size() >= 1) {
                selectedMedia.addAll(resultList);
                if (selectedMedia != null) {
                    picturesAdapter.setList(selectedMedia);
                    picturesAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.getInstance().show("获取图片失败！");
            }
        }
    };

    public final void bindTextListeners() {
        if (editMessageText != null && editMessageTitle != null) {

            // The remaining-characters counter shows only while the body has focus; losing focus
            // hides it.
            editMessageText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        updateMsgNumber(editMessageText.getText(), 1000);
                    } else {
                        updateMsgNumber(null, 1000);
                    }
                }
            });

            editMessageText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // The counter runs first and may disable submit at the limit. updateSubmitState
                // then sets the state again from the current text, title and class selection.
                @Override
                public void afterTextChanged(Editable s) {
                    updateMsgNumber(s, 1000);
                    updateSubmitState();
                }
            });

            editMessageTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSubmitState();
                }
            });

            // Both fields share this activity's onTouch so they can scroll their own text inside
            // the scrolling page.
            editMessageText.setOnTouchListener(this);
            editMessageTitle.setOnTouchListener(this);

        }
    }


    /**
     * remain = maxChar − length, so 990 characters of 1000 show "10". At 1000 or more the counter
     * shows "0", is disabled and submit is turned off. A null text hides the counter.
     */
    public final void updateMsgNumber(Editable s, int maxChar) {
        if (tvMsgNumber != null) {
            if (s != null) {
                tvMsgNumber.setVisibility(View.VISIBLE);
                int remain = maxChar - s.length();
                if (remain > 0) {
                    tvMsgNumber.setText(new StringBuffer().append(remain));
                    tvMsgNumber.setEnabled(true);
                } else {
                    tvMsgNumber.setText("0");
                    tvMsgNumber.setEnabled(false);
                    setSubmitEnabled(false);
                }
            } else {
                tvMsgNumber.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Picks one source per picture: the cropped file if cropped but not compressed, the compressed
     * file if compressed, otherwise the original path. Each source is compressed into the cache
     * directory and the new path appended. A failure is logged and that picture skipped, so
     * compressedPaths can hold fewer entries than selectedMedia; null entries are skipped too.
     */
    public final void compressSelectedMedia() {
        for (LocalMedia media : selectedMedia) {
            if (media != null) {
                if (media.isCut() && !media.isCompressed()) {
                    String cutPath = media.getCutPath();
                    try {
                        File file = FileUtils.compressImage(new File(cutPath), AppConstants.CACHE_DIR);
                        compressedPaths.add(file.getPath());
                    } catch (Exception e) {
                        LogUtils.logThrowable(e);
                    }
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    String compressPath = media.getCompressPath();
                    try {
                        File file = FileUtils.compressImage(new File(compressPath), AppConstants.CACHE_DIR);
                        compressedPaths.add(file.getPath());
                    } catch (Exception e) {
                        LogUtils.logThrowable(e);
                    }
                } else {
                    try {
                        File file = FileUtils.compressImage(new File(media.getPath()), AppConstants.CACHE_DIR);
                        compressedPaths.add(file.getPath());
                    } catch (Exception e) {
                        LogUtils.logThrowable(e);
                    }
                }
            }
        }

    }

    /**
     * Enabled only when body and title are both non-empty and at least one class is selected;
     * every other case disables.
     */
    public final void updateSubmitState() {
        if (!TextUtils.isEmpty(SoftInputUtils.getTextOrEmpty(editMessageText)) && !TextUtils.isEmpty(SoftInputUtils.getTextOrEmpty(editMessageTitle))) {
            if (selectedClassPositions != null && selectedClassPositions.size() > 0) {
                setSubmitEnabled(true);
                return;
            }
        }
        setSubmitEnabled(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edit_message_text:
            case R.id.edit_message_title:
                // Keep the parent from stealing the touch while the text field scrolls
                try {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK checks only the action type; on ACTION_UP the
                    // parent may intercept touches again.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } catch (NullPointerException e) {
                    LogUtils.logThrowable(e);
                }
                break;
            default:
                break;
        }
        // Returning false lets the EditText still receive and handle the event itself.
        return false;
    }

    public final void setSubmitEnabled(boolean enabled) {
        if (getRightText() != null) {
            getRightText().setEnabled(enabled);
        }
    }
}
