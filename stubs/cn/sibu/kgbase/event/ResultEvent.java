package cn.sibu.kgbase.event;

/**
 * Stand-in for the base library's event that tells the host how login ended: data is the result
 * code, or null when login was left.
 */
public class ResultEvent {
    public final String key;
    public final String data;

    public ResultEvent(String key, String data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultEvent{key=" + key + ", data=" + data + "}";
    }
}
