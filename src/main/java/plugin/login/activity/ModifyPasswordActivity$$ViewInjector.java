/*
 * Binds ModifyPasswordActivity's two password-row layouts for ButterKnife. inject looks up
 * rl_pass1 and rl_pass2 in source as required views, which fails if either is absent, and casts
 * them into rlPass1 and rlPass2. reset sets both fields back to null.
 */
package plugin.login.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import plugin.login.R;

public class ModifyPasswordActivity$$ViewInjector<T extends ModifyPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_pass1, "field 'rlPass1'");
    target.rlPass1 = finder.castView(view, R.id.rl_pass1, "field 'rlPass1'");
    view = finder.findRequiredView(source, R.id.rl_pass2, "field 'rlPass2'");
    target.rlPass2 = finder.castView(view, R.id.rl_pass2, "field 'rlPass2'");
  }

  @Override public void reset(T target) {
    target.rlPass1 = null;
    target.rlPass2 = null;
  }
}
