package unnamed;

/**
 * A GET request; T names the reply type its caller expects.
 */
public class GetRequest<T> extends BaseRequest<GetRequest<T>> {

    public GetRequest(String url) {
        super("GET", url);
    }
}
