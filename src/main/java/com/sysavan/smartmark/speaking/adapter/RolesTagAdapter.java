/*
 * Builds one tag view per role name for a flexbox tag layout, each showing an avatar and a name
 * styled by the role's index in `totalRoles`. `addTag` inflates the item layout, looks up that
 * index and styles both views from the `RoleStyles` arrays. It stores the name and index on the
 * avatar and keeps every avatar and name view it creates in the two lists. `updateSelectedState`
 * later walks those avatars and swaps each background between its selected and normal style, using
 * only the stored tags.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.StringTagView;
import com.sysavan.smartmark.speaking.model.MultiTalkDataModelKt;

import java.util.ArrayList;
import java.util.List;

import unnamed.RoleStyles;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.widget.BaseTagView;

/**
 * 角色标签适配器
 */
public class RolesTagAdapter extends TagAdapter<StringTagView, String> {

    /**
     * Reference list for `findRoleIndex`; each constructor sets it to `roles`, so until
     * `setTotalRoles` is called the index is a role's position among the roles shown.
     */
    public List<String> totalRoles;
    /**
     * Both lists grow on each `addTag` call, and nothing in this class removes entries.
     */
    public List<ImageView> avatarImageViews = new ArrayList<>();
    public List<TextView> nameTextViews = new ArrayList<>();
    public int itemLayoutId = R.layout.item_role_avatar;

    public RolesTagAdapter(Context context, List<String> roles) {
        this(context, roles, null, 0);
    }

    public List<ImageView> getTagAvatarImageViews() {
        return avatarImageViews;
    }

    public List<TextView> getTagNameTextViews() {
        return nameTextViews;
    }

    public void setTotalRoles(List<String> totalRoles) {
        this.totalRoles = totalRoles;
    }

    /**
     * Relies on the `role_index` and `tag` values that `addTag` stored on every avatar. Matching
     * is by string equality, so a role counts as selected if any entry in `selectedRoles` equals
     * its name.
     */
    public void updateSelectedState(List<String> selectedRoles) {
        for (ImageView imageView : avatarImageViews) {
            int index = (int) imageView.getTag(R.id.role_index);
            String tag =  (String) imageView.getTag(R.id.tag);
            if (selectedRoles.contains(tag)) {
                imageView.setBackgroundResource(RoleStyles.selectedAvatarBackgrounds[index]);
            } else {
                imageView.setBackgroundResource(RoleStyles.avatarBackgrounds[index]);
            }
        }
    }

    public RolesTagAdapter(Context context, List<String> roles, int layoutId) {
        this(context, roles, null, layoutId);
    }

    /**
     * `totals` goes only to the superclass, while `totalRoles` takes `roles`. A `layoutId` of 0
     * keeps the default `item_role_avatar` layout.
     */
    public RolesTagAdapter(Context context, List<String> roles, List<String> totals, int layoutId) {
        super(context, roles, totals);
        totalRoles = roles;
        if (layoutId != 0) {
            itemLayoutId = layoutId;
        }
    }

    @Override
    public BaseTagView<String> addTag(String data) {
        // The index is used directly into three `RoleStyles` arrays, so it must fall within all of
        // them.
        int index = MultiTalkDataModelKt.findRoleIndex(data, totalRoles);
        StringTagView stringTagView = new StringTagView(getContext());
        if (stringTagView.getTextView() != null) {
            // The built-in text view is hidden because the inflated layout shows the name instead.
            stringTagView.getTextView().setVisibility(View.GONE);
        }
        View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.avatar_iv);
        TextView textView = (TextView) view.findViewById(R.id.name_tv);
        imageView.setBackgroundResource(RoleStyles.avatarBackgrounds[index]);
        // Storing the name and index here lets `updateSelectedState` restyle the avatar without
        // looking up the index again.
        imageView.setTag(R.id.tag, data);
        imageView.setTag(R.id.role_index, index);
        textView.setText(data);
        textView.setTextColor(RoleStyles.nameColors[index]);
        stringTagView.addView(view);

        stringTagView.setItem(data);
        avatarImageViews.add(imageView);
        nameTextViews.add(textView);
        return stringTagView;
    }

    @Override
    public boolean checkIsItemNull(String data) {
        return TextUtils.isEmpty(data);
    }

    @Override
    public boolean checkIsItemSame(StringTagView tag, String data) {
        // A null tag is compared as "". So `checkIsItemSame(null, "")` is true, while
        // `checkIsItemSame(null, "a")` is false.
        String item = "";
        if (tag != null) {
            item = tag.getItem();
        }
        return TextUtils.equals(item, data);
    }
}
