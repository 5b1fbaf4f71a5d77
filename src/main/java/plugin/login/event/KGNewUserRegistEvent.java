/*
 * Wraps one static nested response with a code and a description string. Printing the event prints
 * the nested toString, or null when no response is set.
 */
package plugin.login.event;

/**
 * 描述：新用户注册
 */
public class KGNewUserRegistEvent {


    public QuickBaseResponse quickBaseResponse;

    @Override
    public String toString() {
        return "KGNewUserRegistEvent [QuickBaseResponse=" + quickBaseResponse + "]";
    }

    /**
     * Static nested, so it can be created without an outer event instance.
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
