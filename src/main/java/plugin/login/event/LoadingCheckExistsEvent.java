/*
 * Flat result with a code, a message and an updateuserinfo string; toString quotes each value so
 * null and empty can be told apart.
 */
package plugin.login.event;

/**
 * 描述：验证用户名是否存在
 */

public class LoadingCheckExistsEvent {
    public String code;
    public String msg;

    public String updateuserinfo;

    @Override
    public String toString() {
        return "LoadingCheckExistsEvent{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", updateuserinfo='" + updateuserinfo + '\'' +
                '}';
    }
}
