package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;

/**
 * A reply whose data is plain text (or is only acknowledged): onSuccess gets the data field as it
 * came; codes other than 0 go to onError as in JsonCallback.
 */
public abstract class StringResponseCallback extends JsonCallback<String> {

    public StringResponseCallback() {
        super(String.class);
    }
}
