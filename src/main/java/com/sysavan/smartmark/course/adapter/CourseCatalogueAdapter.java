/*
 * Feeds an expandable list with course outline entries as groups and each entry's section list as
 * children, drawing every section row with its learning state and download state.
 * playGroupPosition and playChildPosition mark the section being played: getChildView highlights
 * it and marks it learned, and a row tap or setCurrentPlayPosition moves it. Each section's
 * downloadState (0 not downloaded, 1 in progress, 2 done) is set by notifyDownloadState from cache
 * rows and toggled by the download button. That click may first fetch the section's play URL
 * before calling the download listener. Every state change ends with notifyDataSetChanged so the
 * rows are redrawn.
 */
package com.sysavan.smartmark.course.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.adapter.DataAdapterImpl;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;
import com.sysavan.smartmark.course.model.CourseDetailModel;
import com.sysavan.smartmark.course.model.CoursePlayAddress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ColorUtils;
import unnamed.CourseRequest;
import unnamed.EmptyUtils;
import unnamed.KeyValueListener;
import unnamed.LogUtils;
import unnamed.SectionDownloadListener;
import unnamed.ToastUtil;

public class CourseCatalogueAdapter extends BaseExpandableListAdapter implements DataAdapterImpl<CourseDetailModel.ProductBean.CourseBean.OutlineBean> {

