/*
 * Collects a new user's profile fields, validates them, and submits them with the token and uid
 * carried over from an earlier step. onCreate injects views and reads the incoming bundle, and the
 * right button runs nextStep, which posts the request through LoadingHttp. The reply comes back on
 * the main thread as a LoadingSetBasiciInfoEvent, and on success the same user event is forwarded
 * to RegisterOtherInfoActivity. userLoadingEvent and inviteCode carry state from the launch bundle
 * to the request and the forward.
 */
package plugin.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;

import de.greenrobot.event.EventBus;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.event.LoadingSetBasiciInfoEvent;
import plugin.login.event.LoadingUserLoadingEvent;
import plugin.login.utils.LoadingHttp;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

/**
 * 填写个人信息
 *
 */
public class RegisterEnterMyinfoActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;
    @ViewInject(R.id.btn_right)
    private Button btn_right;
    @ViewInject(R.id.et_register_myinfo_username)
    private EditText et_register_myinfo_username;
    @ViewInject(R.id.et_register_myinfo_realname)
    private EditText et_register_myinfo_realname;
    @ViewInject(R.id.et_register_myinfo_idcard)
    private EditText et_register_myinfo_idcard;
    @ViewInject(R.id.et_register_myinfo_wechatNum)
    private EditText et_register_myinfo_wechatNum;
    @ViewInject(R.id.et_register_myinfo_wechatName)
    private EditText et_register_myinfo_wechatName;
    @ViewInject(R.id.et_register_myinfo_qqNum)
    private EditText et_register_myinfo_qqNum;
    @ViewInject(R.id.et_register_myinfo_email)
    private EditText et_register_myinfo_email;

    /**
     * Deserialized from the launch bundle's JSON and left null when the activity starts without a
     * bundle. Its token and uid authenticate the request, and it is serialized again for the next
     * screen.
     */
    private LoadingUserLoadingEvent userLoadingEvent;
    /**
     * Passed to the request unchanged; null when the bundle lacks it.
     */
    private String inviteCode=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_myinfo);
        initUi();
        setupUi();
        // Registration comes after the views are wired, so a LoadingSetBasiciInfoEvent delivered
        // on the main thread always finds the fields injected. BaseActivity unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initUi() {
        // Fills every @ViewInject field, so it must run before the listener calls below, which
        // would otherwise hit null views.
        ViewUtils.inject(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        UIUtils.setButtonEnableByEdittext(btn_right, et_register_myinfo_username, et_register_myinfo_realname, et_register_myinfo_idcard,
                et_register_myinfo_wechatNum, et_register_myinfo_wechatName, et_register_myinfo_qqNum, et_register_myinfo_email);
        // Both values come from the extra named "bundle"; the user event travels as a JSON string
        // under "loadingUserLoadingEvent".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null){
            inviteCode = bundle.getString("inviteCode");
            String jsonBundle = bundle.getString("loadingUserLoadingEvent");
            userLoadingEvent = JSON.parseObject(jsonBundle,LoadingUserLoadingEvent.class);
        }
    }

    private void setupUi() {
        tv_title.setText("填写个人信息");
        btn_right.setText("下一步");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                back();
                break;
            case R.id.btn_right:
                nextStep();
                break;

            default:
                break;
        }
    }

    private void nextStep() {
        // Empty checks run first, in form order, and stop at the first empty field, which is
        // shaken and focused. Format checks run only once every field has text.
        if (checkNull(et_register_myinfo_username, "用户名不能为空")){
            UIUtils.shake(that,et_register_myinfo_username);
            et_register_myinfo_username.requestFocus();
        }else if (checkNull(et_register_myinfo_realname, "真实姓名不能为空")){
            UIUtils.shake(that,et_register_myinfo_realname);
            et_register_myinfo_realname.requestFocus();
        }else if (checkNull(et_register_myinfo_idcard, "身份证号码不能为空")){
            UIUtils.shake(that,et_register_myinfo_idcard);
            et_register_myinfo_idcard.requestFocus();
        }else if (checkNull(et_register_myinfo_wechatNum, "微信号不能为空")){
            UIUtils.shake(that,et_register_myinfo_wechatNum);
            et_register_myinfo_wechatNum.requestFocus();
        }else if (checkNull(et_register_myinfo_wechatName, "微信名不能为空")){
            UIUtils.shake(that,et_register_myinfo_wechatName);
            et_register_myinfo_wechatName.requestFocus();
        }else if (checkNull(et_register_myinfo_qqNum, "qq号码不能为空")){
            UIUtils.shake(that,et_register_myinfo_qqNum);
            et_register_myinfo_qqNum.requestFocus();
        }else if (checkNull(et_register_myinfo_email, "邮箱地址不能为空")){
            UIUtils.shake(that,et_register_myinfo_email);
            et_register_myinfo_email.requestFocus();
        }else if (!StringUtils.checkRegexNew(that,  "^([\u4E00-\u9FA5]{2,20})|([a-zA-Z]{6,20})$", et_register_myinfo_realname,
                "真实姓名输入汉字，长度为2-20位，英文长度为6-20位",false,true)){
            UIUtils.shake(that,et_register_myinfo_realname);
            et_register_myinfo_realname.requestFocus();
        }else if (!StringUtils.checkRegexNew(that,  "^(?i)([a-zA-Z]{1}[_0-9a-zA-Z-]{5,19})$", et_register_myinfo_username, "用户名只能输入英文和数字，长度为6-20位",false,true)){
            UIUtils.shake(that,et_register_myinfo_username);
        }else if (!StringUtils.checkRegexNew(that, "^([1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x))|([A-Z]{1}[0-9]{6}\\(([0-9]{1}|A)\\))|([1-9]{1}[0-9]{6}\\([0-9]{1}\\))|(^[A-Z]{1}[0-9]{8,10})$", et_register_myinfo_idcard, "请输入正确的身份证号",false,true)){
            UIUtils.shake(that,et_register_myinfo_idcard);
            et_register_myinfo_idcard.requestFocus();
        }else if (!StringUtils.checkRegexNew(that, "[\\da-zA-Z\u4E00-\u9FA5]{1,32}", et_register_myinfo_wechatName, "请输入正确的微信名",false,true)){
            UIUtils.shake(that,et_register_myinfo_wechatName);
            et_register_myinfo_wechatName.requestFocus();
        }else if (!StringUtils.checkRegexNew(that, "^(?i)([a-zA-Z][A-Za-z0-9_-]{5,19})$", et_register_myinfo_wechatNum, "请输入正确的微信号",false,true)){
            UIUtils.shake(that,et_register_myinfo_wechatNum);
            et_register_myinfo_wechatNum.requestFocus();
        }else if (!StringUtils.checkRegexNew(that, "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$", et_register_myinfo_email, "请输入正确的邮箱地址",false,true)){
            UIUtils.shake(that,et_register_myinfo_email);
            et_register_myinfo_email.requestFocus();
        }else if (!StringUtils.checkRegexNew(that, "^[0-9]{5,12}$", et_register_myinfo_qqNum, "请输入正确的QQ号码",false,true)){
            UIUtils.shake(that,et_register_myinfo_qqNum);
            et_register_myinfo_qqNum.requestFocus();
        }else{
            String userName = et_register_myinfo_username.getText().toString();
            String realname =et_register_myinfo_realname.getText().toString();
            String idcard = et_register_myinfo_idcard.getText().toString();
            String wechatNum = et_register_myinfo_wechatNum.getText().toString();
            String wechatName = et_register_myinfo_wechatName.getText().toString();
            String qqNum = et_register_myinfo_qqNum.getText().toString();
            String email =et_register_myinfo_email.getText().toString();

            // Without the parsed user event there is no token or uid, so nothing is sent and no
            // dialog appears.
            if (userLoadingEvent != null){
                UIUtils.showDialogForLoading(that,"正在提交，请稍后...",false);
                // uid is held as a string and parsed here; a non-numeric value throws
                // NumberFormatException. The result returns later as a LoadingSetBasiciInfoEvent.
                LoadingHttp.getInstance().loadingSetBasiciInfo(
                        userLoadingEvent.token,
                        Integer.parseInt(userLoadingEvent.uid),
                        inviteCode,wechatNum,userName,realname,idcard,wechatName,qqNum,email,that);
            }
        }
    }

    @Override
    public void back() {
        super.back();
    }


    /**
     * The bundle is attached under the key named by type only when both are non-null; initUi reads
     * the key "bundle", so callers pass that as type for the data to be found.
     */
    public static void jumpToRegisterEnterMyinfoActivity(Context context, Bundle bundle, String type) {
        DLIntent intent = new DLIntent(null,RegisterEnterMyinfoActivity.class);
        if (bundle != null && type != null) {
            intent.putExtra(type, bundle);
        }
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    /**
     * Returns the "username" entry of the launch bundle, or null when the activity was started
     * without one.
     */
    public String getUserName() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            return bundle.getString("username");
        } else {
            return null;
        }
    }

    /**
     * The dialog is hidden in every case. A null code counts as failure, and only the exact string
     * "0" counts as success, which sends the user event on to the next screen under "bundle". Any
     * other code shows the server's msg.
     */
    public void onEventMainThread(LoadingSetBasiciInfoEvent loadingSetBasiciInfoEvent) {

        UIUtils.hideDialogForLoading();

        if (loadingSetBasiciInfoEvent.code == null) {
            st("提交信息失败");
        } else if ("0".equals(loadingSetBasiciInfoEvent.code)) {
            st("提交信息成功");
            Bundle bundle = new Bundle();
            bundle.putString("loadingUserLoadingEvent", JSON.toJSONString(userLoadingEvent));
            RegisterOtherInfoActivity.jumpToRegisterOtherInfoActivity(that, bundle, "bundle");
        } else {
            st("提交信息失败" + loadingSetBasiciInfoEvent.msg);
        }
    }
}
