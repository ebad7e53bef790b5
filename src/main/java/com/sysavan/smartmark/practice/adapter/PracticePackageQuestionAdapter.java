/*
 * Shows subjects as the groups of an expandable list, each with a coloured strip and the subject
 * name, and each subject's practices as child rows. The base SimpleExpandableListAdapter inflates
 * the layouts named here, builds holders through the two create methods and calls the bind
 * methods. A lookup that hits a null list or a bad index is logged and treated as zero children or
 * a missing child, not thrown.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.adapter.SimpleExpandableListAdapter;
import com.sysavan.smartmark.practice.model.PracticePackageQuestionListModel;

import java.util.List;

import unnamed.LogUtils;
import unnamed.RoleStyles;
import unnamed.ViewUtils;

public class PracticePackageQuestionAdapter
        extends SimpleExpandableListAdapter<PracticePackageQuestionListModel.DataBean.SubjectsBean,
        PracticePackageQuestionAdapter.GroupHolder, PracticePackageQuestionAdapter.ChildHolder>
{

    @Override
    public void addData(List<PracticePackageQuestionListModel.DataBean.SubjectsBean> data)
    {
        //nothing
    }


    @Override
    public int getChildrenCount(int groupPosition)
    {
        try
        {
            // A null subject, or a subject with a null practice list, throws here and is counted
            // as zero children.
            return getGroup(groupPosition).practiceList.size();
        }
        catch (NullPointerException npe)
        {
            LogUtils.logThrowable(npe);
        }
        return 0;
    }

    @Override
    public PracticePackageQuestionListModel.DataBean.SubjectsBean.PracticeListBean getChild(
            int groupPosition, int childPosition)
    {
        try
        {
            // Reads the base class's data list directly. A null entry or an out-of-range index
            // gives null, which bindChildView skips.
            return data.get(groupPosition).practiceList.get(childPosition);
        }
        catch (NullPointerException|IndexOutOfBoundsException npe)
        {
            LogUtils.logThrowable(npe);
        }
        return null;
    }

    @Override
    public int getGroupLayoutId()
    {
        return R.layout.item_basic_with_subtitle;
    }

    @Override
    public int getChildLayoutId()
    {
        return R.layout.item_practice_package_question;
    }

    @Override
    public void bindGroupView(int groupPosition, boolean isExpanded, GroupHolder holder)
    {
        PracticePackageQuestionListModel.DataBean.SubjectsBean subjectsBean =
                getGroup(groupPosition);
        // The colour index is (groupPosition + 2) % 5, so group 0 gets colour 2, group 3 gets
        // colour 0 and group 5 gets colour 2 again. RoleStyles.colors must therefore hold at least
        // five entries. A null subject leaves the recycled header as it was.
        if (subjectsBean != null)
        {
            //shift by 2 within the five colors
            ViewUtils.setViewBackgroundColor(holder.typeView,
                    RoleStyles.colors[(groupPosition +2) % 5]);
            ViewUtils.setTextIfNotEmpty(holder.practiceSubjectNameTv,subjectsBean.subjectName);


        }
    }

    @Override
    public void bindChildView(int groupPosition, int childPosition, boolean isLastChild, ChildHolder holder)
    {
        PracticePackageQuestionListModel.DataBean.SubjectsBean.PracticeListBean practiceListBean
                = getChild(groupPosition,childPosition);
        if (practiceListBean != null)
        {
            ViewUtils.setTextIfNotEmpty(holder.practiceQuestionNameTv,practiceListBean.name);
            // The practice is stored on the whole row view under tag_data so a click handler can
            // recover it. A null child leaves the previous text and tag in place.
            holder.itemView.setTag(R.id.tag_data,practiceListBean);
        }
    }

    /**
     * The holder's fields must be filled by PracticePackageQuestionAdapter$GroupHolder_ViewBinding
     * before bindGroupView uses them.
     */
    @Override
    public GroupHolder createGroupViewHolder(View itemView)
    {
        return new GroupHolder(itemView);
    }

    @Override
    public ChildHolder createChildViewHolder(View itemView)
    {
        return new ChildHolder(itemView);
    }

    public class GroupHolder extends BaseRecyclerAdapter.BaseViewHolder
    {

        public View typeView;
        public TextView practiceSubjectNameTv;

        public GroupHolder(View itemView)
        {
            super(itemView);
        }
    }

    public class ChildHolder extends BaseRecyclerAdapter.BaseViewHolder
    {

        public TextView practiceQuestionNameTv;
        public ImageView arrowIv;

        public ChildHolder(View itemView)
        {
            super(itemView);
        }
    }
}
