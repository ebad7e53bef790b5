/*
 * Hosts the homework screen: a view pager of child pages, a radio group of tabs, and an icon whose
 * tag picks what a tap does. For teachers initViews hides both tabs, shows a title and adds one
 * teacher page. For students it labels the tabs and adds a homework page and a self-test page,
 * which the radio group switches between. The icon opens the question chooser or a dialog that
 * looks up a homework by its numeric id. Views are found through an id-to-view map that is emptied
 * when the view is destroyed.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseFragmentStatePagerAdapter;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;
import com.sysavan.smartmark.homework.fragment.StudentHomeWorkFragment;
import com.sysavan.smartmark.homework.fragment.TeacherHomeWorkFragment;
import com.sysavan.smartmark.homework.model.HomeWorkDetailModel;
import com.sysavan.smartmark.test.fragment.TabMyselfTestFragment;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeWorkTabFragment extends BaseListFragment<BaseModel> {

    /**
     * Created in initViews, filled with the pages for the account type, then attached to the
     * pager.
     */
    public BaseFragmentStatePagerAdapter pagerAdapter;
    /**
     * The dialog most recently built by showHomeWorkIdDialog; it stays null until then. The
     * dialog's callbacks read this field when they run, not when they are created.
     */
    public ButtonDialog dialog;
    // Cache of views looked up by id
    public HashMap viewCache;
    /**
     * Holds the newInstance factory.
     */
    public static final Companion companion = new Companion(null);

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_fragment_tab_homework;
    }

    @Override
    public int getTitleBarId() {
        return R.id.homeworkTitleLayout;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The open dialog is dismissed with the view, so it is not left showing.
        super.onDestroyView();
        ButtonDialog dialog2;
        if (this.dialog != null && (dialog2 = this.dialog) != null) {
            dialog2.dismiss();
        }
        // Cached views belong to the destroyed hierarchy. Without this, a recreated view would be
        // served stale references from findViewCached.
        clearViewCache();
    }

    /**
     * 0 selects the homework tab and any other value selects self-test. RadioGroup.check runs the
     * listener set in initViews, which updates the icon and the page.
     */
    public final void checkTab(int checkedId) {
        if (checkedId == 0) {
            RadioGroup radioTabLayout = (RadioGroup) findViewCached(R.id.radioTabLayout);
            if (radioTabLayout != null) {
                radioTabLayout.check(R.id.homeWorkTabItem);
            }
        } else {
            RadioGroup radioTabLayout2 = (RadioGroup) findViewCached(R.id.radioTabLayout);
            if (radioTabLayout2 != null) {
                radioTabLayout2.check(R.id.selfTestTabItem);
            }
        }
    }

    /**
     * Position 0 shows the choose-question image and the other values show the search image. The
     * tag set here is the string the icon's click handler compares, so image and tag must change
     * together.
     */
    public final void updateIcon(int position) {
        if (position == 0) {
            ImageView iconImageView = (ImageView) findViewCached(R.id.iconImageView);
            if (iconImageView != null) {
                iconImageView.setImageResource(R.drawable.icon_choose_question);
            }
            ImageView iconImageView2 = (ImageView) findViewCached(R.id.iconImageView);
            if (iconImageView2 != null) {
                iconImageView2.setTag("选题");
            }
        } else {
            ImageView iconImageView3 = (ImageView) findViewCached(R.id.iconImageView);
            if (iconImageView3 != null) {
                iconImageView3.setImageResource(R.drawable.btn_id_search);
            }
            ImageView iconImageView4 = (ImageView) findViewCached(R.id.iconImageView);
            if (iconImageView4 != null) {
                iconImageView4.setTag("作业查询");
            }
        }
    }

    /**
     * Builds a new dialog on each call and replaces the dialog field with it.
     */
    public final void showHomeWorkIdDialog() {
        ButtonDialog.DialogButton cancelButton = new ButtonDialog.DialogButton(ResourceUtils.getString(R.string.cancel), NoOpClickListener.INSTANCE, true, ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR);
        ButtonDialog.DialogButton beginAnswerButton = new ButtonDialog.DialogButton(ResourceUtils.getString(R.string.dialog_begin_answer), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ButtonDialog customDialog = HomeWorkTabFragment.this.dialog;
                String homeWorkId;
                if (customDialog != null) {
                    homeWorkId = customDialog.getInputText();
                } else {
                    homeWorkId = null;
                }
                // An empty entry returns here without any request being sent.
                if (homeWorkId != null && homeWorkId.length() == 0) {
                    return;
                }
                HomeWorkApi.getHomeWorkDetail(homeWorkId, new JsonCallback<HomeWorkDetailModel>(HomeWorkDetailModel.class) {
                    @Override
                    public void onSuccess(HomeWorkDetailModel model, Call call, Response response) {
                        // Navigation and dismissal happen only when the response carries data;
                        // otherwise the dialog stays as it was. Both ids are turned into strings
                        // by joining them to an empty string.
                        if (model != null && model.data != null) {
                            Navigator.openHomeWorkDetail(HomeWorkTabFragment.this.getActivity(), "" + model.data.questionId, "" + model.data.code);
                            Dialog shownDialog = HomeWorkTabFragment.this.dialog;
                            if (shownDialog != null) {
                                shownDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The error text is shown as a tip inside the dialog, so the user can edit
                        // the id and try again.
                        super.onError(call, response, e);
                        ButtonDialog shownDialog = HomeWorkTabFragment.this.dialog;
                        if (shownDialog != null) {
                            shownDialog.setTip(e.getMessage());
                        }
                    }
                });
            }
        }, false, ColorUtils.getColor(R.color.colorPrimary));
        ButtonDialog.Builder dialogBuilder = new ButtonDialog.Builder(getActivity(), false);
        dialogBuilder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_INPUT_VERTICAL_BUTTON);
        dialogBuilder.setPrimaryButton(cancelButton);
        dialogBuilder.setSecondaryButton(beginAnswerButton);
        dialogBuilder.setFooter(ResourceUtils.getString(R.string.hint_input_homework_id));
        // A number keyboard is used because the dialog asks for a numeric homework id.
        dialogBuilder.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogBuilder.setAutoDismiss(true);
        dialogBuilder.setTitle("请输入作业ID号", -1);
        // The field is set before show, so that the begin-answer callback can find this dialog
        // when clicked.
        this.dialog = dialogBuilder.create();
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // The dialog can be closed with back or by touching outside, as well as with the
            // cancel button.
            dialog.setCancelable(true);
        }
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(true);
        }
        ButtonDialog customDialog2 = this.dialog;
        if (customDialog2 != null) {
            customDialog2.show();
        }
    }

    @Override
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = getView();
            if (view == null) {
                // With no root view there is nothing to cache, so a later call looks again.
                return null;
            }
            view = view.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // Runs before any pager or tab setup below.
        setImmersionEnabled(true);
        this.pagerAdapter = new BaseFragmentStatePagerAdapter(getChildFragmentManager());
        if (AccountManager.isTeacher()) {
            RadioButton homeWorkTabItem = (RadioButton) findViewCached(R.id.homeWorkTabItem);
            if (homeWorkTabItem != null) {
                // Both tabs are hidden because a single page has nothing to switch to.
                homeWorkTabItem.setVisibility(View.GONE);
            }
            RadioButton selfTestTabItem = (RadioButton) findViewCached(R.id.selfTestTabItem);
            if (selfTestTabItem != null) {
                selfTestTabItem.setVisibility(View.GONE);
            }
            TextView titleTextView = (TextView) findViewCached(R.id.titleTextView);
            if (titleTextView != null) {
                titleTextView.setVisibility(View.VISIBLE);
            }
            TextView titleTextView2 = (TextView) findViewCached(R.id.titleTextView);
            if (titleTextView2 != null) {
                titleTextView2.setText("作业");
            }
            // The teacher icon carries the choose-question tag, so a tap opens the question
            // chooser.
            updateIcon(0);
            BaseFragmentStatePagerAdapter baseFragmentStatePagerAdapter2 = this.pagerAdapter;
            if (baseFragmentStatePagerAdapter2 != null) {
                // Teachers get just this one page.
                baseFragmentStatePagerAdapter2.addFragment(new TeacherHomeWorkFragment(), "作业");
            }
        } else {
            RadioButton homeWorkTabItem2 = (RadioButton) findViewCached(R.id.homeWorkTabItem);
            if (homeWorkTabItem2 != null) {
                homeWorkTabItem2.setText("作业");
            }
            RadioButton selfTestTabItem2 = (RadioButton) findViewCached(R.id.selfTestTabItem);
            if (selfTestTabItem2 != null) {
                selfTestTabItem2.setText("自测");
            }
            // Students start on the homework page, so the icon carries the search tag and a tap
            // opens the id dialog. Selecting the self-test tab switches it to choose-question.
            updateIcon(1);
            BaseFragmentStatePagerAdapter baseFragmentStatePagerAdapter3 = this.pagerAdapter;
            if (baseFragmentStatePagerAdapter3 != null) {
                // Added first, so the homework page is at position 0 and self-test at position 1,
                // matching the indexes the tab listener uses.
                baseFragmentStatePagerAdapter3.addFragment(new StudentHomeWorkFragment(), "作业");
            }
            BaseFragmentStatePagerAdapter baseFragmentStatePagerAdapter4 = this.pagerAdapter;
            if (baseFragmentStatePagerAdapter4 != null) {
                baseFragmentStatePagerAdapter4.addFragment(new TabMyselfTestFragment(), "自测");
            }
        }
        BaseFragmentStatePagerAdapter baseFragmentStatePagerAdapter5 = this.pagerAdapter;
        if (baseFragmentStatePagerAdapter5 != null) {
            // Pages are all added before the adapter is attached to the pager below.
            baseFragmentStatePagerAdapter5.notifyDataSetChanged();
        }
        NoScrollViewPager viewPager4 = (NoScrollViewPager) findViewCached(R.id.viewPager);
        if (viewPager4 != null) {
            viewPager4.setAdapter(this.pagerAdapter);
        }
        NoScrollViewPager viewPager5 = (NoScrollViewPager) findViewCached(R.id.viewPager);
        if (viewPager5 != null) {
            viewPager5.setCurrentItem(0);
        }
        NoScrollViewPager viewPager6 = (NoScrollViewPager) findViewCached(R.id.viewPager);
        if (viewPager6 != null) {
            // Swiping is turned off, so page changes come from the tab listener.
            viewPager6.setNoScroll(true);
        }
        RadioGroup radioGroup = (RadioGroup) findViewCached(R.id.radioTabLayout);
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override // android.widget.RadioGroup.OnCheckedChangeListener
                public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Homework maps to page 0 with the search icon, and self-test maps to page 1
                    // with the choose-question icon. Any other id does nothing.
                    if (checkedId == R.id.homeWorkTabItem) {
                        HomeWorkTabFragment.this.updateIcon(1);
                        // The page switch is posted through MainHandler instead of run inline, and
                        // it uses no smooth scroll.
                        new MainHandler().post(new Runnable() {

                            public final void run() {
                                NoScrollViewPager viewPager = (NoScrollViewPager) HomeWorkTabFragment.this.findViewCached(R.id.viewPager);
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0, false);
                                }
                            }
                        });
                    } else if (checkedId == R.id.selfTestTabItem) {
                        HomeWorkTabFragment.this.updateIcon(0);
                        new MainHandler().post(new Runnable() {

                            public final void run() {
                                NoScrollViewPager viewPager = (NoScrollViewPager) HomeWorkTabFragment.this.findViewCached(R.id.viewPager);
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(1, false);
                                }
                            }
                        });
                    }
                }
            });
        }
        ImageView iconImageView2 = (ImageView) findViewCached(R.id.iconImageView);
        if (iconImageView2 != null) {
            iconImageView2.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ImageView iconImageView = (ImageView) HomeWorkTabFragment.this.findViewCached(R.id.iconImageView);
                    // Intrinsics.areEqual compares with equals and allows null. Any tag other than
                    // the choose-question string, including null, opens the id dialog.
                    if (Intrinsics.areEqual("选题", iconImageView.getTag())) {
                        Navigator.openChooseQuestion(HomeWorkTabFragment.this.getActivity(), 1);
                    } else {
                        HomeWorkTabFragment.this.showHomeWorkIdDialog();
                    }
                }
            });
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Factory holder; the constructor that takes a DefaultConstructorMarker ignores it and
     * delegates to the plain one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final HomeWorkTabFragment newInstance() {
            return new HomeWorkTabFragment();
        }
    }
}
