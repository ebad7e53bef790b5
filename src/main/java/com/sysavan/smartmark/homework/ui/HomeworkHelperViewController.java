/*
 * Drives a homework-assignment panel: it inflates a layout into a caller's container and lets the
 * teacher choose all classes or specific ones, plus a start and end time. For task type 1 it also
 * offers a writing-helper mode and a score range, and then it sends everything through
 * TeacherRequests.createTask. The constructor binds the views and starts an async class-list
 * fetch, and setTaskInfo must then supply the task code, the full score and which sections to
 * show. Three flags for classes, start time and end time decide whether submit is enabled, and the
 * outcome goes back through OnSubmitCompletedListener.
 */
package com.sysavan.smartmark.homework.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.ClassSelectedListAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.NoScrollRecycleView;
import com.sysavan.smartmark.homework.model.AssignHomeworkResult;
import com.sysavan.smartmark.user.model.ClassList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.StateReporter;
import unnamed.ToastUtil;
import unnamed.SelectPopupWindow;
import unnamed.TeacherRequests;
import unnamed.TextMeasure;
import unnamed.ColorUtils;
import unnamed.TimeUtils;

public class HomeworkHelperViewController {
    public RadioGroup sendToClassRadioGroup;
    public NoScrollRecycleView classListSelectRecycleView;
    public TextView tvStartTime;
    public TextView tvEndTime;
    public LinearLayout startTimeBtn;
    public RelativeLayout selectedClassLayout;
    public TextView tvSelectedNumber;
    public ImageView arrowImageView;
    public LinearLayout endTimeBtn;
    public Button submitBtn;
    public LinearLayout homeworkHelperLayout;
    public LinearLayout writingHelperLayout;
    public LinearLayout scoreIntervalLayout;

    public RadioGroup writingHelperRadioGroup;
    public EditText minScoreEditText;
    public EditText maxScoreEditText;

    public SelectPopupWindow classDialog;
    public TimePickerView timePicker;

    /**
     * updateSubmitButton enables submitting only while all three flags are true.
     */
    public boolean classesSelected;
    public boolean startTimeSelected;
    public boolean endTimeSelected;

    public int taskType;
    public String taskCode;
    public int fullScore;
    /**
     * Filled by the constructor's async fetch. It stays null until that fetch succeeds, so until
     * then the class button shows a toast.
     */
    public List<ClassList.DataBean> classList;

    /**
     * Indices into classList, replaced whenever the popup is confirmed; submitHomework maps them
     * to class ids.
     */
    public List<Integer> selectedClassPositions = new ArrayList<>();
    /**
     * Both come from TimeUtils.toSeconds on the picked date and stay 0 until picked. They may be
     * picked in either order, because submitHomework and updateTaskStatus sort them.
     */
    public long startTime;
    public long endTime;
    /**
     * Used only for the two time labels; the request sends the numeric times.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Set to 1 or 2 by the writing-helper radio group; it starts at 1, the value
     * separate_sentence_radio_btn gives.
     */
    public int writingHelperType = 1;

    /**
     * Routes clicks by view id; the two time buttons open the shared picker with 0 for the start
     * time and 1 for the end time.
     */
    @OnClick({R.id.endTimeBtn, R.id.startTimeBtn, R.id.classHomeworkBtn, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startTimeBtn:
                showTimePicker(0);
                break;
            case R.id.endTimeBtn:
                showTimePicker(1);
                break;
            case R.id.classHomeworkBtn:
                // Without a loaded class list the popup is never built and only a toast appears.
                if (classList != null && classList.size() > 0) {
                    ArrayList<String> classItemNames = new ArrayList<>();
                    for (ClassList.DataBean data: classList) {
                        classItemNames.add(data.name);
                    }
                    // The popup is built on the first open only, so its item names are those of
                    // classList at that moment; later opens show the same instance.
                    if (classDialog == null) {
                        SelectPopupWindow.Builder builder = new SelectPopupWindow.Builder(activity);
                        builder.setTitle("班级列表");
                        builder.setItems(classItemNames);
                        builder.setListener(new SelectPopupWindow.OnConfirmListener() {
                            @Override
                            public void onConfirm(ArrayList<Integer> positions, ArrayList<String> names) {
                                showSelectedClasses(names);
                                selectedClassPositions.clear();
                                selectedClassPositions.addAll(positions);
                                if (positions.size() > 0) {
                                    classesSelected = true;
                                    updateSubmitButton();
                                } else {
                                    classesSelected = false;
                                    updateSubmitButton();
                                }
                            }
                        });
                        classDialog = builder.build();
                        classDialog.show(submitBtn);
                    } else {
                        classDialog.show(submitBtn);
                    }
                } else {
                    ToastUtil.getInstance().show("抱歉，您的班级列表为空哦~");
                }
                break;
            case R.id.submit_btn:
                submitHomework();
                break;
            default:
                break;
        }
    }

