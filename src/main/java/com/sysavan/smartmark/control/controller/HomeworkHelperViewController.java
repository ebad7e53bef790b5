/*
 * Drives the homework-assignment form: attach binds the views and requests the class list, the
 * user picks start and end times, optional classes and a score range, and submit sends them
 * through HomeworkApi.assignHomework. The submit button is enabled only while isPublicSend is true
 * and both times have been picked, and the radio groups, the class-selection callback and the time
 * picker all route through updateSubmitEnabled to keep that rule. After a successful submit the
 * time range becomes a status code held in static fields, which dispatchPending later hands to the
 * second page of a list once markReady has been called. release unbinds the views bound by attach.
 */
package com.sysavan.smartmark.control.controller;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.data.RefreshFlagStore;
import com.sysavan.smartmark.control.adapter.ClassNameAdapter;
import com.sysavan.smartmark.control.base.BasePage;
import com.sysavan.smartmark.control.fragment.common.CommonFragment;
import com.sysavan.smartmark.model.beans.AssignHomeworkResult;
import com.sysavan.smartmark.model.beans.ClassList;
import com.sysavan.smartmark.network.api.HomeworkApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.ui.widget.ToastHelper;
import com.sysavan.smartmark.util.ColorUtils;
import com.sysavan.smartmark.util.ResourceUtils;
import com.sysavan.smartmark.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 控制器类
 * <p>
 * 替我们去操作控制controller层的现实内容、业务逻辑、数据跳转等等
 */
@NBSInstrumented
public class HomeworkHelperViewController {
    /**
     * Host activity, also passed to the time picker when it is first built.
     */
    private Activity activity;
    private Unbinder unbinder;
    @BindView(R.id.writingHelperRadioGroup)
    RadioGroup writingHelperRadioGroup;
    @BindView(R.id.writingHelperLayout)
    LinearLayout writingHelperLayout;
    @BindView(R.id.minScoreEditText)
    EditText minScoreEditText;
    @BindView(R.id.maxScoreEditText)
    EditText maxScoreEditText;
    @BindView(R.id.scoreIntervalLayout)
    LinearLayout scoreIntervalLayout;
    @BindView(R.id.sendToClassRadioGroup)
    RadioGroup sendToClassRadioGroup;
    @BindView(R.id.startTimeBtn)
    LinearLayout startTimeBtn;
    @BindView(R.id.endTimeBtn)
    LinearLayout endTimeBtn;
    @BindView(R.id.homeworkHelperLayout)
    LinearLayout homeworkHelperLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    /**
     * Built on the first time-button click and reused by later clicks.
     */
    private TimePickerView timePicker;
    private long startTimestamp;
    private long endTimestamp;
    /**
     * One of the three conditions checked by updateSubmitEnabled; attach starts it at true.
     */
    private boolean isPublicSend;
    private boolean isStartTimeSet;
    private boolean isEndTimeSet;
    /**
     * Stays null until attach's request succeeds with data; its order matches the name list given
     * to the class selector, so the selected indexes map back into it.
     */
    private List<ClassList.DataBean> classList;
    @BindView(R.id.classListSelectRecycleView)
    RecyclerView classListSelectRecycleView;
    @BindView(R.id.selectedClassLayout)
    RelativeLayout selectedClassLayout;
    private com.jaygoo.selector.b_2 classSelector;
    /**
     * Indexes into classList of the chosen classes; submit turns them into the comma-separated
     * class codes.
     */
    private List<Integer> selectedClassIndexes = new ArrayList<>();
    @BindView(R.id.tvSelectedNumber)
    TextView tvSelectedNumber;

    /**
     * Minute-precision format used for the two time labels.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Type 1 shows the writing-helper and score-interval sections in refreshVisibility.
     */
    private int homeworkType;
    private String courseId;
    /**
     * Upper limit for both score fields and the default upper bound sent by submit.
     */
    private int maxScore;
    /**
     * 1 for show-helper, 0 for hide-helper; defaults to 1 and is sent with the request.
     */
    private int helperFlag = 1;
    private SubmitListener resultListener;


    /**
     * The activity is stored before the null check, so a null view returns with no fields bound
     * and no unbinder; release depends on a completed attach.
     */
    public void attach(Activity activity, View parentView) {
        this.activity = activity;
        if (parentView == null || this.activity == null) {
            return;
        }
        this.unbinder = ButterKnife.bind(this, parentView);
        bindListeners();

        isPublicSend = true;

        // The list is kept only when the response and its data are non-null, so a failed load
        // leaves classList null and the class button shows the empty-list toast.
        HomeworkApi.getClassList(new ResponseCallback(ClassList.class) {
            @Override
            public void onSuccess(Object obj, Call call, Response response) {
                handleClassList((ClassList) obj, call, response);
            }

            public void handleClassList(ClassList result, Call call, Response response) {
                if (result != null && result.data != null) {
                    classList = result.data;
                }
            }
        });
    }

