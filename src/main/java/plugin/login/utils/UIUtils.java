/*
 * Shared UI helpers for the plugin's screens: a single static loading dialog that each show
 * replaces, short toasts, a watcher that ties a button's enabled state to its fields, and a shake
 * animation. Because the dialog lives in a static field, hideDialogForLoading can be called from
 * any screen, even when nothing is showing.
 */
package plugin.login.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import plugin.login.R;

public class UIUtils {
    /**
     * Null before the first show and after each hide; HostHarness also nulls it reflectively after
     * every test.
     */
    private static Dialog loadingDialog;

    /**
     * Shows the one loading dialog with msg, replacing any that is showing.
     */
    public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
        // Dismisses any earlier dialog first, so a second call never leaves the first one showing
        // with no reference to it.
        hideDialogForLoading();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        ((TextView) view.findViewById(R.id.id_tv_loading_dialog_text)).setText(msg);
        loadingDialog = new Dialog(context, R.style.loading_dialog_style);
        loadingDialog.setCancelable(cancelable);
        // Touching outside never cancels, even when cancelable lets the back key do so.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        loadingDialog.show();
    }

    public static void hideDialogForLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so the next show starts from nothing.
        loadingDialog = null;
    }

    public static void showDefault(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the button enabled only while every field has text.
     */
    public static void setButtonEnableByEdittext(final Button button, final EditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                boolean filled = true;
                for (EditText editText : editTexts) {
                    // &= keeps false once any field is empty; for example, two filled fields and
                    // one empty one give false.
                    filled &= !TextUtils.isEmpty(editText.getText());
                }
                button.setEnabled(filled);
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // Runs the check once now, with a null Editable the body ignores, so the button starts
        // disabled if any field is empty. With no fields passed, filled stays true and the button
        // is enabled.
        watcher.afterTextChanged(null);
    }

    public static void shake(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.share));
    }
}
