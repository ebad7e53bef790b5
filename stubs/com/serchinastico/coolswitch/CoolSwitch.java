// Stand-in for CoolSwitch (com.serchinastico.coolswitch), an animated on/off switch that Maven
// Central does not serve. A platform Switch does the same job: a tap flips the checked state
// before the click listener runs, and isChecked/setChecked read and set it.
package com.serchinastico.coolswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class CoolSwitch extends Switch {

    public CoolSwitch(Context context) {
        super(context);
    }

    public CoolSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
