/*
 * Collects the account name as the first step of a registration flow. The right title button
 * validates the text and passes it on to RegisterEnterMyinfoActivity, and the left button calls
 * back(). The name is carried in a Bundle under the key "username", and that Bundle is attached
 * under the name "bundle".
 */
package plugin.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import plugin.login.R;
import plugin.login.base.BaseActivity;
import plugin.login.utils.StringUtils;

public class EnterUserNameActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.et_username)
    private EditText et_username;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;

    @ViewInject(R.id.btn_right)
    private Button btn_right;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_enter_username);
        initUi();
        setupUi();
    }

    private void initUi() {
        ViewUtils.inject(that);
        tv_title.setText("基本信息");

    }

    private void setupUi() {
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                back();
                break;
            case R.id.btn_right:
                next();
                break;

        }
    }

    private void next() {
        // The pattern allows only 6 to 20 ASCII letters and digits, so "user123" passes while
        // "abc12" (5 characters) or "user_123" (underscore) fails, and nothing is sent on.
        if (StringUtils.checkRegexNew(that, "^[0-9a-zA-Z]{6,20}$", et_username, "用户名输入格式错误", false, true)) {
            Bundle bundle = new Bundle();
            bundle.putString("username", et_username.getText().toString());
            RegisterEnterMyinfoActivity.jumpToRegisterEnterMyinfoActivity(that, bundle, "bundle");
        }
    }
}
