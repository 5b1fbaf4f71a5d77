/*
 * Result of a send-code request with a code, a message and an int type tag. setType returns this
 * so it can chain after construction.
 */
package plugin.login.event;

/**
 * 描述：发送验证码
 */

public class LoadingSendCodeEvent {
    public int type;
    public String code;
    /**
     * 服务器发送来的消息
     */
    public String msg;

    @Override
    public String toString() {
        // Leaves out type, so two events that differ only in type print the same.
        return "SendCodeEvent{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    public LoadingSendCodeEvent setType(int type) {
        this.type = type;
        return this;
    }
}
