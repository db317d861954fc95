/*
 * Drives an editing list for a post: position 0 is a header row and each later position shows one
 * CommunitySendEntity, either an image with a caption or a text block with mentions. Typing writes
 * straight back into the entity, so the entity list always holds the latest text. Image rows
 * expose delete and rotate buttons behind an animated toggle and start a drag on long press
 * through the shared ItemTouchHelper. Delete, rotate and focus events go out to listeners with an
 * index into items, which is the adapter position minus one for the header.
 */
package com.ixnemex.huabaike.community.communitysend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunitySendEntity;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import java.util.List;

public class CommunitySendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any row type other than these two values inflates the content layout.
     */
    public static int HEAD_TYPE = 0;
    public static int IMG_DES_TYPE = 1;
    private List<CommunitySendEntity> items;
    private Context context;
    private LayoutInflater inflater;
    private ItemTouchHelper itemTouchHelper;
    private ImgDeleteClickListener imgDeleteClickListener;
    private ImgRotateClickListener imgRotateClickListener;
    private FocusListener focusListener;
    /**
     * May stay null; the header row still exists then and uses an empty View in its place.
     */
    private View headRes;
    private Handler handler = new Handler();

    public CommunitySendAdapter(Context context, List<CommunitySendEntity> items, ItemTouchHelper itemTouchHelper) {
        this.items = items;
        this.context = context;
        this.itemTouchHelper = itemTouchHelper;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Announces position 0 as inserted so the list lays out the new header view.
     */
    public void setHeadView(View headRes) {
        this.headRes = headRes;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {

        if (headRes == null) {
            // Position 0 maps to the header either way; position 3, for example, takes the type of
            // items.get(2).
            return position == 0 ? HEAD_TYPE : items.get(position - 1).getType();
        } else {
            if (position == 0) {
                return HEAD_TYPE;
            }
            return items.get(position - 1).getType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEAD_TYPE) {
            // An empty View stands in when no header was set, keeping position 0 occupied so the
            // index shift of one still holds.
            view = headRes != null ? headRes : new View(parent.getContext());
            return new HeadViewHolder(view);
        } else if (viewType == IMG_DES_TYPE) {
            view = inflater.inflate(R.layout.item_community_send, parent, false);
            return new ImgDesHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_community_con, parent, false);
            return new ContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders are never reused for other positions, so the listeners attached below stay tied
        // to this row's item and realPos.
        holder.setIsRecyclable(false);
        if (holder instanceof HeadViewHolder) {
            return;
        }
        // Converts the adapter position to an items index; position 1 is items.get(0).
        final int realPos = position - 1;
        final CommunitySendEntity item = items.get(realPos);
        if (holder instanceof ImgDesHolder) {
            if (item.getTupian() != null) {
                GlideUtil.displayNoCache(context, ((ImgDesHolder) holder).ivItemSendImg, item.getTupian());
            }
            ((ImgDesHolder) holder).etItemSendDes.setText(item.getWenzi());
            ((ImgDesHolder) holder).etItemSendDes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = (((ImgDesHolder) holder).etItemSendDes).getText();
                    int len = editable.length();
                    // Trims text over 100 characters and keeps the cursor in range; typing at the
                    // end to reach 103 characters leaves selEndIndex 103, which is clamped to the
                    // new length 100.
                    if (len > 100) {
                        ToastUtil.showMessage(context, "内容字数不能超过100字");
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, 100);
                        (((ImgDesHolder) holder).etItemSendDes).setText(newStr);
                        // setText replaced the Editable, so the new one must be fetched before the
                        // cursor is placed in it.
                        editable = (((ImgDesHolder) holder).etItemSendDes).getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Saves every change, including the trimmed text, so the entity matches what
                    // the field shows.
                    item.setWenzi((((ImgDesHolder) holder).etItemSendDes).getText().toString());
                }
            });
            ((ImgDesHolder) holder).ivItemSendOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option flag lives on the entity, so the toggle state belongs to the item
                    // and not to the view.
                    if (item.isOption()) {
                        ((ImgDesHolder) holder).ivItemSendOption.setImageResource(R.mipmap.icon_option);
                        item.setOption(false);
                        ((ImgDesHolder) holder).delTran.reverse();
                        ((ImgDesHolder) holder).rotateTran.reverse();
                        // Hides the buttons after the 300 and 500 ms reverse animations have
                        // mostly run; if the user reopens within 400 ms the check below keeps them
                        // visible.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (item.isOption()) {
                                    return;
                                }
                                ((ImgDesHolder) holder).ivItemSendDel.setVisibility(View.GONE);
                                ((ImgDesHolder) holder).ivItemSendRotate.setVisibility(View.GONE);
                            }
                        }, 400);
                    } else {
                        ((ImgDesHolder) holder).ivItemSendOption.setImageResource(R.mipmap.icon_close_bk);
                        // Buttons are made visible before the animations start so their slide out
                        // to the left can be seen.
                        item.setOption(true);
                        ((ImgDesHolder) holder).ivItemSendDel.setVisibility(View.VISIBLE);
                        ((ImgDesHolder) holder).ivItemSendRotate.setVisibility(View.VISIBLE);
                        ((ImgDesHolder) holder).delTran.start();
                        ((ImgDesHolder) holder).rotateTran.start();
                    }
                }
            });
            ((ImgDesHolder) holder).ivItemSendDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgDeleteClickListener != null) {
                        // Sends the items index, not the adapter position, so the receiver can use
                        // it on the entity list directly.
                        imgDeleteClickListener.onImgDeleteClick(realPos);
                    }
                }
            });
            ((ImgDesHolder) holder).ivItemSendRotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgRotateClickListener != null) {
                        imgRotateClickListener.onImgRotateClick(realPos);
                    }
                }
            });

            //移动图片和描述
            ((ImgDesHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true even without a helper, so a long press never falls through to
                    // other handling.
                    if (itemTouchHelper != null) {
                        itemTouchHelper.startDrag((ImgDesHolder) holder);
                        return true;
                    } else {
                        return true;
                    }
                }
            });
        }

        if (holder instanceof ContentHolder) {
            // Text with mentions goes through getTopicContent so mention spans are laid over it;
            // plain text is set as is.
            if (item.getMentions() != null && item.getMentions().size() > 0) {
                getTopicContent(item.getWenzi(), ((ContentHolder) holder).etItemCon, item.getMentions());
            } else {
                ((ContentHolder) holder).etItemCon.setText(item.getWenzi());
            }
            ((ContentHolder) holder).etItemCon.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setWenzi((((ContentHolder) holder).etItemCon).getText().toString());
                }
            });
            ((ContentHolder) holder).etItemCon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (focusListener != null) {
                            // Reports focus changes with the row's items index and its field, so
                            // the owner knows which text block is being edited.
                            focusListener.onFocus(realPos, true, ((ContentHolder) holder).etItemCon);
                        }
                    } else {
                        if (focusListener != null) {
                            focusListener.onFocus(realPos, false, ((ContentHolder) holder).etItemCon);
                        }
                    }
                }
            });
        }
    }

    /**
     * Puts mCardContent into the field and adds a User span for each mention whose type is "0" and
     * whose name appears in the text. Only the first occurrence of a name is found, so two
     * mentions of the same name both land at that spot. For content "hi Ann" and name "Ann", start
     * is 3 and end is 3 plus the length of the User's charSequence. The returned SpannableString
     * is the plain one built from the text, and the bind code does not use it.
     */
    public SpannableString getTopicContent(String mCardContent, TopicEditText tvCardConent, List<TMEntity> list) {
        SpannableString spannableString = new SpannableString(mCardContent);
        tvCardConent.setText(spannableString);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if ("0".equals(list.get(i).getType())) {
                    TMEntity tmEntity = list.get(i);
                    String name = tmEntity.getName();
                    int startIndex = mCardContent.indexOf(name);
                    // A mention whose name is not found in the text is skipped rather than added
                    // at a wrong place.
                    if (startIndex != -1) {
                        User user = new User(tmEntity.getId(), name);
                        int start = startIndex;
                        int end = start + user.charSequence().length();
                        tvCardConent.insertAll(start, end, user);
                    }
                }
            }
        }
        return spannableString;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, which is counted even when no header view has been set.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows move.
        return position;
    }

    class ImgDesHolder extends RecyclerView.ViewHolder {

        ImageView ivItemSendImg;
        ImageView ivItemSendMove;
        ImageView ivItemSendOption;
        ImageView ivItemSendDel;
        ImageView ivItemSendRotate;
        EditText etItemSendDes;
        ObjectAnimator delTran, rotateTran;

        public ImgDesHolder(View itemView) {
            super(itemView);
            ivItemSendImg = itemView.findViewById(R.id.iv_item_send_img);
            ivItemSendMove = itemView.findViewById(R.id.iv_item_send_move);
            ivItemSendOption = itemView.findViewById(R.id.iv_item_send_option);
            ivItemSendDel = itemView.findViewById(R.id.iv_item_send_del);
            ivItemSendRotate = itemView.findViewById(R.id.iv_item_send_rotate);
            etItemSendDes = itemView.findViewById(R.id.et_item_send_des);
            // Built once per holder; the delete button slides 120 px left over 300 ms and the
            // rotate button 240 px over 500 ms, and reverse plays them back toward the start.
            delTran = ObjectAnimator.ofFloat(ivItemSendDel, "translationX", new float[]{0f, -120f});
            delTran.setDuration(300);
            rotateTran = ObjectAnimator.ofFloat(ivItemSendRotate, "translationX", new float[]{0f, -240f});
            rotateTran.setDuration(500);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        /**
         * A TopicEditText is needed so getTopicContent can insert mention spans into it.
         */
        TopicEditText etItemCon;

        public ContentHolder(View itemView) {
            super(itemView);
            etItemCon = itemView.findViewById(R.id.et_item_con);
        }
    }

    /**
     * Holds either the view set with setHeadView or the empty placeholder, and binds nothing.
     */
    protected class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);

        }
    }

    public void setOnImgDeleteClickListener(ImgDeleteClickListener imgDeleteClickListener) {
        this.imgDeleteClickListener = imgDeleteClickListener;
    }

    public void setOnImgRotateClickListener(ImgRotateClickListener imgRotateClickListener) {
        this.imgRotateClickListener = imgRotateClickListener;
    }

    public void setOnFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    interface ImgDeleteClickListener {
        void onImgDeleteClick(int position);
    }

    interface ImgRotateClickListener {
        void onImgRotateClick(int position);
    }

    interface FocusListener {
        /**
         * isFocus is true when the field gains focus and false when it loses it.
         */
        void onFocus(int position, boolean isFocus, TopicEditText topicEditText);
    }
}
