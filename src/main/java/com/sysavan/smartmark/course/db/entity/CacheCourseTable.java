/*
 * ObjectBox entity for a cached course, equal to another by productId and owning a to-many list of
 * CacheSectionTable rows. The no-arg constructor stamps the current account's user id and creation
 * time, and the other constructors call it first. update copies display fields and selection from
 * another instance, getTotalSize sums the sections' file sizes, and toString joins section names.
 * isSelected is not among the properties in CacheCourseTable_ and the cursor never writes it, so
 * it lives only in memory.
 */
package com.sysavan.smartmark.course.db.entity;

import com.sysavan.smartmark.user.utils.AccountManager;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LogUtils;

/**
 * Description:缓存课程表
 */
@Entity
public class CacheCourseTable {
    /**
     * CacheCourseTableCursor sets this on every put; transient keeps it out of Java serialization.
     */
    public transient BoxStore __boxStore;
    public long id;
    public String productId = "";
    public String userId = "";
    public String name = "";
    public String thumbUrl = "";
    /**
     * Wall-clock milliseconds taken in the no-arg constructor.
     */
    public long createTime;

    public final ToMany<CacheSectionTable> getSections() {
        return sections;
    }

    public final void setSections(ToMany<CacheSectionTable> sections) {
        this.sections = sections;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getName() {
        return name;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances with the same productId are equal whatever their id, name or sections, and
        // hashCode uses the same field, so they collapse to one entry in hash sets and maps.
        if (obj instanceof CacheCourseTable) {
            CacheCourseTable m = (CacheCourseTable) obj;
            return Intrinsics.areEqual(productId,m.productId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null productId hashes to 0, which stays consistent with equals treating two null ids
        // as equal.
        return productId == null ? 0 : productId.hashCode();
    }

    /**
     * Built at field initialization with this as owner and CacheCourseTable_.sections as the link,
     * whose target side is the courseId property of each CacheSectionTable.
     */
    public ToMany<CacheSectionTable> sections = new ToMany<>(this, CacheCourseTable_.sections);
    public boolean isSelected;

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean selected) {
        isSelected = selected;
    }


    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("CacheCourseTable: ");
        // With no sections, only the prefix is returned. Two sections named A and B give
        // "CacheCourseTable: A || B || ".
        int lastIndex = sections.size() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                //noinspection ConstantConditions
                String sectionName = (this.sections == null || this.sections.get(index) == null) ? null : this.sections.get(index).getName();
                stringBuilder.append(sectionName);
                stringBuilder.append(" || ");
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        String returnString = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(returnString, "stringBuilder.toString()");
        return returnString;
    }

    /**
     * 更新课程选中信息
     *
     * @param courseTable 课程
     */
    public final void update(CacheCourseTable courseTable) {
        // Throws on a null argument before any field changes.
        Intrinsics.checkNotNullParameter(courseTable, "courseTable");
        // productId, id, createTime and sections are kept; only userId, name, thumbUrl and
        // selection are replaced from the argument.
        userId = courseTable.userId;
        name = courseTable.name;
        thumbUrl = courseTable.thumbUrl;
        isSelected = courseTable.isSelected;
    }

    public CacheCourseTable(String productId, String name, String thumbUrl) {
        // this() runs first, so userId and createTime get their stamps before the three fields are
        // overwritten.
        this();
        this.productId = productId;
        this.name = name;
        this.thumbUrl = thumbUrl;
    }

    public CacheCourseTable() {
        // Every instance, including those made by the other constructors, takes the current
        // account's user id and the current time in milliseconds.
        userId = AccountManager.getUserId();
        createTime = System.currentTimeMillis();
    }

    /**
     * Bit mask picks defaults: bit 1 for productId, 2 for name, 4 for thumbUrl. With mask 6,
     * productId is kept and name and thumbUrl become "".
     */
    public CacheCourseTable(String productId, String name, String thumbUrl, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : productId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : thumbUrl);
    }

    /**
     * Adds every section's fileSize. If loading the sections fails or the relation is null, the
     * exception is logged and the sum so far is returned, so a null relation gives 0.
     */
    public final long getTotalSize() {
        long totalSize = 0;
        try {
            ToMany<CacheSectionTable> courseSectionTable = this.sections;
            // Throws when sections is null, which the catch below turns into a result of 0.
            Intrinsics.checkNotNull(courseSectionTable);
            for (CacheSectionTable sectionTable : courseSectionTable) {
                totalSize += sectionTable.getFileSize();
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return totalSize;
    }
}
