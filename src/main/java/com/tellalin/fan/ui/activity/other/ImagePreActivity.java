/*
 * Pages through a list of picture and video addresses, starting at a given index, with the title
 * showing the page number. The inner adapter builds each entry's page on demand. The page-change
 * listener keeps the title in step and stops any playing video, and playback is also released on
 * pause and, through the player, on back.
 */
package com.tellalin.fan.ui.activity.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.elvaza.framelibrary.utils.FormatUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;

/**
 * Full-screen preview of a list of pictures (and videos) passed as "imageList", opened at
 * "imagePosition". Video entries get a player, the others an image; the title shows "n/total".
 */
public class ImagePreActivity extends MyBaseActivity {

    @BindView(R.id.id_view_pager_image)
    ViewPager mViewPagerImage;

    private ArrayList<String> imageList;
    private int imagePosition;
    private TitleBuilderView titleBuilder;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_pre;
    }

    @Override
    protected void initBundle() {
        // A missing position defaults to the first page. A missing list becomes an empty one, so
        // the adapter and the title never read null.
        imagePosition = getIntent().getIntExtra("imagePosition", 0);
        imageList = getIntent().getStringArrayListExtra("imageList");
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        mViewPagerImage.setAdapter(new ImagePagerAdapter());
        // ViewPager clamps the index to the adapter's range, so an out-of-range position opens the
        // nearest end page.
        mViewPagerImage.setCurrentItem(imagePosition);
    }

    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> finish());
        setIndexTitle(imagePosition);
    }

    private void setIndexTitle(int position) {
        // The index is shown one-based, so position 0 in a list of 5 reads "1/5". This needs
        // titleBuilder, so it works only after initTitle has run.
        titleBuilder.setMiddleTitleText((position + 1) + "/" + imageList.size());
    }

    @Override
    protected void initListener() {
        mViewPagerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A video left playing on the previous page is stopped.
                Jzvd.releaseAllVideos();
                setIndexTitle(position);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when a player took the back press itself, and in that case
        // the screen stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any video is stopped here so playback does not go on while the screen is hidden.
        Jzvd.releaseAllVideos();
    }

    /**
     * One page per entry: a player for a video address, otherwise a fitted image.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String url = imageList.get(position);
            View page;
            // FormatUtils judges the file type from the address alone. Only the "video" type gets
            // a player, and any other result is shown as a fitted image.
            if ("video".equals(FormatUtils.getFileType(url))) {
                JzvdStd jzvdStd = new JzvdStd(mActivity);
                jzvdStd.setUp(url, "");
                ImageLoaderManager.loadImage(mActivity, url, jzvdStd.posterImageView);
                page = jzvdStd;
            } else {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderManager.loadImage(mActivity, url, imageView);
                page = imageView;
            }
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the view returned from instantiateItem, so it can be cast and
            // removed directly, and isViewFromObject can compare by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
