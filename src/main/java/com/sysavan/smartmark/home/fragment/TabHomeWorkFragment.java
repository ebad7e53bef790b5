/*
 * Builds the homework home tab, with a layout that depends on whether the signed-in account is a
 * teacher. Teachers get one homework page under a plain title. Students get homework and self-test
 * radio tabs that switch a pager which cannot be swiped. The top icon's tag, set by updateIcon,
 * decides what a tap does: open a page through Router, or open a dialog that looks up a homework
 * by ID and opens its question. Views are reached through a per-fragment map cache that
 * onDestroyView empties, and the dialog field is shared between openInputDialog, its network
 * callbacks and onDestroyView.
 */
package com.sysavan.smartmark.home.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseFragmentStatePagerAdapter;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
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

import unnamed.ColorUtils;
import unnamed.HomeWorkApi;
import unnamed.InputDialog;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResourceUtils;
import unnamed.Router;
import unnamed.UiHandler;

/**
 * 首页 --- 作业
 */
public final class TabHomeWorkFragment extends RefreshFragment<BaseModel> {

    /**
     * Static holder whose create() returns a new fragment on each call.
     */
    public static final Companion Companion = new Companion();

    /*fragment 本身的属性*/
    private BaseFragmentStatePagerAdapter pagerAdapter;

    /**
     * Holds the most recently built homework-ID dialog. The confirm button, the lookup callbacks
     * and onDestroyView all read this field at the moment they run.
     */
    private InputDialog dialog;

    @Override  protected int getLayoutId() {
        return R.layout.sm_fragment_tab_homework;
    }

    @Override protected boolean isRefreshEnabled() {
        return false;
    }

    @Override protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override protected int getTitleBarId() {
        return R.id.homeworkTitleLayout;
    }

