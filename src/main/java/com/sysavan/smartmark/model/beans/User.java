/*
 * Plain holder for a token, user and refer ids, an int type code and a question id.
 */
package com.sysavan.smartmark.model.beans;

public class User {
    public String token;
    public String userId;
    public int type;
    public String referId;
    public String questionId;//题目id
}
