package unnamed;

/**
 * A DELETE request: the parameters go in the query.
 */
public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
