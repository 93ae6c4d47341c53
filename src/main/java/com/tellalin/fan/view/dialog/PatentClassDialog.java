/*
 * Shows a bottom-anchored picker in which the user drills through up to three levels of categories
 * and the chosen category's id and name are reported to a listener. onCreate binds the views,
 * attaches one adapter per level, wires the two header buttons and only then requests the root
 * categories over HTTP. Each level keeps a display list of ManyClass rows parallel to its data
 * list, so a click position indexes both. Tapping an item with no children reports it and closes
 * the dialog; otherwise the next level is filled and shown. Every level writes the same category
 * and categoryName fields, which the confirm button also reads.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.mine.ManyClassDialogAdapter;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.entity.classification.AllClassificationBean;
import com.tellalin.fan.entity.classification.AllClassificationContentBean;
import com.tellalin.fan.entity.classification.AllSonListBean;
import com.tellalin.fan.entity.classification.ManyClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PatentClassDialog extends Dialog {
    private TextView mTvReturn;
    private TextView mTvTitle;
    private TextView mTvDetermine;
    private ListView mLvOne;
    private ListView mLvTow;
    private ListView mLvThree;
    private View mViewTwo;
    private View mViewThree;

    private ManyClassDialogAdapter oneDialogAdapter;
    private ManyClassDialogAdapter towDialogAdapter;
    private ManyClassDialogAdapter threeDialogAdapter;


    /**
     * Index i of mOneTitleDetails always mirrors index i of oneLevelClassificationList, because
     * both are built in one loop; the same pairing holds for the two-level and three-level lists
     * below.
     */
    private ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();

    private ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    private List<AllSonListBean> towLevelClassificationList = new ArrayList<>();

    private ArrayList<ManyClass> mThreeTitleDetails = new ArrayList<>();
    private List<AllSonListBean> threeLevelClassificationList = new ArrayList<>();

    private String strTitle;
    /**
     * Id and name of the most recently tapped item at any level, so the confirm button reports a
     * parent category if the user stops before reaching a leaf.
     */
    private String category;
    private String categoryName;

    public PatentClassDialog(Context context) {
        super(context);
    }

    public PatentClassDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected PatentClassDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_class_dialog);
        setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show; with bottom gravity
        // and full width the dialog sits along the bottom edge.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        // Order matters: the list views must be found before adapters are attached, and adapters
        // must exist before the request, because the response calls notifyDataSetChanged on them.
        init();//初始化控件

        setAdapter();

        setListener();
        getClassificationModule();

    }

    private void init() {
        mTvReturn = findViewById(R.id.id_tv_return);
        mTvTitle = findViewById(R.id.id_tv_title);
        mTvDetermine = findViewById(R.id.id_tv_determine);
        mLvOne = findViewById(R.id.id_lv_one);
        mLvTow = findViewById(R.id.id_lv_tow);
        mLvThree = findViewById(R.id.id_lv_three);
        mViewTwo = findViewById(R.id.id_view_tow);
        mViewThree = findViewById(R.id.id_view_three);

        //默认标题
        mTvTitle.setText("专利类型");

    }

    private void setAdapter() {
        oneDialogAdapter = new ManyClassDialogAdapter(getContext(), mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);

        towDialogAdapter = new ManyClassDialogAdapter(getContext(), mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);

        threeDialogAdapter = new ManyClassDialogAdapter(getContext(), mThreeTitleDetails);
        mLvThree.setAdapter(threeDialogAdapter);


    }

    //获取一级目录
    private void getClassificationModule() {
        HashMap<String, String> map = new HashMap<>();
        // Page 0 with size Integer.MAX_VALUE asks for every root category in a single page; all
        // parameters are sent as strings.
        map.put("module", 15 + "");
        map.put("page", 0 + "");
        map.put("size", Integer.MAX_VALUE + "");
        LogUtils.i(map.toString());
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("专利分类" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("专利分类" + response);
                        // A response without data or content is ignored and leaves the list as is.
                        AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        if (allClassificationBean == null || allClassificationBean.getData() == null
                                || allClassificationBean.getData().getContent() == null) return;
                        // Reassigning is fine here because the adapter is built on
                        // mOneTitleDetails, not on this list, and that list is rebuilt next.
                        oneLevelClassificationList = allClassificationBean.getData().getContent();
                        setOneClassification();

                    }
                });


    }

    private void setOneClassification() {
        // Rebuilt in place, each row unselected, on the same list object the adapter was built
        // with in setAdapter.
        mOneTitleDetails.clear();
        for (int i = 0; i < oneLevelClassificationList.size(); i++) {
            mOneTitleDetails.add(new ManyClass(false, oneLevelClassificationList.get(i).getCategoryName()));
        }
        oneDialogAdapter.notifyDataSetChanged();
        // The listener is replaced on every rebuild. A tap first hides levels two and three and
        // their views, so a new pick never leaves stale lower levels on screen.
        mLvOne.setOnItemClickListener((parent, view, position, id) -> {
            mLvTow.setVisibility(View.GONE);
            mLvThree.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            setOneClassificationData(position);
        });

    }

    /**
     * Marks only the tapped row as selected, then branches on its children: with none, the item is
     * a leaf, so it is reported and the dialog closes; with some, its id and name are recorded and
     * level two is filled and shown. For example, tapping position 2 whose sonList is empty
     * reports item 2's id and name at once.
     */
    private void setOneClassificationData(int position) {
        for (ManyClass mLevelDetail : mOneTitleDetails) {
            mLevelDetail.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();

        // At this level the children arrive as an already-typed list, unlike level two, where they
        // are a JSON string.
        List<AllSonListBean> sonList = oneLevelClassificationList.get(position).getSonList();
        if (sonList == null || sonList.size() == 0) {
            category = oneLevelClassificationList.get(position).getId();

            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName))
                onMyItemClickListener.OnPatentClassPopClickListener(category, categoryName);

            dismiss();
        } else {
            // A parent is recorded too, so pressing confirm now reports this level-one category.
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            // Copied into the existing list rather than assigning sonList, so the level-two data
            // list stays a separate object from the bean's own children.
            towLevelClassificationList.clear();
            towLevelClassificationList.addAll(sonList);
            setTowClassification();
            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        }

    }

    //设置二级分类
    private void setTowClassification() {
        mTowTitleDetails.clear();
        for (int i = 0; i < towLevelClassificationList.size(); i++) {
            mTowTitleDetails.add(new ManyClass(false, towLevelClassificationList.get(i).getCategoryName()));
        }
        towDialogAdapter.notifyDataSetChanged();

        // Only level three is hidden here; level two stays visible so the user can pick a
        // different sibling.
        mLvTow.setOnItemClickListener((parent, view, position, id) -> {
            mLvThree.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            setTowClassificationData(position);
            LogUtils.i("position" + position);
        });

    }

    /**
     * Same selection pattern as level one, except the children are a JSON string: a non-empty
     * string is parsed into level three, while an empty one makes this item a leaf that is
     * reported before the dialog closes.
     */
    private void setTowClassificationData(int position) {
        for (ManyClass mLevelDetail : mTowTitleDetails) {
            mLevelDetail.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();

        String sonList = towLevelClassificationList.get(position).getSonList();
        if (StringUtils.isNotEmpty(sonList)) {
            // fastjson turns the JSON array text into AllSonListBean objects, the same type used
            // for level two.
            List<AllSonListBean> threeClassList = JSON.parseArray(sonList, AllSonListBean.class);
            threeLevelClassificationList.clear();
            threeLevelClassificationList.addAll(threeClassList);
            setThreeClassification();
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            mLvThree.setVisibility(View.VISIBLE);
            mViewThree.setVisibility(View.VISIBLE);

        } else {
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName))
                onMyItemClickListener.OnPatentClassPopClickListener(category, categoryName);

            dismiss();
        }


    }

    //设置三级分类
    private void setThreeClassification() {
        mThreeTitleDetails.clear();
        for (int i = 0; i < threeLevelClassificationList.size(); i++) {
            mThreeTitleDetails.add(new ManyClass(false, threeLevelClassificationList.get(i).getCategoryName()));
        }
        threeDialogAdapter.notifyDataSetChanged();
        mLvThree.setOnItemClickListener((parent, view, position, id) -> {
            LogUtils.i("position" + position);
            setTreeClassificationData(position);
        });

    }

    /**
     * Level three has no further level, so every tap reports the item and closes the dialog.
     */
    private void setTreeClassificationData(int position) {
        category = threeLevelClassificationList.get(position).getId();
        categoryName = threeLevelClassificationList.get(position).getCategoryName();
        if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName))
            onMyItemClickListener.OnPatentClassPopClickListener(category, categoryName);

        dismiss();


        for (ManyClass mLevelDetail : mThreeTitleDetails) {
            mLevelDetail.setShow(false);
        }
        mThreeTitleDetails.get(position).setShow(true);
        threeDialogAdapter.notifyDataSetChanged();

    }


    private void setListener() {
        mTvReturn.setOnClickListener(v -> dismiss());
        // Reports whatever was recorded last, at any level, and closes; the listener is called
        // only when a listener is set and StringUtils.isNotEmpty accepts the name.
        mTvDetermine.setOnClickListener(v -> {
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName))
                onMyItemClickListener.OnPatentClassPopClickListener(category, categoryName);

            dismiss();
        });
    }


    /**
     * Receives the final choice; with none set, selections still close the dialog but nothing is
     * reported.
     */
    OnPatentClassDialogClickListener onMyItemClickListener;


    public void setPatentClassDialogClickListener(OnPatentClassDialogClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;

    }

    /**
     * Called with the chosen category's id and its display name.
     */
    public interface OnPatentClassDialogClickListener {
        void OnPatentClassPopClickListener(String category, String categoryName);
    }

}
