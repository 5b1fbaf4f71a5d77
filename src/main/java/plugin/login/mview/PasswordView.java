package plugin.login.mview;

/**
 * Operations a password entry view exposes so callers can set, read, clear and observe the entered
 * password.
 */
interface PasswordView {

    void setPasswordType(PasswordType passwordType);

    void togglePasswordVisibility();

    void setPasswordVisibility(
            boolean paramBoolean);

    void clearPassword();

    void setPassword(String paramString);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener paramOnPasswordChangedListener);

    /**
     * Returns the whole password currently entered, as one string.
     */
    String getPassWord();
}
