package com.sysavan.smartmark.user.model;

/**
 * This is the account snapshot that AccountManager.getAccountInfo fills from preferences; phone
 * there comes from ACCOUNT_NAME.
 */
public class User {
    /**
     * id
     */
    public String userId;

    public String referId;

    /**
     * 学校
     */
    public String schoolName;

    /**
     * 账号： 姓名
     */
    public String userName;

    /**
     * 权限 1:学生权限 2：老师权限
     */
    public int type;

    /**
     * 手机号
     */
    public String phone;

    /**
     * 保存在本地的token
     */
    public String token;

    public String questionId;
}
