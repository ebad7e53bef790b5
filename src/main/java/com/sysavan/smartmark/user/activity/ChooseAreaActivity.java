/*
 * Entry screen for choosing a site. Tapping the search layout or the search field starts
 * SearchAreaActivity with a shared-element transition of three views: layout, icon and edit text.
 * The user-agreement and privacy texts are underlined, and each opens its bundled HTML page in
 * AboutActivity with a fixed title. All views are looked up through findCachedView, which keeps an
 * id-to-view map built lazily on first use.
 */
package com.sysavan.smartmark.user.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.widget.ClearEditText;

import java.util.HashMap;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import unnamed.TextMeasure;

/**
 * 选择地区
 */
public final class ChooseAreaActivity extends AppActivity implements View.OnClickListener {
    /**
     * Id-to-view cache; it stays null until the first findCachedView call.
     */
    public HashMap _$_findViewCache;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_choose_area;
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Each pair ties a view to a transition name from string resources. The started activity
        // must use the same names for the animation to match the views.
        Pair<View, String> layoutPair = Pair.create((LinearLayout) this.findCachedView(R.id.searchLayout), TextMeasure.getStringRes(R.string.transition_name_search_layout));
        Pair<View, String> iconPair = Pair.create((ImageView) this.findCachedView(R.id.searchIv), TextMeasure.getStringRes(R.string.transition_name_search_icon));
        Pair<View, String> editTextPair = Pair.create((ClearEditText) this.findCachedView(R.id.searchEditText), TextMeasure.getStringRes(R.string.transition_name_search_et));
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, layoutPair, iconPair, editTextPair);
        // The options bundle carries the scene transition into the new activity.
        ActivityCompat.startActivity(this, new Intent(this, SearchAreaActivity.class), options.toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button is hidden on this screen.
        this.setBackButtonVisible(false);
        this.setTitleText("选择站点");
        ((LinearLayout) this.findCachedView(R.id.searchLayout)).setOnClickListener(this);
        ((ClearEditText) this.findCachedView(R.id.searchEditText)).setOnClickListener(this);
        TextView view = (TextView) findCachedView(R.id.userTextView);
        // One paint reference is shared by both links below.
        TextPaint temp = null;
        if (view != null) {
            temp = view.getPaint();
        }
        if (temp != null) {
            // The agreement link text is drawn underlined.
            temp.setFlags(temp.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // This second lookup of the same id is served from the cache.
        TextView userView = (TextView) findCachedView(R.id.userTextView);
        if (userView != null) {
            userView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutActivity.launch(ChooseAreaActivity.this, "用户协议", "file:///android_asset/user_protocol.html");
                }
            });
        }

        TextView privacyView = (TextView) findCachedView(R.id.privacyTextView);
        if (privacyView != null) {
            // If the privacy view is missing, temp still holds the user view's paint. OR-ing the
            // underline flag into it again changes nothing.
            temp = privacyView.getPaint();
        }
        if (temp != null) {
            temp.setFlags(temp.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        TextView privacyView1 = (TextView) findCachedView(R.id.privacyTextView);
        if (privacyView1 != null) {
            privacyView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutActivity.launch(ChooseAreaActivity.this, "隐私政策", "file:///android_asset/privacy_protocol.html");
                }
            });
        }
    }

    /**
     * Returns a view by id, calling findViewById only on a cache miss.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        // A missing id caches null, so every later lookup of that id calls findViewById again.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
