/*
 * Declares no fields or methods, so it carries no data.
 */
package com.sysavan.smartmark.model.beans;

public class BannerInfo {

}
