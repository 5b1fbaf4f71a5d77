/*
 * Holds the result of a code check: status code, message, user id, token, mobile and a nested
 * User, which in turn nests an AuthInfos record of account details. Apart from the int type tag,
 * every leaf field is a public String with no validation. toString walks the whole tree: the event
 * prints its User, and User prints its AuthInfos, so one call dumps all three levels.
 */
package plugin.login.event;

/**
 * 描述：检验验证码--返回用户信息
 */

public class LoadingCheckWheaterCodeEvent {
    /**
     * Int tag that defaults to 0 until setType is called. It is not part of toString, so two
     * events that differ only in type print the same.
     */
    public int type;
    /**
     * 用户的id
     */
    public String uid;
    /**
     * 用户登陆的凭证
     */
    public String token;
    /**
     * Status kept as a String, so any check on it needs equals rather than ==.
     */
    public String code;
    /**
     * 返回的消息
     */
    public String msg;
    /**
     * 用户手机号
     */
    public String mobile;
    /**
     * 用户信息
     */
    public User user;

    /**
     * user is appended through User.toString without quotes, so a missing user prints as
     * user=null, while the string fields print as 'null'.
     */
    @Override
    public String toString() {
        return "LoadingCheckWheaterCodeEvent{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", mobile='" + mobile + '\'' +
                ", user=" + user +
                '}';
    }

    /**
     * Returns this, so a caller can build and tag the event in one expression, such as new
     * LoadingCheckWheaterCodeEvent().setType(n). Any int is stored without a check.
     */
    public LoadingCheckWheaterCodeEvent setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * User details. Java code reaches the nested record as user.AuthInfo, with the capital A
     * exactly as declared.
     */
    public static class User {
        public String iswallet;
        public String appCode;
        public String createtime;
        public String email;
        public String icon;
        public String id;
        public String introduce;
        public String job;
        public String location;
        public String mobile;
        public String nickname;
        public String password;
        /**
         * Stays null until assigned, and toString then prints AuthInfo=null.
         */
        public AuthInfos AuthInfo;

        @Override
        public String toString() {
            // Each String field is wrapped in single quotes. AuthInfo is appended unquoted through
            // its own toString.
            return "User{" +
                    "iswallet='" + iswallet + '\'' +
                    ", appCode='" + appCode + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", email='" + email + '\'' +
                    ", icon='" + icon + '\'' +
                    ", id='" + id + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", job='" + job + '\'' +
                    ", location='" + location + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", password='" + password + '\'' +
                    ", AuthInfo=" + AuthInfo +
                    '}';
        }

        /**
         * Flat record of 37 String fields, so values whose names suggest numbers or times, such as
         * age, login_count and createtime, arrive as text and need parsing before numeric use.
         */
        public static class AuthInfos {
            public String age;
            public String auth_end_time;
            public String auth_shop;
            public String auth_start_time;
            public String auth_type;
            /**
             * Kept apart from the event-level code field, so event.code and
             * event.user.AuthInfo.code can hold different values.
             */
            public String code;
            public String company_name;
            public String createtime;
            public String dna;
            public String email;
            public String groupid;
            public String haschildren;
            public String id;
            public String last_ip;
            public String last_logintime;
            public String login_count;
            public String mobile;
            public String move_status;
            public String oldweixin;
            public String parent_id;
            public String password;
            public String qianming;
            public String qq;
            public String realname;
            public String reg_ip;
            public String sex;
            public String sfid;
            public String shouquan;
            public String status;
            public String taobao_name;
            public String tel;
            public String updatetime;
            public String username;
            public String wangwang;
            public String web_url;
            public String weixin;
            public String weixin_name;

            @Override
            public String toString() {
                // Lists all 37 fields, each in single quotes, in the same alphabetical order as
                // the declarations, so fields added later must be added here too or they will not
                // show in output.
                return "AuthInfos{" +
                        "age='" + age + '\'' +
                        ", auth_end_time='" + auth_end_time + '\'' +
                        ", auth_shop='" + auth_shop + '\'' +
                        ", auth_start_time='" + auth_start_time + '\'' +
                        ", auth_type='" + auth_type + '\'' +
                        ", code='" + code + '\'' +
                        ", company_name='" + company_name + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", dna='" + dna + '\'' +
                        ", email='" + email + '\'' +
                        ", groupid='" + groupid + '\'' +
                        ", haschildren='" + haschildren + '\'' +
                        ", id='" + id + '\'' +
                        ", last_ip='" + last_ip + '\'' +
                        ", last_logintime='" + last_logintime + '\'' +
                        ", login_count='" + login_count + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", move_status='" + move_status + '\'' +
                        ", oldweixin='" + oldweixin + '\'' +
                        ", parent_id='" + parent_id + '\'' +
                        ", password='" + password + '\'' +
                        ", qianming='" + qianming + '\'' +
                        ", qq='" + qq + '\'' +
                        ", realname='" + realname + '\'' +
                        ", reg_ip='" + reg_ip + '\'' +
                        ", sex='" + sex + '\'' +
                        ", sfid='" + sfid + '\'' +
                        ", shouquan='" + shouquan + '\'' +
                        ", status='" + status + '\'' +
                        ", taobao_name='" + taobao_name + '\'' +
                        ", tel='" + tel + '\'' +
                        ", updatetime='" + updatetime + '\'' +
                        ", username='" + username + '\'' +
                        ", wangwang='" + wangwang + '\'' +
                        ", web_url='" + web_url + '\'' +
                        ", weixin='" + weixin + '\'' +
                        ", weixin_name='" + weixin_name + '\'' +
                        '}';
            }
        }
    }
}
