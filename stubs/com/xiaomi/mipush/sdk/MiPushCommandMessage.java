// Stand-in for the MiPush command result (see MiPushClient): the outcome of a command such as
// registration. The receiver only passes it on.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
}
