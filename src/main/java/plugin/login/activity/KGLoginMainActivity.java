/*
 * Login screen that pre-fills the saved user name, checks the phone number and password, shows a
 * loading dialog and sends a kglogin request through FastShoppingHttp. The reply comes back as a
 * KGLoginEvent on EventBus and is handed to LoginUtil.dealLoginEvent together with whatever the
 * two fields hold at that moment. The "key" extra is kept in LoginUtil and echoed in a ResultEvent
 * when the user backs out. A "type" extra of "forget" sends the user straight to the
 * forgot-password screen. A global layout listener scrolls the root up so the login button stays
 * above the soft keyboard. EventBus is registered in onCreate and unregistered in onDestroy.
 */
package plugin.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sibu.kgbase.event.ResultEvent;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.control.LoginControl;
import core.chat.log.L;
import core.dl.DLSingleTaskActivity;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;

import de.greenrobot.event.EventBus;

import plugin.login.R;
import plugin.login.event.KGLoginEvent;
import plugin.login.mview.EditTextWithDelete;
import plugin.login.utils.ActivityManager;
import plugin.login.utils.FastShoppingHttp;
import plugin.login.utils.LoginUtil;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

public class KGLoginMainActivity extends DLSingleTaskActivity implements View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener{
	@ViewInject(R.id.et_login_count)
	EditTextWithDelete et_login_count;
	@ViewInject(R.id.et_login_password)
	EditTextWithDelete et_login_password;
	@ViewInject(R.id.tv_login_forget_password)
	TextView tv_login_forget_password;
	@ViewInject(R.id.tv_login_register)
	TextView tv_login_register;
	@ViewInject(R.id.btn_login)
	Button btn_login;
	@ViewInject(R.id.cb_login_show_pass)
	CheckBox cb_login_show_pass;
	@ViewInject(R.id.ll_root)
	LinearLayout ll_root;
	@ViewInject(R.id.rl_pass)
	RelativeLayout rl_pass;
	@ViewInject(R.id.rl_root)
	RelativeLayout rl_root;
	@ViewInject(R.id.tv_child_login)
	TextView tv_child_login;
	@ViewInject(R.id.iv_finish)
	ImageView iv_finish;
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_main);
		ViewUtils.inject(this);
		// Runs before initUi, which reads the saved user name from LoginControl.
		LoginControl.init(that);//初始化登录回调
		initUi();
		EventBus.getDefault().register(this);
		//初始化当前参数
		LoginUtil.setKey(getIntent().getStringExtra("key"));
		L.e("收到key:"+getIntent().getStringExtra("key"));
		String type = getIntent().getStringExtra("type");
		if (!TextUtils.isEmpty(type)) {
			if ("forget".equals(type)) {
				ForgetPasswordActivity.jumpToForgetPasswordActivity(that, null, null);
				// Finishing right after the launch keeps this login screen from staying underneath
				// the forgot-password screen.
				finish();
		}
	}
	 }
	private void initUi(){
		L.e(getClass().getName(),"手机号码----------------"+LoginControl.getUserName());
		et_login_count.setText(LoginControl.getUserName());//设置手机号码
		// Stays registered for the activity's lifetime, so onGlobalLayout runs on every layout
		// pass, including when the keyboard opens and when it closes.
		rl_root.getViewTreeObserver().addOnGlobalLayoutListener(this);
		tv_login_register.setOnClickListener(this);
		tv_login_forget_password.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		iv_finish.setOnClickListener(this);
		UIUtils.setButtonEnableByEdittext(btn_login, et_login_count, et_login_password);
		cb_login_show_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The cursor position is captured before swapping the transformation method and
				// restored afterwards, so toggling visibility leaves the cursor where it was.
				int selection = et_login_password.getSelectionStart();
				if (isChecked) {
					et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
				} else {
					et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				et_login_password.postInvalidate();
				CharSequence charSequence = et_login_password.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, selection);
				}
			}
		});
		et_login_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_GO:
					// The keyboard's Go action takes the same validation and request path as
					// tapping the button; returning false lets default IME handling continue.
					btn_login.performClick();
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * The EventBus naming convention delivers this method on the main thread, so the UI work in
	 * LoginUtil can touch views.
	 */
	public void onEventMainThread(KGLoginEvent kgLoginEvent){
		L.e("login", kgLoginEvent.toString());
		handleLoginEvent(kgLoginEvent);
	}
	
	private void handleLoginEvent(KGLoginEvent kgLoginEvent){
		LoginUtil.dealLoginEvent(kgLoginEvent, that, et_login_count.getText().toString(), et_login_password.getText().toString());
	}

	@Override
	public void onGlobalLayout() {
        //判断键盘是否弹起
        Rect r = new Rect();
        rl_root.getWindowVisibleDisplayFrame(r);
        // h is the root height minus the bottom of the visible frame; above 100 px the keyboard
        // counts as shown (for example, 1920 - 1100 = 820).
        int h = rl_root.getRootView().getHeight() - r.bottom;
        L.e("高度", ""+h);
        int scroll = rl_root.getScrollY();
        L.e("scroll", ""+scroll);
        if (h > 100) {
            int[] location = new int[2];
            btn_login.getLocationInWindow(location);
            // This is how far the login button's bottom edge lies below the visible area. For
            // example, a top of 1000, a height of 150 and r.bottom of 1100 give 50, so the root
            // scrolls up by 50.
            int scrollHeight = location[1] + btn_login.getHeight() - r.bottom;
            // The scroll happens only if the button is covered and the root is not already
            // scrolled; otherwise the method returns, so later layout passes with the keyboard up
            // leave the offset alone.
            if (scrollHeight>=0&&scroll<=0) {
			}else {
				return;
			}
            L.e("滚动高度", h+"   root滚动高度"+scrollHeight);
            rl_root.scrollTo(0, scrollHeight);
        } else if (scroll != 0) {
        	// The keyboard is gone but the root is still offset, so it is reset to the top.
        	rl_root.scrollTo(0, 0);
        	L.e("键盘隐藏");
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			nextStep();
			break;
		case R.id.tv_login_register:
			register();
			break;
		case R.id.tv_login_forget_password:
			forgetPassword();
			break;
		case R.id.btn_left:
			back();
			break;
		case R.id.iv_finish:
			onBackPressed();
			break;
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	}
	
	/**
	 * Returns true when the field is empty, after showing res as a message; callers treat true as
	 * "stop".
	 */
	protected boolean checkNull(EditText editText,String res){
    	String value = editText.getText().toString();
    	boolean flag = TextUtils.isEmpty(value);
    	if (flag) {
			st(res);
		}
    	return flag;
    }
	public void forgetPassword(){
		ForgetPasswordActivity.jumpToForgetPasswordActivity(that, null, null);
	}
	public void nextStep(){
    	// The first check only demands 11 digits. The prefix rule at the next regex is narrower,
    	// so "12345678901" passes here but is rejected there.
    	if (checkNull(et_login_count, "用户名不能为空")||!StringUtils.checkRegexNew(that, "\\d{11}", et_login_count, "请输入11位手机号", false, true)) {//手机号正则只检查11位
        	return;
        }
        if (checkNull(et_login_password, "密码不能为空")) {

        	return;
        }
		// Accepts 13x, 14x, 17x and 18x, and 15 followed by any digit except 4, each followed by 8
		// more digits; "15412345678" fails.
		if (!StringUtils.checkRegexNew(that, "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$", et_login_count, "手机号格式错误", false, true)) {
        	return;
		}
		//登录
		UIUtils.showDialogForLoading(that,"正在登录，请稍后...", false);
		// No result is returned here; the outcome arrives later through onEventMainThread as a
		// KGLoginEvent.
		FastShoppingHttp.getInstance().kglogin(et_login_count.getText().toString(),et_login_password.getText().toString(), "1", that);
	}
    public static void jumpToLoginMainActivity(Context context, Bundle bundle, String key){
		// CLEAR_TOP removes activities above an existing instance.
		DLIntent intent = new DLIntent(null, KGLoginMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The bundle is attached only when both bundle and key are non-null.
		if (bundle!=null&&key!=null) {
			intent.putExtra(key, bundle);
		}
		DLPluginManager.getInstance(context).startPluginActivity(context, intent);
	}
    protected void st(String str){
    	UIUtils.showDefault(that, str);
    }
	public void register(){
		RegisterAtcivity.jumpToRegisterAtcivity(that, null, null);
    }
	   /** 返回按钮 */
    public void back(){
    	ActivityManager.getInstance().RemoveActivityByName(getClass().getName());
    }
     @Override
     public void onBackPressed() {
    	 // Posts the stored key with a null second argument before closing. The iv_finish button
    	 // also ends up here.
    	 ResultEvent resultEvent = new ResultEvent(LoginUtil.getKey(), null);
    	 EventBus.getDefault().post(resultEvent);
    	 super.onBackPressed();
     }
     @Override
     public void onDestroy() {
        super.onDestroy();
        // Checked first, so onDestroy unregisters only when this activity is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
    }
}
