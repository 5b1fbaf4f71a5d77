/*
 * Screen for setting a new password, with two password fields that each have a show/hide checkbox.
 * The "完成" button checks that both fields are filled, that they match, that the password is not
 * one character repeated, and that StringUtils.checkPassword accepts it; only then does it send
 * kgfindPassword with the phone number from the incoming "bundle" extra. The reply arrives as a
 * KGFindPasswordEvent: code "0" goes back and enters the login activity, any other code shows a
 * failure message, and a null response shows a network message. Views are bound twice, by
 * ButterKnife for the two row layouts and by xUtils for the rest, and both bindings happen before
 * any listener is attached.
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
import plugin.login.event.KGFindPasswordEvent;
import plugin.login.mview.Util;
import plugin.login.utils.ActivityManager;
import plugin.login.utils.FastShoppingHttp;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.btn_left)
	private ImageButton btn_left;
	@ViewInject(R.id.btn_right)
	private Button btn_right;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.et_login_password)
	private EditText et_login_password;
	@ViewInject(R.id.et_login_password_repeat)
	private EditText et_login_password_repeat;
	@ViewInject(R.id.cb_login_show_pass)
	private CheckBox cb_login_show_pass;
	@ViewInject(R.id.cb_login_show_pass1)
	private CheckBox cb_login_show_pass1;
	/**
	 * Read from the "bundle" extra in setupUi; if that bundle is missing it stays null and is sent
	 * as null.
	 */
	private String phoneNum;

	@InjectView(R.id.rl_pass1)
	RelativeLayout rlPass1;
	@InjectView(R.id.rl_pass2)
	RelativeLayout rlPass2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_modify_password);
		// Fills rlPass1 and rlPass2; it must come before initUi, which attaches layout listeners
		// to them.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		initUi();
		setupUi();
	}
	
	private void initUi(){
		// Fills the @ViewInject fields, so it has to come before the listener setup below that
		// uses them.
		ViewUtils.inject(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		rlPass1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself so the padding is set only once, on the first
				// layout, when the checkbox width is known. The right padding becomes 16dp in
				// pixels plus the checkbox width.
				rlPass1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				//确保密码框right内边距不覆盖checkbox(默认有空隙)
				int width = cb_login_show_pass.getWidth();
				et_login_password.setPadding(et_login_password.getPaddingLeft(),
						et_login_password.getPaddingTop(),
						Util.dp2px(that, 16) + width,
						et_login_password.getPaddingBottom());
			}
		});
		rlPass2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				rlPass2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				//确保密码框right内边距不覆盖checkbox(默认有空隙)
				int width = cb_login_show_pass1.getWidth();
				et_login_password_repeat.setPadding(et_login_password_repeat.getPaddingLeft(),
						et_login_password_repeat.getPaddingTop(),
						Util.dp2px(that, 16) + width,
						et_login_password_repeat.getPaddingBottom());
			}
		});
		//设置密码显示隐藏
		cb_login_show_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The cursor position is saved before the swap and restored afterwards, so
				// toggling visibility does not move the cursor.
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
		//设置确认密码符框显示隐藏
		cb_login_show_pass1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int selection = et_login_password_repeat.getSelectionStart();
				if (isChecked) {
					et_login_password_repeat.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					et_login_password_repeat.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				et_login_password_repeat.postInvalidate();
				CharSequence charSequence = et_login_password_repeat.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, selection);
				}
			}
		});
	}
	
	private void setupUi(){
		tv_title.setText("修改密码");
		btn_right.setText("完成");
		// Only a bundle stored under the key "bundle" is read, so callers of
		// jumpToModifyPasswordActivity must pass "bundle" as the key for phoneNum to arrive.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle!=null) {
			phoneNum = bundle.getString("phoneNum");
		}
		showPassWord(cb_login_show_pass, et_login_password);//修改密码选项显示/隐藏
		showPassWord(cb_login_show_pass1, et_login_password_repeat);//确认密码选项显示/隐藏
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
		}
	}
	public void nextStep(){
		// The checks short-circuit, so the repeat field is checked only when the first field is
		// filled, and at most one message shows.
		if (checkNull(et_login_password, "密码不能为空")||checkNull(et_login_password_repeat, "确认密码不能为空")) {
			return;
		}
		if (!et_login_password.getText().toString().equals(et_login_password_repeat.getText().toString())) {
			st("两次密码输入不一致");
			return;
		}
		//修改密码
		if (StringUtils.checkRegexNew(that,"^([0-9a-zA-Z])\\1{5,}$", et_login_password,"密码过于简单，请重新设置", true, false)) {
			return;
		}
		// The loading dialog and the request happen only when checkPassword returns true.
		boolean flag = StringUtils.checkPassword(that,et_login_password);
		if (flag) {
			UIUtils.showDialogForLoading(that,"正在操作，请稍后...", false);
			FastShoppingHttp.getInstance().kgfindPassword(phoneNum, et_login_password.getText().toString(), that);
		}
	}
	
	public void onEventMainThread(KGFindPasswordEvent event){
		// The loading dialog is hidden first, whatever the outcome.
		UIUtils.hideDialogForLoading();
		if (event.quickBaseResponse!=null) {
			// Only code "0" counts as success; any other code, including null, shows the failure
			// message.
			if ("0".equals(event.quickBaseResponse.code)) {
				back();
				st("重置密码成功!");
				ActivityManager.getInstance().enterLoginActivity();
			}else {
				st("重置密码失败!");
			}
		}else {
			T.s(that, "亲，请检查网络连接后再试");
		}
	}
	
	@Override
	public void back() {
		super.back();
	}
	/**
	 * The bundle is attached only when both bundle and key are non-null.
	 */
	public static void jumpToModifyPasswordActivity(Context context, Bundle bundle, String key){
		DLIntent intent = new DLIntent(null, ModifyPasswordActivity.class);
		if (bundle!=null&&key!=null) {
			intent.putExtra(key, bundle);
		}
		DLPluginManager.getInstance(context).startPluginActivity(context, intent);
	}
}
