/*
 * Shows a swipeable intro pager of guide images with a row of dot indicators, recolours the status
 * bar from the current page's image, and sends the user to area selection to log in or register.
 * onCreate builds one ImageView per guide picture, gives that list to CirclePagerAdapter, then
 * adds one dot per view. The page-change listener keeps only the current page's dot selected and
 * samples that page's bitmap for the status bar colour. In debuggable builds a hidden icon toggles
 * a debug flag that is kept both in GlobalUtils.APP_DBG and in SPHelper under "DEBUG_MODE".
 */
package com.sysavan.smartmark.control.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.common.ResourceConst;
import com.sysavan.smartmark.control.adapter.CirclePagerAdapter;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.utils.DensityUtils;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.SPHelper;

import java.util.ArrayList;

import tyrantgit.explosionfield.ExplosionField;

public class GuideActivity extends AppActivity {
    private static final int UPDATEDATA = 1;
    @BindView(R.id.login_btn) Button loginBtn;
    @BindView(R.id.register_btn) Button registerBtn;
    @BindView(R.id.develop_icon) ImageView developIcon;
    private Unbinder mBufferKnife;
    /**
     * One view per guide page, filled by initImage; its size sets the page count, the dot count
     * and the bounds of the dot-selection loop.
     */
    ArrayList<ImageView> mViewList = new ArrayList<>();
    CirclePagerAdapter mCirclePagerAdapter;
    LinearLayout mNumLayout;
    LayoutInflater mLayoutInflater;
    private ViewPager viewPager;
    /**
     * Only the length of this array is used here: it decides how many page views initImage
     * creates. The adapter receives ResourceConst.guidePics.
     */
    int[] guidePics = new int[]{
            R.drawable.guide_img_1,
            R.drawable.guide_img_2,
            R.drawable.guide_img_3
    };

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBufferKnife = ButterKnife.bind(this);
        hideTopBar();
        // Must run before the adapter is created and before the dot loop, because both read
        // mViewList; called later, the loop would add no dots.
        initImage();
        mLayoutInflater = LayoutInflater.from(this);
        viewPager = (ViewPager) findViewById(R.id.guide_pager);
        mCirclePagerAdapter = new CirclePagerAdapter(this, mViewList, ResourceConst.guidePics);
        viewPager.setAdapter(mCirclePagerAdapter);
        mNumLayout = (LinearLayout) findViewById(R.id.guide_pager_dot_layout);

        // Adds one dot per page. With three guide pictures this gives three 7dp dots, each with
        // 9.5dp margins on the left and right.
        for (int i = 0; i < mViewList.size(); i++)
        {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(7f, this),
                    DensityUtils.dip2px(7f, this));
            mParams.setMargins(DensityUtils.dip2px(9.5f, this), 0, DensityUtils.dip2px(9.5f, this), 0);
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(R.drawable.page_indicator_dot);

            iv.setPadding(0, 0, DensityUtils.dip2px(19f, this), 0);

            // The first dot is selected by hand because the page listener is attached later and so
            // does not report the initial page 0.
            if(i == 0)
            {
                iv.setSelected(true);
            }
            mNumLayout.addView(iv);

        }

        // Sets a fixed starting colour; the per-page colour is only applied once the user moves to
        // another page.
        setTranslucentStatusColor(getResources().getColor(R.color.greenStyle2));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is used as an index into mViewList, so it must be below the number of
                // views.
                updateTranslucentStatusColor(position);
                // Exactly one dot ends up selected. This relies on mNumLayout having one child per
                // view, as the loop in onCreate builds it.
                for(int i = 0; i < mViewList.size(); i++)
                {
                    if(i == position) {
                        ((ImageView)mNumLayout.getChildAt(i)).setSelected(true);
                    }else {
                        ((ImageView)mNumLayout.getChildAt(i)).setSelected(false);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The debug toggle icon is only made visible when the app is debuggable.
        if(GlobalUtils.isApkDebugable(this)){
            developIcon.setVisibility(View.VISIBLE);
        }

        // setStateListAnimator exists only from API 21 (Lollipop). Passing null removes the
        // buttons' default press and elevation animation, and older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loginBtn.setStateListAnimator(null);
            registerBtn.setStateListAnimator(null);
        }

    }

    /**
     * 根据手机当前的的Page动态调整TranslucentStatusColor
     * @param postion 当前页面
     */
    private void updateTranslucentStatusColor( int postion){
        // Precondition: by the time a page is selected, that page's view must have a
        // BitmapDrawable background, otherwise the cast below throws.
        if(mViewList != null && mViewList.size()>0){
            ImageView imageView = mViewList.get(postion);
            if(imageView != null){
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getBackground();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if(bitmap != null){
                    // Samples the pixel at x=0, y=100, so the bitmap must be at least 101 pixels
                    // tall. getPixel throws for coordinates outside the bitmap.
                    int pixel = bitmap.getPixel(0,100);
                    // Rebuilding the colour with Color.rgb sets alpha to 255. For example, a pixel
                    // 0x80336699 becomes the opaque colour 0xFF336699.
                    int redValue = Color.red(pixel);
                    int blueValue = Color.blue(pixel);
                    int greenValue = Color.green(pixel);
                    setTranslucentStatusColor(Color.rgb(redValue,greenValue,blueValue));
                }
            }
        }

    }

    private void initImage()
    {
        // A single wrap-content params object is shared by every page view.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < guidePics.length; i++)
        {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            mViewList.add(iv);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings created in onCreate.
        mBufferKnife.unbind();
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_guide;
    }


    @OnClick({R.id.login_btn, R.id.register_btn,R.id.develop_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Login passes 1 and finishes this screen. Register passes 0 and leaves the guide
                // on the back stack.
                Intents.startChooseAreaActivity(this, 1);
                finish();
                break;
            case R.id.register_btn:
                Intents.startChooseAreaActivity(this, 0);
                break;
            case R.id.develop_icon:
                ExplosionField mExplosionField;
                mExplosionField = ExplosionField.attach2Window(this);
                // Flips the debug state and writes the new value both to storage and to the static
                // flag so the two stay in step. The icon explodes in both branches; only the
                // message and the new value differ.
                if (!GlobalUtils.APP_DBG) {
                    SPHelper.putBoolean("DEBUG_MODE", true);
                    GlobalUtils.APP_DBG = true;
                    mExplosionField.explode(developIcon);
                    showSnackBar("DEBUG模式已开!您已进入测试环境");
                } else {
                    SPHelper.putBoolean("DEBUG_MODE", false);
                    GlobalUtils.APP_DBG = false;
                    showSnackBar("DEBUG模式已关!您已进入正式环境");
                    mExplosionField.explode(developIcon);
                }
                break;
            default:
                break;
        }
    }
}
