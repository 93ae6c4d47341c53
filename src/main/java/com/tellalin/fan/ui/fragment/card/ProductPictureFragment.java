/*
 * Shows a card's product pictures with their captions in a two-column grid inside a card screen.
 * The card data comes from a constructor or, after the fragment is recreated, from the arguments
 * read in initBundle. initView then splits the comma-separated picture and caption strings, pairs
 * them by index and hands the resulting items to the adapter. Nothing is fetched over the network.
 */
package com.tellalin.fan.ui.fragment.card;

import android.app.Dialog;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.businesscard.ManufacturerPictureRecyclerAdapter;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.entity.businesscard.ManufacturerPictureBean;
import com.tellalin.fan.view.HorizontalProgressBarWithNumber;
import com.tellalin.fan.view.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductPictureFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_product_pic)
    RecyclerView mRecyclerViewProductPic;
    private String pic;
    private HorizontalProgressBarWithNumber mProgress;
    private GeneralDialog noticeDialog;
    private Dialog downloadDialog;
    CardDetailBean.DataBean data;
    ViewPagerForScrollView mViewPager;
    int position;

    public ProductPictureFragment() {
    }

    /**
     * Keeps the card only in fields and writes nothing to the arguments, so initBundle has nothing
     * to restore if the fragment is recreated.
     */
    public ProductPictureFragment(CardDetailBean.DataBean data) {
        pic = data.getProductPic();
        this.data = data;
    }

    /**
     * Stores the card as a Serializable argument so initBundle can read it back after recreation;
     * the pager and its index live only in fields.
     */
    public ProductPictureFragment(CardDetailBean.DataBean data, ViewPagerForScrollView mViewPager, int position) {
        this.data= data;
        this.mViewPager = mViewPager;
        this.position= position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        setArguments(bundle);
    }
    /**
     * Registers the root view with the pager under this fragment's index, and only when a pager
     * was passed in.
     */
    private void setViewPagerForScrollView(){
        if(mViewPager!=null){
            mViewPager.setObjectForPosition(mView,position);

        }
    }

    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            data = (CardDetailBean.DataBean) getArguments().getSerializable("data");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card_commodity;
    }

    @Override
    protected void initView() {
        setViewPagerForScrollView();

        GridLayoutManager layoutManager =new GridLayoutManager(mActivity, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerViewProductPic.setLayoutManager(layoutManager);
        // The grid is filled whenever there are pictures; missing captions are left empty.
        if (data != null && StringUtils.isNotEmpty(data.getProductPic())) {
            setPictureRecyclerAdapter(data.getProductPic(), StringUtils.isNotEmpty(data.getProductPicIntroduce()) ? data.getProductPicIntroduce() : "");
        }
    }
    /**
     * Pairs the i-th picture with the i-th caption. String.split drops trailing empty pieces, so
     * "a,b," gives two pictures, and an empty caption string gives one empty caption.
     */
    private void setPictureRecyclerAdapter(String productPics, String productPicIntroduce) {
        List<String> pics = Arrays.asList(productPics.split(","));
        List<String> introduces = Arrays.asList(productPicIntroduce.split(","));
        List<ManufacturerPictureBean> manufacturerPictureBeans = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            ManufacturerPictureBean manufacturerPictureBean = new ManufacturerPictureBean();
            try {
                if (StringUtils.isNotEmpty(pics.get(i))) {
                    manufacturerPictureBean.setPic(pics.get(i));
                } else {
                    manufacturerPictureBean.setPic("");
                }
                // When there are fewer captions than pictures, get(i) throws and the catch keeps
                // the item with its picture but no text set. For example, pictures "a,b,c" with
                // captions "x,y" give a third item with only its picture.
                if (StringUtils.isNotEmpty(introduces.get(i))) {
                    manufacturerPictureBean.setText(introduces.get(i));
                } else {
                    manufacturerPictureBean.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Added even when setting its fields failed, so the grid gets one cell for each
            // picture piece.
            manufacturerPictureBeans.add(manufacturerPictureBean);
        }
        ManufacturerPictureRecyclerAdapter manufacturerPictureRecyclerAdapter = new ManufacturerPictureRecyclerAdapter(mActivity, manufacturerPictureBeans);
        mRecyclerViewProductPic.setAdapter(manufacturerPictureRecyclerAdapter);
    }


    /**
     * Nothing is loaded here; the grid is built from the card data in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

}
