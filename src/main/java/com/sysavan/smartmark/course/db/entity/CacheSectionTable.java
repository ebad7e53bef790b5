/*
 * ObjectBox entity for one cached video section. It holds its ids, video url, download state and
 * progress, file size, duration, local playlist path and watch progress, plus a to-one link to its
 * CacheCourseTable. Equality and hashing use only url. Two update methods refresh download data,
 * one from another row and one from a DownloadTaskInfo. The no-arg constructor stamps user id and
 * creation time, and every other constructor calls it first, then overwrites fields.
 */
package com.sysavan.smartmark.course.db.entity;

import com.sysavan.smartmark.user.utils.AccountManager;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import unnamed.DownloadTaskInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Description:缓存课程详情
 */
@Entity
public class CacheSectionTable {

    public transient BoxStore __boxStore;

    public long id;

    /**
     * this() runs first so userId and createTime are stamped; only url is set, and url is the
     * field equals compares.
     */
    public CacheSectionTable(String url) {
        this();
        this.url = url;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String userId = "";

    /**
     * 产品id
     */
    public String productId = "";

    /**
     * 小节名称
     */
    public String name = "";

    /**
     * 课程id
     */
    public String courseItemId = "";

    /**
     * 小节id
     */
    public String sectionId = "";

    /**
     * 视频地址
     */
    public String url = "";

    /**
     * 缓存界面类型
     */
    public int type;

    /**
     * 视频时长
     */
    public long duration;

    /**
     * 文件大小
     */
    public long fileSize;

    /**
     * 缓存状态
     */
    public int state;

    /**
     * 缓存进度: 0.0f - 1.0f
     */
    public float progress;

    /**
     * 缓存列表界面选中状态
     */
    public boolean isSelected;

    /**
     * Path of the local playlist file, copied from another row or from the download task's M3U8
     * result.
     */
    public String m3u8FilePath = "";

    /**
     * 观看进度
     */
    public int watchProgress;

    /**
     * Replaced by the argument in the eight-argument constructor.
     */
    public long createTime;//创建时间


    public final ToOne<CacheCourseTable> getCourse() {
        return course;
    }

    public final void setCourse(ToOne<CacheCourseTable> course) {
        this.course = course;
    }

    /**
     * Built with this as owner and CacheSectionTable_.course as the link;
     * CacheCourseTable_.sections points back through the courseId property.
     */
    public ToOne<CacheCourseTable> course = new ToOne<>(this, CacheSectionTable_.course);

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CacheSectionTable) {
            CacheSectionTable m = (CacheSectionTable) obj;
            // Rows with the same url are equal whatever their id, state or progress, so two
            // records for one video url count as one in a set.
            return Intrinsics.areEqual(url, m.url);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: a null url hashes to 0.
        return url == null ? 0 : url.hashCode();
    }

    public final String getM3u8FilePath() {
        return m3u8FilePath;
    }

    public final void setM3u8FilePath(String m3u8FilePath) {
        // Setters reject null with checkNotNullParameter, so the "" defaults stay non-null unless
        // a public field is assigned directly.
        Intrinsics.checkNotNullParameter(m3u8FilePath, "<set-?>");
        this.m3u8FilePath = m3u8FilePath;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final void setFileSize(long size) {
        this.fileSize = size;
    }


    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }


    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean selected) {
        isSelected = selected;
    }


    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final float getProgress() {
        return progress;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }


    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final String getSectionId() {
        return sectionId;
    }

    public final void setSectionId(String sectionId) {
        Intrinsics.checkNotNullParameter(sectionId, "<set-?>");
        this.sectionId = sectionId;
    }

    public final String getUrl() {
        return url;
    }

    public final int getWatchProgress() {
        return watchProgress;
    }

    public final void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    public final String getCourseItemId() {
        return courseItemId;
    }

    public final void setCourseItemId(String courseItemId) {
        Intrinsics.checkNotNullParameter(courseItemId, "<set-?>");
        this.courseItemId = courseItemId;
    }

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        Intrinsics.checkNotNullParameter(productId, "<set-?>");
        this.productId = productId;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "<set-?>");
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Shows only the database id, e.g. "id: 7".
        return "id: " + id;
    }

    /**
     * 更新视频缓存信息
     *
     * @param section [CacheSectionTable]
     */
    public final void update(CacheSectionTable section) {
        Intrinsics.checkNotNullParameter(section, "section");

        // Copies only download results: duration, size, state, progress and playlist path. Names,
        // ids, url, selection and watch progress stay as they are.
        duration = section.duration;
        fileSize = section.fileSize;

        state = section.getState();
        progress = section.getProgress();
        m3u8FilePath = section.m3u8FilePath;
    }

    public final void update(DownloadTaskInfo m3u8Task) {
        Intrinsics.checkNotNullParameter(m3u8Task, "m3u8Task");
        // state is always taken from the task, even when nothing else changes.
        state = m3u8Task.getState();

        // Task progress is copied only while state equals 2; in other states the stored progress
        // stays. A task in state 2 at 0.4 sets progress to 0.4.
        if (state == 2) {
            progress = m3u8Task.getProgress();
        }
        // When the task has an M3U8 result, progress is forced to 1 and size, duration and path
        // come from it, overriding the value above. State 2 at 0.4 with an M3U8 ends at 1.0.
        if (m3u8Task.getM3U8() != null) {
            progress = 1f;
            fileSize = m3u8Task.getM3U8().getFileSize();
            duration = m3u8Task.getM3U8().getDuration();
            m3u8FilePath = m3u8Task.getM3U8().getM3u8FilePath();
        }
    }

    public CacheSectionTable() {
        userId = AccountManager.getUserId();
        createTime = System.currentTimeMillis();
    }

    public CacheSectionTable(String productId, String courseId, String sectionId,
                             String name, String url, int state) {
        this();
        // The checks come after this() but before any argument is stored, so a null argument
        // throws with none of the arguments assigned.
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(sectionId, "sectionId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(url, "url");

        this.name = name;
        this.url = url;
        this.productId = productId;
        // The courseId argument goes into courseItemId, not into the course relation, which stays
        // unset here.
        this.courseItemId = courseId;
        this.sectionId = sectionId;
        this.state = state;
    }

    public CacheSectionTable(String name, String url, int state, float progress, String m3u8FilePath,
                             long duration, long fileSize, long createTime) {
        this();
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(m3u8FilePath, "m3u8FilePath");
        this.name = name;
        // Overwrites the time stamped by this(), while userId keeps the current account's id.
        this.createTime = createTime;
        this.duration = duration;
        this.fileSize = fileSize;
        this.state = state;
        this.url = url;
        this.progress = progress;
        this.m3u8FilePath = m3u8FilePath;
    }
}
