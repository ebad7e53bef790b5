/*
 * Deserialized product detail: a product with its courses, each course holding outlines that hold
 * sections, plus teachers and the user's current learning position. The interface methods read
 * from data. getCourseCatalogue flattens every course's outlines into one list and, while doing
 * so, writes back into the shared beans the first outline's productName and each section's
 * courseId, productId and isLearned flag. getCurrentLearnItem, getNextSection, getSectionById and
 * getFirstSection each rebuild that flat list, so the indices they use refer to it.
 * getCurrentLearnCourse, getThumbImageUrl and the catalogue walk dereference data without a null
 * check and need a populated response.
 */
package com.sysavan.smartmark.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import unnamed.EmptyUtils;
import unnamed.PreferenceHelper2;
import unnamed.ServerUrls;
import unnamed.TextMeasure;
import unnamed.TimeUtils;

public class CourseDetailModel implements ICourseDetailModel, Serializable {

  public ProductBean data;

  public static class ProductBean implements Serializable {
    public String code;
    public String id;
    public String name;
    public int examinationId;
    public String examinationName;
    public String image;
    public String introduction;
    public String specialities;

    public UserCourse userCourse;
    public List<CourseBean> courses;
    public List<TeachersInfoBean> teachersInfo;

    public static class TeachersInfoBean implements Serializable {

      public String avatar;
      public String introduction;
      public String name;
      public String number;

      public String getAvatarUrl() {
        // Passes avatar through the API CDN url builder, then asks for a 45 by 45 resized image.
        String avatarUrl = ServerUrls.getApiCdnUrl(avatar);
        return ServerUrls.buildImageResizeUrl(avatarUrl, 45, 45);
      }

      public String getIntroduction() {
        String text = TextMeasure.trimOrEmpty(introduction);
        return text.trim();
      }

      public String getName() {
        return TextMeasure.trimOrEmpty(name);
      }

    }

    public static class UserCourse implements Serializable {
      public String courseId;
      /**
       * Gson fills sectionId from the JSON key itemId.
       */
      @SerializedName("itemId")
      public String sectionId;
      public String name;
      public int process;
    }

    public static class CourseBean implements Serializable {
      public String createdAt;
      public String id;
      public int examinationId;
      public String material;
      public String number;
      public String remark;
      public String name;
      public int status;
      public int subjectId;
      public int teacherId;
      public List<OutlineBean> outline;

      public static class OutlineBean implements Serializable {
        public String name;
        public String productName;
        public List<SectionBean> section;

        public String getOutLineName() {
          return TextMeasure.trimOrEmpty(name);
        }


        public String getProductName() {
          return TextMeasure.trimOrEmpty(productName);
        }

        public static class SectionBean implements Serializable {
          public String alias;
          public String description;
          public String id;
          public String name;
          public String url;
          public String courseId;
          //下载信息
          public int downloadState;
          public int type;
          public int isNew;
          public String productId; //非服务器获取
          public LearnProcessBean learningProcess;  //学习进度
          public long duration;
          /**
           * Set true by getCourseCatalogue when learningProcess carries a non-empty sectionId;
           * that method never sets it back to false.
           */
          public boolean isLearned;

          public String getDurationTime() {
            return TimeUtils.formatDuration(duration, "mm: ss");
          }

          /**
           * Reports the process value of learningProcess, or 0 when the section has none.
           */
          public int getLearnProgress() {
            if (learningProcess != null) {
              return learningProcess.process;
            }
            return 0;
          }

          public String getSectionName() {
            return TextMeasure.trimOrEmpty(name);
          }

          public static class LearnProcessBean implements Serializable {
            public String courseId;
            /**
             * Gson fills sectionId from the JSON key item.
             */
            @SerializedName("item")
            public String sectionId;
            public String productId;
            public int process;
          }
        }
      }
    }
  }

  @Override
  public List<ProductBean.CourseBean.OutlineBean> getCourseCatalogue() {

    // A new list is built on every call, but the beans added to it are the ones held in data, so
    // the writes below persist across calls and are repeated each time.
    List<ProductBean.CourseBean.OutlineBean> mCourseOutline = new ArrayList<>();
    if (data.courses != null && data.courses.size() > 0) {
      for (int i = 0; i < data.courses.size(); i++) {
        if (data.courses.get(i).outline != null) {
          for (int j = 0; j < data.courses.get(i).outline.size(); j++) {
            // Only the first outline of each course takes the course name as productName, so in
            // the flat list the course name sits on the first outline of each course; later
            // outlines keep their JSON value.
            if (j == 0) {
              data.courses.get(i).outline.get(j).productName = data.courses.get(i).name;
            }
            // Each outline's section list must be non-null here, since size is called on it
            // directly.
            for (int k = 0; k < data.courses.get(i).outline.get(j).section.size(); k++) {
              ProductBean.CourseBean.OutlineBean.SectionBean section = data.courses.get(i).outline.get(j).section.get(k);
              // A learningProcess with a non-empty sectionId marks the section learned, whatever
              // its process value is.
              if (section.learningProcess != null && !EmptyUtils.isEmptyString(section.learningProcess.sectionId)) {
                section.isLearned = true;
              }
              // After this each section carries its course id and product id, which
              // getSectionById, getNextSection and getFirstSection hand back along with the
              // section.
              section.courseId = data.courses.get(i).id;
              section.productId = data.id;
            }
            mCourseOutline.add(data.courses.get(i).outline.get(j));
          }
        }
      }
    }
    return mCourseOutline;
  }

