/*
 * Butter Knife binding for the my-task row holder: the constructor looks up each row view under
 * the given root and stores it straight into the holder's package-private fields, and unbind
 * clears them all again. The ten text and image views go through findRequiredViewAsType, which
 * throws when the id is absent or the view has the wrong type. The two detail layouts use plain
 * findViewById and may be left null. Binding must happen before the holder touches its views, and
 * unbind may run only once per binding.
 */
package com.tordator.duck.cpl;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordator.duck.R;

public class CplMyTaskListAdapter$ViewHolder_ViewBinding<T extends CplMyTaskListAdapter.ViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public CplMyTaskListAdapter$ViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.tv_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.iv_icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
      target.tv_reward = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
      target.tv_period = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tv_period'", TextView.class);
      target.tv_remain_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
      target.tv_received_reward = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_received_reward, "field 'tv_received_reward'", TextView.class);
      target.tv_play_reward = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_play_reward, "field 'tv_play_reward'", TextView.class);
      target.tv_play_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_play_title, "field 'tv_play_title'", TextView.class);
      target.tv_top_up_reward = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_top_up_reward, "field 'tv_top_up_reward'", TextView.class);
      target.tv_top_up_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_top_up_title, "field 'tv_top_up_title'", TextView.class);
      // findViewById returns null when the layout has no such id, matching the @Nullable marking
      // on these two holder fields.
      target.layout_play_detail = source.findViewById(R.id.layout_play_detail);
      target.layout_top_up_detail = source.findViewById(R.id.layout_top_up_detail);
   }

   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.tv_name = null;
         target.iv_icon = null;
         target.tv_reward = null;
         target.tv_period = null;
         target.tv_remain_time = null;
         target.tv_received_reward = null;
         target.tv_play_reward = null;
         target.tv_play_title = null;
         target.tv_top_up_reward = null;
         target.tv_top_up_title = null;
         target.layout_play_detail = null;
         target.layout_top_up_detail = null;
         // Dropping the target last is what makes a repeated unbind hit the exception above.
         this.target = null;
      }
   }
}
