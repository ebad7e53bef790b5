/*
 * Wraps the server's count of unread messages in one field.
 */
package com.sysavan.smartmark.message.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;

public class UnReadAmountModel extends BaseModel {


    /**
     * data : {"unreadAmount":1}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * unreadAmount : 1
         */

        public int unreadAmount;
    }
}
