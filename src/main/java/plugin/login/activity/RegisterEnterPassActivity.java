/*
 * Final registration step, in which the user enters a password twice and sends it with the phone
 * number handed over by the previous screen. Each password field has a checkbox that switches it
 * between plain and masked text. onCreate binds views with both Butter Knife and xUtils, wires
 * listeners and registers for events. nextStep validates and posts the request through
 * FastShoppingHttp, whose answer arrives as a KGNewUserRegistEvent. After the first layout pass,
 * each field gets right padding so its text stays clear of its toggle.
 */
package plugin.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.log.T;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;

import de.greenrobot.event.EventBus;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.event.KGNewUserRegistEvent;
import plugin.login.mview.Util;
import plugin.login.utils.FastShoppingHttp;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

/**
 * 填写密码
 *
 */
public class RegisterEnterPassActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;
    @ViewInject(R.id.btn_right)
    private Button btn_right;
    @ViewInject(R.id.et_register_pass)
    private EditText et_register_pass;
    @ViewInject(R.id.et_register_pass_repeat)
    private EditText et_register_pass_repeat;
    @ViewInject(R.id.ll_suggestion)
    private RelativeLayout ll_suggestion;
    @InjectView(R.id.cb_register_show_pass)
    CheckBox cbRegisterShowPass;
    @InjectView(R.id.cb_register_show_pass1)
    CheckBox cbRegisterShowPass1;
    @InjectView(R.id.rl_pass1)
    RelativeLayout rlPass1;
    @InjectView(R.id.rl_pass2)
    RelativeLayout rlPass2;
    /**
     * Read from the launch bundle in initUi and sent unchanged with the password.
     */
    private String phoneNum = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register_enterpassword);
        // Butter Knife sets the four @InjectView fields that initUi uses at once, so it must run
        // before initUi; the xUtils fields are filled inside initUi.
        ButterKnife.inject(this);
        initUi();
        setupUi();
        EventBus.getDefault().register(this);
    }

    private void initUi() {
        ViewUtils.inject(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        // The launch intent must carry an extra named "bundle"; without it getBundleExtra returns
        // null and this dereference throws NullPointerException.
        this.phoneNum = getIntent().getBundleExtra("bundle").getString("phoneNum");
        cbRegisterShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Captured before the switch so the restore below has the old position.
                int selection = et_register_pass.getSelectionStart();
                if (isChecked) {
                    //选中，显示密码
                    et_register_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());


                } else {
                    //不选中，隐藏密码
                    et_register_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                et_register_pass.postInvalidate();
                //切换后恢复EditText原来的光标位置
                CharSequence charSequence = et_register_pass.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, selection);
                }
            }
        });
        // Same toggle as above, applied to the repeat field.
        cbRegisterShowPass1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int selection = et_register_pass_repeat.getSelectionStart();
                if (isChecked) {
                    //选中，显示密码
                    et_register_pass_repeat.setTransformationMethod(HideReturnsTransformationMethod.getInstance());


                } else {
                    //不选中，隐藏密码
                    et_register_pass_repeat.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                et_register_pass_repeat.postInvalidate();
                //切换后恢复EditText原来的光标位置
                CharSequence charSequence = et_register_pass_repeat.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, selection);
                }
            }
        });
    }

    private void setupUi() {
        tv_title.setText("填写密码");
        btn_right.setText("完成");
        // Widths are zero until layout has run, so the padding is computed in a global-layout
        // callback.
        rlPass1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Removed on the first call so it runs once; the padding change causes another
                // layout that would otherwise call it again.
                rlPass1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int btnWidth = cbRegisterShowPass.getWidth();//获取控件宽度
                // Right padding is 16dp plus the toggle width: with dp2px(16) giving 32 and a
                // 48px-wide checkbox, the text stops 80px from the right edge.
                et_register_pass.setPadding(et_register_pass.getPaddingLeft(),
                        et_register_pass.getPaddingTop(), Util.dp2px(that, 16) + btnWidth,
                        et_register_pass.getPaddingBottom());//右侧为显示密码按钮留出空间
            }
        });
        // Same measurement for the repeat field and its own toggle.
        rlPass2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                rlPass2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int btnWidth = cbRegisterShowPass1.getWidth();//获取控件宽度
                et_register_pass_repeat.setPadding(et_register_pass_repeat.getPaddingLeft(),
                        et_register_pass_repeat.getPaddingTop(), Util.dp2px(that, 16) + btnWidth,
                        et_register_pass_repeat.getPaddingBottom());//右侧为显示密码按钮留出空间
            }
        });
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

    /**
     * Shown on any validation failure; nothing in this class hides it again.
     */
    private void showSuggestion() {
        if (ll_suggestion.getVisibility() != View.VISIBLE) {
            ll_suggestion.setVisibility(View.VISIBLE);
        }
    }

    public void nextStep() {
        // Checks stop at the first failure: both fields filled, identical text, not a trivially
        // repeated password, then checkPassword's own rules.
        if (checkNull(et_register_pass,"密码不能为空")){
            showSuggestion();
        } else if (checkNull(et_register_pass_repeat,"确认密码不能为空")){
            showSuggestion();
        } else if (!et_register_pass.getText().toString().equals(et_register_pass_repeat.getText().toString())) {
            showSuggestion();
            st("两次密码输入不一致");
        } else if ( StringUtils.checkRegexNew(that, "^([0-9a-zA-Z])\\1{5,}$", et_register_pass, "密码过于简单，请重新设置",true,false)) {
            showSuggestion();
        }else if(!StringUtils.checkPassword(that, et_register_pass)){
            showSuggestion();
        }

         else {
            UIUtils.showDialogForLoading(that,"正在操作，请稍后...",false);
            // Sends the phone number and the first field's text; the result arrives as a
            // KGNewUserRegistEvent.
            FastShoppingHttp.getInstance().kgnewUserRegist(phoneNum, et_register_pass.getText().toString(), that);
        }
    }
    
    /**
     * Hides the dialog, then treats a null response as a network problem. Code "0" closes this
     * screen after the success toast, and any other code keeps the user here.
     */
    public void onEventMainThread(KGNewUserRegistEvent event){
    	UIUtils.hideDialogForLoading();
    	if(null != event.quickBaseResponse){
    		if("0".equals(event.quickBaseResponse.code)){
    			T.s(that, "注册成功！");
    			this.finish();
    		}else{
    			T.s(that, "注册失败！");
    		}
    	}else{
    		T.s(that, "亲，请检查网络连接后再试");
    	}
    }

    @Override
    public void back() {
        super.back();
    }


    /**
     * The bundle is attached under key type only when both are non-null; initUi reads "bundle", so
     * callers pass that name.
     */
    public static void jumpToRegisterEnterPassActivity(Context context, Bundle bundle, String type) {
        DLIntent intent = new DLIntent(null,RegisterEnterPassActivity.class );
        if (bundle != null && type != null) {
            intent.putExtra(type, bundle);
        }
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }
}
