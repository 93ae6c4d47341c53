/*
 * Fills one row of the circle post list from a CircleBean and turns the row's buttons into events.
 * setEntityView keeps the bound post in entity, which onClick and the asynchronous comment request
 * read later, so both refer to the post most recently bound to this reused holder. Media comes
 * from the video URL and picture list merged into one comma list and shown in a three-column grid
 * whose taps open ImagePreActivity. Comments come from the post itself or, when it carries none,
 * from a request for the first three. Delete, share, collect and comment taps are posted on
 * EventBus as a CircleListBus with the post and an action code.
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
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.bus.CircleListBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.entity.circle.CircleCommentBean;
import com.tellalin.fan.entity.circle.CircleCommentListBean;
import com.tellalin.fan.entity.user.UserDetailsBean;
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

public class CircleAdministrationListViewHolder extends BaseRecyclerViewHolder<CircleBean> implements View.OnClickListener {

    private ImageView mIvHeadPortrait;
    private ImageView mIvState;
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
     * Post currently bound; replaced on every setEntityView, and compared by reference in the
     * comment response to drop replies meant for an earlier post.
     */
    private CircleBean entity;
    private RecyclerView mRecyclerViewCircleComment;
    private LinearLayout mLlCircleComment;

    public CircleAdministrationListViewHolder(View view) {
        super(view);
        mIvHeadPortrait = (ImageView) view.findViewById(R.id.id_iv_head_portrait);
        mIvState = (ImageView) view.findViewById(R.id.id_iv_state);
        mTvName = (TextView) view.findViewById(R.id.id_tv_name);
        mTvIdentity = (TextView) view.findViewById(R.id.id_tv_identity);
        mTvAddress = (TextView) view.findViewById(R.id.id_tv_address);
        mTvContent = (TextView) view.findViewById(R.id.id_tv_content);
        mRecyclerViewPicture = (RecyclerView) view.findViewById(R.id.id_recycler_view_picture);
        mTvReleaseTime = (TextView) view.findViewById(R.id.id_tv_release_time);
        mLlDelete = (LinearLayout) view.findViewById(R.id.id_ll_delete);
        mLlGeneral = (LinearLayout) view.findViewById(R.id.id_ll_general);
        mTvShareNum = (TextView) view.findViewById(R.id.id_tv_share_num);
        mLlShare = (LinearLayout) view.findViewById(R.id.id_ll_share);
        mIvCollect = (ImageView) view.findViewById(R.id.id_iv_collect);
        mLlCollect = (LinearLayout) view.findViewById(R.id.id_ll_collect);
        mTvCommentNum = (TextView) view.findViewById(R.id.id_tv_comment_num);
        mTvCollectNum = (TextView) view.findViewById(R.id.id_tv_collect_num);
        mLlComment = (LinearLayout) view.findViewById(R.id.id_ll_comment);
        mIvTop = (ImageView) view.findViewById(R.id.id_iv_top);
        mRecyclerViewCircleComment = (RecyclerView) view.findViewById(R.id.id_recycler_view_circle_comment);
        mLlCircleComment = (LinearLayout) view.findViewById(R.id.id_ll_circle_comment);
        // Each listener is attached only when the layout contains that view, so a layout lacking
        // one of these buttons still builds the holder.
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

        // Three columns, set once per holder: the grid keeps this layout manager across rebinds
        // while its adapter is replaced on each bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 3);
        //设置orientation为1即listview
        //设置orientation为0则为横向滚动
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        if (mRecyclerViewPicture != null) {
            mRecyclerViewPicture.setLayoutManager(gridLayoutManager);
        }
    }

    @Override
    public void setEntityView(final CircleBean circleBean) {
        // Must be stored before loadData and before any click, since both read entity rather than
        // the argument.
        entity = circleBean;
        LogUtils.i(circleBean.toString());
        // 加载当前用户信息
        UserDetailsBean userTypeBean = JGApplication.getUserTypeBean();
        // The delete button shows only when a user is loaded and its id equals the post's user id;
        // with no user, or another author, it is hidden. Both branches set visibility because the
        // holder may have shown it for an earlier post.
        if (userTypeBean != null) {
            String userId = userTypeBean.getData().getUserId();
            if (circleBean.getUserId().equals(userId)) {
                mLlDelete.setVisibility(View.VISIBLE);
            } else {
                mLlDelete.setVisibility(View.GONE);
            }
        } else {
            mLlDelete.setVisibility(View.GONE);
        }

        // 加载用户头像
        if (StringUtils.isNotEmpty(circleBean.getAvatar())) {
            // A post without an avatar URL falls back to the bundled share logo, so the previous
            // author's picture in a reused row is replaced either way.
            ImageLoaderManager.loadRoundImage(itemView.getContext(), circleBean.getAvatar(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }

        // The identity label is hidden when the user type is empty, rather than left as a blank
        // tag.
        if (StringUtils.isNotEmpty(circleBean.getUserType())) {
            mTvIdentity.setText(circleBean.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }
        // 加载收藏状态
        if (circleBean.isCollect()) {
            // The icon only reflects isCollect; the toggle itself happens wherever the
            // CircleListBus with code 2 is handled.
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);
        }
        mTvName.setText(circleBean.getUserName());

        // An update time of 0 counts as unset and hides the date; otherwise it is formatted as
        // year-month-day. The top check further down decides the final visibility.
        if (circleBean.getUpdateTime() != 0) {
            mTvReleaseTime.setText(DateUtils.convertToString(circleBean.getUpdateTime(), "yyyy-MM-dd"));
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }

        // Status 1 shows icon_start_up; every other value, including 0 or any unknown code, shows
        // icon_shield.
        if (circleBean.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }

        mTvContent.setText(circleBean.getTitle());
        mTvAddress.setText(circleBean.getDistrict());

        // Top posts show the top marker in place of the date.
        if (circleBean.isTop()) {
            mIvTop.setVisibility(View.VISIBLE);
            mTvReleaseTime.setVisibility(View.GONE);
        } else {
            mIvTop.setVisibility(View.GONE);
            mTvReleaseTime.setVisibility(View.VISIBLE);
        }

        // Counts are wrapped in parentheses as they come, e.g. a collect count of 12 shows as
        // (12).
        mTvCollectNum.setText("(" + circleBean.getCountCollect() + ")");
        mTvCommentNum.setText("(" + circleBean.getCountComment() + ")");
        String pic = circleBean.getPic();
        String videoUrl = circleBean.getVideoUrl();
        // When there is a video, its URL is put first in the comma list, so it becomes item 0 of
        // the picture grid. For example, "v.mp4" and "a.jpg" give "v.mp4,a.jpg". If pic is empty
        // the list holds only the video.
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
        }

        // An empty merged string hides the grid; otherwise its adapter is rebuilt for this post.
        if (StringUtils.isNotEmpty(pic)) {
            setCirclePictureRecyclerAdapter(pic);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }

        // In each branch only the second call has effect, so the date ends hidden for top posts
        // and visible for all others, even when the update time check above hid it for a time of
        // 0.
        if (circleBean.isTop()) {
            mTvReleaseTime.setVisibility(View.VISIBLE);
            mTvReleaseTime.setVisibility(View.GONE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
            mTvReleaseTime.setVisibility(View.VISIBLE);
        }

        // The comment section starts hidden on every bind and is shown only when the count parses
        // to more than 0. A count of "3" shows it, "0" keeps it hidden, and a non-numeric count
        // makes Integer.valueOf throw NumberFormatException, which the catch turns into a hidden
        // section.
        try {
            mLlCircleComment.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(circleBean.getCountComment())) {
                int integer = Integer.valueOf(circleBean.getCountComment()).intValue();
                if (integer > 0) {
                    // The section becomes visible as soon as loadData returns, before any fetched
                    // comments arrive.
                    loadData(circleBean.getComments());
                    mLlCircleComment.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            mLlCircleComment.setVisibility(View.GONE);
        }
    }

    // 获取评论列表
    private void loadData(List<CircleCommentBean> commentList) {
        LogUtils.i("圈子评论-获取列表loadData");
        // Three cases: a non-empty list embedded in the post is shown directly; a null list with
        // an access token triggers a request for the first 3 comments; an empty list, or a null
        // list without a token, sets no adapter here.
        if (commentList != null && commentList.size() > 0) {
            setCircleCommentAdapter(commentList);
        } else if (commentList == null && StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            Map<String, String> queryParams = new HashMap<>();
            // 圈子ID
            queryParams.put("circleId", entity.getId());
            // 第几页
            queryParams.put("page", "0");
            // 每页条数
            queryParams.put("size", "3");

            // The header value is "bearer" directly followed by the token, with no space. The
            // response arrives asynchronously, so it is ignored once this holder has been
            // rebound to another post.
            final CircleBean requestEntity = entity;
            OkHttpUtils
                    .get().url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))
                    .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                    .params(queryParams)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // A failed request is only logged; the section stays visible with no
                            // comments filled in.
                            LogUtils.i(e.toString());
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            LogUtils.i("圈子评论-获取列表" + s);
                            if (requestEntity != entity) {
                                return;
                            }
                            // A response missing data is ignored; one missing content fails here
                            // with an exception, not with an empty list.
                            CircleCommentListBean listBean = JSON.parseObject(s, CircleCommentListBean.class);
                            if (listBean == null || listBean.getData() == null) {
                                return;
                            }
                            // Reached only while the holder still shows the requesting post, so
                            // the fetched comments land in the right row.
                            List<CircleCommentBean> content = listBean.getData().getContent();
                            setCircleCommentAdapter(content);
                        }
                    });
        }
    }

    // 设置评论Adapter
    private void setCircleCommentAdapter(List<CircleCommentBean> commentList) {
        // A new vertical layout manager is set on every call, replacing the one from the previous
        // bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        //设置orientation为1即listview
        //设置orientation为0则为横向滚动
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        if (mRecyclerViewCircleComment != null) {
            // 自定义分割线
            GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(itemView.getContext(), 10, false);
            // This method runs on each bind of a reused holder, so adding the divider
            // unconditionally would stack one more decoration every time and widen the spacing;
            // the count check keeps a single one.
            if (mRecyclerViewCircleComment.getItemDecorationCount() == 0) {
                mRecyclerViewCircleComment.addItemDecoration(gridDividerItemDecoration);
            }
            mRecyclerViewCircleComment.setLayoutManager(linearLayoutManager);
        }
        // A fresh adapter per call; each comment row is built by CircleItemCommentRecyclerAdapter.
        CircleItemCommentRecyclerAdapter circleCommentRecyclerAdapter = new CircleItemCommentRecyclerAdapter(itemView.getContext(), commentList);
        mRecyclerViewCircleComment.setAdapter(circleCommentRecyclerAdapter);
    }

    private void setCirclePictureRecyclerAdapter(String pic) {
        // Arrays.asList gives a fixed-size list whose iterator cannot remove, hence the copy into
        // an ArrayList. For "v.mp4,,a.jpg," split yields v.mp4, an empty string and a.jpg (split
        // drops trailing empties), and the loop below leaves v.mp4 and a.jpg.
        final List<String> stringList = Arrays.asList(pic.split(","));
        final ArrayList<String> pictureList = new ArrayList<>(stringList);

        // 移除为空的数据
        Iterator<String> iterator = pictureList.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }
        CirclePictureRecyclerAdapter circlePictureRecyclerAdapter = new CirclePictureRecyclerAdapter(itemView.getContext(), pictureList);
        mRecyclerViewPicture.setAdapter(circlePictureRecyclerAdapter);
        // Position indexes the filtered pictureList, the same list given to the adapter, so the
        // preview opens on the tapped item; with a video present it is item 0.
        circlePictureRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", pictureList);
            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View v) {
        // entity is the post most recently bound, so events carry the post shown in this row at
        // tap time.
        LogUtils.i(entity.toString());
        // Action codes in CircleListBus: 1 share, 2 collect, 3 comment, 4 delete; the subscriber
        // tells the actions apart by this number.
        switch (v.getId()) {
            case R.id.id_ll_collect:
                // Each case returns early when NoDoubleClickUtils reports a repeated tap, so such
                // taps post nothing.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 2));
                // 收藏-取消收藏
                break;
            case R.id.id_ll_comment://评论
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 3));
                break;
            case R.id.id_ll_delete://删除
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 4));
                break;
            case R.id.id_ll_share://分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 1));
                // 分享
                break;
        }
    }
}
