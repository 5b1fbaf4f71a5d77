/*
 * Holds a user-info response: a status code, a message and one User record of 38 public String
 * fields. toString nests the User output inside the event's own output, so one call prints
 * everything.
 */
package plugin.login.event;

/**
 * 描述：获取用户信息  zg_user表
 */

public class LoadingGetUserInfoEvent {
    public String code;
    public String msg;
    /**
     * Stays null until assigned, and toString then prints user=null without quotes.
     */
    public User user;
    @Override
    public String toString() {
        return "LoadingGetUserInfoEvent{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", user=" + user +
                '}';
    }
    /**
     * Flat record of 38 strings: the same names as the AuthInfos record in
     * LoadingCheckWheaterCodeEvent, plus uid. Since every field is text, numeric-looking values
     * such as sex, age and login_count need parsing before they can be compared as numbers.
     */
    public static class User {
        /**
         * sex :  性别（0 || 1）
         * sfid :   身份证
         * wangwang : 阿里旺旺
         * weixin : 微信号
         * age :    年龄
         * shouquan :  授权介绍
         * web_url :  网址
         * taobao_name :  淘宝号
         * weixin_name :  微信名字
         * qianming :  个性签名
         */
        public String uid;
        public String sex;
        public String updatetime;
        public String auth_type;
        public String auth_end_time;
        public String tel;
        public String sfid;
        public String password;
        /**
         * Stored alongside uid as a separate field, and the two are never tied together in this
         * class.
         */
        public String id;
        public String createtime;
        public String wangwang;
        public String auth_shop;
        public String username;
        public String haschildren;
        public String auth_start_time;
        public String weixin;
        public String company_name;
        public String dna;
        public String age;
        public String shouquan;
        public String last_logintime;
        public String groupid;
        public String oldweixin;
        public String qq;
        public String parent_id;
        public String last_ip;
        public String status;
        public String move_status;
        public String web_url;
        public String taobao_name;
        /**
         * Kept apart from the event-level code, so event.code and event.user.code can differ.
         */
        public String code;
        public String reg_ip;
        public String weixin_name;
        public String email;
        public String realname;
        public String login_count;
        public String qianming;
        public String mobile;

        @Override
        public String toString() {
            // Emits all 38 fields in declaration order, each in single quotes, so null reads
            // 'null' and empty reads ''. A new field has to be added here as well to appear in
            // output.
            return "User{" +
                    "uid='" + uid + '\'' +
                    ", sex='" + sex + '\'' +
                    ", updatetime='" + updatetime + '\'' +
                    ", auth_type='" + auth_type + '\'' +
                    ", auth_end_time='" + auth_end_time + '\'' +
                    ", tel='" + tel + '\'' +
                    ", sfid='" + sfid + '\'' +
                    ", password='" + password + '\'' +
                    ", id='" + id + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", wangwang='" + wangwang + '\'' +
                    ", auth_shop='" + auth_shop + '\'' +
                    ", username='" + username + '\'' +
                    ", haschildren='" + haschildren + '\'' +
                    ", auth_start_time='" + auth_start_time + '\'' +
                    ", weixin='" + weixin + '\'' +
                    ", company_name='" + company_name + '\'' +
                    ", dna='" + dna + '\'' +
                    ", age='" + age + '\'' +
                    ", shouquan='" + shouquan + '\'' +
                    ", last_logintime='" + last_logintime + '\'' +
                    ", groupid='" + groupid + '\'' +
                    ", oldweixin='" + oldweixin + '\'' +
                    ", qq='" + qq + '\'' +
                    ", parent_id='" + parent_id + '\'' +
                    ", last_ip='" + last_ip + '\'' +
                    ", status='" + status + '\'' +
                    ", move_status='" + move_status + '\'' +
                    ", web_url='" + web_url + '\'' +
                    ", taobao_name='" + taobao_name + '\'' +
                    ", code='" + code + '\'' +
                    ", reg_ip='" + reg_ip + '\'' +
                    ", weixin_name='" + weixin_name + '\'' +
                    ", email='" + email + '\'' +
                    ", realname='" + realname + '\'' +
                    ", login_count='" + login_count + '\'' +
                    ", qianming='" + qianming + '\'' +
                    ", mobile='" + mobile + '\'' +
                    '}';
        }
    }
}