    /**
     * Disables the button while the request runs; each of the two callbacks enables it again.
     */
    public final void submitHomework() {
        int maxScore = fullScore;
        String classIds = "";
        submitBtn.setEnabled(false);
        // Appends every id except the last with a trailing comma, then the last one alone.
        // Positions [2, 0] whose classes have ids 7 and 3 give "7,3", and no positions leave
        // classIds empty.
        if (selectedClassPositions.size() > 0) {
            for (int i = 0; i < selectedClassPositions.size() - 1; i++) {
                classIds = classIds + classList.get(selectedClassPositions.get(i)).id + ",";
            }
            classIds = classIds + classList.get(selectedClassPositions.get(selectedClassPositions.size() - 1)).id;
        }

        // Text that parseScore rejects counts as 0, so the minimum then falls back to 0.
        int minScore = 0;
        if (minScoreEditText != null && minScoreEditText.getText() != null && minScoreEditText.getText().toString().length() > 0) {
            minScore = parseScore(minScoreEditText.getText().toString());
        }
        if (maxScoreEditText != null && maxScoreEditText.getText() != null && maxScoreEditText.getText().toString().length() > 0) {
            maxScore = parseScore(maxScoreEditText.getText().toString());
            // A maximum that parses to 0, including non-numeric text, reverts to fullScore.
            if (maxScore == 0) {
                maxScore = fullScore;
            }
        }
        // 1 when specific classes were chosen, 0 when sent to all classes
        final int sendType = classIds.length() > 0 ? 1 : 0;
        // Both ranges are sent smallest first, so reversed inputs still form a range: a minimum of
        // 80 and a maximum of 60 go out as 60 and 80, and an end time before the start time is
        // swapped the same way.
        TeacherRequests.createTask(taskCode,
                Math.min(startTime, endTime), Math.max(startTime, endTime), classIds,
                writingHelperType, Math.min(minScore, maxScore), Math.max(minScore, maxScore), new JsonCallback<AssignHomeworkResult>(AssignHomeworkResult.class) {
                    @Override
                    public void onSuccess(AssignHomeworkResult assignHomeworkResult, Call call, Response response) {
                        if (submitListener != null) {
                            submitListener.onSubmitCompleted(sendType, assignHomeworkResult.data.taskCode, null);
                        }
                        submitBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (submitListener != null) {
                            submitListener.onSubmitCompleted(sendType, null, "布置作业失败！");
                        }
                        submitBtn.setEnabled(true);
                    }
                });
    }

