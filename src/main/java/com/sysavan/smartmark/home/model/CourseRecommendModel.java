/*
 * Holds a list of recommended course entries; each entry turns its raw image value into a resized
 * image URL and its teacher list into one display line.
 */
package com.sysavan.smartmark.home.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import unnamed.EmptyUtils;
import unnamed.ServerUrls;

public class CourseRecommendModel extends BaseModel implements Serializable {
    public List<Data> data;

    public static class Data implements Serializable {
        public String id;
        public String name;
        public List<String> teachers;
        public String introduction;
        public String image;

        public String getImageUrl() {
            String url = ServerUrls.getApiCdnUrl(image);
            return ServerUrls.buildImageResizeUrl(url, 165.6f, 124.8f);
        }

        /**
         * Joins teacher names with two spaces between them. The builder starts with the first name
         * so no separator leads or trails: ["A","B","C"] gives "A  B  C", and an empty list gives
         * "".
         */
        public String getTeachers() {
            if (EmptyUtils.isEmptyList(teachers)) {
                return "";
            }
            StringBuilder strBuilder=new StringBuilder(teachers.get(0));
            for (int i=1;i<teachers.size();i++){
                strBuilder.append("  ");
                strBuilder.append(teachers.get(i));
            }
            return strBuilder.toString();
        }
    }
}
