/*
 * Result of writing an invite code: the code sent back, a status code, a message and an
 * updateuserinfo string, all public and unchecked. toString quotes each value.
 */
package plugin.login.event;

/**
 * 描述：写入邀请码
 */

public class LoadingWriteInvitecoderegEvent {
    /**
     * Separate from the status field code, which holds the response status rather than the invite.
     */
    public String inviteCode;
    public String code;
    public String msg;
    public String updateuserinfo;

    @Override
    public String toString() {
        return "LoadingWriteInvitecoderegEvent{" +
                "inviteCode='" + inviteCode + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", updateuserinfo='" + updateuserinfo + '\'' +
                '}';
    }
}
