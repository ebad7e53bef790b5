package unnamed;

/**
 * 视频源: a quality's name (高清, 标清), its url and the video's title.
 */
public class PlaySource {

    public String name;
    public String url;
    public String title;

    public PlaySource(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public PlaySource(String name, String url, String title) {
        this(name, url);
        this.title = title;
    }
}