  @Override
  public String getCourseName() {
    return data == null ? "" : TextMeasure.trimOrEmpty(data.name);
  }

  @Override
  public String getCourseSpecialities() {
    return data == null ? "" : TextMeasure.trimOrEmpty(data.specialities);
  }

  @Override
  public List<ProductBean.TeachersInfoBean> getCourseTeachers() {
    return data == null ? null : data.teachersInfo;
  }

  @Override
  public ProductBean.UserCourse getCurrentLearnCourse() {
    // Requires data to be non-null, unlike getCourseName; yields null when the response has no
    // userCourse.
    return data.userCourse;
  }

  @Override
  public long getLearnPosition(ProductBean.UserCourse userCourse) {
    return 0;
  }

  @Override
  public boolean checkIsLearning() {
    // True only when data and userCourse are present and its sectionId, filled from JSON itemId,
    // is non-empty.
    return data != null && data.userCourse != null && !EmptyUtils.isEmptyString(data.userCourse.sectionId);
  }

  @Override
  public int[] getCurrentLearnItem(String itemId) {
    // Default {0, -1} means outline 0 with no section; it is returned for an empty or unmatched
    // itemId. For outlines holding sections [a, b] and [c, d, e], itemId d gives {1, 1}.
    int[] res = new int[]{0, -1};
    if (EmptyUtils.isEmptyString(itemId)) {
      return res;
    } else {
      List<ProductBean.CourseBean.OutlineBean> outline = getCourseCatalogue();
      for (int i = 0; i < outline.size(); i++) {
        if (outline.get(i) == null) continue;
        List<ProductBean.CourseBean.OutlineBean.SectionBean> section = outline.get(i).section;
        for (int j = 0; j < section.size(); j++) {
          // Uses id.equals, so every section scanned before a match must have a non-null id.
          if (section.get(j).id.equals(itemId)) {
            res[0] = i;
            res[1] = j;
            return res;
          }
        }
      }
    }
    return res;
  }

  /**
   * 返回课程大纲中的下节课程
   */
  @Override
  public ProductBean.CourseBean.OutlineBean.SectionBean getNextSection(String sectionId) {
    List<ProductBean.CourseBean.OutlineBean> outline = getCourseCatalogue();
    if (!EmptyUtils.isEmptyList(outline)) {
      //遍历查询当前小节
      for (int i = 0; i < outline.size(); i++) {
        for (int j = 0; j < outline.get(i).section.size(); j++) {
          if (outline.get(i).section.get(j) != null && EmptyUtils.equalsNonNull(outline.get(i).section.get(j).id, sectionId)) {
            // On the last section of an outline, move to the first section of the next outline in
            // the flat list, even across courses; with outline sizes [2, 3], the id at outline 0
            // index 1 gives outline 1 index 0.
            if (j == outline.get(i).section.size() - 1) {
              if ((i < outline.size() - 1) && (outline.get(i + 1).section.size() > 0)) {
                return outline.get(i + 1).section.get(0);
              }
              // Break leaves only the inner loop; when there is no next outline or it is empty,
              // the outer loop keeps scanning later outlines for the same id.
              break;
            } else if (j < outline.get(i).section.size() - 1) {
              return outline.get(i).section.get(j + 1);
            }
          }
        }
      }
    }
    // No match or no following section yields a new SectionBean whose id and courseId are null,
    // never null itself.
    return new ProductBean.CourseBean.OutlineBean.SectionBean();
  }

  //用sectionId查找
  @Override
  public ProductBean.CourseBean.OutlineBean.SectionBean getSectionById(String sectionId) {
    List<ProductBean.CourseBean.OutlineBean> outline = getCourseCatalogue();
    if (!EmptyUtils.isEmptyList(outline)) {
      for (int i = 0; i < outline.size(); i++) {
        for (int j = 0; j < outline.get(i).section.size(); j++) {
          if (outline.get(i).section.get(j) != null && EmptyUtils.equalsNonNull(outline.get(i).section.get(j).id, sectionId)) {
            return outline.get(i).section.get(j);
          }
        }
      }
    }
    // An unknown or null sectionId also yields a new empty SectionBean, not null.
    return new ProductBean.CourseBean.OutlineBean.SectionBean();
  }

  @Override
  public ProductBean.CourseBean.OutlineBean.SectionBean getFirstSection() {
    List<ProductBean.CourseBean.OutlineBean> outline = getCourseCatalogue();

    ProductBean.CourseBean.OutlineBean.SectionBean section;
    // An empty catalogue or a null first section list throws here; any exception falls back to a
    // bean whose courseId and id are empty strings, unlike the null ids of the other lookups'
    // fallbacks.
    try {
      section = outline.get(0).section.get(0);
    } catch (Exception e) {
      section = new ProductBean.CourseBean.OutlineBean.SectionBean();
      section.courseId = "";
      section.id = "";
    }
    return section;
  }

  @Override
  public String getThumbImageUrl() {
    String imageLink = ServerUrls.getApiCdnUrl(data.image);
    // Width is the int stored under SCREEN_WITH, with 500 passed as the default; height stays 210.
    int width = PreferenceHelper2.getInt("SCREEN_WITH", 500);
    return ServerUrls.buildImageResizeUrl(imageLink, width, 210);
  }
}
