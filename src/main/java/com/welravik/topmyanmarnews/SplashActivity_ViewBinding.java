/*
 * Binds SplashActivity's layout, version and build views through ButterKnife from the window's
 * decor view, and nulls them again on unbind. The held activity is cleared first, so a second
 * unbind throws IllegalStateException. Each id must exist with the matching view type, or the
 * constructor throws during lookup.
 */
package com.welravik.topmyanmarnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // SplashActivity.initUI later assigns these three fields again with findViewById, so both
    // paths must use the same ids.
    target.rlmainLayout = Utils.findRequiredViewAsType(source, R.id.rlmainLayout, "field 'rlmainLayout'", RelativeLayout.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.txtBuild = Utils.findRequiredViewAsType(source, R.id.txtBuild, "field 'txtBuild'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlmainLayout = null;
    target.txtVersion = null;
    target.txtBuild = null;
  }
}
