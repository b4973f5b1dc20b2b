/*
 * Feeds message rows to a list view and turns a row tap into navigation plus a read mark. getView
 * inflates a row only when no recycled view is given. A MsgItemHolder stored as the view's tag
 * keeps the row's child views and its current message, and bindData refills the row from that
 * message. A tap launches the message's entry; for an unread message it also flips the read flag
 * in place, queues a MarkReadTask and rebinds so the badge hides.
 */
package com.tordator.duck.msg_center;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.model.MsgFullBean;

import java.util.List;

public class MsgCenterAdapter extends BaseAdapter {

    public List<MsgFullBean> messages;

    /**
     * Keeps the given list reference as is, so later changes to that list show only after another
     * notifyDataSetChanged.
     */
    public void setMessages(List l) {
        messages = l;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setMessages is
        // called.
        return (messages == null) ? 0 : messages.size();
    }

    @Override
    public MsgFullBean getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id does not follow a message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_center_category_list_item_lay, parent, false);
            holder = new MsgItemHolder();
            holder.bindViews(convertView);
        } else {
            // A recycled row already carries its holder as tag, set in bindViews when the row was
            // first inflated.
            holder = (MsgItemHolder) convertView.getTag();
        }
        MsgFullBean msg = getItem(position);
        holder.bindData(msg);
        return convertView;
    }

    public static class MsgItemHolder implements View.OnClickListener {

        MsgFullBean msg;

        TextView subtitleView;
        TextView timeView;
        TextView titleView;
        TextView badgeView;
        ImageView iconView;

        public void bindViews(View root) {
            subtitleView = (TextView) root.findViewById(R.id.tv_subtitle);
            timeView = (TextView) root.findViewById(R.id.tv_time);
            titleView = (TextView) root.findViewById(R.id.tv_title);
            badgeView = (TextView) root.findViewById(R.id.tv_msg_number);
            iconView = (ImageView) root.findViewById(R.id.iv_icon);
            // The tag lets getView reuse this holder. The holder is also the row's click listener,
            // so a tap anywhere on the row reaches onClick.
            root.setTag(this);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            HomeEntryBean bean = msg.entryBean;
            // A message without an entry does nothing on tap and stays unread.
            if (bean != null) {
                bean.launch(v.getContext());
                // The read flag is set locally before the request runs, so the badge hides at once
                // and a second tap sends no duplicate request.
                if (!msg.read) {
                    msg.read = true;
                    markMsgRead(msg.id);
                    bindData(msg);
                }
            }
        }

        public void bindData(MsgFullBean msg) {
            this.msg = msg;
            titleView.setText(Html.fromHtml(msg.title));
            subtitleView.setText(Html.fromHtml(msg.subtitle));
            timeView.setText(msg.time);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(msg.icon), iconView, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
            if (msg.read) {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift when a message is read.
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void markMsgRead(String msgId) {
        HostHolder.getHost().getExecutor().execute(new MarkReadTask(msgId));
    }

}
