package plugin.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import plugin.login.R;
import plugin.login.mview.EditTextWithDelete;

/**
 * Binds the login screen's views by id; every view is required, so a layout missing any of these
 * ids fails at inject time rather than later with a null field.
 */
public class KGLoginMsgActivity$$ViewInjector<T extends KGLoginMsgActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found by id, then cast to the type its field declares. The quoted names appear
   * only in failure messages and are kept in step with the fields by hand.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_msglogin_count, "field 'et_msglogin_count'");
    // Changing a field's declared type needs a view of that type under the same id, or castView
    // fails here.
    target.et_msglogin_count = finder.castView(view, R.id.et_msglogin_count, "field 'et_msglogin_count'");
    view = finder.findRequiredView(source, R.id.et_msglogin_password, "field 'et_msglogin_password'");
    target.et_msglogin_password = finder.castView(view, R.id.et_msglogin_password, "field 'et_msglogin_password'");
    view = finder.findRequiredView(source, R.id.rll_pass, "field 'rll_pass'");
    target.rll_pass = finder.castView(view, R.id.rll_pass, "field 'rll_pass'");
    view = finder.findRequiredView(source, R.id.ll_roots, "field 'll_roots'");
    target.ll_roots = finder.castView(view, R.id.ll_roots, "field 'll_roots'");
    view = finder.findRequiredView(source, R.id.rll_root, "field 'rll_root'");
    target.rll_root = finder.castView(view, R.id.rll_root, "field 'rll_root'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view = finder.findRequiredView(source, R.id.btn_get_yzcode, "field 'btn_get_yzcode'");
    target.btn_get_yzcode = finder.castView(view, R.id.btn_get_yzcode, "field 'btn_get_yzcode'");
    view = finder.findRequiredView(source, R.id.btn_msg_login, "field 'btn_msg_login'");
    target.btn_msg_login = finder.castView(view, R.id.btn_msg_login, "field 'btn_msg_login'");
  }

  /**
   * Clears every bound reference so the activity no longer holds its views after reset; each
   * field bound above is nulled here.
   */
  @Override public void reset(T target) {
    // Must stay in step with inject: a field left out here keeps its view reachable after reset.
    target.et_msglogin_count = null;
    target.et_msglogin_password = null;
    target.rll_pass = null;
    target.ll_roots = null;
    target.rll_root = null;
    target.btn_cancel = null;
    target.btn_get_yzcode = null;
    target.btn_msg_login = null;
  }
}
