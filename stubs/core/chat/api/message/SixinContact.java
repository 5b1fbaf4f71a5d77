package core.chat.api.message;

/**
 * Stand-in for the chat SDK's contact.
 */
public class SixinContact {
    private String realName;
    private String mobileNumber;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
