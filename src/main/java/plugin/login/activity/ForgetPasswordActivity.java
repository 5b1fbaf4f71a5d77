/*
 * Resets a password by phone number and an SMS verification code. Asking for a code sends a
 * request through FastShoppingHttp and starts a 60-second countdown on the code button. A matching
 * incoming SMS can fill in the code automatically. Submitting sends the phone number and the code.
 * Server replies arrive as EventBus events on the main thread, and a success opens
 * ModifyPasswordActivity with the phone number. The timer field and the handler are shared by the
 * click path, the timer thread and onStop.
 */
package plugin.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.control.LoginControl;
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
import plugin.login.event.KGForgetPasswordEvent;
import plugin.login.event.KGResendVertiCodeEvent;
import plugin.login.mview.EditTextWithDelete;
import plugin.login.utils.FastShoppingHttp;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.bt_login_forgetpass_getcode)
    private Button bt_login_forgetpass_getcode;

    @ViewInject(R.id.et_login_forgetpass_count)
    private EditTextWithDelete et_login_forgetpass_count;

    @ViewInject(R.id.et_login_forgetpass_yzcode)
    private EditText et_login_forgetpass_yzcode;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;

    @ViewInject(R.id.btn_right)
    private Button btn_right;

    /**
     * Non-null only while a countdown runs; getYzCode uses it to refuse a second request, and
     * initTimer or onStop clear it.
     */
    private Timer timer;
    private static final int UPDATE_GETYZCODE = 0;
    private static final int UPDATED_OK = 1;
    /**
     * Created with the activity, so label changes posted from the TimerTask thread run on the UI
     * thread; UPDATE_GETYZCODE carries the remaining seconds under "currentValue".
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case UPDATE_GETYZCODE:
                    int value = msg.getData().getInt("currentValue");
                    bt_login_forgetpass_getcode.setText(value + "秒后重新获取");

                    break;
                case UPDATED_OK:
                    bt_login_forgetpass_getcode.setText("获取验证码");
                    break;
            }
        }
    };
    /**
     * Reset to 60 on each code request and decremented only by the timer thread.
     */
    private int currentTime = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_forget_password);
        EventBus.getDefault().register(this);
        initUi();
        setupUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each incoming SMS reported by the base class listener is checked by handleMsg for a code
        // to fill in.
        registerReciverLister(new ReciverLister() {
            @Override
            public void getMsg(SmsMessage msg) {
                handleMsg(msg);
            }
        });
    }

    private void initUi() {
        ViewUtils.inject(ForgetPasswordActivity.this);
        // When logged in, the phone field is filled with the stored user name and disabled, so the
        // code goes to that account.
        if (LoginControl.isLogin()) {
            et_login_forgetpass_count.setText(LoginControl.getUserName());
            et_login_forgetpass_count.setEnabled(false);
            et_login_forgetpass_count.setDrawable(0);
            et_login_forgetpass_count.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    String inputString = s.toString();
                    if (TextUtils.isEmpty(inputString)) {
                        // Removing the watcher before refilling keeps setText from calling
                        // afterTextChanged again for its own change.
                        et_login_forgetpass_count.removeTextChangedListener(this);
                        et_login_forgetpass_count.setText(LoginControl.getUserName());
                        et_login_forgetpass_count.addTextChangedListener(this);
                        et_login_forgetpass_count.setDrawable(0);
                    }
                }
            });
        }
        bt_login_forgetpass_getcode.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    /**
     * Stops the countdown and restores the button label; it holds the same monitor as the block in
     * onStop.
     */
    public synchronized void initTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.sendEmptyMessage(UPDATED_OK);
    }

    private void setupUi() {
        tv_title.setText("忘记密码");
        btn_right.setText("下一步");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_forgetpass_getcode:
                getYzCode();
                break;
            case R.id.btn_left:
                back();
                break;
            case R.id.btn_right:
                nextStep();
                break;
        }
    }

    private void nextStep() {
        // Goes on only when both checkNull calls return false and the phone number matches 11
        // digits starting with 13, 14, 17 or 18, or with 15 and a digit other than 4: 15912345678
        // passes and 15412345678 fails.
        if (!checkNull(et_login_forgetpass_count, "请输入手机号")
                && !checkNull(et_login_forgetpass_yzcode, "验证码不能为空")) {
            if (StringUtils.checkRegexNew(that, "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$", et_login_forgetpass_count, "请输入正确的手机号", false, true)) {
                UIUtils.showDialogForLoading(that, "正在操作，请稍后...", false);
                FastShoppingHttp.getInstance().kgforgetPassword(et_login_forgetpass_count.getText().toString(), et_login_forgetpass_yzcode.getText().toString(), "6", that);
            }
        }

    }

    @Override
    public void back() {
        super.back();
    }

    private void getYzCode() {
        if (!checkNull(et_login_forgetpass_count, "手机号不能为空")) {
            if (StringUtils.checkRegexNew(that, "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$", et_login_forgetpass_count, "请输入正确的手机号", false, true)) {
                // While a countdown is running, a repeat tap only shows a message and sends no
                // request.
                if (timer != null) {
                    st("正在获取，请稍等...");
                    return;
                }
                UIUtils.showDialogForLoading(that, "正在操作，请稍后...", false);
                timer = new Timer();
                currentTime = 60;
                // The first run is immediate and later runs come every 1000 ms. Because of the
                // post-decrement the label shows 60, 59 and so on down to 1. The run after that
                // sees 0 and calls initTimer, so the button resets after about a minute.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (currentTime == 0) {
                            initTimer();
                        } else {
                            android.os.Message message = android.os.Message.obtain();
                            message.what = UPDATE_GETYZCODE;
                            Bundle msgData = new Bundle();
                            msgData.putInt("currentValue", currentTime--);
                            message.setData(msgData);
                            handler.sendMessage(message);
                        }
                    }
                }, 0, 1000);
                // The countdown starts before the reply arrives; the failure branches of the
                // KGResendVertiCodeEvent handler call initTimer so a new code can be requested.
                FastShoppingHttp.getInstance().kgresendVertiCode(et_login_forgetpass_count.getText().toString(), "6", that);
            }
        }
    }

    //向服务端请求发送验证码的结果
    public void onEventMainThread(KGResendVertiCodeEvent event) {
        UIUtils.hideDialogForLoading();
        // A null response is treated as a network failure. A code other than "0" also stops the
        // countdown and shows the server's desc.
        if (event.quickBaseResponse != null) {
            if ("0".equals(event.quickBaseResponse.code)) {
                st("获取验证码成功，请等待接收信息并填写验证码");
            } else {
                initTimer();
                st("获取验证码失败：原因" + event.quickBaseResponse.desc);
            }
        } else {
            initTimer();
            T.s(that, "亲，请检查网络连接后再试");
        }
    }

    public void onEventMainThread(KGForgetPasswordEvent event) {
        UIUtils.hideDialogForLoading();
        if (event.quickBaseResponse != null) {
            // On success this screen is closed with back() and ModifyPasswordActivity is opened,
            // with the typed number under "phoneNum". A server error only shows desc when it is
            // non-empty and leaves the countdown running, while a null response resets it.
            if ("0".equals(event.quickBaseResponse.code)) {
                back();
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", et_login_forgetpass_count.getText().toString());
                ModifyPasswordActivity.jumpToModifyPasswordActivity(that, bundle, "bundle");
            } else {
                if (!TextUtils.isEmpty(event.quickBaseResponse.desc)) {
                    T.s(that, event.quickBaseResponse.desc);
                }
            }
        } else {
            initTimer();
            T.s(that, "亲，请检查网络连接后再试");
        }
    }

    private void handleMsg(SmsMessage msg) {
        L.e(ForgetPasswordActivity.class.getName(), msg.getDisplayMessageBody());
        String des1 = "样例公司";
        String des2 = "找回密码";
        // Only messages whose body contains both fixed markers are parsed. Because the first .+ is
        // greedy, the group takes the last six-digit run that has at least one character after it.
        // For example, "code 123456, valid" yields "123456". A body with a line break does not
        // match, since . excludes line terminators.
        if (msg.getDisplayMessageBody().contains(des1) && msg.getDisplayMessageBody().contains(des2)) {
            String regex = "^.+(\\d{6}).+$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(msg.getDisplayMessageBody());
            if (matcher.find()) {
                String code = matcher.group(1);
                if (code != null) {
                    et_login_forgetpass_yzcode.setText(code);
                }
            }
        }
    }

    public static void jumpToForgetPasswordActivity(Context context, Bundle bundle,
                                                    String bundleName) {
        DLIntent intent = new DLIntent(null, ForgetPasswordActivity.class);
        // The bundle is attached only when both it and its name are non-null; otherwise the
        // activity starts without extras.
        if (bundle != null && bundleName != null) {
            intent.putExtra(bundleName, bundle);
        }
        DLPluginManager.getInstance(context).startPluginActivity(context,
                intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shares the monitor with initTimer, so the timer thread and onStop never cancel and clear
        // the field at the same time.
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
