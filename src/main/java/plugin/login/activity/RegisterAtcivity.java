/*
 * Runs the first step of phone-number registration. It checks the typed number and requests an SMS
 * code through FastShoppingHttp while a 60-second countdown runs on the request button. It fills
 * the code field from matching incoming SMS messages and sends number and code to the server for
 * checking. Server replies come back as EventBus events handled in the onEventMainThread
 * overloads. The countdown's Timer is shared by the timer thread, the main-thread handler and
 * those event handlers, and initTimer stops it and resets the button.
 */
package plugin.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.chat.log.L;
import core.chat.log.T;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.event.KGCheckVerificationCodeEvent;
import plugin.login.event.KGSendVerificationCodeEvent;
import plugin.login.mview.EditTextWithDelete;
import plugin.login.utils.ActivityManager;
import plugin.login.utils.FastShoppingHttp;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

public class RegisterAtcivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for the handler: one shows the remaining seconds on the button, the other
     * restores its idle label.
     */
    private static final int UPDATE_GETYZCODE = 0;
    private static final int UPDATED_OK = 1;
    /**
     * Source text for getSpannableString; it is 19 characters long, and the last 8 are the
     * bracketed agreement title (indices 11 to 18).
     */
    private String proxyText = "我已阅读并同意手机蓝湾《用户注册协议》";
    public TextView tv_proxy_info;
    private Button bt_register_gtcode;
    private EditTextWithDelete et_register_yzcode;
    private EditTextWithDelete et_register_phoneNum;
    public ImageButton btn_left;
    public TextView tv_title;
    public Button btn_right;
    public CheckBox cb_choose;
    /**
     * Kept as a field so the dialog's own click listeners can dismiss it.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login_register);
        tv_proxy_info = findViewById(R.id.tv_proxy_info);
        bt_register_gtcode = findViewById(R.id.bt_register_gtcode);
        et_register_yzcode = findViewById(R.id.et_register_yzcode);
        et_register_phoneNum = findViewById(R.id.et_register_phoneNum);
        btn_left = findViewById(R.id.btn_left);
        tv_title = findViewById(R.id.tv_title);
        btn_right = findViewById(R.id.btn_right);
        cb_choose = findViewById(R.id.cb_check);
        initUi();
        setupUi();
        // Greenrobot EventBus finds the onEventMainThread methods below by name and calls them on
        // the UI thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start, registers a callback that passes each received SMS to handleMsg; its
        // boolean result is discarded here.
        registerReciverLister(new ReciverLister() {
            @Override
            public void getMsg(SmsMessage smsMessage) {
                handleMsg(smsMessage);
            }
        });
    }


    private void initUi() {
        bt_register_gtcode.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        tv_proxy_info.setOnClickListener(this);
        cb_choose.setOnClickListener(this);
    }


    /**
     * Splits proxyText at start: text before it is black, the rest is red and clickable. For
     * example, start = 11 makes only the bracketed agreement title red and clickable.
     * EXCLUSIVE_INCLUSIVE lets text appended at a span's end take that colour.
     */
    public SpannableString getSpannableString(int start) {
        SpannableString spannableStringBuilder = new SpannableString(proxyText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.BLACK);
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, start,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        spannableStringBuilder.setSpan(foregroundColorSpan, start,
                spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                st("同意用户协议");
            }
        };
        spannableStringBuilder.setSpan(new Clickable(listener), start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupUi() {
        tv_title.setText("注册");
        btn_right.setText("下一步");
    }


    @Override
    public void onClick(View v) {
        // Logs every clicked view.
        L.e(v.toString());
        // The checkbox has no case, so a click only toggles it; nextStep reads its state later.
        switch (v.getId()) {
            case R.id.bt_register_gtcode:
                getYzCode();
                break;
            case R.id.tv_proxy_info:
                RegisterProtocolInfoActivity.jumpToRegisterProtocolInfoActivity(that, null, null);
                break;
            case R.id.btn_left:
                back();
                break;
            case R.id.btn_right:
                nextStep();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops: empty number,
     * empty code, number pattern, agreement checkbox. Only then does the loading dialog appear and
     * the check request go out, and the reply arrives as KGCheckVerificationCodeEvent.
     */
    private void nextStep() {
        if (et_register_phoneNum != null
                && TextUtils.isEmpty(et_register_phoneNum.getText().toString().trim())) {
            T.s(that, "手机号码不能为空");
            return;
        }
        if (et_register_yzcode != null
                && TextUtils.isEmpty(et_register_yzcode.getText().toString().trim())) {
            T.s(that, "验证码不能为空");
            return;
        }
        // The pattern accepts 11 digits starting 13, 14, 17 or 18 plus any digit, or 15 followed
        // by a digit other than 4. For example, 13812345678 passes and 15412345678 fails.
        if (StringUtils.checkRegexNew(that, "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$",
                et_register_phoneNum, "手机号输入格式错误", false, true)) {
            // A checked box falls through to the request. An unchecked one shows a toast and
            // returns.
            if (cb_choose.isChecked()) {

            } else {
                T.s(that, "同意，请勾选同意用户注册协议");
                return;
            }
            UIUtils.showDialogForLoading(that, "正在操作，请稍后...", false);
            // Sends the untrimmed field text, while the empty checks above used trimmed text.
            FastShoppingHttp.getInstance().kgcheckVerificationCode(et_register_phoneNum.getText().toString(), et_register_yzcode.getText().toString(), that);
        }
    }

    @Override
    public void back() {
        super.back();
    }

    /**
     * Seconds left in the countdown, decremented on the Timer's thread.
     */
    private int currentTime = 60;
    private Timer timer;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * This is why the TimerTask posts messages instead of touching the button itself.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_GETYZCODE:
                    int what = msg.getData().getInt("currentValue");
                    bt_register_gtcode.setText(what + "秒后重新获取");
                    break;
                case UPDATED_OK:
                    bt_register_gtcode.setText("获取验证码");
                    break;
            }
        }

        ;
    };

    /**
     * Requires a non-empty number, then exactly 11 digits, then the operator-prefix pattern. If a
     * countdown is already running (timer not null), it does nothing, so only one code request
     * goes out per countdown.
     */
    private void getYzCode() {
        if (et_register_phoneNum != null
                && !checkNull(et_register_phoneNum, "请输入手机号码")) {
            if (StringUtils.checkRegexNew(that, "\\d{11}", et_register_phoneNum,
                    "请输入11位手机号", false, true)) {
                if (StringUtils.checkRegexNew(that, "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$", et_register_phoneNum, "手机号输入格式错误", false, true)) {
                    // Only one countdown at a time; the code is requested once per countdown
                    if (timer == null) {
                        UIUtils.showDialogForLoading(that, "正在操作，请稍后...", false);
                        timer = new Timer();
                        currentTime = 60;
                        // Delay 0 and period 1000 ms: the ticks at 0 s to 59 s show 60 down to 1.
                        // At 60 s currentTime is 0, and initTimer cancels the timer and restores
                        // the label.
                        timer.schedule(new TimerTask() {
                            public void run() {

                                if (currentTime == 0) {
                                    initTimer();
                                    return;
                                } else {
                                    Message message = Message.obtain();
                                    message.what = UPDATE_GETYZCODE;
                                    Bundle bundle = new Bundle();
                                    // Post-decrement puts the current value in the bundle, then
                                    // lowers it for the next tick.
                                    bundle.putInt("currentValue", currentTime--);

                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            }
                        }, 0, 1000);
                        // Sent after the countdown starts. The failure branches of the send event
                        // call initTimer, so the user can request again at once.
                        FastShoppingHttp.getInstance().kgsendVerificationCode(et_register_phoneNum.getText().toString(), that);
                    }
                }

            }
        }

    }

    /**
     * Synchronized because both the timer thread and the main thread call it. Setting timer to
     * null lets getYzCode start a new countdown. The label reset is posted even when no timer was
     * running.
     */
    public synchronized void initTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.sendEmptyMessage(UPDATED_OK);
    }

    /**
     * Code "0" stops the countdown and passes the phone number under "phoneNum", wrapped in an
     * extra named "bundle". It then finishes this screen. Any other reply shows the server's desc,
     * or a network hint when the response or its desc is missing.
     */
    public void onEventMainThread(KGCheckVerificationCodeEvent event) {
        UIUtils.hideDialogForLoading();
        if (event.quickBaseResponse != null && "0".equals(event.quickBaseResponse.code)) {
            initTimer();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", et_register_phoneNum.getText().toString());
            RegisterEnterPassActivity.jumpToRegisterEnterPassActivity(that, bundle, "bundle");
            finish();
        } else if (event.quickBaseResponse != null && !TextUtils.isEmpty(event.quickBaseResponse.desc)) {
            st(event.quickBaseResponse.desc);
        } else {
            T.s(that, "亲，请检查网络连接后再试");
        }
    }

    /**
     * Code "0" leaves the countdown running. Every other outcome stops it first. Code "199" opens
     * the repeat-registration dialog, other codes show desc, and a null response is treated as no
     * network.
     */
    public void onEventMainThread(KGSendVerificationCodeEvent event) {
        UIUtils.hideDialogForLoading();
        if (event.quickBaseResponse != null) {
            if ("0".equals(event.quickBaseResponse.code)) {
                st("获取验证码成功，请等待接收信息并填写验证码");
            } else {
                initTimer();
                if ("199".equals(event.quickBaseResponse.code)) {
                    showDialogRepeatLogin();
                } else {
                    st("获取验证码失败：原因" + event.quickBaseResponse.desc);
                }
            }
        } else {
            initTimer();
            T.s(that, "亲，你的手机没联网，请检查网络连接后再试");
        }
    }

    /**
     * The activity's root view is faded to 0.3 alpha in place of the window dim (FLAG_DIM_BEHIND
     * is cleared below). The dismiss listener sets it back to 1, so every way of closing the
     * dialog restores it.
     */
    public void showDialogRepeatLogin() {
        that.getWindow().getDecorView().getRootView().setAlpha(0.3f);
        dialog = new Dialog(that, R.style.dialog);
        View view = LayoutInflater.from(that).inflate(R.layout.dialog_repeat_register, null);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        dialog.setContentView(view, params);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //清除背景变暗
        window.setGravity(Gravity.CENTER);
        // Fixed pixel size for the dialog, taken from dimension resources.
        int width = getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        int height = getResources().getDimensionPixelOffset(R.dimen.dialog_height);
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
        // The right option only closes the dialog and leaves the user on this screen.
        view.findViewById(R.id.tv_isregister_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        view.findViewById(R.id.tv_isregister_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes any existing KGLoginMainActivity before opening the login screen, with the
                // phone number passed in both the bundle and ActivityManager.
                ActivityManager.getInstance().RemoveActivityByName(KGLoginMainActivity.class.getName());

                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", et_register_phoneNum.getText().toString());
                KGLoginMainActivity.jumpToLoginMainActivity(that, bundle, "bundle");
                dialog.dismiss();
                // The phone number is stored on ActivityManager before enterLoginActivity is
                // called.
                ActivityManager.getInstance().phoneNumber = et_register_phoneNum.getText().toString();
                ActivityManager.getInstance().enterLoginActivity();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                that.getWindow().getDecorView().getRootView().setAlpha(1);
            }

        });
        dialog.show();
    }

    /**
     * Starts this screen as a plugin activity through DLPluginManager. The bundle is attached
     * under the extra key name only when both are non-null.
     */
    public static void jumpToRegisterAtcivity(Context context, Bundle bundle,
                                              String name) {
        DLIntent intent = new DLIntent(null, RegisterAtcivity.class);
        if (bundle != null && name != null) {
            intent.putExtra(name, bundle);
        }
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    /**
     * Leaving the screen stops the countdown and resets the button, so coming back needs a fresh
     * code request.
     */
    @Override
    public void onStop() {
        super.onStop();
        initTimer();
    }


    /**
     * Only messages containing either fixed phrase are parsed. The regex needs the first phrase,
     * then six digits, at least one more character, then the second phrase. The greedy ".*" makes
     * group 1 the last six digits of a longer run, so "1234567" gives "234567". The result is
     * false when a phrase was found and true otherwise.
     */
    private boolean handleMsg(SmsMessage smsMessage) {
        L.e(ForgetPasswordActivity.class.getName(), smsMessage.getDisplayMessageBody());
        if (smsMessage.getDisplayMessageBody().contains("蓝湾集团") || smsMessage.getDisplayMessageBody().contains("验证注册")) {
            String regex = "^\\s*.*蓝湾集团.*(\\d{6}).+验证注册.*$";
            Pattern r = Pattern.compile(regex);
            Matcher m = r.matcher(smsMessage.getDisplayMessageBody());
            if (m.find()) {
                String str = m.group(1);
                if (str != null && et_register_yzcode != null) {
                    et_register_yzcode.setText(str);
                    // A filled-in code ends the countdown, since no new request is needed.
                    initTimer();
                }
            }
            L.e(this.getClass().getName(), smsMessage.getDisplayMessageBody() + "");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Bridges a View.OnClickListener into a span. ClickableSpan's abstract onClick(View) and the
     * listener interface share one signature, so this one method serves both and forwards to
     * mListener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

    }


}
