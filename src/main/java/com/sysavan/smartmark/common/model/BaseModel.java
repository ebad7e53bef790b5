/*
 * Shared numeric response code; Serializable, so subclasses can be serialized.
 */
package com.sysavan.smartmark.common.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public int code;

}
