/*
 * Declares an empty class with no members.
 */
package com.sysavan.smartmark.media.audio;

public class RecordUtils {
}
