/*
 * Butter Knife binding for the task list row holder, used for both the task row and the category
 * header layout. Every lookup is optional: findOptionalViewAsType returns null instead of throwing
 * when the id is missing, and the plain View fields come from findViewById. Each holder therefore
 * ends up with only the views of the layout it was bound to. A header row gets tv_category and
 * dividerTop, a task row gets the task views, and the holder must only touch the set that matches
 * its row type. unbind nulls every field and throws if called again.
 */
package com.tordator.duck.cpl;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordator.duck.R;

public class CplTaskListAdapter$ViewHolder_ViewBinding<T extends CplTaskListAdapter.ViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public CplTaskListAdapter$ViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // The header layout lacks the task views and the task layout lacks this one, which is why no
      // lookup here may be required.
      target.tv_category = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
      target.dividerTop = source.findViewById(R.id.dividerTop);
      target.tv_name = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.iv_icon = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
      target.tv_state = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
      // The three badges and two detail layouts need no cast, so plain findViewById is enough.
      target.symbol_high_back = source.findViewById(R.id.symbol_high_back);
      target.symbol_easy = source.findViewById(R.id.symbol_easy);
      target.symbol_brand_new = source.findViewById(R.id.symbol_brand_new);
      target.layout_play_detail = source.findViewById(R.id.layout_play_detail);
      target.layout_top_up_detail = source.findViewById(R.id.layout_top_up_detail);
      target.tv_period = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_period, "field 'tv_period'", TextView.class);
      target.tv_remain_time = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
      target.tv_received_reward = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_received_reward, "field 'tv_received_reward'", TextView.class);
      target.tv_play_reward = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_play_reward, "field 'tv_play_reward'", TextView.class);
      target.tv_play_title = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_play_title, "field 'tv_play_title'", TextView.class);
      target.tv_top_up_reward = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_top_up_reward, "field 'tv_top_up_reward'", TextView.class);
      target.tv_top_up_title = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_top_up_title, "field 'tv_top_up_title'", TextView.class);
      target.tv_feedback_state = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_feedback_state, "field 'tv_feedback_state'", TextView.class);
      // symbol_level_limit is typed as TextView because bindTask writes the level limit text into
      // it.
      target.symbol_level_limit = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.symbol_level_limit, "field 'symbol_level_limit'", TextView.class);
   }

   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.tv_category = null;
         target.dividerTop = null;
         target.tv_name = null;
         target.iv_icon = null;
         target.tv_state = null;
         target.symbol_high_back = null;
         target.symbol_easy = null;
         target.symbol_brand_new = null;
         target.layout_play_detail = null;
         target.layout_top_up_detail = null;
         target.tv_period = null;
         target.tv_remain_time = null;
         target.tv_received_reward = null;
         target.tv_play_reward = null;
         target.tv_play_title = null;
         target.tv_top_up_reward = null;
         target.tv_top_up_title = null;
         target.tv_feedback_state = null;
         target.symbol_level_limit = null;
         // Clearing target last makes a second unbind fail with the exception above instead of
         // passing silently.
         this.target = null;
      }
   }
}
