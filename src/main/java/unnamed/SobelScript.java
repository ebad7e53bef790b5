/*
 * Wraps a RenderScript kernel loaded from a raw resource named sobel and exposes its globals by
 * slot number: input 0, output 1, script 2, bound allocation 3, threshold 5 and radius 6, while
 * runKernel invokes function slot 1.
 */
package unnamed;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class SobelScript extends ScriptC {

    public SobelScript(RenderScript rs) {
        // The resource id is looked up by name at run time; getIdentifier returns 0 when no such
        // resource exists.
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        "sobel", "raw",
                        rs.getApplicationContext().getPackageName()));
    }

    public SobelScript(RenderScript rs,
                        Resources resources, int id) {
        super(rs, resources, id);
        Element element = Element.ALLOCATION(rs);
        Element script = Element.SCRIPT(rs);
        Element int32 = Element.I32(rs);
        Element float32 = Element.F32(rs);
    }


    public void runKernel() {
        // Invokes the script function in slot 1.
        invoke(1);
    }

    /**
     * The setVar setters are synchronized, so concurrent calls on one instance set slots one at a
     * time; setBindingAllocation is not.
     */
    public synchronized void setScript(Script v) {
        setVar(2, v);
    }

    public synchronized void setInputAllocation(Allocation v) {
        setVar(0, v);
    }

    public synchronized void setOutputAllocation(Allocation v) {
        setVar(1, v);
    }

    public void setBindingAllocation(Allocation v) {
        if (v == null) {
            bindAllocation(null, 3);
        } else {
            bindAllocation(v, 3);
        }
    }

    public synchronized void setThreshold(int v) {
        setVar(5, v);
    }

    public synchronized void setRadius(int v) {
        setVar(6, v);
    }

}
