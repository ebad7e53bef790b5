package unnamed;

/**
 * A catalogue section was tapped: its course id and section id.
 */
public interface KeyValueListener {

    void onKeyValue(String key, String value);
}
