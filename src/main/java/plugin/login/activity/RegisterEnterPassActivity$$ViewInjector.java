/*
 * Butter Knife injector that binds the four @InjectView views of RegisterEnterPassActivity to its
 * package-visible fields and clears them again.
 */
package plugin.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import plugin.login.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterEnterPassActivity$$ViewInjector<T extends RegisterEnterPassActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found by id in source and cast to its field's type; findRequiredView throws when
   * an id is absent, so the layout must contain all four.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_register_show_pass, "field 'cbRegisterShowPass'");
    target.cbRegisterShowPass = finder.castView(view, R.id.cb_register_show_pass, "field 'cbRegisterShowPass'");
    view = finder.findRequiredView(source, R.id.rl_pass1, "field 'rlPass1'");
    target.rlPass1 = finder.castView(view, R.id.rl_pass1, "field 'rlPass1'");
    view = finder.findRequiredView(source, R.id.cb_register_show_pass1, "field 'cbRegisterShowPass1'");
    target.cbRegisterShowPass1 = finder.castView(view, R.id.cb_register_show_pass1, "field 'cbRegisterShowPass1'");
    view = finder.findRequiredView(source, R.id.rl_pass2, "field 'rlPass2'");
    target.rlPass2 = finder.castView(view, R.id.rl_pass2, "field 'rlPass2'");
  }

  /**
   * Nulls all four fields so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.cbRegisterShowPass = null;
    target.rlPass1 = null;
    target.cbRegisterShowPass1 = null;
    target.rlPass2 = null;
  }
}
