/*
 * Shows the registration agreement page in a ProgressWebView, with the right button hidden and the
 * left button going back. The URL comes from FastShoppingHttp.
 */
package plugin.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.views.webview.ProgressWebView;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.utils.FastShoppingHttp;

public class RegisterProtocolInfoActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.btn_left)
	private ImageButton btn_left;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.btn_right)
	private Button btn_right;
	
	@ViewInject(R.id.wv_register_protocol)
	ProgressWebView wv_register_protocol;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_protocol_info);
		initUi();
		setupUi();
	}
	
	private void initUi(){
		// Injection must run before setupUi, which uses the injected views.
		ViewUtils.inject(this);
	}
	
	private void setupUi(){
		// The page has no action, so only the left back button stays visible and clickable.
		btn_right.setVisibility(View.GONE);
		tv_title.setText("用户注册协议");
		btn_left.setOnClickListener(this);
		
		// App cache is enabled, and scrollbars are hidden in both directions.
		wv_register_protocol.getSettings().setAppCacheEnabled(true);
		wv_register_protocol.setHorizontalScrollBarEnabled(false);
		wv_register_protocol.setVerticalScrollBarEnabled(false);
		// Loads whatever address FastShoppingHttp returns at the moment this screen is created.
		wv_register_protocol.loadUrl(FastShoppingHttp.getInstance().getwebUrl());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_left:
				back();
				break;
		}
	}
	
	
	/**
	 * 跳转：RegisterProtocolInfoActivity.java
	 */
	public static void jumpToRegisterProtocolInfoActivity(Context context, Bundle bundle, String name) {
		// The bundle is attached only when both it and name are non-null. This screen never reads
		// any extras.
		DLIntent intent = new DLIntent(null, RegisterProtocolInfoActivity.class);
		if (bundle != null && name != null) {
			intent.putExtra(name, bundle);
		}
		DLPluginManager.getInstance(context).startPluginActivity(context, intent);
	}
}
