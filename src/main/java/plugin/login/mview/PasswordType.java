/*
 * Enumerates the kinds of password entry a PasswordView can be set to.
 */
package plugin.login.mview;

public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB;
}
