package plugin.login.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import core.dl.DLActivity;

import de.greenrobot.event.EventBus;

import plugin.login.utils.ActivityManager;
import plugin.login.utils.UIUtils;

/**
 * Base of the plugin's screens: each registers with ActivityManager, and back() closes it there.
 * A screen that listens on the event bus stops listening when it is destroyed.
 */
public class BaseActivity extends DLActivity {
    private BroadcastReceiver smsReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    public void back() {
        // This passes the class name, not this instance, so it acts on whatever ActivityManager
        // keeps under that name.
        ActivityManager.getInstance().RemoveActivityByName(getClass().getName());
    }

    /**
     * Returns true when the field is empty and shows msg as a toast, so callers stop on true.
     */
    protected boolean checkNull(EditText editText, String msg) {
        // Only zero length counts as empty; a field holding just spaces passes.
        boolean empty = TextUtils.isEmpty(editText.getText().toString());
        if (empty) {
            st(msg);
        }
        return empty;
    }

    protected void st(String msg) {
        UIUtils.showDefault(that, msg);
    }

    /**
     * Shows the field's password while the box is checked and hides it otherwise.
     */
    protected void showPassWord(CheckBox checkBox, EditText editText) {
        // Reads the box only at call time, so this must be called again after each change of the
        // box.
        editText.setTransformationMethod(checkBox.isChecked()
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Hands each incoming SMS to the listener until the screen stops.
     */
    public void registerReciverLister(final ReciverLister listener) {
        // Dropping any earlier receiver first keeps at most one registered; a second call replaces
        // the listener.
        unregisterSms();
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A multipart SMS arrives as several messages in one intent, and the listener gets
                // each part separately.
                for (SmsMessage msg : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    listener.getMsg(msg);
                }
            }
        };
        registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        // After onStop no SMS reaches the listener; a screen that wants them again has to register
        // again.
        unregisterSms();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only screens that registered are unregistered, so screens that never use the bus pass
        // through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void unregisterSms() {
        if (smsReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered; nulling keeps a
            // later call from unregistering twice.
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    public interface ReciverLister {
        void getMsg(SmsMessage msg);
    }
}
