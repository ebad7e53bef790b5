// Stand-in for ImmersionBar's keyboard listener (com.gyf.barlibrary, not served by Maven Central).
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