    /**
     * Every view lookup below goes through findCachedView, so only the first lookup of each id
     * searches the view tree.
     */
    @Override  protected void initView(View rootView,  Bundle savedInstanceState) {

        setImmersionEnabled(true);

        pagerAdapter = new  BaseFragmentStatePagerAdapter(getChildFragmentManager());


        // A teacher gets one homework page, both radio tabs hidden and the title shown. A student
        // gets the homework and self-test tabs over a two-page pager.
        if (AccountManager.isTeacher()) {
            //教师端： 显示标题： 作业
            RadioButton homeWorkTab = (RadioButton) findCachedView(R.id.homeWorkTabItem);
            if (homeWorkTab != null) {
                homeWorkTab.setVisibility(View.GONE);
            }
            RadioButton selfTestTab = (RadioButton) findCachedView(R.id.selfTestTabItem);
            if (selfTestTab != null) {
                selfTestTab.setVisibility(View.GONE);
            }

            TextView titleView = (TextView) findCachedView(R.id.titleTextView);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            TextView titleText = (TextView) findCachedView(R.id.titleTextView);
            if (titleText != null) {
                titleText.setText("作业");
            }

            // Teacher mode uses icon state 0, so the icon carries the 选题 tag and a tap opens the
            // Router page rather than the ID dialog.
            updateIcon(0);

            if (pagerAdapter != null) {
                pagerAdapter.addFragment(new TeacherHomeWorkFragment(), "作业");
            }
        } else {
            //学生端： 显示作业，自测
            RadioButton homeWorkTab = (RadioButton) findCachedView(R.id.homeWorkTabItem);
            if (homeWorkTab != null) {
                homeWorkTab.setText("作业");
            }
            RadioButton selfTestTab = (RadioButton) findCachedView(R.id.selfTestTabItem);
            if (selfTestTab != null) {
                selfTestTab.setText("自测");
            }
            // Students start on the homework tab, so the icon starts in search mode (state 1) and
            // a tap opens the homework-ID dialog.
            updateIcon(1);
            if (pagerAdapter != null) {
                pagerAdapter.addFragment(new StudentHomeWorkFragment(), "作业");
            }
            if (pagerAdapter != null) {
                pagerAdapter.addFragment(new TabMyselfTestFragment(), "自测");
            }
        }

        // The adapter is told about the pages added above before it is attached to the pager
        // below.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        // Page 0 is shown first and swiping is turned off, so the pager only changes page through
        // the radio group listener.
        NoScrollViewPager pager = (NoScrollViewPager) findCachedView(R.id.viewPager);
        if (pager != null) {
            pager.setAdapter(pagerAdapter);
        }
        NoScrollViewPager pagerReset =  (NoScrollViewPager) findCachedView(R.id.viewPager);
        if (pagerReset != null) {
            pagerReset.setCurrentItem(0);
        }
        NoScrollViewPager pagerNoScroll = (NoScrollViewPager) findCachedView(R.id.viewPager);
        if (pagerNoScroll != null) {
            pagerNoScroll.setNoScroll(true);
        }

        RadioGroup group = (RadioGroup) findCachedView(R.id.radioTabLayout);
        if (group != null) {
            // Maps each checked tab to an icon state and a page: homework gives state 1 and page
            // 0, self-test gives state 0 and page 1. The page change is posted as a Runnable
            // instead of running inside this callback, and it is made without animation (false).
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.homeWorkTabItem) {
                        updateIcon(1);
                        new UiHandler().post(new Runnable() {
                            @Override public final void  run() {
                                NoScrollViewPager pager = (NoScrollViewPager) findCachedView(R.id.viewPager);
                                if (pager != null) {
                                    pager.setCurrentItem(0, false);
                                }
                            }
                        });
                    } else if (checkedId == R.id.selfTestTabItem) {
                        updateIcon(0);
                        new UiHandler().post(new Runnable() {
                            @Override public final void  run() {
                                NoScrollViewPager pager = (NoScrollViewPager) findCachedView(R.id.viewPager);
                                if (pager != null) {
                                    pager.setCurrentItem(1, false);
                                }
                            }
                        });
                    }

                }
            });
        }

        ImageView iconView = (ImageView) findCachedView(R.id.iconImageView);
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {

                // The tag picks the action: 选题 opens the Router page, and any other tag opens the
                // homework-ID dialog. checkExpressionValueIsNotNull throws if the icon view cannot
                // be found at tap time.
                @Override public final void onClick(View v) {
                    ImageView iconImage = (ImageView) findCachedView(R.id.iconImageView);
                    Intrinsics.checkExpressionValueIsNotNull(iconImage, "iconImageView");
                    if (Intrinsics.areEqual("选题", iconImage.getTag())) {
                        Router.openPage(getActivity(), 1);
                    } else {
                        openInputDialog();
                    }
                }
            });
        }
    }

    /**
     * Keeps the icon image and its tag in step. 0 gives the choose-question image with tag 选题, and
     * any other value gives the search image with tag 作业查询. The click handler in initView reads
     * only the tag, so setting one without the other changes the tap action.
     */
    private void  updateIcon(int i) {
        if (i == 0) {
            ImageView iconView = (ImageView)  findCachedView(R.id.iconImageView);
            if (iconView != null) {
                iconView.setImageResource(R.drawable.icon_choose_question);
            }
            ImageView  tagView = (ImageView) findCachedView(R.id.iconImageView);
            if (tagView != null) {
                tagView.setTag("选题");
            }
        } else {
            ImageView iconView = (ImageView) findCachedView(R.id.iconImageView);
            if (iconView != null) {
                iconView.setImageResource(R.drawable.btn_id_search);
            }
            ImageView ctagView = (ImageView) findCachedView(R.id.iconImageView);
            if (ctagView != null) {
                ctagView.setTag("作业查询");
            }
        }
    }

    /**
     * Builds and shows a new numeric input dialog on every call and replaces the dialog field with
     * it. Cancel uses the shared no-op listener; the confirm button looks up the typed homework
     * ID.
     */
    private void openInputDialog() {

        final InputDialog.DialogButton cancelButton = new InputDialog.DialogButton(
                ResourceUtils.getString(R.string.cancel),
                (View.OnClickListener) EmptyClickListener.INSTANCE,
                true,
                InputDialog.DialogButton.STYLE_DEFAULT);

        final InputDialog.DialogButton beginButton = new InputDialog.DialogButton(
                 ResourceUtils.getString(R.string.dialog_begin_answer),
                 new View.OnClickListener() {

                     @Override public final void onClick(View v) {
                         // The text is read when the button is pressed, from whichever dialog the
                         // field holds at that moment.
                         String inputText = (dialog != null ? dialog.getInputText() : null);
                         // an empty id is ignored
                         if (inputText == null || inputText.length() != 0) {
                         // On success handleDetail opens the question. On failure onError puts the
                         // message into the dialog, which stays open.
                         HomeWorkApi.getHomeWorkDetail(inputText, new JsonCallback<HomeWorkDetailModel>(HomeWorkDetailModel.class) {
                             @Override       public void onSuccess(HomeWorkDetailModel model,  Call call,  Response response) {
                                 handleDetail(model, call, response);
                             }

                             // Only when both the model and its data are present does this open
                             // the question, passing questionId and code as strings, and then
                             // dismiss the dialog. Otherwise nothing happens and the dialog stays
                             // up for another try.
                             public void handleDetail(final HomeWorkDetailModel model, final Call call, final  Response response) {
                                 Intrinsics.checkParameterIsNotNull(call, "call");
                                 Intrinsics.checkParameterIsNotNull(response, "response");

                                 if (model != null) {
                                     if (model.data != null) {
                                                 Router.openQuestion(getActivity(), model.data.questionId + "", model.data.code + "");
                                                 if (dialog != null) {
                                                     InputDialog inputDialog = dialog;
                                                     if (inputDialog != null) {
                                                         inputDialog.dismiss();
                                                     }
                                                 }
                                     }
                                 }
                             }

                             // After the base error handling runs, the exception message is shown
                             // inside the dialog so the user can correct the ID.
                             @Override public  void onError(Call call, Response response, Exception e) {
                                 Intrinsics.checkParameterIsNotNull(e, "e");
                                 super.onError(call, response, e);
                                 if (dialog != null) {
                                     InputDialog inputDialog = dialog;
                                     if (inputDialog != null) {
                                         inputDialog.setErrorText(e.getMessage());
                                     }
                                 }
                             }
                         });
                         }
                     }

                },
                false,
                ColorUtils.getColor(R.color.colorPrimary));

         // Each open overwrites the field, so a late response from an earlier lookup acts on the
         // newest dialog. TYPE_CLASS_NUMBER brings up a numeric keyboard.
         dialog = new InputDialog.InputDialogBuilder(getActivity(), false)
                        .setLayoutType(InputDialog.LayoutType.LAYOUT_TYPE_INPUT_VERTICAL_BUTTON)
                        .setCancelButton(cancelButton)
                        .setConfirmButton(beginButton)
                        .setHint(ResourceUtils.getString(R.string.hint_input_homework_id))
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setEditable(true)
                        .setPlaceholder("请输入作业ID号", -1)
                        .build();
         // Both the back key and a touch outside the dialog close it.
         if (dialog != null) {
             dialog.setCancelable(true);
         }
         if (dialog != null) {
             dialog.setCanceledOnTouchOutside(true);
         }

         if (dialog != null) {
             dialog.show();
         }
     }


    /**
     * Selects a tab from code: 0 checks homework and any other value checks self-test.
     * RadioGroup.check fires the listener set in initView when the checked button changes, so the
     * icon and the page follow. If the view does not exist yet, findCachedView returns null and
     * nothing happens.
     */
    public  final void checkTab(int position) {
        if (position == 0) {
            RadioGroup tabGroup = (RadioGroup) findCachedView(R.id.radioTabLayout);
            if (tabGroup != null) {
                tabGroup.check(R.id.homeWorkTabItem);
            }
        } else {
            RadioGroup tabGroup = (RadioGroup) findCachedView(R.id.radioTabLayout);
            if (tabGroup != null) {
                tabGroup.check(R.id.selfTestTabItem);
            }
        }
     }

    /**
     * The dialog is dismissed and the cache emptied together with the view, so a later view
     * hierarchy is searched afresh instead of being served views from the destroyed one.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        clearViewCache();
    }

    /**
     * Looks a view up by id once and keeps it in viewCache, keyed by the boxed id. A null from
     * findViewById is stored but reads as a miss, so it is searched again next time. With no root
     * view yet it returns null and caches nothing.
     */
    @Override  public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            view = v.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


    @Override      public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Backs findCachedView; it is created on the first lookup and emptied by clearViewCache.
     */
    private HashMap viewCache;

    public static final class Companion {

        private Companion() {
        }

        public final TabHomeWorkFragment create() {
            return new TabHomeWorkFragment();
        }
    }
}
