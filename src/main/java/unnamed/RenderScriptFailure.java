/*
 * RenderScript runtime exception that carries only a message.
 */
package unnamed;

import android.renderscript.RSRuntimeException;

public class RenderScriptFailure extends RSRuntimeException {
    public RenderScriptFailure(String message) {
        super(message);
    }
}
