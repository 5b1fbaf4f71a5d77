/*
 * Runs the last, optional registration step: three text fields that must be all filled or all left
 * empty. Empty skips straight to a success dialog. Full submits the fields through LoadingHttp,
 * and a code "0" reply, delivered on the main thread via EventBus, shows the same dialog. After
 * about one second the dialog closes, exits the DL-managed activities, starts the "plugin.main"
 * plugin and clears ActivityManager.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.dl.internal.DLActivityManager;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;
import core.util.StartKnownPlugin;

import de.greenrobot.event.EventBus;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.event.LoadingSettingAuthorizationInfoEvent;
import plugin.login.event.LoadingUserLoadingEvent;
import plugin.login.utils.ActivityManager;
import plugin.login.utils.LoadingHttp;
import plugin.login.utils.StringUtils;
import plugin.login.utils.UIUtils;

public class RegisterOtherInfoActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.btn_left)
	private ImageButton btn_left;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.btn_right)
	private Button btn_right;
	
	@ViewInject(R.id.et_register_wwNum)
	private EditText et_register_wwNum;
	
	@ViewInject(R.id.et_register_tbNum)
	private EditText et_register_tbNum;
	
	@ViewInject(R.id.et_register_tbLink)
	private EditText et_register_tbLink;
	
	/**
	 * Comes only from the "bundle" extra; when that is absent it stays null and nextStep does
	 * nothing.
	 */
	private LoadingUserLoadingEvent userLoadingEvent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register_otherinfo);
		initUi();
		setupUi();
		EventBus.getDefault().register(this);
	}
	
	private void initUi(){
		ViewUtils.inject(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The JSON is written by the earlier step under the key "loadingUserLoadingEvent".
		if(bundle != null){
			String jsonBundle = bundle.getString("loadingUserLoadingEvent");
		    userLoadingEvent = JSON.parseObject(jsonBundle, LoadingUserLoadingEvent.class);
		}
	}
	
	private void setupUi(){
		tv_title.setText("其他信息");
		btn_right.setText("完成");
	}
	
	/**
	 * Hides the loading dialog shown by nextStep before reporting the outcome.
	 */
	public void onEventMainThread(LoadingSettingAuthorizationInfoEvent loadingSettingAuthorizationInfoEvent){
		UIUtils.hideDialogForLoading();
		if(loadingSettingAuthorizationInfoEvent.code == null){
			st("提交失败");
		}else if("0".equals(loadingSettingAuthorizationInfoEvent.code)){
			st("提交信息成功");
			showDialog();
		}else{
			st("提交信息失败" + loadingSettingAuthorizationInfoEvent.msg);
		}
	}

	private void showDialog(){
		new AsyncTask<Void, Integer, String>() {
			private Dialog dialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new Dialog(that, R.style.dialog1);
				View view = View.inflate(that, R.layout.dialog_register_otherinfo_ok, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				dialog.setContentView(view);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				window.setGravity(Gravity.CENTER);
				int width = getResources().getDimensionPixelOffset(R.dimen.dialog_register_width);
				int height = getResources().getDimensionPixelOffset(R.dimen.dialog_register_height);
				lp.width = width;
				lp.height = height;
				window.setAttributes(lp);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);// 触碰周围不消失
				dialog.show();
			}
			@Override
			protected String doInBackground(Void... params) {
				// Keeps the non-cancelable dialog visible for about one second off the UI thread.
				SystemClock.sleep(1000L);
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				dialog.dismiss();
				DLIntent intent = new DLIntent();
				// First exits the DL-managed activities, then starts the main plugin, then clears
				// this plugin's own activity stack.
				DLActivityManager.getInstance().exitApp();
				StartKnownPlugin.startPlugin(that, "plugin.main", null);
				ActivityManager.getInstance().removeAll();
			}
		}.execute();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_left:
				back();
				break;
			case R.id.btn_right:
				nextStep();
				break;
		}
	}
	
	private void nextStep(){
		String wwNum = null;//旺旺号
		String tbNum = null;//淘宝号
		String tbLink = null;//淘宝链接
		// Counts the non-empty fields; a link counts only if it passes validation.
		int filledCount = 0;
		if(!TextUtils.isEmpty(et_register_wwNum.getText().toString())){
			wwNum = et_register_wwNum.getText().toString();
			filledCount++;
		}
		if(!TextUtils.isEmpty(et_register_tbNum.getText().toString())){
			tbNum = et_register_tbNum.getText().toString();
			filledCount++;
		}
		if(!TextUtils.isEmpty(et_register_tbLink.getText().toString())){
			tbLink = et_register_tbLink.getText().toString();
			if(!tbLink.startsWith("http://") && !tbLink.startsWith("https://")){
				tbLink = "http://" + tbLink;
			}
			//验证网址URL是否为标准
			if(!StringUtils.checkRegexNew(that, "((http|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?", tbLink, "请输入正确的淘宝链接", false, true)){
				return;
			}
			filledCount++;
		}
		if(userLoadingEvent != null){
			// Example: two fields filled gives filledCount 2 and the all-or-none message. 0 shows
			// the dialog directly, and 3 submits.
			if(filledCount == 0){
				showDialog();
			}else if(filledCount == 3){
				UIUtils.showDialogForLoading(that, "正在操作，请稍后...", false);
				// uid must parse as an int; Integer.parseInt throws NumberFormatException
				// otherwise. Empty fields are passed as null.
				LoadingHttp.getInstance().loadingSettingAuthorizationInfo(userLoadingEvent.token, Integer.parseInt(userLoadingEvent.uid), wwNum, tbNum, tbLink, that);
			}else{
				UIUtils.showDefault(that,"以上信息要么全部填写，要么全不填写");
			}
		}
	}
	
	@Override
	public void back() {
		super.back();
	}
	
	/**
	 * 跳转：RegisterOtherInfoActivity.java
	 */
	public static void jumpToRegisterOtherInfoActivity(Context context, Bundle bundle, String name) {
		// The bundle is attached only when both it and name are non-null. initUi reads the
		// "bundle" key.
		DLIntent intent = new DLIntent(null, RegisterOtherInfoActivity.class);
		if (bundle != null && name != null) {
			intent.putExtra(name, bundle);
		}
		DLPluginManager.getInstance(context).startPluginActivity(context, intent);
	}
}
