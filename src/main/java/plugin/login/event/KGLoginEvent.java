/*
 * Holds a login response as one nested object of public strings: code, description, user id,
 * token, mobile, real name and password. None of the fields are checked or defaulted, so each
 * stays null until assigned.
 */
package plugin.login.event;

/**
 * 描述：登陆的回调
 */
public class KGLoginEvent {

    public QuickBaseResponse quickBaseResponse;

        /**
         * Delegates to the nested toString and prints null for the response if it was never
         * assigned.
         */
        @Override
        public String toString() {
            return "KGLoginEvent [QuickBaseResponse=" + quickBaseResponse + "]";
        }
    public static class QuickBaseResponse {
        public String code;
        /**
         * 描述信息
         */
        public String desc;
        /**
         * 用户id
         */
        public String bid;
        /**
         * 用户令牌
         */
        public String token;
        /**
         * 手机号
         */
        public String mobile;
        public String realName;
        /**
         * 密码
         */
        public String password;
        @Override
        public String toString() {
            // Wraps each value in single quotes, so a null field shows as 'null' and an empty one
            // as '', which keeps the two cases apart in output.
            return "QuickBaseResponse{" +
                    "code='" + code + '\'' +
                    ", desc='" + desc + '\'' +
                    ", bid='" + bid + '\'' +
                    ", token='" + token + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", realName='" + realName + '\'' +
                    ", password='" + password + '\'' +
                    '}';
        }

    }
}