    public void setHelperOptions(int type, String courseId, int maxScore) {
        this.homeworkType = type;
        this.maxScore = maxScore;
        this.courseId = courseId;
        // 界面还没有初始化就设置时，refreshVisibility会直接return
        refreshVisibility();
    }

    /**
     * 刷新 view 显示情况
     */
    private void refreshVisibility() {
        // Returns while the views are unbound, which is the case when setHelperOptions runs before
        // attach.
        if (submitBtn == null || writingHelperLayout == null || scoreIntervalLayout == null)
            return;

        homeworkHelperLayout.setVisibility(View.VISIBLE);
        submitBtn.setVisibility(View.VISIBLE);

        if (homeworkType == 1) {
            writingHelperLayout.setVisibility(View.VISIBLE);
            scoreIntervalLayout.setVisibility(View.VISIBLE);
        } else {
            writingHelperLayout.setVisibility(View.GONE);
            scoreIntervalLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // The public option drops any chosen classes and allows submitting; the class option
        // blocks submit until the class callback reports at least one class.
        sendToClassRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.publicHomeworkBtn:
                        clearClassSelection();
                        isPublicSend = true;
                        updateSubmitEnabled();
                        break;
                    case R.id.classHomeworkBtn:
                        isPublicSend = false;
                        updateSubmitEnabled();
                        break;
                }
            }
        });
        // Only sets helperFlag; the value is read when submit builds the request.
        writingHelperRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.showHelperBtn:
                        helperFlag = 1;
                        break;
                    case R.id.hideHelperBtn:
                        helperFlag = 0;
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
            public void afterTextChanged(Editable s) {
                // An empty field is left alone so the user can clear it; submit then falls back to
                // its defaults.
                if (s == null || s.length() <= 0) {
                    return;
                }
                int minScore = parseScore(s.toString());
                // With a ceiling of 100, typing "120" resets the field to "0"; setText runs this
                // watcher again on the new text.
                if (minScore > maxScore) {
                    minScoreEditText.setText("0");
                    minScoreEditText.setSelection(minScoreEditText.getText().length());    // 光标移到最后
                }
                // Drops one leading zero per pass, e.g. "07" becomes "7"; because setText reruns
                // the watcher, "007" becomes "07" and then "7".
                if (s.length() >= 2 && s.charAt(0) == '0') {
                    minScoreEditText.setText(s.toString().substring(1, s.length()));
                    minScoreEditText.setSelection(minScoreEditText.getText().length());    // 光标移到最后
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
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() <= 0) {
                    return;
                }

                // This local shadows the field, so the ceiling is reached through the qualified
                // this.
                int maxScore = parseScore(s.toString());
                // With a ceiling of 100, typing "150" replaces the text with "100".
                if (maxScore > HomeworkHelperViewController.this.maxScore) {
                    maxScoreEditText.setText("" + HomeworkHelperViewController.this.maxScore);
                    maxScoreEditText.setSelection(maxScoreEditText.getText().length());    // 光标移到最后
                }
                if (s.length() >= 2 && s.charAt(0) == '0') {
                    maxScoreEditText.setText(s.toString().substring(1, s.length()));
                    maxScoreEditText.setSelection(maxScoreEditText.getText().length());    // 光标移到最后
                }
            }
        });
    }

    /**
     * Returns 0 for any text Integer.parseInt rejects, such as "abc" or "9999999999", which is
     * beyond int range; submit treats a 0 maximum as the ceiling.
     */
    private int parseScore(String value) {
        int score = 0;
        try {
            score = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }


    /**
     * 弹出时间选择器
     *
     * @param timeType 0开始时间 1结束时间
     */
    private void showTimePicker(final int timeType) {
        // Both labels must be bound, since the selection callback writes to one of them.
        if (tvStartTime == null || tvEndTime == null) {
            return;
        }

        if (timePicker == null) {
            timePicker = new TimePickerView(activity, TimePickerView.Type.ALL);
        }
        // Each opening starts the wheel at the current time, not at the last pick.
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setTitle(timeType == 0 ? ResourceUtils.getString(R.string.hint_start_time) : ResourceUtils.getString(R.string.hint_end_time));
        timePicker.setCancelable(true);
        timePicker.show();   //弹出时间选择器
        // The listener is replaced on every opening so the captured timeType matches the button
        // just pressed.
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (timeType == 0) {
                    long picked = TimeUtils.toTimestamp(date);
                    // Accepts a pick up to 60 (in the units of TimeUtils.now()) before now. A
                    // rejected pick leaves startTimestamp and isStartTimeSet unchanged.
                    if (picked - TimeUtils.now() >= -60) {
                        startTimestamp = picked;
                        tvStartTime.setText(dateFormat.format(date));
                        tvStartTime.setTextColor(ColorUtils.getColor(R.color.blackStyle1));
                        isStartTimeSet = true;
                    } else {
                        ToastHelper.getInstance().show("时间必须大于当前时间！");
                    }
                } else {
                    long picked = TimeUtils.toTimestamp(date);
                    // Uses the same 60-unit tolerance as the start time. A rejected pick leaves
                    // endTimestamp and isEndTimeSet unchanged.
                    if (picked - TimeUtils.now() >= -60) {
                        endTimestamp = picked;
                        tvEndTime.setText(dateFormat.format(date));
                        tvEndTime.setTextColor(ColorUtils.getColor(R.color.blackStyle1));
                        isEndTimeSet = true;
                    } else {
                        ToastHelper.getInstance().show("时间必须大于当前时间！");
                    }
                }
                // Runs after accepted and rejected picks alike, so the button state always
                // reflects both flags.
                updateSubmitEnabled();
            }
        });
    }

    @OnClick({R.id.submit_btn, R.id.classHomeworkBtn, R.id.startTimeBtn, R.id.endTimeBtn})
    public void onClick(View view) {
        // The trace enter and exit calls wrap every branch, including the empty-list break.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.submit_btn:
                submit();
                break;
            // 选择班级
            case R.id.classHomeworkBtn:
                // classList is still null if the request from attach has not returned or failed.
                if (classList == null || classList.size() <= 0) {
                    ToastHelper.getInstance().show("抱歉，您的班级列表为空哦~");
                    break;
                }
                // Names are added in classList order, which is what lets submit use the returned
                // indexes against classList.
                ArrayList<String> classNameList = new ArrayList<>();
                for (ClassList.DataBean clazz : classList) {
                    classNameList.add(clazz.name);
                }
                // The selector is built on the first click with that click's names and reused on
                // later clicks.
                if (classSelector == null) {
                    classSelector = new com.jaygoo.selector.b_2.a_2(activity).a("班级列表").a(classNameList).a(new com.jaygoo.selector.b_2.b_3() {
                        @Override
                        public void a(ArrayList<Integer> indexes, ArrayList<String> names) {
                            showSelectedClasses(names);
                            selectedClassIndexes.clear();
                            selectedClassIndexes.addAll(indexes);
                            if (indexes.size() > 0) {
                                isPublicSend = true;
                                updateSubmitEnabled();
                            } else {
                                isPublicSend = false;
                                updateSubmitEnabled();
                            }
                        }
                    }).a();
                    classSelector.a(submitBtn);
                } else {
                    classSelector.a(submitBtn);
                }
                break;
            case R.id.startTimeBtn:
                showTimePicker(0);
                break;
            case R.id.endTimeBtn:
                showTimePicker(1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 提交布置作业请求
     */
    private void submit() {
        int minScore = 0;
        int maxScore = this.maxScore;
        // The button stays disabled until one of the callbacks below re-enables it, so a second
        // tap cannot send a duplicate request while one is pending.
        submitBtn.setEnabled(false);

        String classCodes = "";
        // Joins ids with commas and no trailing comma: class ids 11 and 13 give "11,13", one class
        // gives "11", none gives "".
        if (selectedClassIndexes.size() > 0) {
            for (int i = 0; i < selectedClassIndexes.size() - 1; ++i) {
                classCodes += classList.get(selectedClassIndexes.get(i)).id + ",";
            }
            classCodes += classList.get(selectedClassIndexes.get(selectedClassIndexes.size() - 1)).id;
        }
        // Blank fields keep the defaults 0 and the ceiling; the pair is sent ordered, so a min of
        // 80 and max of 60 go out as 60 and 80.
        if (minScoreEditText != null && minScoreEditText.getText() != null && minScoreEditText.getText().toString().length() > 0) {
            minScore = parseScore(minScoreEditText.getText().toString());
        }
        if (maxScoreEditText != null && maxScoreEditText.getText() != null && maxScoreEditText.getText().toString().length() > 0) {
            maxScore = parseScore(maxScoreEditText.getText().toString());
            // A max of 0, from "0" or unparsable text, falls back to the ceiling, e.g. 100.
            if (maxScore == 0) {
                maxScore = this.maxScore;
            }
        }

        // 1 when any class was chosen, else 0; reported to the listener as submitTo.
        final int hasSelection = classCodes.length() > 0 ? 1 : 0;

        // 较早的时间作为开始时间，较晚的时间作为结束时间
        HomeworkApi.assignHomework(courseId, Math.min(startTimestamp, endTimestamp), Math.max(startTimestamp, endTimestamp), classCodes, helperFlag, Math.min(minScore, maxScore), Math.max(minScore, maxScore), new ResponseCallback(AssignHomeworkResult.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                handleResult((AssignHomeworkResult) o, call, response);
            }

            // Uses the raw fields because updateStatusForTimeRange orders them itself; the
            // listener then gets the returned task code.
            public void handleResult(AssignHomeworkResult result, Call call, Response response) {
                updateStatusForTimeRange(startTimestamp, endTimestamp);

                if (resultListener != null) {
                    resultListener.onSubmitResult(hasSelection, result.data.taskCode, null);
                }
                submitBtn.setEnabled(true);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 通知布置失败
                if (resultListener != null) {
                    resultListener.onSubmitResult(hasSelection, null, "布置作业失败！");
                }
                submitBtn.setEnabled(true);
            }
        });
    }

    private void showSelectedClasses(ArrayList<String> classNameList) {
        if (classNameList != null && classNameList.size() > 0) {
            // Shows the count of chosen classes above the list.
            selectedClassLayout.setVisibility(View.VISIBLE);
            tvSelectedNumber.setText("" + classNameList.size());
            // 设置RecyclerView
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // A two-column vertical grid with a fresh adapter is set on every call.
            classListSelectRecycleView.setLayoutManager(layoutManager);
            ClassNameAdapter adapter = new ClassNameAdapter(classNameList);
            classListSelectRecycleView.setAdapter(adapter);
        } else {
            // A null or empty selection hides the panel.
            selectedClassLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves isPublicSend alone; the caller sets it.
     */
    private void clearClassSelection() {
        if (selectedClassLayout != null) {
            selectedClassLayout.setVisibility(View.GONE);
        }
        if (selectedClassIndexes != null) {
            selectedClassIndexes.clear();
        }
    }

    /**
     * For example, public sending with the start time set but no end time keeps the button
     * disabled.
     */
    private void updateSubmitEnabled() {
        if (submitBtn != null) {
            if (isPublicSend && isStartTimeSet && isEndTimeSet) {
                submitBtn.setEnabled(true);
            } else
                submitBtn.setEnabled(false);
        }
    }

    public static interface SubmitListener {
        /**
         * @param submitTo   0为公开发布，1为发给班级
         * @param taskCode   提交后得到的任务ID，此参数有值说明提交成功
         * @param failedTips 当taskCode为null时才有值，否则是成功
         */
        void onSubmitResult(int submitTo, String taskCode, String failedTips);
    }

    /**
     * Only one listener is held; a new one replaces the old, and null stops reports.
     */
    public void setResultListener(SubmitListener listener) {
        this.resultListener = listener;
    }

    /**
     * With start 100 and end 200: now 150 gives status 1 and flags {1}, now 50 gives 0 and {3},
     * now 250 gives 2 and {2}; now equal to 100 or 200 takes the first branch.
     */
    private void updateStatusForTimeRange(long temp1, long temp2) {
        int status;
        long now = TimeUtils.now();
        long startTime, endTime;
        if (temp2 < temp1) {
            startTime = temp2;
            endTime = temp1;
        } else {
            startTime = temp1;
            endTime = temp2;
        }
        if (startTime <= now && now <= endTime) {
            status = 1;
            RefreshFlagStore.setFlags(new int[]{1});
        } else if (now <= startTime) {
            status = 0;
            RefreshFlagStore.setFlags(new int[]{3});
        } else if (now >= endTime) {
            status = 2;
            RefreshFlagStore.setFlags(new int[]{2});
        } else {
            status = 0;
            RefreshFlagStore.setFlags(new int[]{3});
        }
        setPendingState(status);
    }

    private void setPendingState(int mode) {
        // Stored in a static field, so the status outlives this controller until dispatched.
        sPendingMode = mode;
    }

    /**
     * Shared by every instance; -1 means no status is waiting.
     */
    private static int sPendingMode = -1;
    /**
     * dispatchPending delivers nothing until this is true.
     */
    private static boolean sReady;

    public static void markReady() {
        sReady = true;
    }

    /**
     * Without pages, a pending status or the ready flag it only resets, discarding the status.
     * Otherwise it casts the second page to CommonFragment; an IndexOutOfBoundsException or
     * ClassCastException is printed and swallowed. The finally block resets in every case, so a
     * status is delivered at most once.
     */
    public static void dispatchPending(List<BasePage> pages) {
        if (pages == null || sPendingMode == -1 || !sReady) {
            resetPending();
            return;
        }
        try {
            ((CommonFragment) pages.get(1)).showStatus(sPendingMode);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            resetPending();
        }
    }

    /**
     * Clears the status but sets sReady to true rather than false.
     */
    private static void resetPending() {
        sPendingMode = -1;
        sReady = true;
    }

    public void release() {
        // The binding nulls the view fields, so later calls that check for null views return
        // early.
        unbinder.unbind();
    }
}
