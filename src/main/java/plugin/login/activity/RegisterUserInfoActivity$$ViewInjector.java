package plugin.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import plugin.login.R;

/**
 * Binds the registration form's views by id; each lookup is required, so a layout lacking any id
 * throws during inject. The id names are lowercase while the fields are camel-cased, and the two are
 * paired here explicitly.
 */
public class RegisterUserInfoActivity$$ViewInjector<T extends RegisterUserInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Same pattern, find then cast. The id constants are all lowercase, so a field name cannot be
   * derived from its id; each pair is written out.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left'");
    target.btn_left = finder.castView(view, R.id.btn_left, "field 'btn_left'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    // The id et_yaoqingma binds the field et_yaoQingMa; renaming either side means editing both
    // the lookup line and the cast line.
    view = finder.findRequiredView(source, R.id.et_yaoqingma, "field 'et_yaoQingMa'");
    target.et_yaoQingMa = finder.castView(view, R.id.et_yaoqingma, "field 'et_yaoQingMa'");
    view = finder.findRequiredView(source, R.id.et_passwordone, "field 'et_passwordOne'");
    target.et_passwordOne = finder.castView(view, R.id.et_passwordone, "field 'et_passwordOne'");
    view = finder.findRequiredView(source, R.id.et_passwordtwo, "field 'et_passwordTwo'");
    target.et_passwordTwo = finder.castView(view, R.id.et_passwordtwo, "field 'et_passwordTwo'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_userName'");
    target.et_userName = finder.castView(view, R.id.et_username, "field 'et_userName'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'et_idCard'");
    target.et_idCard = finder.castView(view, R.id.et_idcard, "field 'et_idCard'");
    view = finder.findRequiredView(source, R.id.cb_checkagreement, "field 'cb_checkAgreement'");
    target.cb_checkAgreement = finder.castView(view, R.id.cb_checkagreement, "field 'cb_checkAgreement'");
    view = finder.findRequiredView(source, R.id.tv_showyungouinfo, "field 'tv_showYunGouInfo'");
    target.tv_showYunGouInfo = finder.castView(view, R.id.tv_showyungouinfo, "field 'tv_showYunGouInfo'");
    // This id has an underscore the field lacks: tv_yungouproxy_info binds tv_yunGouProxyInfo.
    view = finder.findRequiredView(source, R.id.tv_yungouproxy_info, "field 'tv_yunGouProxyInfo'");
    target.tv_yunGouProxyInfo = finder.castView(view, R.id.tv_yungouproxy_info, "field 'tv_yunGouProxyInfo'");
  }

  /**
   * Drops every view reference bound above so the activity no longer keeps its views; a field
   * added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    // Nulling drops only the references; the views and their listeners are left as they are.
    target.btn_left = null;
    target.tv_title = null;
    target.btn_right = null;
    target.et_yaoQingMa = null;
    target.et_passwordOne = null;
    target.et_passwordTwo = null;
    target.et_userName = null;
    target.et_idCard = null;
    target.cb_checkAgreement = null;
    target.tv_showYunGouInfo = null;
    target.tv_yunGouProxyInfo = null;
  }
}