    /**
     * The adapter's own list; setData replaces its contents, not the reference.
     */
    public List<CourseDetailModel.ProductBean.CourseBean.OutlineBean> data = new ArrayList<>();
    public SectionDownloadListener onSectionDownloadClickListener;
    public KeyValueListener onSectionItemClickListener;
    public int playGroupPosition = 0;
    /**
     * With child -1, no row matches at first, so no section is highlighted until a play position
     * is set.
     */
    public int playChildPosition = -1;

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for an empty outline list, and getDataCount also gives 0 for a null or empty
        // section list.
        if (EmptyUtils.isEmptyList(data)) {
            return 0;
        }
        return getDataCount(data.get(groupPosition).section);
    }

    @Override
    public CourseDetailModel.ProductBean.CourseBean.OutlineBean getGroup(int groupPosition) {
        // An out-of-range or missing entry is logged and returned as null instead of throwing, so
        // callers must handle null.
        try {
            return data.get(groupPosition);
        } catch (Exception ex) {
            LogUtils.logThrowable(ex);
            return null;
        }
    }

    @Override
    public CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean getChild(int groupPosition, int childPosition) {
        try {
            return data.get(groupPosition).section.get(childPosition);
        } catch (Exception ex) {
            LogUtils.logThrowable(ex);
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions: a group's id is its index and a child's id is its index within its
        // group, so children of different groups share ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            // A new row gets a GroupHolder stored as the view's tag and recycled rows reuse it, so
            // every field below is set on each call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_catalogue_group, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The product header shows only for outline entries that carry a product name.
        holder.productLayout.setVisibility(data.get(groupPosition).productName == null ? View.GONE : View.VISIBLE);
        holder.arrowIv.setBackgroundResource(isExpanded ? R.drawable.icon_arrow_expanded : R.drawable.icon_arrow_collapsed);
        holder.outlineNameTv.setText(data.get(groupPosition).getOutLineName());
        holder.productNameTv.setText(data.get(groupPosition).getProductName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_catalogue_child, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        //播放状态
        if (playGroupPosition == groupPosition && playChildPosition == childPosition) {
            // Drawing the playing row also marks its section learned, so once the play position
            // moves on, this row is drawn in the learned style.
            updateChildViewState(holder, 2);
            getChild(groupPosition, childPosition).isLearned = true;
        } else {
            if (getChild(groupPosition, childPosition).isLearned)
                updateChildViewState(holder, 1);
            else
                updateChildViewState(holder, 0);
        }

        if (getChild(groupPosition, childPosition) != null) {
            holder.sectionNameTv.setText(getChild(groupPosition, childPosition).getSectionName());
        }
        //下载状态
        CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean child = getChild(groupPosition, childPosition);
        if (child != null) {
            // Re-enabled first because a recycled row may have been disabled by
            // stopDownloadAnimation(1) for a finished section.
            holder.sectionDownloadBtn.setEnabled(true);
            // State 0 shows the enabled download icon and 1 plays the animation. Any other value,
            // such as 2 from notifyDownloadState, shows the downloaded icon and disables the
            // button.
            if (child.downloadState == 0) {
                holder.stopDownloadAnimation(0);
            } else if (child.downloadState == 1) {
                holder.startDownloadAnimation();
            } else {
                holder.stopDownloadAnimation(1);
            }

        }
        // Positions are stored under keys on both the button and the row, which share ChildHolder
        // as click listener, so onClick finds the section whichever was tapped. Keyed tags do not
        // replace the holder stored as the plain tag.
        holder.sectionDownloadBtn.setTag(R.id.tag_group_position, groupPosition);
        holder.sectionDownloadBtn.setTag(R.id.tag_child_position, childPosition);
        convertView.setTag(R.id.tag_group_position, groupPosition);
        convertView.setTag(R.id.tag_child_position, childPosition);
        return convertView;
    }

    /**
     * Applies style 0, 1 or 2 to a child row; any other value leaves the row as it was.
     */
    private void updateChildViewState(ChildHolder holder, int state) {
        switch (state) {
            case 1://已学完
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.coursePlayStateIv.setVisibility(View.GONE);
                holder.sectionNameTv.setTextColor(ColorUtils.getColor(R.color.color_333333));
                break;
            case 2://正在学习
                holder.itemView.setBackgroundColor(ColorUtils.getColor(R.color.section_playing_background));
                holder.coursePlayStateIv.setVisibility(View.VISIBLE);
                holder.sectionNameTv.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                break;
            case 0://未学习
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.coursePlayStateIv.setVisibility(View.GONE);
                holder.sectionNameTv.setTextColor(ColorUtils.getColor(R.color.color_666666));
                break;
        }
    }

    /**
     * Null and empty lists both count as 0.
     */
    private <T> int getDataCount(List<T> data) {
        return EmptyUtils.isEmptyList(data) ? 0 : data.size();
    }

    @Override
    public void setData(List<CourseDetailModel.ProductBean.CourseBean.OutlineBean> data) {
        // A null or empty list is ignored, so the previous outline stays on screen instead of
        // being cleared.
        if (EmptyUtils.isEmptyList(data)) {
            return;
        }
        getData().clear();
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<CourseDetailModel.ProductBean.CourseBean.OutlineBean> data) {
    }

    @Override
    public List<CourseDetailModel.ProductBean.CourseBean.OutlineBean> getData() {
        return data;
    }

    public void setOnSectionDownloadClickListener(SectionDownloadListener l) {
        this.onSectionDownloadClickListener = l;
    }

    public void setOnSectionItemClickListener(KeyValueListener l) {
        this.onSectionItemClickListener = l;
    }

    /**
     * 通知章节下载状态
     */
    public void notifyDownloadState(List<CacheSectionTable> cacheSectionTables) {
        // For each section, the first cache row with the same section id decides its state: cache
        // states 1, 2 and -1 become 1 (in progress), 3 becomes 2 (done), and anything else becomes
        // 0. For example, a row with state 3 sets downloadState 2, so that section shows the
        // downloaded icon with its button disabled. Sections with no matching row keep their
        // current state, and the work grows with sections times cache rows.
        for (int groupPosition = 0; groupPosition < getGroupCount(); groupPosition++) {
            for (int childPosition = 0; childPosition < getChildrenCount(groupPosition); childPosition++) {
                CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean sectionBean = getChild(groupPosition, childPosition);
                if (sectionBean != null) {
                    for (int i = 0; i < cacheSectionTables.size(); i++) {
                        if (EmptyUtils.equalsNonNull(sectionBean.id,cacheSectionTables.get(i).getSectionId())) {
                            if (cacheSectionTables.get(i).getState() == 2 || cacheSectionTables.get(i).getState() == 1|| cacheSectionTables.get(i).getState() == -1) {
                                sectionBean.downloadState = 1;
                            }else if(cacheSectionTables.get(i).getState() == 3){
                                sectionBean.downloadState = 2;
                            }else{
                                sectionBean.downloadState = 0;
                            }
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Expects {group, child}; a null array is ignored, otherwise the list is redrawn with the new
     * highlight.
     */
    public void setCurrentPlayPosition(int[] position) {
        if (position != null) {
            playGroupPosition = position[0];
            playChildPosition = position[1];
            notifyDataSetChanged();
        }
    }

    public class GroupHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public RelativeLayout productLayout;
        public TextView productNameTv;
        public ImageView arrowIv;
        public TextView outlineNameTv;

        public GroupHolder(View view) {
            super(view);
        }

    }

    public class ChildHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
        public ImageView coursePlayStateIv;
        public TextView sectionNameTv;
        public RelativeLayout sectionDownloadBtn;
        public LottieAnimationView sectionAnimation;
        public ImageView sectionIv;

        public ChildHolder(View view) {
            super(view);
            if (view != null) {
                view.setOnClickListener(this);
            }
            // sectionDownloadBtn must already be bound when super returns, or this line throws.
            // The row and the button share this listener and are told apart by view id in onClick.
            sectionDownloadBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The positions come from the tags that getChildView set on the clicked view.
            int group = (int) view.getTag(R.id.tag_group_position);
            int child = (int) view.getTag(R.id.tag_child_position);
            final CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean section = getChild(group, child);
            if (section != null) {
                if (view.getId() == R.id.course_section_download_btn) {
                    //下载按钮被点击了
                    if (section.downloadState == 0) {
                        section.downloadState = 1;
                    } else if(section.downloadState == 1){
                        section.downloadState = 0;
                    }
                    notifyDataSetChanged();
                    // Without a cached URL the play address is fetched first, and the listener is
                    // called only once a URL is known.
                    if (section.url == null)//查询后下载
                        CourseRequest.getCoursePlayAddress(section.productId, section.id, new JsonCallback<CoursePlayAddress>(CoursePlayAddress.class) {
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // A failed lookup puts the section back to not downloaded and
                                // redraws it.
                                section.downloadState = 0;
                                ToastUtil.getInstance().show("资源出错，请联系管理员");
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(CoursePlayAddress coursePlayAddress, Call call, Response response) {
                                String url = coursePlayAddress.getFirstUrl();
                                if (url != null) {
                                    // The URL is cached on the section so later clicks skip the
                                    // request; the listener receives the section's state as it is
                                    // when the response arrives.
                                    section.url = url;
                                    if (onSectionDownloadClickListener != null) {
                                        onSectionDownloadClickListener.onSectionDownload(section.downloadState, url, section);
                                    }
                                } else {
                                    section.downloadState = 0;
                                    ToastUtil.getInstance().show("资源出错，请联系管理员");
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    else if (onSectionDownloadClickListener != null) {
                        // The first argument is the state after the toggle, so 1 asks to start and
                        // 0 asks to cancel.
                        onSectionDownloadClickListener.onSectionDownload(section.downloadState, section.url, section);
                    }

                } else {
                    // A row tap moves the play highlight to this section, reports its course id
                    // and section id to the item listener, and redraws so the old row loses the
                    // highlight.
                    playGroupPosition = group;
                    playChildPosition = child;
                    if (onSectionItemClickListener != null) {
                        onSectionItemClickListener.onKeyValue(section.courseId, section.id);
                    }
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Replaces the static icon with the running animation for an in-progress section.
         */
        public void startDownloadAnimation() {
            sectionIv.setVisibility(View.GONE);
            sectionAnimation.setVisibility(View.VISIBLE);
            sectionAnimation.playAnimation();
        }

        /**
         * Hides and cancels the animation and restores the icon: state 0 shows the download icon,
         * and any other state shows the downloaded icon with the button disabled.
         */
        public void stopDownloadAnimation(int state) {
            sectionIv.setVisibility(View.VISIBLE);
            sectionAnimation.setVisibility(View.GONE);
            sectionAnimation.cancelAnimation();
            if (state == 0) {//还有未下载的，按钮可点
                sectionIv.setImageResource(R.drawable.icon_course_download);
            } else {//全部下载完成，按钮不可点
                sectionDownloadBtn.setEnabled(false);
                sectionIv.setImageResource(R.drawable.icon_course_downloaded);
            }
        }
    }

}
