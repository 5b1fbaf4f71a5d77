/*
 * Result of a password reset with a code, a message and an int type tag. The tag defaults to 0, is
 * set through a chaining setter, and is left out of toString.
 */
package plugin.login.event;

/**
 * 描述：忘记密码设置密码
 */

public class LoadingSetPasswordEvent {

    public int type;
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "LoadingSetPasswordEvent{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Returns this, so tagging can happen in the same expression as construction; any int is
     * accepted.
     */
    public LoadingSetPasswordEvent setType(int type) {
        this.type = type;
        return this;
    }
}
