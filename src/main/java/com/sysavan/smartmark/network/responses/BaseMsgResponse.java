/*
 * Holds a response code, a message text and data kept as a raw string.
 */
package com.sysavan.smartmark.network.responses;

public class BaseMsgResponse {
    public int code;
    public String msg;
    public String data;
}
