/*
 * Wires MainActivity's ten view fields to views in its window through ButterKnife, and later
 * clears them. The one-argument constructor uses the decor view as the search root, and the
 * two-argument one looks up each id, casts it and assigns it. unbind drops the held activity first
 * and then nulls every field it set. Binding must happen after setContentView, and unbind may run
 * only once per binding.
 */
package com.welravik.topmyanmarnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the whole window, so any id from the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another class. The quoted field name
    // only goes into that error message.
    target.rlAdViewBannerAdmob = Utils.findRequiredViewAsType(source, R.id.rlAdViewBannerAdmob, "field 'rlAdViewBannerAdmob'", RelativeLayout.class);
    target.llBannerAdViewBottom = Utils.findRequiredViewAsType(source, R.id.llBannerAdViewBottom, "field 'llBannerAdViewBottom'", LinearLayout.class);
    target.rlAdViewBannerDoubleClick = Utils.findRequiredViewAsType(source, R.id.rlAdViewBannerDoubleClick, "field 'rlAdViewBannerDoubleClick'", RelativeLayout.class);
    target.rlfacebookBanner = Utils.findRequiredViewAsType(source, R.id.rlfacebookBanner, "field 'rlfacebookBanner'", RelativeLayout.class);
    target.framLayFlurrybanner = Utils.findRequiredViewAsType(source, R.id.framLayFlurrybanner, "field 'framLayFlurrybanner'", FrameLayout.class);
    target.tvPreloadAdViewMessage = Utils.findRequiredViewAsType(source, R.id.tvPreloadAdViewMessage, "field 'tvPreloadAdViewMessage'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The field name suggests a LinearLayout, but the cast is to RelativeLayout, so the layout
    // element must be a RelativeLayout.
    target.llmainLayout = Utils.findRequiredViewAsType(source, R.id.llmainLayout, "field 'llmainLayout'", RelativeLayout.class);
    target.llMainAddViewLoading = Utils.findRequiredViewAsType(source, R.id.llMainAddViewLoading, "field 'llMainAddViewLoading'", LinearLayout.class);
    target.container_body = Utils.findRequiredViewAsType(source, R.id.container_body, "field 'container_body'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind nulls target, so a second call lands here and throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAdViewBannerAdmob = null;
    target.llBannerAdViewBottom = null;
    target.rlAdViewBannerDoubleClick = null;
    target.rlfacebookBanner = null;
    target.framLayFlurrybanner = null;
    target.tvPreloadAdViewMessage = null;
    target.toolbar_title = null;
    target.llmainLayout = null;
    target.llMainAddViewLoading = null;
    target.container_body = null;
  }
}
