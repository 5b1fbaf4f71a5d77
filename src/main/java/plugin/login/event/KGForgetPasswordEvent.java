/*
 * Holds one response with a code and a description, both public strings, printed through the
 * nested toString when the event is printed.
 */
package plugin.login.event;

/**
 * 描述：找回密码
 */
public class KGForgetPasswordEvent {

    public QuickBaseResponse quickBaseResponse;
    @Override
    public String toString() {
        return "KGForgetPasswordEvent [QuickBaseResponse=" + quickBaseResponse + "]";
    }

    /**
     * Inner, non-static class: creating one needs an enclosing KGForgetPasswordEvent, as in
     * outer.new QuickBaseResponse().
     */
    public class QuickBaseResponse {


        public String code;
        public String desc;


        @Override
        public String toString() {
            return "QuickBaseResponse [code=" + code + ", desc=" + desc + "]";
        }
    }
}
