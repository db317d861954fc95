/*
 * Keeps the ordered list of chat conversations behind a ListView, plus a map of drafts keyed by
 * conversation id that replaces a row's preview text. Each public mutator wraps its work in
 * onMain, so a call from another thread only takes effect later on the main looper. The private
 * helpers indexOf, topCount and sortNow assume they already run there and that pinned rows come
 * before unpinned ones. After changing the list or the drafts, a mutator calls
 * notifyDataSetChanged, and the ListView then redraws every row through getView, which reads both
 * the conversation and the draft map.
 */
package com.ixnemex.huabaike.jmessage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnemex.huabaike.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * Rows of the private-letter list: avatar, title, the latest message (or the draft, marked
 * "[草稿]"), its time and the unread count. Pinned conversations (non-empty extra) stay on top in
 * pin order, the others follow newest first. Changes may come from any thread; the list itself is
 * only changed on the main thread.
 */
public class ConversationListAdapter extends BaseAdapter {
    /**
     * Used to inflate row layouts and as the Glide context for avatars.
     */
    private final Context context;
    /**
     * This is the caller's own list, not a copy, so sorts and removals here change it too; pinned
     * entries (non-empty extra) are kept ahead of all unpinned ones.
     */
    private final List<Conversation> mDatas;
    /**
     * Conversation id to draft text; read in getView and only written on the main thread.
     */
    private final Map<String, String> draftMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null list is replaced by a new empty one, so the methods never need a null check.
     */
    public ConversationListAdapter(Context context, List<Conversation> datas) {
        this.context = context;
        this.mDatas = datas == null ? new ArrayList<Conversation>() : datas;
    }

