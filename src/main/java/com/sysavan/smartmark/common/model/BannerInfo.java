package com.sysavan.smartmark.common.model;

/**
 * banner的实体类
 */

public class BannerInfo {
}