    /**
     * Must run after ButterKnife.bind, because every view it uses comes from that binding.
     */
    public final void bindListeners() {
        sendToClassRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    // Choosing specific classes blocks submit until the popup confirms at least
                    // one class.
                    case R.id.classHomeworkBtn:
                        classesSelected = false;
                        updateSubmitButton();
                        arrowImageView.setSelected(true);
                        break;
                    // Sending to all classes discards any class selection, so submitHomework sends
                    // an empty id list and sendType 0.
                    case R.id.publicHomeworkBtn:
                        clearSelectedClasses();
                        classesSelected = true;
                        updateSubmitButton();
                        arrowImageView.setSelected(false);
                        break;
                    default:
                        break;
                }
            }
        });
        writingHelperRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.separate_sentence_radio_btn:
                        writingHelperType = 1;
                        break;
                    case R.id.write_word_completed_radio_btn:
                        writingHelperType = 2;
                       break;
                    default:
                        break;
                }
            }
        });
        minScoreEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Resets the minimum to 0 once it exceeds fullScore, and strips one leading zero
                // per pass. Each setText fires this watcher again, so "007" becomes "07" and then
                // "7".
                if (editable != null && editable.length() > 0) {
                    int score = parseScore(editable.toString());
                    if (score > fullScore) {
                        minScoreEditText.setText("0");
                        minScoreEditText.setSelection(minScoreEditText.getText().length());
                    }
                    if (editable.length() >= 2 && editable.charAt(0) == '0') {
                        minScoreEditText.setText(editable.toString().substring(1, editable.length()));
                        minScoreEditText.setSelection(minScoreEditText.getText().length());
                    }
                }
            }
        });
        maxScoreEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clamps the maximum to fullScore, so with fullScore 100 typing "150" becomes
                // "100"; leading zeros are stripped one pass at a time, as in the minimum field.
                if (editable != null && editable.length() > 0) {
                    int score = parseScore(editable.toString());
                    if (score > fullScore) {
                        maxScoreEditText.setText(fullScore + "");
                        maxScoreEditText.setSelection(maxScoreEditText.getText().length());
                    }
                    if (editable.length() >= 2 && editable.charAt(0) == '0') {
                        maxScoreEditText.setText(editable.toString().substring(1, editable.length()));
                        maxScoreEditText.setSelection(maxScoreEditText.getText().length());
                    }
                }
            }
        });
    }

    /**
     * Optional; when no listener is set, submit results are dropped.
     */
    public OnSubmitCompletedListener submitListener;
    public Activity activity;
    /**
     * One instance is reused across selections; showSelectedClasses gives it the new names each
     * time.
     */
    public ClassSelectedListAdapter selectedClassAdapter = new ClassSelectedListAdapter();

    /**
     * With a null activity or container it returns after storing the activity, so every view field
     * stays null and no listeners are bound. Otherwise it inflates the panel, adds it to
     * rootLayout and requests the class list; a failed fetch leaves classList null.
     */
    public HomeworkHelperViewController(Activity activity, final ViewGroup rootLayout) {
        this.activity = activity;
        if (rootLayout == null || activity == null) {
            return;
        }
        View rootView = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.view_controller_class_question_set, null);
        ButterKnife.bind(this, rootView);
        rootLayout.addView(rootView);
        bindListeners();
        // Starts as a send to all classes, so only the two times decide whether submit is enabled
        // until the class radio button is chosen.
        classesSelected = true;
        TeacherRequests.fetchClassList(new JsonCallback<ClassList>(ClassList.class) {
            @Override
            public void onSuccess(ClassList classList, Call call, Response response) {
                if (classList != null && classList.data != null) {
                    HomeworkHelperViewController.this.classList = classList.data;
                }
            }
        });
    }

    /**
     * On success errorTips is null, and on failure taskCode is null; sendToClassType is 1 for
     * specific classes and 0 for all classes.
     */
    public interface OnSubmitCompletedListener {
        void onSubmitCompleted(int sendToClassType, String taskCode, String errorTips);
    }

    public void setOnSubmitCompletedListener(OnSubmitCompletedListener listener) {
        submitListener = listener;
    }

    /**
     * Call this after construction. It supplies the values submitHomework sends, sets the bound
     * both score fields are checked against, and shows or hides the helper sections.
     */
    public void setTaskInfo(int taskType, String taskCode, int fullScore) {
        this.taskType = taskType;
        this.fullScore = fullScore;
        this.taskCode = taskCode;
        updateLayoutVisibility();
    }

    /**
     * Shows the panel and the submit button, and shows the writing-helper and score-range sections
     * only for task type 1; it does nothing when the views were never bound.
     */
    public final void updateLayoutVisibility() {
        if (submitBtn != null && writingHelperLayout != null && scoreIntervalLayout != null) {
            homeworkHelperLayout.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);
            if (taskType == 1) {
                writingHelperLayout.setVisibility(View.VISIBLE);
                scoreIntervalLayout.setVisibility(View.VISIBLE);
            } else {
                writingHelperLayout.setVisibility(View.GONE);
                scoreIntervalLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One picker serves both times. Each call resets it to the current date and replaces its
     * listener, so the captured pickType decides which time gets written.
     */
    public final void showTimePicker(final int pickType) {
        if (tvStartTime == null || tvEndTime == null) {
            return;
        }
        if (timePicker == null) {
            timePicker = new TimePickerView(activity, TimePickerView.Type.ALL);
        }
        timePicker.setDate(new Date());
        timePicker.setCyclic(false);
        timePicker.setTitle(pickType == 0 ? TextMeasure.getStringRes(R.string.select_start_time) : TextMeasure.getStringRes(R.string.select_end_time));
        timePicker.setCancelable(true);
        timePicker.show();
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                if (pickType == 0) {
                    long pickedStart = TimeUtils.toSeconds(date);
                    // Accepts a time up to 60 behind TimeUtils.now(). A rejected value leaves
                    // startTime, the label and the flag in their old state.
                    if ((pickedStart - TimeUtils.now()) < -60) {
                        ToastUtil.getInstance().show("时间必须大于当前时间！");
                    } else {
                        startTime = pickedStart;
                        String dateString = dateFormat.format(date);
                        tvStartTime.setText(dateString);
                        tvStartTime.setTextColor(ColorUtils.getColor(R.color.color_59c2ff));
                        startTimeSelected = true;
                    }
                } else {
                    long pickedEnd = TimeUtils.toSeconds(date);
                    if ((pickedEnd - TimeUtils.now()) < -60) {
                        ToastUtil.getInstance().show("时间必须大于当前时间！");
                    } else {
                        endTime = pickedEnd;
                        String dateString = dateFormat.format(date);
                        tvEndTime.setText(dateString);
                        tvEndTime.setTextColor(ColorUtils.getColor(R.color.color_59c2ff));
                        endTimeSelected = true;
                    }
                }
                // Runs after rejected picks too; the button state then stays the same, because no
                // flag changed.
                updateSubmitButton();
            }
        });
    }

    /**
     * Returns 0 for any text that Integer.parseInt rejects, such as "8.5", a lone "-" or
     * "3000000000", which is past int range. Callers therefore cannot tell a real 0 from bad
     * input.
     */
    public final int parseScore(String scoreString) {
        int score = 0;
        try {
            score = Integer.parseInt(scoreString);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }

    /**
     * A null or empty list hides the summary row. Otherwise it shows the count and the names in a
     * two-column grid, and it sets a new layout manager on every call.
     */
    public final void showSelectedClasses(ArrayList<String> names) {
        if (names != null && names.size() > 0) {
            selectedClassLayout.setVisibility(View.VISIBLE);
            tvSelectedNumber.setText(names.size() + "");
            classListSelectRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            selectedClassAdapter.setData(names);
            classListSelectRecycleView.setAdapter(selectedClassAdapter);
        } else {
            selectedClassLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the summary and empties the positions; classDialog and selectedClassAdapter stay as
     * they are.
     */
    public final void clearSelectedClasses() {
        if (selectedClassLayout != null) {
            selectedClassLayout.setVisibility(View.GONE);
        }
        if (selectedClassPositions != null) {
            selectedClassPositions.clear();
        }
    }

    public final void updateSubmitButton() {
        if (submitBtn == null) {
            return;
        }
        if (classesSelected && startTimeSelected && endTimeSelected) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    public static void noOp() {
    }

    public final void onTaskStateChanged(int state) {
    }

    /**
     * Sorts the two times as submitHomework does, then places now against the open window. With
     * start 100 and end 200: now 150 gives state 1 and report 1, now 100 gives state 0 and report
     * 3, and now 200 gives state 2 and report 2.
     */
    public void updateTaskStatus() {
        long startTime = this.startTime;
        long endTime = this.endTime;
        long now = TimeUtils.now();
        if (startTime > endTime) {
            long temp = startTime;
            startTime = endTime;
            endTime = temp;
        }
        if (startTime < now && now < endTime) {
            onTaskStateChanged(1);
            StateReporter.report(1);
        } else if (now <= startTime) {
            onTaskStateChanged(0);
            StateReporter.report(3);
        } else if (now >= endTime) {
            onTaskStateChanged(2);
            StateReporter.report(2);
        } else {
            onTaskStateChanged(0);
            StateReporter.report(3);
        }
    }
}
