package unnamed;

import okhttp3.Response;

/**
 * Hands on the reply body as text.
 */
public abstract class StringCallback extends ResponseCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
