/*
 * Deserialized playback resources for a course video, turned into PlaySource entries by quality
 * label: each resource's type picks the manifest suffix and the quality name, and its dest plus
 * suffix is mapped through the video CDN url builder.
 */
package com.sysavan.smartmark.course.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.EmptyUtils;
import unnamed.PlaySource;
import unnamed.ServerUrls;

/**
 * @desc: 课程视频 播放
 */

public class CoursePlayAddress extends BaseModel {

  public List<ResourceBean> data;

  public static class ResourceBean {
    public String type;
    public String dest;
    public boolean isCtqa;
  }

  public String getFirstUrl() {
    List<PlaySource> urlList = getUrlList();
    if (EmptyUtils.isEmptyList(urlList)) {
      // Null when data is empty; resources with neither quality label give an empty list, for
      // which this also returns null.
      return null;
    } else {
      return urlList.get(0).url;
    }
  }

  /**
   * @return <pre>
   *     urlList[0] 第一个视频地址
   *     urlList[1] 第二个视频地址
   * </pre>
   */
  public List<PlaySource> getUrlList() {
    if (EmptyUtils.isEmptyList(data)) {
      return null;
    } else {

      String suffix;
      String url;
      List<PlaySource> sourceList = new ArrayList<>(data.size());
      for (ResourceBean bean : data) {
        // Types containing DASH get a /dest.mpd manifest, all others /dest.m3u8, appended to dest.
        if (bean.type.contains("DASH")) {
          suffix = "/dest.mpd";
        } else {
          suffix = "/dest.m3u8";
        }
        // Types with neither 高清 nor 标清 are dropped; 高清 is checked first if a type contains both.
        if (bean.type.contains("高清")) {
          url = ServerUrls.getVideoCdnUrl(bean.dest + suffix);
          sourceList.add(new PlaySource("高清", url));
        } else if (bean.type.contains("标清")) {
          url = ServerUrls.getVideoCdnUrl(bean.dest + suffix);
          sourceList.add(new PlaySource("标清", url));
        }
      }
      if (sourceList.size() > 1) {
        // Descending string order puts 高清 ahead of 标清, since 高 has the higher code point, so index
        // 0 is the high-definition source when both exist.
        Collections.sort(sourceList, new Comparator<PlaySource>() {
          @Override
          public int compare(PlaySource o1, PlaySource o2) {
            return o2.name.compareTo(o1.name);
          }
        });
      }
      return sourceList;
    }
  }
}
