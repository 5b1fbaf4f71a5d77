/*
 * Declares the password-field contract: input type, visibility toggling, clearing or setting and
 * reading the text, and a change listener typed by GridPasswordView.OnPasswordChangedListener.
 */
package plugin.login.mview;

interface PasswordView {

    void setPasswordType(PasswordType passwordType);

    void togglePasswordVisibility();

    void setPasswordVisibility(
            boolean visible);

    void clearPassword();

    void setPassword(String password);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    String getPassWord();
}
