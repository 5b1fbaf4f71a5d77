/*
 * Plain holder of a type, code and message; setType returns this so it can chain after the
 * constructor.
 */
package plugin.login.event;

public class CommonEvent {
    public String type;
    public String code;
    public String msg;

    public CommonEvent setType(String type) {
        this.type = type;
        return this;
    }
}
