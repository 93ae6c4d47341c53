/*
 * Binds one circle post row. setEntityView fills the header, text, counts and flags from a
 * CircleBean, builds a three-column grid of the post's video and pictures, and shows the comments
 * that came with the post or fetches a first page of three when none came. The bound item is kept
 * in entity: onClick sends it with an action code over EventBus, and the comment request checks it
 * so a late response is dropped if the recycled holder now shows another post. Tapping a grid
 * image opens ImagePreActivity with the whole media list.
 */
package com.tellalin.fan.adapter.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.bus.CircleListBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.entity.circle.CircleCommentBean;
import com.tellalin.fan.entity.circle.CircleCommentListBean;
import com.tellalin.fan.ui.activity.other.ImagePreActivity;
import com.tellalin.fan.utlis.DateUtils;
import com.tellalin.fan.view.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：适配器ViewHolder
 */
public class CircleListViewHolder extends BaseRecyclerViewHolder<CircleBean> implements
    View.OnClickListener {

  private ImageView mIvType;
  private ImageView mIvHeadPortrait;
  private TextView mTvName;
  private TextView mTvIdentity;
  private TextView mTvAddress;
  private TextView mTvContent;
  private RecyclerView mRecyclerViewPicture;
  private TextView mTvReleaseTime;
  private LinearLayout mLlDelete;
  private LinearLayout mLlGeneral;
  private TextView mTvShareNum;
  private LinearLayout mLlShare;
  private ImageView mIvCollect;
  private LinearLayout mLlCollect;
  private TextView mTvCommentNum;
  private TextView mTvCollectNum;
  private LinearLayout mLlComment;
  private ImageView mIvTop;
  /**
   * Item currently bound; replaced on every setEntityView, read by onClick and compared against in
   * the comment request callback.
   */
  private CircleBean entity;
  private RecyclerView mRecyclerViewCircleComment;
  private LinearLayout mLlCircleComment;

  public CircleListViewHolder(View itemView) {
    super(itemView);
    mIvType = (ImageView) itemView.findViewById(R.id.id_iv_type);
    mIvHeadPortrait = (ImageView) itemView.findViewById(R.id.id_iv_head_portrait);
    mTvName = (TextView) itemView.findViewById(R.id.id_tv_name);
    mTvIdentity = (TextView) itemView.findViewById(R.id.id_tv_identity);
    mTvAddress = (TextView) itemView.findViewById(R.id.id_tv_address);
    mTvContent = (TextView) itemView.findViewById(R.id.id_tv_content);
    mRecyclerViewPicture = (RecyclerView) itemView.findViewById(R.id.id_recycler_view_picture);
    mTvReleaseTime = (TextView) itemView.findViewById(R.id.id_tv_release_time);
    mLlDelete = (LinearLayout) itemView.findViewById(R.id.id_ll_delete);
    mLlGeneral = (LinearLayout) itemView.findViewById(R.id.id_ll_general);
    mTvShareNum = (TextView) itemView.findViewById(R.id.id_tv_share_num);
    mLlShare = (LinearLayout) itemView.findViewById(R.id.id_ll_share);
    mIvCollect = (ImageView) itemView.findViewById(R.id.id_iv_collect);
    mLlCollect = (LinearLayout) itemView.findViewById(R.id.id_ll_collect);
    mTvCommentNum = (TextView) itemView.findViewById(R.id.id_tv_comment_num);
    mTvCollectNum = (TextView) itemView.findViewById(R.id.id_tv_collect_num);
    mLlComment = (LinearLayout) itemView.findViewById(R.id.id_ll_comment);
    mIvTop = (ImageView) itemView.findViewById(R.id.id_iv_top);
    mRecyclerViewCircleComment = (RecyclerView) itemView
        .findViewById(R.id.id_recycler_view_circle_comment);
    mLlCircleComment = (LinearLayout) itemView.findViewById(R.id.id_ll_circle_comment);

    // Listeners are attached only to buttons the inflated layout contains; all four share onClick,
    // which tells them apart by view id.
    if (mLlDelete != null) {
      mLlDelete.setOnClickListener(this);
    }
    if (mLlShare != null) {
      mLlShare.setOnClickListener(this);
    }
    if (mLlCollect != null) {
      mLlCollect.setOnClickListener(this);
    }
    if (mLlComment != null) {
      mLlComment.setOnClickListener(this);
    }

    // Pictures are laid out three per row; the layout manager is set once here, while each bind
    // only swaps the adapter.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    if (mRecyclerViewPicture != null) {
      mRecyclerViewPicture.setLayoutManager(gridLayoutManager);
    }
  }

  @Override
  public void setEntityView(CircleBean item) {
    this.entity = item;

    // The delete button is shown only when the post's user id equals the user id stored in shared
    // preferences, read with an empty default.
    String userId = SPUtils.get(JGApplication.context, "userId", "");
    if (item.getUserId().equals(userId)) {
      mLlDelete.setVisibility(View.VISIBLE);
    } else {
      mLlDelete.setVisibility(View.GONE);
    }

    // Without an avatar URL the app logo resource is shown instead, loaded the same rounded way.
    if (StringUtils.isNotEmpty(item.getAvatar())) {
      ImageLoaderManager.loadRoundImage(itemView.getContext(), item.getAvatar(),
          mIvHeadPortrait, 150);
    } else {
      ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo,
          mIvHeadPortrait, 150);
    }
    if (StringUtils.isNotEmpty(item.getUserType())) {
      mTvIdentity.setText(item.getUserType());
      mTvIdentity.setVisibility(View.VISIBLE);
    } else {
      mTvIdentity.setVisibility(View.GONE);
    }
    // Supply type 2 picks the supply icon; any other value, including 0, gets the demand icon.
    if (item.getSupplyType() == 2) {
      ImageLoaderManager
          .loadImage(itemView.getContext(), R.mipmap.icon_circle_supply, mIvType);
    } else {
      ImageLoaderManager
          .loadImage(itemView.getContext(), R.mipmap.icon_circle_demand, mIvType);

    }
    if (item.isCollect()) {
      ImageLoaderManager
          .loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
    } else {
      ImageLoaderManager
          .loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);

    }
    mTvName.setText(item.getUserName());
    // An update time of 0 means no date, so the label is hidden; otherwise it is formatted as
    // year-month-day.
    if (item.getUpdateTime() != 0) {
      mTvReleaseTime
          .setText(DateUtils.convertToString(item.getUpdateTime(), "yyyy-MM-dd"));
      mTvReleaseTime.setVisibility(View.VISIBLE);
    } else {
      mTvReleaseTime.setVisibility(View.GONE);
    }
    mTvContent.setText(item.getTitle());
    mTvAddress.setText(item.getDistrict());
    // Counts are shown in parentheses, e.g. a collect count of 5 shows as (5).
    mTvCollectNum.setText("(" + item.getCountCollect() + ")");
    mTvCommentNum.setText("(" + item.getCountComment() + ")");

    // A video URL, when present, is put in front of the pictures so it becomes the first grid
    // cell, e.g. video v.mp4 with pic a.jpg gives v.mp4,a.jpg.
    String picture = item.getPic();
    String videoUrl = item.getVideoUrl();
    if (StringUtils.isNotEmpty(videoUrl)) {
      picture = videoUrl + "," + picture;
    }
    if (StringUtils.isNotEmpty(picture)) {
      setCirclePictureRecyclerAdapter(picture);
      mRecyclerViewPicture.setVisibility(View.VISIBLE);
    } else {
      mRecyclerViewPicture.setVisibility(View.GONE);
    }

    if (item.isTop()) {
      mIvTop.setVisibility(View.VISIBLE);
    } else {
      mIvTop.setVisibility(View.GONE);
    }

    //评论列表数据
    try {
      // Hidden first so a recycled row never keeps the previous post's comment block; it is shown
      // only when the count parses to a number above 0.
      mLlCircleComment.setVisibility(View.GONE);
      if (StringUtils.isNotEmpty(item.getCountComment()) && Integer
          .valueOf(item.getCountComment())
          > 0) {
        loadData(item.getComments());
        mLlCircleComment.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      // A count that is not a whole number makes Integer.valueOf throw, which lands here and keeps
      // the comment block hidden.
      mLlCircleComment.setVisibility(View.GONE);
    }

  }

  /**
   * Shows the comments carried by the post; when that list is null and an access token is present,
   * it instead requests page 0 with size 3 for this post. An empty but non-null list only clears
   * the adapter and requests nothing.
   */
  private void loadData(List<CircleCommentBean> comment) {
    if (comment != null && comment.size() > 0) {
      setCircleCommentAdapter(comment);
    } else {
      // Clearing the adapter stops the recycled row from showing the previous post's comments
      // while a request is pending.
      mRecyclerViewCircleComment.setAdapter(null);
      if (comment == null && StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("circleId", entity.getId());
        params.put("page", "0");
        params.put("size", "3");
        GetBuilder getBuilder = OkHttpUtils
            .get()
            .url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))
            .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());

        // Captured so the callback can tell whether the holder was rebound to another post before
        // the response arrived.
        final CircleBean requested = entity;
        getBuilder.params(params).build().execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            // Failures are only logged; the comment list stays empty.
            LogUtils.i(e.toString());
          }

          @Override
          public void onResponse(String response, int id) {
            LogUtils.i("圈子评论-获取列表" + response);
            // The holder now shows a different post, so these comments belong elsewhere and are
            // discarded.
            if (requested != entity) {
              return;
            }
            // The comments are read from the data.content path of the parsed response.
            CircleCommentListBean circleCommentListBean = JSON
                .parseObject(response, CircleCommentListBean.class);
            List<CircleCommentBean> circleCommentList = circleCommentListBean
                .getData().getContent();
            setCircleCommentAdapter(circleCommentList);
          }
        });
      }
    }
  }

  /**
   * Builds a fresh vertical layout manager and comment adapter on every call, so each bind
   * replaces the old list outright.
   */
  private void setCircleCommentAdapter(List<CircleCommentBean> circleCommentList) {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    if (mRecyclerViewCircleComment != null) {
      // 复用时只添加一次分割线
      if (mRecyclerViewCircleComment.getItemDecorationCount() == 0) {
        // Each addItemDecoration call stacks another decoration, so without the count check every
        // rebind would add one more divider.
        mRecyclerViewCircleComment
            .addItemDecoration(new GridDividerItemDecoration(itemView.getContext(), 10, false));
      }
      mRecyclerViewCircleComment.setLayoutManager(linearLayoutManager);
    }
    CircleItemCommentRecyclerAdapter recyclerAdapter = new CircleItemCommentRecyclerAdapter(
        itemView.getContext(), circleCommentList);
    mRecyclerViewCircleComment.setAdapter(recyclerAdapter);
  }

  /**
   * Splits the comma-separated URLs and drops empty entries, e.g. a.jpg,,b.jpg gives [a.jpg,
   * b.jpg], so list positions match the grid cells.
   */
  private void setCirclePictureRecyclerAdapter(String picture) {
    List<String> pictureList = new ArrayList<>(Arrays.asList(picture.split(",")));
    Iterator<String> it = pictureList.iterator();
    while (it.hasNext()) {
      if (StringUtils.isEmpty(it.next())) {
        it.remove(); // 使用迭代器的删除方法删除
      }
    }
    CirclePictureRecyclerAdapter recyclerAdapter = new CirclePictureRecyclerAdapter(
        itemView.getContext(), pictureList);
    mRecyclerViewPicture.setAdapter(recyclerAdapter);

    // The same filtered list, built as an ArrayList so the cast holds, goes to the preview with
    // the tapped index, so the preview opens at the tapped image.
    recyclerAdapter.setOnItemClickListener((view, position) -> {
      Bundle bundle = new Bundle();
      bundle.putInt("imagePosition", position);
      bundle.putStringArrayList("imageList", (ArrayList<String>) pictureList);
      UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
    });
  }

  /**
   * Each button posts a CircleListBus carrying the bound post and an action code: 1 share, 2
   * collect, 3 comment, 4 delete. A tap that NoDoubleClickUtils reports as a double click is
   * ignored.
   */
  @Override
  public void onClick(View v) {
    LogUtils.i(entity.toString());
    switch (v.getId()) {
      //删除
      case R.id.id_ll_delete:
        if (NoDoubleClickUtils.isDoubleClick()) {
          return;
        }
        EventBus.getDefault().post(new CircleListBus(entity, 4));
        break;
      //分享
      case R.id.id_ll_share:
        if (NoDoubleClickUtils.isDoubleClick()) {
          return;
        }
        EventBus.getDefault().post(new CircleListBus(entity, 1));
        break;
      //收藏
      case R.id.id_ll_collect:
        if (NoDoubleClickUtils.isDoubleClick()) {
          return;
        }
        EventBus.getDefault().post(new CircleListBus(entity, 2));
        break;
      //评论
      case R.id.id_ll_comment:
        if (NoDoubleClickUtils.isDoubleClick()) {
          return;
        }
        EventBus.getDefault().post(new CircleListBus(entity, 3));
        break;
    }
  }
}
