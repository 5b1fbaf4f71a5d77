/*
 * Flat result of setting authorization info with a code and a message; toString quotes both.
 */
package plugin.login.event;

/**
 * 描述：设置授权信息
 */

public class LoadingSettingAuthorizationInfoEvent {

    public String code;
    public String msg;

    @Override
    public String toString() {
        return "LoadingSettingAuthorizationInfoEvent{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
