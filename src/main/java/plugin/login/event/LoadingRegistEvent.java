/*
 * Result of the register next-step request: a code, a message and a mobile number, all public
 * strings. toString quotes each value.
 */
package plugin.login.event;

/**
 * 描述：注册--点击下⼀一步按钮
 */

public class LoadingRegistEvent {
    public String code;
    /**
     * 提示消息
     */
    public String msg;
    /**
     * 用户手机号
     */
    public String mobile;

    @Override
    public String toString() {
        return "LoadingRegistEvent{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
