/*
 * Collects the second registration step: invite code, password twice, name, ID card number and
 * agreement consent, then submits them with the phone number and verification code passed from the
 * launching screen. nextStep validates in a fixed order and sends ywsNewUserRegist through
 * FastShoppingHttp under a loading dialog. The answer arrives as KGNewUserRegistEvent on the
 * EventBus main thread, which hides the dialog and either finishes or shows the failure. The
 * protocol text opens RegisterProtocolInfoActivity, and the left button goes back.
 */
package plugin.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.ButterKnife;

import core.chat.log.T;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;

import de.greenrobot.event.EventBus;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.event.KGNewUserRegistEvent;
import plugin.login.utils.FastShoppingHttp;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

public class RegisterUserInfoActivity extends BaseActivity implements
        View.OnClickListener {
    @InjectView(R.id.btn_left)
    ImageButton btn_left;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.btn_right)
    Button btn_right;
    @InjectView(R.id.et_yaoqingma)
    EditText et_yaoQingMa;
    @InjectView(R.id.et_passwordone)
    EditText et_passwordOne;
    @InjectView(R.id.et_passwordtwo)
    EditText et_passwordTwo;
    @InjectView(R.id.et_username)
    EditText et_userName;
    @InjectView(R.id.et_idcard)
    EditText et_idCard;
    @InjectView(R.id.cb_checkagreement)
    CheckBox cb_checkAgreement;
    @InjectView(R.id.tv_showyungouinfo)
    TextView tv_showYunGouInfo;
    @InjectView(R.id.tv_yungouproxy_info)
    TextView tv_yunGouProxyInfo;
    /**
     * Both come from the launching intent in initUi and are sent unchanged with the registration
     * request.
     */
    private String phoneNum = null;
    private String yzcode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register_userinfo);
        ButterKnife.inject(this);
        initUi();
        EventBus.getDefault().register(this);
    }

    /**
     * @Des 初始化UI及数据
     */
    private void initUi() {
        //绑定onClick事件
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        tv_yunGouProxyInfo.setOnClickListener(this);

        //UI赋值
        tv_title.setText("提交注册");
        btn_right.setText("注册");

        //一些index的给值
        phoneNum = getIntent().getBundleExtra("bundle").getString("phoneNum");
        yzcode = getIntent().getBundleExtra("bundle").getString("yzcode");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yungouproxy_info:
                RegisterProtocolInfoActivity.jumpToRegisterProtocolInfoActivity(that, null, null);
                break;
            case R.id.btn_right:
                nextStep();
                break;
            case R.id.btn_left:
                back();
                break;
        }
    }

    /**
     * @Des 检测UI数据并通过FastShoppingHttp注册
     */
    public void nextStep() {
        //用户信息检测
        if (checkNull(et_yaoQingMa, "邀请码不能为空")) return;
        if (checkNull(et_passwordOne, "密码不能为空")) return;
        if (checkNull(et_passwordTwo, "确认密码不能为空")) return;
        if (checkNull(et_userName, "姓名不能为空")) return;
        if (checkNull(et_idCard, "身份证号不能为空")) return;
        // Checks stop at the first failure, so each tap shows one message; empty fields are caught
        // before this exact comparison, which counts spaces too.
        if (!et_passwordOne.getText().toString().equals(et_passwordTwo.getText().toString())) {
            st("两次密码输入不一致");
            return;
        }
        // Only after the two entries match is the password's strength judged, by
        // StringUtils.checkPassword; false stops here.
        boolean flag = StringUtils.checkPassword(that, et_passwordOne);
        if (!flag) {
            return;
        }
        // Consent is checked last, after every field check has passed.
        flag = cb_checkAgreement.isChecked();
        if (!flag) {
            T.s(that, "请先阅读并同意用户协议");
            return;
        }

        //开始网络请求
        UIUtils.showDialogForLoading(that, "正在操作，请稍后...", false);
        // The loading dialog stays up until onEventMainThread hides it.
        FastShoppingHttp.getInstance().ywsNewUserRegist(that, phoneNum, yzcode, et_passwordOne.getText().toString(), et_yaoQingMa.getText().toString(), et_userName.getText().toString(), et_idCard.getText().toString());
    }

    public void onEventMainThread(KGNewUserRegistEvent event) {
        UIUtils.hideDialogForLoading();
        // No response or an empty message is treated as a network failure; a code of "0" means
        // success and closes the screen, any other code shows the server message.
        if (event.quickBaseResponse == null || TextUtils.isEmpty(event.quickBaseResponse.desc)) {
            T.s(that, "亲，请检查网络连接后再试");
        } else {
            // Only the exact string "0" counts as success; a null code falls to the failure
            // branch.
            if ("0".equals(event.quickBaseResponse.code)) {
                T.s(that, "注册成功！");
                finish();
            } else {
                T.s(that, "注册失败！" + event.quickBaseResponse.desc);
            }
        }
    }

    @Override
    public void back() {
        super.back();
    }

    /**
     * @param context
     * @param bundle
     * @Des 跳转方法
     */
    public static void jumpToRegisterUserInfoActivity(Context context, Bundle bundle, String bundleName) {
        DLIntent intent = new DLIntent(null, RegisterUserInfoActivity.class);
        // The bundle is attached only when both arguments are non-null; with either null the
        // screen starts without it and initUi throws.
        if (bundle != null && bundleName != null) {
            intent.putExtra(bundleName, bundle);
        }
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }
}
