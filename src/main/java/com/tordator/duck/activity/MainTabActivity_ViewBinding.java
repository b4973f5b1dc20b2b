/*
 * Binds MainTabActivity's view fields. The constructor looks up each id in source and stores the
 * view, cast where needed, into the target's package-visible fields; ButterKnife.bind(this) in
 * MainTabActivity.onCreate reaches this class by its name. A missing id makes the lookup throw,
 * with the quoted field description in the message.
 */
package com.tordator.duck.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff.common.custom_view.GifView;
import com.tordator.duck.R;

public class MainTabActivity_ViewBinding<T extends MainTabActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned directly, so they must stay non-private in MainTabActivity. footerLayout
    // and transparentLayout are not bound here; onCreate looks them up itself.
    target.tv_section1 = Utils.findRequiredViewAsType(source, R.id.tv_section1, "field 'tv_section1'", TextView.class);
    target.gif_invite = Utils.findRequiredViewAsType(source, R.id.gif_invite, "field 'gif_invite'", GifView.class);
    target.icon_section1 = Utils.findRequiredView(source, R.id.icon_section1, "field 'icon_section1'");
    target.icon_section2 = Utils.findRequiredView(source, R.id.icon_section2, "field 'icon_section2'");
    target.tv_section2 = Utils.findRequiredViewAsType(source, R.id.tv_section2, "field 'tv_section2'", TextView.class);
    target.icon_section3 = Utils.findRequiredView(source, R.id.icon_section3, "field 'icon_section3'");
    target.tv_section3 = Utils.findRequiredViewAsType(source, R.id.tv_section3, "field 'tv_section3'", TextView.class);
    target.symbol_section3 = Utils.findRequiredViewAsType(source, R.id.symbol_section3, "field 'symbol_section3'", TextView.class);
    target.icon_mine = Utils.findRequiredView(source, R.id.icon_mine, "field 'icon_mine'");
    target.view_tips = Utils.findRequiredView(source, R.id.view_tips, "field 'view_tips'");
    target.layout_section3 = Utils.findRequiredView(source, R.id.layout_section3, "field 'layout_section3'");
    target.layout_section2 = Utils.findRequiredView(source, R.id.layout_section2, "field 'layout_section2'");
    target.layout_section1 = Utils.findRequiredView(source, R.id.layout_section1, "field 'layout_section1'");
    target.layout_section_middle = Utils.findRequiredView(source, R.id.layout_section_middle, "field 'layout_section_middle'");
    target.layout_more = Utils.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    target.iv_section_middle = Utils.findRequiredView(source, R.id.iv_section_middle, "field 'iv_section_middle'");
  }

  @Override
  public void unbind() {
    // A second unbind throws. unbind drops only the target reference and leaves the assigned views
    // on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
