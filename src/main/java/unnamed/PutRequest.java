package unnamed;

/**
 * A PUT request: the parameters go in a form body.
 */
public class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(String url) {
        super("PUT", url);
    }
}
