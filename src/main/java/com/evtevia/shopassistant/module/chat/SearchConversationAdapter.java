/*
 * Renders a search result list that mixes two group headings with conversation rows, choosing the
 * layout and binding from each item's type. Types 0 and 1 share the heading layout and differ only
 * in the text convert sets. Every other type is treated as a conversation and drawn by
 * convertConversation, which fills the avatar, name, last message, unread badge and status labels,
 * and picks a source icon or label from the channel string.
 */
package com.evtevia.shopassistant.module.chat;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;

import java.util.ArrayList;

public class SearchConversationAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SearchConversationAdapter() {
        // Starts with an empty list; rows are supplied later through the base adapter.
        super(new ArrayList<>());
        // Type 0 is the "会话中" heading and type 1 the "最近消息" heading, both on the same layout.
        addItemType(0,R.layout.item_search_result_group_title);
        addItemType(1,R.layout.item_search_result_group_title);
        addItemType(2,R.layout.item_conversation);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0: {
                helper.setText(R.id.txt_group_name, "会话中");
                return;
            }
            case 1: {
                helper.setText(R.id.txt_group_name, "最近消息");
                return;
            }
            // Anything other than type 0 or 1 is cast to Conversation, so only conversation items
            // may carry another type.
            default: {
                convertConversation(helper, (ConversationList.Conversation) item);
                return;
            }
        }
    }

    private void convertConversation(BaseViewHolder helper, ConversationList.Conversation item) {
        // The launcher icon is shown both while the avatar loads and if it fails to load.
        ImageLoader.getInstance().createOptions(item.getAvatar()).with(mContext)
                .placeholder(R.mipmap.icon_launcher).error(R.mipmap.icon_launcher)
                .into(helper.getView(R.id.imgAvatar));//加载头像
        helper.setText(R.id.txtUserName, item.getNickname());
        helper.setText(R.id.txtMsgContent, item.getMessage());
        // setGone shows the view when the condition is true and hides it otherwise: a count of 3
        // shows the badge reading "3", while a count of 0 hides it.
        helper.setGone(R.id.txtUnReadCount, item.getCount() > 0);
        helper.setText(R.id.txtUnReadCount, String.valueOf(item.getCount()));
        // The leave label appears only when isOnline is 0.
        helper.setGone(R.id.txtLeave, item.getIsOnline() == 0);
        // The null check runs first so the unboxed comparison never sees a missing value; the
        // waiting time shows only for more than 0 seconds.
        helper.setGone(R.id.txtWaitingTime, item.getListTimeSeconds() != null && item.getListTimeSeconds() > 0);
        helper.setText(R.id.txtWaitingTime, item.getListTimeSecondsStr());
        // "wap", "wxapp", "wechat" and "app" get an icon-font glyph in a matching color; "pc",
        // "import" and "others" get plain text in color d1.
        switch (item.getChannel()) {
            case "wap": {
                //微网站
                helper.setText(R.id.txtSource, R.string.iconfont_h5);
                helper.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.iconfont_h5));
                break;
            }
            case "wxapp": {
                //微信小程序
                helper.setText(R.id.txtSource, R.string.iconfont_wxapp);
                helper.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.iconfont_wxapp));
                break;
            }
            case "wechat": {
                //公众号
                helper.setText(R.id.txtSource, R.string.iconfont_wechat);
                helper.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.iconfont_wechat));
                break;
            }
            case "pc": {
                //PC网站
                helper.setText(R.id.txtSource, "PC端");
                helper.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.d1));
                break;
            }
            case "app": {
                //App
                helper.setText(R.id.txtSource, R.string.iconfont_app);
                helper.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.iconfont_app));
                break;
            }
            case "import": {
                //导入
                helper.setText(R.id.txtSource, "手动导入");
                helper.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.d1));
                break;
            }
            case "others": {
                //其他
                helper.setText(R.id.txtSource, "其他");
                helper.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.d1));
                break;
            }
        }
    }
}
