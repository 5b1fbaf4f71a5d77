/*
 * Shows a screen about invite codes with a back button and one action button; the action starts an
 * activity in the "plugin.main" plugin and then calls removeAll on the shared ActivityManager.
 * Views are bound by xUtils in initUi, and setupUi then fills the title and attaches the click
 * listener, in that order.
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

import core.chat.log.L;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;
import core.util.StartKnownPlugin;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.utils.ActivityManager;

public class InviteCodeInfoActivity extends BaseActivity implements View.OnClickListener{
		@ViewInject(R.id.btn_left)
		private ImageButton btn_left;
		@ViewInject(R.id.tv_title)
		private TextView tv_title;
		@ViewInject(R.id.btn_right)
		private Button btn_right;
		@ViewInject(R.id.tbn_getInviteCode_im)
		private Button tbn_getInviteCode_im;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_login_invitecode_info);
			initUi();
			setupUi();
		}
		public void initUi(){
			// Fills the @ViewInject fields; it must run after setContentView and before setupUi,
			// which reads those fields.
			ViewUtils.inject(this);
		}
		public void setupUi(){
			tv_title.setText("了解邀请码");
			// The right button is hidden and gets no listener, so onClick only ever sees the back
			// button and the invite-code button.
			btn_right.setVisibility(View.GONE);
			btn_left.setOnClickListener(this);
			tbn_getInviteCode_im.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tbn_getInviteCode_im://获取邀请码
				getInviteCodeIm();
				break;
			case R.id.btn_left:
				back();
				break;
			}
		}
		/**
		 * The bundle is attached under key only when both are non-null; the activity is started
		 * through the plugin manager instead of a plain startActivity.
		 */
		public static void jumpToInviteCodeInfoActivity(Context context, Bundle bundle, String key){
			DLIntent intent = new DLIntent(null, InviteCodeInfoActivity.class);
			if (bundle!=null&&key!=null) {
				intent.putExtra(key, bundle);
			}
			DLPluginManager.getInstance(context).startPluginActivity(context, intent);
		}
		public void getInviteCodeIm(){//获取邀请码
			L.e(getClass().getName(), "跳转到发现");
			// An empty DLIntent is passed, so the target activity gets no extras from here;
			// removeAll is called only after the launch has been issued.
			StartKnownPlugin.startPlugin(that, "plugin.main", "cn.sibu.plugin.mainapk.discover.near.activity.NearPeoperActivity", new DLIntent());
			ActivityManager.getInstance().removeAll();
		}
}
