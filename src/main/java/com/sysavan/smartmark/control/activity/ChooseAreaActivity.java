/*
 * Lets the user pick a service area from a list fetched from the host's buyers endpoint, grouped
 * and indexed by the first letter of each entry's province. getData loads the list on create and
 * on pull-to-refresh, sorts it by letter, regroups it with sortByProvince, and hands the letter
 * set to the side SliderBar and the rows to the list adapter. Touching a letter on the bar calls
 * onTouchLetterChanged, which jumps the list to the first row with that letter and flashes the
 * letter in the centre. Tapping a row stores that area's server URL in preferences and opens login
 * or registration, depending on the type passed in the intent. Back and the left title button
 * return to the guide screen instead.
 */
package com.sysavan.smartmark.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.adapter.SchoolAreaAdapter;
import com.sysavan.smartmark.control.adapter.SchoolAreaAdapter.ViewHolder;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.AreaDataModel;
import com.sysavan.smartmark.model.beans.AreaDataModel.SchoolDataBean;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.ui.SwipeListViewOnScrollListener;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.ui.widget.SliderBar;
import com.sysavan.smartmark.ui.widget.SliderBar.OnTouchLetterChangedListener;
import com.sysavan.smartmark.utils.SPHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseAreaActivity extends AppActivity implements OnTouchLetterChangedListener{

    private ListView listView;
    private SliderBar sliderBar;// 右侧字母索引
    private TextView tvCenter;// 中间字母
    /**
     * Rows in display order after getData; it stays null until the first successful load, so
     * findIndex returns -1 before then.
     */
    private List<SchoolDataBean> list;
    /**
     * Index labels for the slider. It starts with one fixed heading that matches no row's letter,
     * so touching it moves nothing. Letters are appended across reloads only when not already
     * present.
     */
    List<String> cityFirstList=new ArrayList<>(Arrays.asList("省份"));//城市字母集合
    private SwipeRefreshLayout refreshLayout;

    /**
     * A value of 1 leads to login after a row is tapped. Any other value, including the 0 left
     * when no extras are passed, leads to registration.
     */
    private int TranslationType;

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择站点");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            TranslationType = extras.getInt("AREA_TRANSLATION_TYPE");
        }
        listView = (ListView) findViewById(R.id.cityList);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        sliderBar = (SliderBar) findViewById(R.id.sliderBar);
        sliderBar.setOnTouchLetterChangedListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,

                android.R.color.holo_red_light,

                android.R.color.holo_orange_light,

                android.R.color.holo_green_light);
        //触发刷新事件的监听器。
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override

            public void onRefresh() {

                getData();

            }

        });

        // Initial load; the spinner shows until one of the callback branches clears it.
        getData();

        setListViewListener();
        SwipeListViewOnScrollListener onScrollListener = new SwipeListViewOnScrollListener(refreshLayout);
        listView.setOnScrollListener(onScrollListener);


    }


    private void setListViewListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ViewHolder holder = (ViewHolder)view.getTag();
                // The stored URL is the host followed by "/sysavan_" and the url from the
                // tapped row's view holder.
                SPHelper.putString("AREA_SERVER_URL", NetWorkApp.getHostURL() + "/sysavan_"+ holder.url);
                if (TranslationType == 1) {
                    Intents.startLoginActivity(ChooseAreaActivity.this);
                } else {
                    Intents.startRegisterActivity(ChooseAreaActivity.this);
                }
                // Finishing removes this screen, so going back from login or registration does not
                // land here again.
                finish();


            }
        });

    }


    @Override
    protected void onClickLeft() {
        super.onClickLeft();
        Intents.startGuideActivity(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed by returning true and sends the user to the guide
        // screen, the same as onClickLeft, instead of the default pop.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intents.startGuideActivity(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getData(){
        // Shows the spinner for both the first load and manual refreshes; each branch of the
        // callback turns it off.
        refreshLayout.setRefreshing(true);
        // Tagged with this activity so onDestroy can cancel it; the 5000 ms connect timeout sends
        // slow hosts to onError.
        OkHttpUtils
                .get(NetWorkApp.getHostURL() + "/api/buyers")
                .tag(this)
                .connTimeOut(5000)
                .execute(new JsonCallback<AreaDataModel>(AreaDataModel.class) {
                    @Override
                    public void onSuccess(AreaDataModel areaDataModel, Call call, Response response) {

                        list = areaDataModel.data;

                        // Only the first entry is checked for a letter. When the list is missing or
                        // empty, or its first entry has none, an error toast is shown and the list is not filled.
                        if (list == null || list.isEmpty() || list.get(0).provinceFirstLetter == null) {
                            DialogToast.showErrorToast(R.string.get_first_word_fail);
                            refreshLayout.setRefreshing(false);

                        } else {
                            // Entries whose province is that name are given the letter C, whatever
                            // the server sent, before sorting and grouping.
                            for (int i = 0; i < list.size() ; i++) {

                                if(list.get(i).province.equals("重庆")){
                                    list.get(i).provinceFirstLetter = "C";

                                }
                            }
                            // Orders rows by letter only, so rows with the same letter end up next
                            // to each other; order inside a letter is settled later by
                            // sortByProvince.
                            Collections.sort(list, new Comparator<SchoolDataBean>() {
                                @Override
                                public int compare(SchoolDataBean o1, SchoolDataBean o2) {
                                    return o1.provinceFirstLetter.compareTo(o2.provinceFirstLetter);
                                }
                            });

                            // Collects distinct letters in sorted order after the fixed heading;
                            // for example, rows lettered A, A, B give heading, A, B.
                            for( int i = 0; i < list.size(); i++){
                                String provinceFirstLetter = list.get(i).provinceFirstLetter;
                                if( !cityFirstList.contains(provinceFirstLetter))
                                    cityFirstList.add(provinceFirstLetter);
                            }


                            list = sortByProvince(list,cityFirstList);
                            sliderBar.setSliderBarStringList(cityFirstList);
                            SchoolAreaAdapter areaAdapter = new SchoolAreaAdapter(
                                    getApplicationContext(), list);
                            listView.setAdapter(areaAdapter);
                            refreshLayout.setRefreshing(false);
                            // After a successful load, pull-to-refresh is switched off. Only the
                            // error branch turns it back on, so a failed load can be retried by
                            // pulling.
                            refreshLayout.setEnabled(false);
                        }




                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        DialogToast.showErrorToast(R.string.get_citys_fail);
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setEnabled(true);

                    }
                });


    }


    /**
     * Expects the list already sorted by letter and the letters in the same order. For each letter
     * it takes the run of rows from position until the letter changes, sorts that run by province
     * name and appends it. position moves only on a break, where it points at the first row of the
     * next run. The heading matches no row, so it breaks at once and yields an empty run. Example:
     * rows lettered A then B give runs [A rows] then [B rows], with position 1 after the A run
     * when it holds one row.
     */
    private List<SchoolDataBean> sortByProvince(List<SchoolDataBean> list,List<String> cityFirstList){
        List<SchoolDataBean> list1 = new ArrayList<>();
        int position = 0;
        for(String n:cityFirstList){
            List<SchoolDataBean> list2 = new ArrayList<>();
            for(int j = position; j < list.size();j ++){
                if(!n.equals(list.get(j).provinceFirstLetter)){
                    position = j;
                    break;
                }
                list2.add(list.get(j));
            }
            Collections.sort(list2, new Comparator<SchoolDataBean>() {
                @Override
                public int compare(SchoolDataBean o1, SchoolDataBean o2) {
                    return o1.province.compareTo(o2.province);
                }
            });
            list1.addAll(list2);

    }
        return list1;
    }



    @Override
    protected int getContentView() {
        return R.layout.sm_activity_choose_area;
    }


    @Override
    public void onTouchLetterChanged(String s) {
        int position = findIndex(list, s);
        if (position != -1) {
            listView.setSelection(position);
            showText(s);
        }

    }

    /**
     * Linear scan for the first row whose letter equals s. Since rows are grouped by letter, that
     * row is the top of its group. Returns -1 for a null list or letter, or for a letter no row
     * has, such as the heading.
     */
    public int findIndex(List<SchoolDataBean> list, String s) {
        if (list == null || s == null) {
            return -1;

        }
        for (int i = 0; i < list.size(); i++) {
            SchoolDataBean city = list.get(i);
            if (city.provinceFirstLetter.equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the letter in the centre and hides it 200 ms later on the main thread. Each call posts
     * its own hide, so quick touches each schedule one.
     */
    public void showText(String s) {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText(s);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                tvCenter.setVisibility(View.GONE);
            }
        }, 200);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
