/*
 * Adapter for a post-composing list: row 0 is a header view, and every later row shows one
 * CommunitySendEntity as either an image row or a text row, chosen by the entity's type. Adapter
 * position p maps to items index p − 1 throughout, and all callbacks report the items index. Image
 * rows have a toggle that animates delete and rotate buttons in and out, forward delete and rotate
 * clicks to the caller, and start drags through the supplied ItemTouchHelper on long press. Text
 * rows write edits back into their entity and report focus changes. getTopicContent and
 * getFormatTM move mention data between TMEntity lists and a TopicEditText.
 */
package com.ixnemex.huabaike.community.reward;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunitySendEntity;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Entities of type 1 use the image layout; type 0 is the value returned for row 0; any other
   * type gets the text layout.
   */
  public static int IMG_TYPE = 1;
  public static int HEAD_TYPE = 0;

  private ItemTouchHelper itemTouchHelper;

  private List<CommunitySendEntity> items;
  private LayoutInflater inflater;
  private Context context;
  private View headRes;
  /**
   * Used only for the delayed hide of the delete and rotate buttons after the menu is collapsed.
   */
  private Handler handler = new Handler();
  private FocusListener focusListener;
  private ImgDeleteClickListener imgDeleteClickListener;
  private ImgRotateClickListener imgRotateClickListener;

  public QuestionAdapter(Context context, List<CommunitySendEntity> items, ItemTouchHelper itemTouchHelper) {
    this.items = items;
    this.context = context;
    this.itemTouchHelper = itemTouchHelper;
    inflater = LayoutInflater.from(context);

  }

  /**
   * The header holder wraps whatever headRes holds when it is created; if it is still null, an
   * empty View is used instead.
   */
  public void setHeadView(View headRes) {
    this.headRes = headRes;

    //  headView  手动写入到 0位置
    notifyItemInserted(0);

  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return HEAD_TYPE;

    }

    // Shifted by the header, so position 3 reads items.get(2).getType().
    return items.get(position - 1).getType();

  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == HEAD_TYPE) {

      return new HeadViewHolder(headRes != null ? headRes : new View(parent.getContext()));

    } else if (viewType == IMG_TYPE) {

      View view = inflater.inflate(R.layout.item_community_send, parent, false);
      return new ImgDesHolder(view);

    }

    View view = inflater.inflate(R.layout.item_community_con, parent, false);
    return new ContentHolder(view);

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    //解决view复用问题
    holder.setIsRecyclable(false);

    // The header has no data to bind.
    if (holder instanceof HeadViewHolder) {

      return;
    }
    // Captured by the listeners below, so callbacks receive the items index; a delete tap on
    // adapter row 2 calls onImgDeleteClick(1).
    int position = pos - 1;
    final CommunitySendEntity item = items.get(position);

    if (holder instanceof ImgDesHolder) {
      ((ImgDesHolder) holder).etItemSendDes.setVisibility(View.GONE);

      // With disk and memory caching both off, Glide decodes the image from its source on each
      // bind, so a file changed under the same path shows its new content.
      if (item.getTupian() != null) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop();
        Glide.with(context).load(item.getTupian())
                .apply(requestOptions)
                .into(((ImgDesHolder) holder).ivItemSendImg);
      }


      //1.展开/收起选项
      ((ImgDesHolder) holder).ivItemSendOption.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The open state is kept on the entity, so it survives rebinding of the row.
          if (item.isOption()) {
            ((ImgDesHolder) holder).ivItemSendOption.setImageResource(R.mipmap.icon_option);
            item.setOption(false);
            ((ImgDesHolder) holder).delTran.reverse();
            ((ImgDesHolder) holder).rotateTran.reverse();
            // The animations slide the buttons back, and the buttons are hidden 400 ms later; the
            // isOption check skips the hide if the menu was reopened during that delay.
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
            item.setOption(true);
            ((ImgDesHolder) holder).ivItemSendDel.setVisibility(View.VISIBLE);
            ((ImgDesHolder) holder).ivItemSendRotate.setVisibility(View.VISIBLE);
            ((ImgDesHolder) holder).delTran.start();
            ((ImgDesHolder) holder).rotateTran.start();
          }


        }
      });


      //2.删除图片
      ((ImgDesHolder) holder).ivItemSendDel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (imgDeleteClickListener != null) {
            imgDeleteClickListener.onImgDeleteClick(position);

          }

        }
      });

      //3.旋转图片
      ((ImgDesHolder) holder).ivItemSendRotate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (imgRotateClickListener != null) {
            imgRotateClickListener.onImgRotateClick(position);

          }

        }
      });


      //4.长按拖动
      ((ImgDesHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (itemTouchHelper != null) {
            // Returning true below consumes the long click, so no plain click follows it.
            itemTouchHelper.startDrag((ImgDesHolder) holder);

          }

          return true;
        }
      });

    }

    if (holder instanceof ContentHolder) {

      //@用户的显示，如果传过来有，就自动赋值，没有就只给text

      if (item.getMentions() != null && item.getMentions().size() > 0) {
        // Entities that carry mentions get their text with mention spans through getTopicContent;
        // the others get plain text.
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
          // The whole text is copied into the entity on every edit, so items always holds the
          // current wording; mention spans are not stored here.
          item.setWenzi(((ContentHolder) holder).etItemCon.getText().toString());



        }
      });

      ((ContentHolder) holder).etItemCon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          // Both gaining and losing focus are reported, with the items index and the editor, so
          // the caller can track which text row is active.
          if (hasFocus) {
            if (focusListener != null) {
              focusListener.onFocus(position, true, ((ContentHolder) holder).etItemCon);
            }
          } else {

            if (focusListener != null) {
              focusListener.onFocus(position, false, ((ContentHolder) holder).etItemCon);
            }
          }
        }
      });


    }

  }


  //获取TM数据
  public List<TMEntity> getFormatTM(TopicEditText editBlog) {
    // The formatted string is treated as JSON objects each followed by a trailing separator; for
    // example "{a},{b}," loses its last character and becomes "[{a},{b}]" before Gson parses it as
    // a list.
    String strTM = editBlog.getFormatTM().toString();
    if (strTM == null || strTM.isEmpty()) {
      // An empty string gives null, not an empty list.
      return null;

    }
    strTM = strTM.substring(0, strTM.length() - 1);
    strTM = "[" + strTM + "]";

    return new Gson().fromJson(strTM, new TypeToken<List<TMEntity>>() {

    }.getType());


  }


  //设置@用户的显示
  public SpannableString getTopicContent(String topicContent, TopicEditText editBlog, List<TMEntity> list) {
    // Plain text is set first; then each TMEntity of type "0" whose name appears in the text
    // becomes a User span inserted by editBlog.insertAll, starting at the name and spanning the
    // length of user.charSequence().
    SpannableString spannableString = new SpannableString(topicContent);
    editBlog.setText(spannableString);
    List<TMEntity> tmEntities = list;
    if (tmEntities != null && tmEntities.size() > 0) {
      for (int i = 0; i < tmEntities.size(); i++) {
        if ("0".equals(tmEntities.get(i).getType())) {
          TMEntity tMEntity = tmEntities.get(i);
          String name = tMEntity.getName();
          // indexOf finds only the first occurrence, so two mentions with the same name resolve to
          // the same start.
          int start = topicContent.indexOf(name);
          if (start != -1) {
            User user = new User(tMEntity.getId(), name);
            int end = start + user.charSequence().length();
            //设置@用户
            editBlog.insertAll(start, end, user);
          }
        }
      }

    }
    return spannableString;
  }


  @Override
  public int getItemCount() {
    // One extra row for the header, so an empty list still yields a count of 1.
    return items.size() + 1;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }


  class ImgDesHolder extends RecyclerView.ViewHolder {
    ImageView ivItemSendImg;
    ImageView ivItemSendMove;
    ImageView ivItemSendOption;
    ImageView ivItemSendDel;
    ImageView ivItemSendRotate;
    EditText etItemSendDes;


    ObjectAnimator delTran;
    ObjectAnimator rotateTran;


    public ImgDesHolder(View itemView) {
      super(itemView);
      ivItemSendImg = itemView.findViewById(R.id.iv_item_send_img);
      ivItemSendMove = itemView.findViewById(R.id.iv_item_send_move);
      ivItemSendOption = itemView.findViewById(R.id.iv_item_send_option);
      ivItemSendDel = itemView.findViewById(R.id.iv_item_send_del);
      ivItemSendRotate = itemView.findViewById(R.id.iv_item_send_rotate);
      etItemSendDes = itemView.findViewById(R.id.et_item_send_des);

      // The delete button slides 120 px left in 300 ms and the rotate button 240 px left in 500
      // ms, so they end at two different offsets; collapsing runs the same animators in reverse.
      delTran = ObjectAnimator.ofFloat(ivItemSendDel, "translationX", 0, -120);
      delTran.setDuration(300);

      rotateTran = ObjectAnimator.ofFloat(ivItemSendRotate, "translationX", 0, -240);
      rotateTran.setDuration(500);
    }
  }

  class ContentHolder extends RecyclerView.ViewHolder {

    TopicEditText etItemCon;

    public ContentHolder(View itemView) {
      super(itemView);
      etItemCon = itemView.findViewById(R.id.et_item_con);
    }
  }

  protected class HeadViewHolder extends RecyclerView.ViewHolder {

    public HeadViewHolder(View itemView) {
      super(itemView);
    }

  }


  //1. 删除item接口定义
  interface ImgDeleteClickListener {
    /**
     * pos is the index into items, not the adapter position.
     */
    void onImgDeleteClick(int pos);

  }

  public void setOnImgDeleteClickListener(ImgDeleteClickListener onImgDeleteClickListener) {
    this.imgDeleteClickListener = onImgDeleteClickListener;
  }

  //1. 旋转item接口定义
  interface ImgRotateClickListener {
    void onImgRotateClick(int pos);

  }

  public void setOnImgRotateClickListener(ImgRotateClickListener onImgRotateClickListener) {
    this.imgRotateClickListener = onImgRotateClickListener;
  }


  //1. 焦点item接口定义
  interface FocusListener {
    /**
     * pos is the index into items, and isFocus tells whether focus was gained or lost.
     */
    void onFocus(int pos, boolean isFocus, TopicEditText editText);

  }

  public void setOnFocusListener(FocusListener focusListener) {
    this.focusListener = focusListener;
  }


}
