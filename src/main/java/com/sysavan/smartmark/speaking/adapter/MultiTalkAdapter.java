/*
 * Shows a two-line window that moves through a role-play dialogue. setData stores every line and
 * the distinct roles, and setRoleName picks the user's role and resets the window to the first two
 * lines. Each next() call appends the following line and drops the oldest, so nowTalkData never
 * holds more than two entries while nowIndex and nextIndex advance through multiTalkData. Lines
 * spoken by nowRoleName use the right-hand layout and all others the left, and each role's
 * position in totalRoles selects its colours, image and bubble background. Attach callbacks keep
 * track of the two latest holders and leave only the older one unmasked.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.speaking.model.MultiTalkModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;
import unnamed.EmptyUtils;
import unnamed.RoleStyles;

public class MultiTalkAdapter extends RecyclerView.Adapter<MultiTalkAdapter.ViewHolder> {

    public static final int TALK_TYPE_LEFT = 1;
    public static final int TALK_TYPE_RIGHT = 2;

    /**
     * Bubble padding in pixels: 15dp left and right, 10dp top and bottom, converted once per
     * adapter.
     */
    public final int TEXT_PADDING_LEFT = DensityUtil2.dp2px(15, SMApp.getContext());
    public final int TEXT_PADDING_TOP = DensityUtil2.dp2px(10, SMApp.getContext());

    /**
     * nowIndex is the line being spoken and nextIndex the last line placed in the window; next()
     * raises both together, so after setup with two or more lines nextIndex is nowIndex + 1.
     */
    public int nowIndex = 0;
    public int nextIndex = 0;

    //角色列表
    public ArrayList<String> totalRoles = new ArrayList<>();

    //原始数据
    public List<MultiTalkModel> multiTalkData = new ArrayList<>();
    //当前对话数据
    public List<MultiTalkModel> nowTalkData = new ArrayList<>();
    /**
     * The latest attached holders, never more than two: once two are held, each new attach shifts
     * the second into slot 0 and puts the new one in slot 1.
     */
    public List<ViewHolder> currViewHolders = new ArrayList<>();

    //总数据长度
    public int maxIndex = 0;

    /**
     * Stays null until setRoleName accepts a non-empty name, and while it is null every line takes
     * the left layout.
     */
    public String nowRoleName = null;

    /**
     * 过滤重复的人物
     */
    private void filterRoles(List<MultiTalkModel> mData) {
        // Cleared first so that a second setData call rebuilds the role order from scratch.
        totalRoles.clear();

        // Roles keep the order in which they first appear, e.g. lines by A, B, A, C give [A, B,
        // C], and that order is the style index used in onBindViewHolder.
        for (int i = 0; i < mData.size(); i++) {
            String tempRole = mData.get(i).getRole();
            if (!totalRoles.contains(tempRole)) {
                totalRoles.add(tempRole);
            }
        }
    }

    /**
     * Resets the window to the first line and, if there is one, the second; nextIndex ends at the
     * index of the last line added so that next() continues from there. With an empty list the
     * window stays empty and nextIndex keeps its old value.
     */
    private void initData() {
        nowIndex = 0;
        nowTalkData.clear();
        if (!EmptyUtils.isEmptyList(multiTalkData)) {
            nowTalkData.add(multiTalkData.get(0));
            nextIndex = 0;
            if (multiTalkData.size() > 1) {
                nowTalkData.add(multiTalkData.get(1));
                nextIndex = 1;
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView roleImageView;

        public TextView sentenceTextView;

        public TextView roleNameTextView;

        public ImageView maskView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes;
        // Only the user's own lines get TALK_TYPE_RIGHT from getItemViewType; any other type falls
        // back to the left layout.
        if (viewType == TALK_TYPE_RIGHT) {
            //右侧对话布局
            layoutRes = R.layout.sm_item_multi_talk_right;
        } else {
            //左侧对话布局
            layoutRes = R.layout.sm_item_multi_talk_left;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Slides the pair along, e.g. attaching C while [A, B] are held leaves [B, C].
        if (currViewHolders.size() > 1) {
            currViewHolders.set(0, currViewHolders.get(1));
            currViewHolders.set(1, holder);
        } else {
            currViewHolders.add(holder);
        }

        // Slot 0, the older of the pair, has its mask hidden, and slot 1 has its mask shown.
        for (int i = 0; i < currViewHolders.size(); i++) {
            if (i == 0) {
                currViewHolders.get(i).maskView.setVisibility(View.GONE);
            } else {
                currViewHolders.get(i).maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // On the last line, the second holder's mask is hidden so the final line is not covered.
        // A one-line dialogue tracks one holder, which is never masked.
        if (getNowIndex() == maxIndex - 1 && currViewHolders.size() > 1) {
            //最后一个
            currViewHolders.get(1).maskView.setVisibility(View.GONE);
        }
    }

    /**
     * 和那个面板交互
     *
     * @param roleName 角色名
     */
    public boolean setRoleName(String roleName) {
        // An empty name is rejected without changing any state; otherwise the window restarts from
        // the first line under the new role.
        if (EmptyUtils.isEmptyString(roleName))
            return false;

        nowRoleName = roleName;
        initData();
        return true;
    }

    /**
     * An empty list is ignored and the earlier data stays. maxIndex is set before initData so that
     * progress and end checks use the new length.
     */
    public void setData(List<MultiTalkModel> mData) {
        if (!EmptyUtils.isEmptyList(mData)) {
            filterRoles(mData);
            multiTalkData.clear();
            multiTalkData.addAll(mData);
            maxIndex = mData.size();
            initData();
        }
    }


    public void next() {
        nowIndex++;
        nextIndex++;
        if (nextIndex < maxIndex) {
            MultiTalkModel nextLine = multiTalkData.get(nextIndex);
            // A null entry is skipped, so the window can shrink before the end is reached.
            if (nextLine != null) {
                nowTalkData.add(nextLine);
                // The insert at the end is reported before the removal at position 0, matching the
                // order in which the list changed.
                notifyItemInserted(nowTalkData.size() - 1);
            }
        }

        if (!EmptyUtils.isEmptyList(nowTalkData) && nowTalkData.size() > 1) {
            nowTalkData.remove(0);
            notifyItemRemoved(0);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder mainHolder, int position) {
        mainHolder.sentenceTextView.setText(nowTalkData.get(position).getSentence());
        mainHolder.roleNameTextView.setText(nowTalkData.get(position).getRole());

        // An unknown or empty role gets index 0 and so shares the first role's colours and images.
        int roleIndex = findRoleIndex(nowTalkData.get(position).getRole());

        mainHolder.sentenceTextView.setTextColor(RoleStyles.textColors[roleIndex]);
        mainHolder.roleNameTextView.setTextColor(RoleStyles.textColors[roleIndex]);
        mainHolder.roleImageView.setImageResource(RoleStyles.roleImages[roleIndex]);

        if (getItemViewType(position) == TALK_TYPE_LEFT) {
            //左
            mainHolder.sentenceTextView.setBackgroundResource(RoleStyles.leftBackgrounds[roleIndex]);
        } else {
            //右
            mainHolder.sentenceTextView.setBackgroundResource(RoleStyles.rightBackgrounds[roleIndex]);
        }

        // Set after the background, because applying a background drawable can change the view's
        // padding.
        mainHolder.sentenceTextView.setPadding(TEXT_PADDING_LEFT, TEXT_PADDING_TOP, TEXT_PADDING_LEFT, TEXT_PADDING_TOP);
    }

    /**
     * 根据角色名获取角色索引
     *
     * @param roleName
     * @return 角色索引(非法角色返回0)
     */
    public int findRoleIndex(String roleName) {
        // Matches with equals, e.g. with roles [A, B, C] the name C gives 2.
        if (EmptyUtils.isEmptyString(roleName))
            return 0;

        int index = 0;
        for (String item : totalRoles) {
            if (roleName.equals(item)) {
                return index;
            }
            index++;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return nowTalkData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compares against nowRoleName, which is null before a role is chosen, so every line is
        // then TALK_TYPE_LEFT.
        if (nowTalkData.get(position).getRole().equals(nowRoleName)) {
            return TALK_TYPE_RIGHT;
        }

        return TALK_TYPE_LEFT;
    }


    public List<MultiTalkModel> getMultiTalkData() {
        return multiTalkData;
    }

    public int getNowIndex() {
        return nowIndex;
    }

    /**
     * 获取当前Index的对话的数据
     */
    public MultiTalkModel getNowTalkData() {
        if (EmptyUtils.isEmptyList(multiTalkData))
            return null;

        if (nowIndex < multiTalkData.size()) {
            return multiTalkData.get(nowIndex);
        }

        //超过长度则返回最后的数据(防止越界)
        return multiTalkData.get(multiTalkData.size() - 1);
    }

    /**
     * 根据当前角色的对话模型，获取他在总对话中的索引
     */
    public int getNowTalkIndexOfTotal() {
        // indexOf uses equals, so if an earlier line equals the current one, that earlier index is
        // returned.
        return multiTalkData.indexOf(getNowTalkData());
    }

    /**
     * 获取进度 0~100
     */
    public int getProgress() {
        // Integer percentage based on nextIndex: with 4 lines, setup leaves nextIndex at 1 and
        // gives 25, and after two next() calls nextIndex is 3, giving 75.
        return (nextIndex * 100) / maxIndex;
    }

    public boolean isNowRoleTalkOver() {
        // Becomes true after next() has been called maxIndex times since setup, e.g. three calls
        // for three lines.
        return nowIndex >= maxIndex;
    }

    /**
     * 是否用户应说话了
     */
    public boolean isShouldUserTalk() {
        // Returns false until a role is chosen; after that it is true when the current line,
        // clamped to the last one, belongs to the user's role.
        if (getNowTalkData() == null || EmptyUtils.isEmptyString(nowRoleName))
            return false;

        return nowRoleName.equals(getNowTalkData().getRole());
    }
}
