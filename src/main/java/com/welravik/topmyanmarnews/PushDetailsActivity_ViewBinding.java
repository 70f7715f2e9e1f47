/*
 * Binds PushDetailsActivity's twenty view fields through ButterKnife, covering text, image, layout
 * and ad containers. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor looks up each id, casts it and stores it on the activity. unbind clears
 * the held activity, then nulls the same fields in the same order. It throws if called again, so
 * each binding is released exactly once.
 */
package com.welravik.topmyanmarnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PushDetailsActivity_ViewBinding implements Unbinder {
  private PushDetailsActivity target;

  @UiThread
  public PushDetailsActivity_ViewBinding(PushDetailsActivity target) {
    // Needs the content view already set; otherwise the lookups below fail on the first missing
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushDetailsActivity_ViewBinding(PushDetailsActivity target, View source) {
    // The activity is kept only so unbind knows which fields to clear.
    this.target = target;

    // The fields drop the "Push" part of their ids. For example, tvToolbar_title reads
    // R.id.tvPushToolbar_title, and tvReadmore reads R.id.tvPushReadmore. A layout rename must be
    // matched by id here, not by field name.
    target.tvToolbar_title = Utils.findRequiredViewAsType(source, R.id.tvPushToolbar_title, "field 'tvToolbar_title'", TextView.class);
    target.tvNewsDetailsNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvPushnewsDetailsNewsTitle, "field 'tvNewsDetailsNewsTitle'", TextView.class);
    target.tvNewsDetailsDate = Utils.findRequiredViewAsType(source, R.id.tvPushnewsDetailsDate, "field 'tvNewsDetailsDate'", TextView.class);
    target.tvNewsDetailsNewsContent = Utils.findRequiredViewAsType(source, R.id.tvPushNewsDetailsNewsContent, "field 'tvNewsDetailsNewsContent'", TextView.class);
    target.tvReadmoreBottom = Utils.findRequiredViewAsType(source, R.id.tvPushReadmoreBottom, "field 'tvReadmoreBottom'", TextView.class);
    target.tvReadmore = Utils.findRequiredViewAsType(source, R.id.tvPushReadmore, "field 'tvReadmore'", TextView.class);
    // imvNewsDetailsImage is the only ImageView. Its layout element must be an ImageView or a
    // subclass, or the typed lookup throws.
    target.imvNewsDetailsImage = Utils.findRequiredViewAsType(source, R.id.imvPushnewsDetailsImage, "field 'imvNewsDetailsImage'", ImageView.class);
    target.llPushReadmoreTopRight = Utils.findRequiredViewAsType(source, R.id.llPushReadmoreTopRight, "field 'llPushReadmoreTopRight'", LinearLayout.class);
    target.llPushReadmoreBottom = Utils.findRequiredViewAsType(source, R.id.llPushReadmoreBottom, "field 'llPushReadmoreBottom'", LinearLayout.class);
    target.llPushImageNewsDetails = Utils.findRequiredViewAsType(source, R.id.llPushImageNewsDetails, "field 'llPushImageNewsDetails'", LinearLayout.class);
    target.llPushDetailsBody = Utils.findRequiredViewAsType(source, R.id.llPushDetailsBody, "field 'llPushDetailsBody'", LinearLayout.class);
    target.relLayPushNewsDetails = Utils.findRequiredViewAsType(source, R.id.relLayPushNewsDetails, "field 'relLayPushNewsDetails'", RelativeLayout.class);
    // The ad containers from here down all end in "Push" in both field and id. They cover banner
    // containers for several networks and two rectangle slots.
    target.rlAdViewBannerAdmobPush = Utils.findRequiredViewAsType(source, R.id.rlAdViewBannerAdmobPush, "field 'rlAdViewBannerAdmobPush'", RelativeLayout.class);
    target.llBannerAdViewBottomPush = Utils.findRequiredViewAsType(source, R.id.llBannerAdViewBottomPush, "field 'llBannerAdViewBottomPush'", LinearLayout.class);
    target.rlfacebookBannerPush = Utils.findRequiredViewAsType(source, R.id.rlfacebookBannerPush, "field 'rlfacebookBannerPush'", RelativeLayout.class);
    target.framLayFlurrybannerPush = Utils.findRequiredViewAsType(source, R.id.framLayFlurrybannerPush, "field 'framLayFlurrybannerPush'", FrameLayout.class);
    target.rlPushDetailsBannerDoubleClick = Utils.findRequiredViewAsType(source, R.id.rlPushDetailsBannerDoubleClick, "field 'rlPushDetailsBannerDoubleClick'", RelativeLayout.class);
    // DoubleClick banner and rectangle slots are separate RelativeLayouts, so each can be shown or
    // hidden on its own.
    target.rlPushDetailsRectangleDoubleClick = Utils.findRequiredViewAsType(source, R.id.rlPushDetailsRectangleDoubleClick, "field 'rlPushDetailsRectangleDoubleClick'", RelativeLayout.class);
    target.frmlayPushdetailsRecAdmob = Utils.findRequiredViewAsType(source, R.id.frmlayPushdetailsRecAdmob, "field 'frmlayPushdetailsRecAdmob'", FrameLayout.class);
    target.llPushdetailsRecFacebook = Utils.findRequiredViewAsType(source, R.id.llPushdetailsRecFacebook, "field 'llPushdetailsRecFacebook'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushDetailsActivity target = this.target;
    // A null target means unbind already ran, and the call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields. A failure while nulling still leaves the binding marked
    // as released.
    this.target = null;

    target.tvToolbar_title = null;
    target.tvNewsDetailsNewsTitle = null;
    target.tvNewsDetailsDate = null;
    target.tvNewsDetailsNewsContent = null;
    target.tvReadmoreBottom = null;
    target.tvReadmore = null;
    target.imvNewsDetailsImage = null;
    target.llPushReadmoreTopRight = null;
    target.llPushReadmoreBottom = null;
    target.llPushImageNewsDetails = null;
    target.llPushDetailsBody = null;
    target.relLayPushNewsDetails = null;
    target.rlAdViewBannerAdmobPush = null;
    target.llBannerAdViewBottomPush = null;
    target.rlfacebookBannerPush = null;
    target.framLayFlurrybannerPush = null;
    target.rlPushDetailsBannerDoubleClick = null;
    target.rlPushDetailsRectangleDoubleClick = null;
    target.frmlayPushdetailsRecAdmob = null;
    target.llPushdetailsRecFacebook = null;
  }
}
