/*
 * Shows the chosen pictures one per page and lets the user delete the one on screen. The position
 * field is shared: the page-change listener writes it, and deletePicture and the title read it.
 * Every exit in this screen goes through back, including deleting the last picture, so leaving
 * always returns the current list.
 */
package com.tellalin.fan.ui.activity.other;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;

/**
 * Large view of the pictures chosen for a post ("img_list", opened at "position"), where each
 * picture can be deleted. Leaving the screen returns result code 11 with the remaining paths
 * under "img_list"; callers start it with request code 10.
 */
public class PlusImageActivity extends MyBaseActivity {

    /**
     * Result code the release and modification screens check for.
     */
    public static final int RESULT_CODE_VIEW_IMG = 11;

    @BindView(R.id.id_view_pager_image)
    ViewPager mViewPagerImage;

    private ArrayList<String> imgList;
    private int position;
    private TitleBuilderView titleBuilder;
    private ImagePagerAdapter imagePagerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initBundle() {
        // A missing list becomes empty, so getCount and the title never read null. The title then
        // reads "1/0".
        imgList = getIntent().getStringArrayListExtra("img_list");
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initView() {
        imagePagerAdapter = new ImagePagerAdapter();
        mViewPagerImage.setAdapter(imagePagerAdapter);
        mViewPagerImage.setCurrentItem(position);
    }

    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> back())
                .setRightText("删除")
                .setRightTextListener(v -> deletePicture());
        setIndexTitle();
    }

    private void setIndexTitle() {
        titleBuilder.setMiddleTitleText((position + 1) + "/" + imgList.size());
    }

    @Override
    protected void initListener() {
        mViewPagerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                // The page on screen is tracked here because deletePicture removes the entry at
                // this index.
                position = selected;
                setIndexTitle();
            }
        });
    }

    /**
     * Removes the picture on screen; when none is left the screen closes with the empty list.
     */
    private void deletePicture() {
        // This guards an empty list or a position past the end, where remove would throw.
        if (position >= imgList.size()) {
            return;
        }
        imgList.remove(position);
        if (imgList.isEmpty()) {
            back();
            return;
        }
        // Deleting the last page moves the index back one. With [a, b, c] at position 2, removing
        // c leaves a size of 2, so position becomes 1 and the title reads "2/2". Deleting an
        // earlier page keeps the index, so the next picture slides into view.
        if (position >= imgList.size()) {
            position = imgList.size() - 1;
        }
        // The pages are rebuilt before the jump, so setCurrentItem sees the shortened count. The
        // jump runs without animation.
        imagePagerAdapter.notifyDataSetChanged();
        mViewPagerImage.setCurrentItem(position, false);
        setIndexTitle();
    }

    /**
     * Hands the remaining paths back to the caller and closes.
     */
    private void back() {
        Intent intent = new Intent();
        // The edited list goes back under the same key it arrived with, holding the remaining
        // paths in their original order.
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(RESULT_CODE_VIEW_IMG, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key also returns the edited list, instead of closing without a result.
        back();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int index) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Pages are built from imgList at the requested index, so after a deletion the rebuilt
            // pages show the shortened list.
            ImageLoaderManager.loadImage(mActivity, imgList.get(index), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Makes every page rebuild after a deletion, so the pages follow the shortened list.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
