/*
 * Holds one response with a code and a description, both public strings, printed through the
 * nested toString.
 */
package plugin.login.event;

public class KGResendVertiCodeEvent {

    public QuickBaseResponse quickBaseResponse;
    @Override
    public String toString() {
        return "KGResendVertiCodeEvent [QuickBaseResponse=" + quickBaseResponse + "]";
    }
    /**
     * Inner, non-static class: creating one needs an enclosing KGResendVertiCodeEvent, as in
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
