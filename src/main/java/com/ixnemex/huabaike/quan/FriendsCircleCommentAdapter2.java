/*
 * Lists a post's replies as single text rows, each built as HTML that puts the commenter's name in
 * green before the message. When the reply answers someone, the replied-to name follows in green
 * as well. Rows reuse convert views through a tagged Holder, so findViewById runs once per
 * inflated view.
 */
package com.ixnemex.huabaike.quan;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import java.util.List;

public class FriendsCircleCommentAdapter2 extends BaseAdapter {

    private List<FriendsCircleCommentItem> list;
    private BitmapUtils bitmapUtils;
    private LayoutInflater inflater;
    private Context context;

    public FriendsCircleCommentAdapter2(Context context,List<FriendsCircleCommentItem> list) {
        this.context=context;
        this.list=list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendsCircleCommentItem item = list.get(position);
        Holder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.list_item_friends_circle_comment,null);
            holder=new Holder();
            holder.comIv=(TextView) convertView.findViewById(R.id.tv_friend_circle_comment);
            convertView.setTag(holder);
        }else {
            // A recycled view already carries its Holder as the tag.
            holder=(Holder) convertView.getTag();
        }
        String rel ;
        // A null or empty repauthor picks the plain form: author A, repauthor B and message hi
        // give A回复B:hi, and without B give A:hi, with names in #47C158.
        if(item.getRepauthor()!=null&&!item.getRepauthor().isEmpty()){
            rel = "<font color='#47C158'>"+ item.getAuthor()+"</font>回复<font color='#47C158'>"+item.getRepauthor()+"</font>:"+item.getMessage();
        }else {
            rel = "<font color='#47C158'>"+ item.getAuthor()+"</font>:"+item.getMessage();
        }
        holder.comIv.setText(Html.fromHtml(rel));
        return convertView;
    }

    class Holder{
        private TextView comIv;
    }
}
