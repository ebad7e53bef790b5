package unnamed;

import java.io.File;

/**
 * A POST request: the parameters go in a form body, with the files as multipart parts.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super("POST", url);
    }

    public PostRequest addFile(String key, File file) {
        files.put(key, file);
        return this;
    }
}
