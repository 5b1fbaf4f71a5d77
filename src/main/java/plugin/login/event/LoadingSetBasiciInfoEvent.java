/*
 * Flat result of a basic-info update with a code and a message; toString quotes both values.
 */
package plugin.login.event;

/**
 * 描述：设置基本信息
 */

public class LoadingSetBasiciInfoEvent {
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "SettingBasiciInfoEvent{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