    /**
     * On the main thread the change happens immediately; elsewhere it is posted, so it is not yet
     * visible when the calling method returns.
     */
    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Matches by conversation id rather than by object identity, so a fresh Conversation object
     * for an already listed chat is still found; returns -1 when it is not listed.
     */
    private int indexOf(Conversation conversation) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId().equals(conversation.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Because pinned rows come first, this count is also the index of the first unpinned row; for
     * example, [P, P, A, B] gives 2.
     */
    private int topCount() {
        int count = 0;
        for (Conversation conv : mDatas) {
            if (!TextUtils.isEmpty(conv.getExtra())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rebuilds the pinned-first order: pinned rows by their pin number, then the others newest
     * first.
     */
    private void sortNow() {
        List<Conversation> top = new ArrayList<>();
        List<Conversation> others = new ArrayList<>();
        for (Conversation conv : mDatas) {
            if (TextUtils.isEmpty(conv.getExtra())) {
                others.add(conv);
            } else {
                top.add(conv);
            }
        }
        // Collections.sort is stable, so rows with equal keys keep their previous relative order.
        Collections.sort(top, new SortTopConvList());
        Collections.sort(others, new SortConvList());
        // The same list object is refilled in place, so the adapter and the caller keep sharing
        // it.
        mDatas.clear();
        mDatas.addAll(top);
        mDatas.addAll(others);
    }

    /**
     * Moves a conversation with new activity to the top of the unpinned ones (adding it if it is
     * not listed yet); a pinned one keeps its pinned place.
     */
    public void setToTop(final Conversation conversation) {
        onMain(new Runnable() {
            @Override
            public void run() {
                int index = indexOf(conversation);
                if (index >= 0) {
                    // The old entry is removed first so the conversation never appears twice after
                    // it is reinserted.
                    mDatas.remove(index);
                }
                if (TextUtils.isEmpty(conversation.getExtra())) {
                    // It becomes the first unpinned row; for example, with two pinned rows, C is
                    // inserted at index 2, giving [P, P, C, A, B].
                    mDatas.add(topCount(), conversation);
                } else {
                    // A pinned conversation is appended, and sortNow then moves it to its slot by
                    // pin number.
                    mDatas.add(conversation);
                    sortNow();
                }
                notifyDataSetChanged();
            }
        });
    }

    public void addNewConversation(final Conversation conversation) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // A conversation that is already listed is ignored and no redraw happens.
                if (indexOf(conversation) < 0) {
                    mDatas.add(topCount(), conversation);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void addAndSort(final Conversation conversation) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (indexOf(conversation) < 0) {
                    mDatas.add(conversation);
                }
                // The list is re-sorted even when the conversation was already listed, so changed
                // times or pins are applied too.
                sortNow();
                notifyDataSetChanged();
            }
        });
    }

    public void deleteConversation(final Conversation conversation) {
        onMain(new Runnable() {
            @Override
            public void run() {
                int index = indexOf(conversation);
                if (index >= 0) {
                    mDatas.remove(index);
                }
                // The draft is dropped even if the conversation was not in the list.
                draftMap.remove(conversation.getId());
                notifyDataSetChanged();
            }
        });
    }

    public void putDraftToMap(final Conversation conversation, final String draft) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // An empty draft is stored as it is, but getView tests it with isEmpty, so the row
                // still shows the latest message.
                draftMap.put(conversation.getId(), draft);
                notifyDataSetChanged();
            }
        });
    }

    public void delDraftFromMap(final Conversation conversation) {
        onMain(new Runnable() {
            @Override
            public void run() {
                draftMap.remove(conversation.getId());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Re-sorts the whole list: pinned ones first in pin order, then the rest newest first.
     */
    public void sortConvList() {
        onMain(new Runnable() {
            @Override
            public void run() {
                sortNow();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder kept in the view's tag, so the child views are looked
        // up only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation_list, parent, false);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.iv_conv_avatar);
            holder.title = convertView.findViewById(R.id.tv_conv_title);
            holder.content = convertView.findViewById(R.id.tv_conv_content);
            holder.time = convertView.findViewById(R.id.tv_conv_time);
            holder.unread = convertView.findViewById(R.id.tv_conv_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conv = mDatas.get(position);
        holder.title.setText(conv.getTitle());
        // Pinned rows get a tinted background so they stand apart.
        convertView.setBackgroundColor(TextUtils.isEmpty(conv.getExtra()) ? 0 : 0xFFF2F2F2);

        Object target = conv.getTargetInfo();
        // Only a single-chat target carries a UserInfo avatar; any other target gets the default
        // head picture.
        String avatar = target instanceof UserInfo ? ((UserInfo) target).getAvatar() : null;
        if (TextUtils.isEmpty(avatar)) {
            holder.avatar.setImageResource(R.mipmap.head_pic);
        } else {
            // The avatar string is loaded as a local file path; the head picture shows while
            // loading and on error, and the image is cropped to a circle.
            Glide.with(context).load(new File(avatar))
                    .apply(new RequestOptions().placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).circleCrop())
                    .into(holder.avatar);
        }

        Message latest = conv.getLatestMessage();
        String draft = draftMap.get(conv.getId());
        // A saved draft takes precedence over the latest message in the preview line.
        if (!TextUtils.isEmpty(draft)) {
            SpannableStringBuilder text = new SpannableStringBuilder("[草稿] " + draft);
            // The span covers characters 0 to 4, the four characters "[草稿]", so only the tag turns
            // red and the space and draft text keep the normal colour.
            text.setSpan(new ForegroundColorSpan(0xFFE04040), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(text);
        } else if (latest == null) {
            holder.content.setText("");
        } else if (latest.getContentType() == ContentType.text) {
            // This cast relies on the content type having just been checked as text.
            holder.content.setText(((TextContent) latest.getContent()).getText());
        } else {
            holder.content.setText("[消息]");
        }
        // With no latest message the time is blank, which also clears any text left from a
        // recycled row.
        holder.time.setText(latest == null ? "" : formatTime(latest.getCreateTime()));

        int unread = conv.getUnReadMsgCnt();
        if (unread > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            // Counts above 99 are capped; for example, 150 shows "99+" and 7 shows "7".
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            // The badge is hidden for zero or less; it is set in both branches because rows are
            // recycled.
            holder.unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Today's messages show the time of day, this year's the date, older ones the full date.
     */
    private static String formatTime(long time) {
        // Both calendars use the device's default time zone, as does the formatter below.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year is tested first because a message from the same calendar day one year earlier
        // has an equal DAY_OF_YEAR and would otherwise show only a time.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        // A new formatter is created on each call because SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Holds one row's child views so that rebinding a recycled row skips the findViewById calls.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView title;
        TextView content;
        TextView time;
        TextView unread;
    }
}
