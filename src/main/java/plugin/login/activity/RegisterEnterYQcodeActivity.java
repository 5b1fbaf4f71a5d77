/*
 * Runs the invitation-code step of registration. On creation it builds a LoadingUserLoadingEvent
 * from the launching intent: a JSON "bundle" extra wins, otherwise the token and uid extras are
 * used, falling back to saved login data. Next checks the code and submits it through LoadingHttp.
 * The reply arrives on the main thread as a LoadingWriteInvitecoderegEvent via EventBus, and
 * success forwards the event and code to RegisterEnterMyinfoActivity. Skip goes back, unless the
 * screen was opened from the password step; then it shows a one-second dialog and enters the login
 * activity.
 */
package plugin.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sibu.kgbase.event.LoadingCheckWheaterCodeEvent;
import cn.sibu.kgbase.utils.LoginDataUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.log.L;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;

import de.greenrobot.event.EventBus;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.event.LoadingUserLoadingEvent;
import plugin.login.event.LoadingWriteInvitecoderegEvent;
import plugin.login.utils.ActivityManager;
import plugin.login.utils.LoadingHttp;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

public class RegisterEnterYQcodeActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.btn_left)
	private ImageButton btn_left;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.btn_right)
	private Button btn_right;
	
	@ViewInject(R.id.et_register_yqcode)
	private EditText et_register_yqcode;
	
	@ViewInject(R.id.iv_regiter_yzcode_info)
	private ImageView iv_regiter_yzcode_info;
	
	@ViewInject(R.id.bt_register_next)
	private Button bt_register_next;
	
	/**
	 * Class name of the launching screen; it decides both the saved-data fallback and what skip
	 * does.
	 */
	private String clazz = null;
	
	private LoadingUserLoadingEvent userLoadingEvent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register_enter_yqcode);
		initUi();
		setupUi();
		// Registered only after initUi, so userLoadingEvent is already built when any event is
		// delivered.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initUi(){
		ViewUtils.inject(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		bt_register_next.setOnClickListener(this);
		iv_regiter_yzcode_info.setOnClickListener(this);
		UIUtils.setButtonEnableByEdittext(bt_register_next, et_register_yqcode);//监听编辑框输入状态变化
		
		Bundle bundle = getIntent().getBundleExtra("bundle");
		String token = getIntent().getStringExtra("token") == null ? "" : getIntent().getStringExtra("token");
		String uid = getIntent().getStringExtra("uid") == null ? "" : getIntent().getStringExtra("uid");
		// A missing "class" extra defaults to the password step, so clazz is never null
		// afterwards.
		clazz = getIntent().getStringExtra("class") == null ? RegisterEnterPassActivity.class.getName() : getIntent().getStringExtra("class");
		
				
		// Example: opened with class set to some other screen and no token, so token and uid both
		// come from the stored user info.
		if(!RegisterEnterPassActivity.class.getName().equals(clazz) && TextUtils.isEmpty(token)){//未传入token时使用已保存的用户信息
			LoadingCheckWheaterCodeEvent userInfo = LoginDataUtils.getUserInfo(that);
			token = userInfo.token;
			uid = userInfo.uid;
		}
		// A bundle's JSON replaces the token and uid worked out above.
		if(bundle != null){
			String jsonBundle = bundle.getString("loadingUserLoadingEvent");
			userLoadingEvent = JSON.parseObject(jsonBundle, LoadingUserLoadingEvent.class);
		}else{
			userLoadingEvent = new LoadingUserLoadingEvent();
			userLoadingEvent.token = token;
			userLoadingEvent.uid = uid;
		}
		
		L.e(getClass().getSimpleName(), "uid: " + uid);
	}
	
	private void setupUi(){
		tv_title.setText("填写邀请码");
		btn_right.setText("跳过");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.bt_register_next:
				nextStep();
				break;
			case R.id.iv_regiter_yzcode_info:
				getInviteCodeInfo();
				break;
			case R.id.btn_left:
				back();
				break;
			case R.id.btn_right:
				continueThisStep();
				break;
		}
	}
	
	public void getInviteCodeInfo(){
		InviteCodeInfoActivity.jumpToInviteCodeInfoActivity(that, null, null);
	}
	
	public void nextStep(){
		// The pattern needs exactly ten characters, each a digit or uppercase A–Z: "AB12CD34EF"
		// passes, while lowercase or nine characters fail.
		if(!checkNull(et_register_yqcode, "邀请码不能为空") && StringUtils.checkRegexNew(that, "^[0-9A-Z]{10}$", et_register_yqcode, "邀请码格式错误", false, true)){
			if(userLoadingEvent != null){
				UIUtils.showDialogForLoading(that, "正在操作，请稍后", false);
				// uid must be a decimal string; Integer.parseInt throws NumberFormatException on
				// "" or non-digits. The loading dialog shown here is hidden in onEventMainThread.
				LoadingHttp.getInstance().loadingWriteInvitecodereg(userLoadingEvent.token, Integer.parseInt(userLoadingEvent.uid), et_register_yqcode.getText().toString(), that);
			}
		}
	}
	
	@Override
	public void back() {
		super.back();
	}
	
	public void continueThisStep() {
		// Any caller other than the password step just returns to the previous screen.
		if(!clazz.equals(RegisterEnterPassActivity.class.getName())){
			back();
			return;
		}
		
		// The background sleep keeps the dialog up for about one second without blocking the UI
		// thread. Navigation then runs back on the UI thread.
		new AsyncTask<Void, Integer, String>() {
			private Dialog dialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new Dialog(that, R.style.dialog1);
				View view = View.inflate(that, R.layout.dialog_register_skipcode_ok, null);
				TextView tvTipInfo = view.findViewById(R.id.tv_tip_info);
				// Not cancelable, so the user cannot close the dialog before navigation happens.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);// 触碰周围不消失
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				dialog.setContentView(view);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				window.setGravity(Gravity.CENTER);
				// The window size comes from dimension resources, not from the inflated content.
				int width = getResources().getDimensionPixelOffset(R.dimen.dialog_register_width);
				int height = getResources().getDimensionPixelOffset(R.dimen.dialog_register_height);
				lp.width = width;
				lp.height = height;
				window.setAttributes(lp);
				dialog.show();
			}
			@Override
			protected String doInBackground(Void... params) {
				SystemClock.sleep(1000L);
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				dialog.dismiss();
				if(RegisterEnterPassActivity.class.getName().equals(clazz)){
					ActivityManager.getInstance().enterLoginActivity();
				}else{
					ActivityManager.getInstance().removeAll();
				}
			}
		}.execute();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * A null code means no usable reply, "0" means success, and any other code shows the server's
	 * msg.
	 */
	public void onEventMainThread(LoadingWriteInvitecoderegEvent loadingWriteInvitecoderegEvent){//邀请码
		UIUtils.hideDialogForLoading();
		if(loadingWriteInvitecoderegEvent.code == null){
			st("提交邀请码失败");
		}else if("0".equals(loadingWriteInvitecoderegEvent.code)){
			st("提交邀请码成功");
			Bundle bundle = new Bundle();
			// Stored under the same "loadingUserLoadingEvent" key that initUi reads, so the next
			// screen can rebuild the token and uid.
			bundle.putString("loadingUserLoadingEvent", JSON.toJSONString(userLoadingEvent));
			bundle.putString("inviteCode", et_register_yqcode.getText().toString());
			RegisterEnterMyinfoActivity.jumpToRegisterEnterMyinfoActivity(that, bundle, "bundle");
		}else{
			st(loadingWriteInvitecoderegEvent.msg);
		}
	}
	
	
	/**
	 * 跳转：RegisterEnterYQcodeActivity.java
	 */
	public static void jumpToRegisterEnterYQcodeActivity(Context context, Bundle bundle, String name) {
		// The bundle is attached only when both it and name are non-null. name must be "bundle"
		// for initUi to find it.
		DLIntent intent = new DLIntent(null, RegisterEnterYQcodeActivity.class);
		if (bundle != null && name != null) {
			intent.putExtra(name, bundle);
		}
		DLPluginManager.getInstance(context).startPluginActivity(context, intent);
	}
}
