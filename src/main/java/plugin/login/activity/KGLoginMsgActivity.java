/*
 * Runs the SMS-code login screen. The phone field is prefilled from LoginControl, the code button
 * asks FastShoppingHttp to send a verification code, and the login button checks the phone and
 * code before calling kglogin under a loading dialog. Results come back as KGLoginEvent on the
 * EventBus main thread and go, with the typed phone and code, to LoginUtil.dealLoginEvent. The key
 * from the launching intent is stored in LoginUtil on create and posted back in a ResultEvent on
 * back press. A global-layout listener scrolls the root up while the soft keyboard covers the
 * login button.
 */
package plugin.login.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.ButterKnife;

import cn.sibu.kgbase.event.ResultEvent;

import core.chat.control.LoginControl;
import core.chat.log.L;
import core.dl.DLActivity;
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

public class KGLoginMsgActivity extends DLActivity implements
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    @InjectView(R.id.ll_roots)
    LinearLayout ll_roots;
    @InjectView(R.id.rll_root)
    RelativeLayout rll_root;
    @InjectView(R.id.btn_cancel)
    TextView btn_cancel;
    @InjectView(R.id.et_msglogin_count)
    EditTextWithDelete et_msglogin_count;
    @InjectView(R.id.et_msglogin_password)
    EditTextWithDelete et_msglogin_password;
    @InjectView(R.id.btn_get_yzcode)
    Button btn_get_yzcode;
    @InjectView(R.id.btn_msg_login)
    Button btn_msg_login;
    @InjectView(R.id.rll_pass)
    RelativeLayout rll_pass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kglogin_msg_main);
        // Must run right after setContentView so the @InjectView fields are filled before initUi
        // touches them; earlier, every injected field is still null.
        ButterKnife.inject(this);
        // LoginControl.init must run before initUi, because initUi reads LoginControl.getUserName
        // to prefill the phone field.
        LoginControl.init(that);
        initUi();
        EventBus.getDefault().register(this);
        // The stored key is what onBackPressed later posts in its ResultEvent; a missing extra
        // stores null.
        LoginUtil.setKey(getIntent().getStringExtra("key"));
        L.e("收到key:" + getIntent().getStringExtra("key"));
    }

    private void initUi() {
        L.e(getClass().getName(), "手机号码----------------" + LoginControl.getUserName());
        et_msglogin_count.setText(LoginControl.getUserName());
        // The listener fires on every layout pass of the window, so each keyboard show and hide
        // reaches onGlobalLayout.
        rll_root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        btn_cancel.setOnClickListener(this);
        btn_msg_login.setOnClickListener(this);
        btn_get_yzcode.setOnClickListener(this);
        et_msglogin_password.setOnClickListener(this);
        UIUtils.setButtonEnableByEdittext(btn_msg_login, et_msglogin_count, et_msglogin_password);
    }

    public void onEventMainThread(KGLoginEvent kgLoginEvent) {
        L.e("login", kgLoginEvent.toString());
        handleLoginEvent(kgLoginEvent);
    }

    private void handleLoginEvent(KGLoginEvent kgLoginEvent) {
        // Reads the field texts when the event arrives, not those sent with the request, so edits
        // made while the request is pending are what dealLoginEvent sees.
        LoginUtil.dealLoginEvent(kgLoginEvent, that, et_msglogin_count.getText().toString(), et_msglogin_password.getText().toString());
    }

    // 软键盘弹出时上滚布局，使登录按钮保持可见
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rll_root.getWindowVisibleDisplayFrame(rect);
        // height is how much of the root view lies below the visible frame, which is the part
        // covered by the keyboard or system bars.
        int height = rll_root.getRootView().getHeight() - rect.bottom;
        L.e("高度", height + "");
        int scroll = rll_root.getScrollY();
        L.e("scroll", scroll + "");
        // Anything over 100 px counts as the keyboard being shown.
        if (height > 100) {
            int location[] = new int[2];
            btn_msg_login.getLocationInWindow(location);
            // Example: root height 1920 and rect.bottom 1100 give height 820; a button at y 1000
            // with height 150 gives scrollHeight 1000 + 150 - 1100 = 50, so the root scrolls up 50
            // px.
            int scrollHeight = location[1] + btn_msg_login.getHeight() - rect.bottom;
            // Scrolls only when the button reaches into the covered area and the root is not yet
            // scrolled, so later layout passes with the keyboard still open do not shift it again.
            if (scrollHeight >= 0 && scroll <= 0) {
                L.e("滚动高度", height + "   root滚动高度" + scrollHeight);
                rll_root.scrollTo(0, scrollHeight);
            }
        } else {
            // Keyboard gone: restores the unscrolled position, and only once, since scroll is 0
            // afterwards.
            if (scroll != 0) {
                rll_root.scrollTo(0, 0);
                L.e("键盘隐藏");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg_login:
                nextStep();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_get_yzcode:
                // Sends the raw field text with no format check; the fixed "6" is passed through
                // as is.
                FastShoppingHttp.getInstance().kgresendVertiCode(et_msglogin_count.getText().toString(), "6", that);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /***
     * 填值检测-本界面公用部分NotNull
     *
     * @param nullText
     * @return true 有空值，false 不为空
     */
    protected boolean checkNull(EditText et, String nullText) {
        // Returns true when the field is empty, after showing nullText through st; false means a
        // value is present.
        String value = et.getText().toString();
        boolean ck = false;// 检验成功
        if (TextUtils.isEmpty(value)) {
            st(nullText);
            ck = true;
        }
        return ck;
    }

    //点击下步判断填值-公用
    public void nextStep() {
        // First gate: exactly eleven digits; the code field is then checked for empty before the
        // stricter prefix pattern below.
        boolean elevenDigits = StringUtils.checkRegexNew(that, "\\d{11}", et_msglogin_count, "请输入11位手机号", false, true);
        if (elevenDigits) {
            //校验密码是否为空
            boolean checkNull = checkNull(et_msglogin_password, "验证码不能为空");
            if (checkNull) {
                return;
            }
        } else {
            return;
        }
        //校验手机号
        String reg = "^((19[0-9])|(17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        // Second gate: 13, 14, 17, 18 or 19 plus any digit, or 15 plus a digit other than 4, then
        // eight digits; 13812345678 passes, 15412345678 fails.
        boolean ck = StringUtils.checkRegexNew(that, reg, et_msglogin_count, "手机号格式错误", false, true);
        if (ck) {
            UIUtils.showDialogForLoading(that, "正在登录，请稍后...", false);
            // The response arrives later as a KGLoginEvent, handled by onEventMainThread.
            FastShoppingHttp.getInstance().kglogin(et_msglogin_count.getText().toString(), et_msglogin_password.getText().toString(), "0", that);
        } else {
            return;
        }
    }

    protected void st(String msg) {
        UIUtils.showDefault(that, msg);
    }

    public static void jump(Context context) {
        L.e("KGLoginMsgActivity", "KGLoginMsgActivity");
        DLIntent intent = new DLIntent(null, KGLoginMsgActivity.class);
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    @Override
    public void onBackPressed() {
        // Posts the stored key with a null result before finishing; btn_cancel calls finish
        // directly and posts nothing.
        ResultEvent resultEvent = new ResultEvent(LoginUtil.getKey(), null);
        EventBus.getDefault().post(resultEvent);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, so the destroyed activity gets no further KGLoginEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void back() {
        // Removes entries from ActivityManager by this class's name; it does not call finish
        // itself.
        ActivityManager.getInstance().RemoveActivityByName(getClass().getName());
    }
}
