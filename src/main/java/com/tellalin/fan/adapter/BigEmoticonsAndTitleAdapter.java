/*
 * Binds cells of a large emoticon page with a caption under each image, on top of
 * BigEmoticonsAdapter. The constructor runs the base setup, then sets the cell height from a
 * dimension resource and the height ratio to 1.6. bindView shows a delete icon for the delete
 * slot; for other slots it loads the icon and shows the content as a caption. Every cell forwards
 * taps to the listener, when one is set.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.View;

import com.tellalin.fan.R;
import com.tellalin.fan.model.Constants;
import com.tellalin.fan.utils.ImageLoadUtils;
import com.tellalin.fan.utils.keyboard.data.EmoticonEntity;
import com.tellalin.fan.utils.keyboard.data.EmoticonPageEntity;
import com.tellalin.fan.utils.keyboard.interfaces.EmoticonClickListener;

import java.io.IOException;

public class BigEmoticonsAndTitleAdapter extends BigEmoticonsAdapter {

    protected final double DEF_HEIGHTMAXTATIO;

    public BigEmoticonsAndTitleAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, emoticonPageEntity, onEmoticonClickListener);
        // The final field is assigned here, and mItemHeightMaxRatio is set after super returns, so
        // any values the base constructor gave are replaced.
        DEF_HEIGHTMAXTATIO=1.6;

        mItemHeight = (int) context.getResources().getDimension(R.dimen.item_emoticon_size_big);
        mItemHeightMaxRatio=1.6;
    }
    @Override
    protected void bindView(int pos, BigEmoticonsAdapter.ViewHolder holder)
    {
        final boolean isDelBtn = isDelBtn(pos);
        // Fetched even for the delete slot, so the listener can receive this entity, which may be
        // null, together with isDelBtn true.
        final EmoticonEntity emoticonEntity = mData.get(pos);
        if (isDelBtn) {
            holder.iv_emoticon.setImageResource(R.mipmap.icon_del);
            holder.iv_emoticon.setBackgroundResource(R.drawable.bg_emoticon);
        } else {
            if (emoticonEntity != null) {
                    // If the image loader throws IOException, the caption is left as it was and
                    // only the stack trace is printed; the background is still set below.
                    try {
                        ImageLoadUtils.getInstance(holder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), holder.iv_emoticon);
                        holder.tv_content.setVisibility(View.VISIBLE);
                        holder.tv_content.setText(emoticonEntity.getContent());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    holder.iv_emoticon.setBackgroundResource(R.drawable.bg_emoticon);
            }
        }
        // Set on every bind, so a reused cell always reports its current entity and delete flag.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnEmoticonClickListener!=null){
                    mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, Constants.EMOTICON_CLICK_BIGIMAGE,isDelBtn );
                }
            }
        });
    }
}
