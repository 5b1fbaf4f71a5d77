/*
 * Wraps one nested response holding a code and a description string. The outer toString embeds the
 * nested toString and prints null if the response was never assigned.
 */
package plugin.login.event;

/**
 * 描述：验证验证码
 */
public class KGCheckVerificationCodeEvent {



    @Override
    public String toString() {
        return "KGSendVerificationCodeEvent [QuickBaseResponse=" + quickBaseResponse + "]";
    }

    public QuickBaseResponse quickBaseResponse;

    /**
     * Static nested, so it can be created on its own without an enclosing event instance.
     */
    public static class QuickBaseResponse {
        public String code;
        public String desc;


        @Override
        public String toString() {
            return "QuickBaseResponse [code=" + code + ", desc=" + desc + "]";
        }
    }
}
