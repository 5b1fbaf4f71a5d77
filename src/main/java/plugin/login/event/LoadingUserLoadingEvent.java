/*
 * Holds a login response: uid, token, status code, message, an int loginType tag and a User that
 * points to an AuthInfo record. The event and both nested classes implement Serializable, and
 * every field is a String, an int or one of these classes, so the whole tree can go through Java
 * serialization. No serialVersionUID is declared, so the default one is computed from each class's
 * shape, and adding or removing fields changes it.
 */
package plugin.login.event;

import java.io.Serializable;

/**
 * 描述：登陆的回调
 */

public class LoadingUserLoadingEvent implements Serializable {
    public String uid;//	Y		用户唯一ID
    public String token;//	Y		返回的登录唯一标志
    public String code;//	Y		状态码
    public String msg;//	Y		错误信息
    public User user;

    /**
     * Returns this for chaining after the constructor; any int is stored unchecked.
     */
    public LoadingUserLoadingEvent setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    /**
     * Stays 0 unless setLoginType is called, and is not part of toString.
     */
    public int loginType = 0;

    @Override
    public String toString() {
        // Fields are printed unquoted, so a null field and the text null look alike. user goes
        // through User.toString.
        return "LoadingUserLoadingEvent [uid=" + uid + ", token=" + token + ", code=" + code + ", msg=" + msg + ", user=" + user + "]";
    }

    /**
     * Account profile strings plus a link to the sibling AuthInfo record; serializable along with
     * the event.
     */
    public static class User implements Serializable {
        public String createtime;
        public String id;
        /**
         * Refers to the AuthInfo class declared directly in this event, not to one inside User.
         */
        public AuthInfo authInfo;
        public String icon;
        public String location;
        public String nickname;
        public String email;
        public String introduce;
        public String appCode;
        public String job;
        public String mobile;
        public String iswallet;
        public String password;

        @Override
        public String toString() {
            // Quotes every String except iswallet, which is printed bare. authInfo is appended
            // through AuthInfo.toString, or as null.
            return "User{" +
                    "createtime='" + createtime + '\'' +
                    ", id='" + id + '\'' +
                    ", authInfo=" + authInfo +
                    ", icon='" + icon + '\'' +
                    ", location='" + location + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", email='" + email + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", appCode='" + appCode + '\'' +
                    ", job='" + job + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", iswallet=" + iswallet +
                    ", password='" + password + '\'' +
                    '}';
        }
    }

    /**
     * Flat, serializable record of 38 String fields; numeric-looking ones such as age and
     * login_count arrive as text and need parsing before numeric use.
     */
    public static class AuthInfo implements Serializable {
        public String uid;
        public String sex;
        public String updatetime;
        public String auth_type;
        public String auth_end_time;
        public String tel;
        public String sfid;
        public String password;
        public String createtime;
        public String id;
        public String wangwang;
        public String username;
        public String auth_shop;
        public String auth_start_time;
        public String haschildren;
        public String weixin;
        public String dna;
        public String company_name;
        public String age;
        public String shouquan;
        public String groupid;
        public String last_logintime;
        public String oldweixin;
        public String parent_id;
        public String last_ip;
        public String status;
        public String move_status;
        public String web_url;
        public String taobao_name;
        /**
         * Separate from the event-level code, so the two can hold different values.
         */
        public String code;
        public String reg_ip;
        public String weixin_name;
        public String email;
        public String realname;
        public String login_count;
        public String mobile;
        public String qq;
        public String qianming;

        @Override
        public String toString() {
            // Prints all 38 fields unquoted, in an order close to but not the same as the
            // declarations: auth_end_time comes before auth_type, and qianming before login_count.
            // Find values in the output by name rather than by position.
            return "AuthInfo [uid=" + uid + ", sex=" + sex + ", updatetime=" + updatetime + ", auth_end_time="
                    + auth_end_time + ", auth_type=" + auth_type + ", tel=" + tel + ", sfid=" + sfid + ", password="
                    + password + ", createtime=" + createtime + ", id=" + id + ", wangwang=" + wangwang + ", username="
                    + username + ", auth_shop=" + auth_shop + ", auth_start_time=" + auth_start_time + ", haschildren="
                    + haschildren + ", weixin=" + weixin + ", dna=" + dna + ", company_name=" + company_name + ", age="
                    + age + ", shouquan=" + shouquan + ", groupid=" + groupid + ", last_logintime=" + last_logintime
                    + ", oldweixin=" + oldweixin + ", qq=" + qq + ", parent_id=" + parent_id + ", last_ip=" + last_ip
                    + ", status=" + status + ", move_status=" + move_status + ", web_url=" + web_url + ", taobao_name="
                    + taobao_name + ", code=" + code + ", reg_ip=" + reg_ip + ", weixin_name=" + weixin_name
                    + ", email=" + email + ", realname=" + realname + ", qianming=" + qianming + ", login_count="
                    + login_count + ", mobile=" + mobile + "]";
        }
    }
}
