/*
 * Renders one page of text emoticons as grid cells, reusing each cell's child views through a
 * ViewHolder kept in the view tag. The data, inflater, listener and item height fields come from
 * EmoticonsAdapter. getView fills a cell and attaches a click handler that reports the entity, the
 * text click type and whether the cell is the delete button. It then calls updateUI to fit the
 * cell height to the page. updateUI writes the inherited height bounds the first time they are
 * zero, so later cells reuse them.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.model.Constants;
import com.tellalin.fan.utils.keyboard.adpater.EmoticonsAdapter;
import com.tellalin.fan.utils.keyboard.data.EmoticonEntity;
import com.tellalin.fan.utils.keyboard.data.EmoticonPageEntity;
import com.tellalin.fan.utils.keyboard.interfaces.EmoticonClickListener;

public class TextEmoticonsAdapter extends EmoticonsAdapter<EmoticonEntity>{

    public static class ViewHolder{
        public View rootView;
        public LinearLayout ly_root;
        public TextView tv_content;
    }
    public TextEmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, emoticonPageEntity, onEmoticonClickListener);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh cell is inflated and searched for its views; a recycled cell gets its
        // holder back from the tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_emoticon_text, null);
            viewHolder.rootView = convertView;
            viewHolder.ly_root = (LinearLayout) convertView.findViewById(R.id.ly_root);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        boolean isDelBtn = isDelBtn(position);
        final EmoticonEntity emoticonEntity = mData.get(position);
        if(isDelBtn){
            viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        }else{
            viewHolder.tv_content.setVisibility(View.VISIBLE);
            // A null entity leaves the text as the recycled cell last showed it.
            if(emoticonEntity != null){
                viewHolder.tv_content.setText(emoticonEntity.getContent());
                viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
            }
        }
        final boolean finalIsDelBtn = isDelBtn;
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, Constants.EMOTICON_CLICK_TEXT, finalIsDelBtn);
                }
            }
        });

        updateUI(viewHolder, parent);
        return convertView;
    }

    protected void updateUI(ViewHolder viewHolder, ViewGroup parent) {
        if(mDefalutItemHeight != mItemHeight){
            LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            viewHolder.tv_content.setLayoutParams(vParams);
        }

        // Zero bounds are filled once: with mItemHeight 60 and ratio 1.5, the maximum becomes 90
        // and the minimum 60.
        mItemHeightMax = mItemHeightMax != 0 ? mItemHeightMax : (int)(mItemHeight * mItemHeightMaxRatio);
        mItemHeightMin = mItemHeightMin != 0 ? mItemHeightMin : mItemHeight;
        // Each row gets the grandparent's measured height divided by the line count, clamped to
        // the bounds. For example, 300 over 4 lines is 75, which lies inside 60..90. Before
        // measuring, the height is 0 and the minimum of 60 wins. getLine() must not return zero.
        int itemHeight = Math.min((((View)(parent.getParent())).getMeasuredHeight() / mEmoticonPageEntity.getLine()), mItemHeightMax);
        itemHeight = Math.max(itemHeight, mItemHeightMin);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        viewHolder.ly_root.setLayoutParams(lParams);
    }


}
