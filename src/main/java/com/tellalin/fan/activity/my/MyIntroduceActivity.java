/*
 * Shows a five-page swipe introduction in a ViewPager, inflating each page from its own layout
 * when the pager creates it and removing it when the pager discards it. An arrow image, iv_right,
 * gets a repeating back-and-forth TranslateAnimation during setup and again every time a page is
 * built. Destroying page 2 clears that animation and hides the arrow. startbutton closes the
 * screen and, when the launching intent carried First set to true, opens MainActivity first.
 */
package com.tellalin.fan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

public class MyIntroduceActivity extends BaseActivity implements View.OnClickListener {
	private LayoutInflater mLayoutInflater;
	private ViewPager mViewPager;
	private View viewtag;
	private String tag = "";
	private ImageView iv_right;
	/**
	 * Read from the launching intent with a default of false; it decides whether startbutton opens
	 * MainActivity.
	 */
	private boolean First = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_introduce);
		Intent intent = getIntent();
		First = intent.getBooleanExtra("First", false);
		initView();
	}

	private void initView() {
		initTitle();
		mLayoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		mViewPager = (ViewPager) this.findViewById(R.id.whatsnew_viewpager);
		iv_right = (ImageView) this.findViewById(R.id.iv_right);
		InitViewPager();
	}

	/** 初始化标题 */
	private void initTitle() {
		new TitleBuilder(this).setLeftImageRes(R.drawable.back)
				.setLeftTextOrImageListener(this).setMiddleTitleText("功能介绍");
	}

	private void InitViewPager() {
		donghua();
		PagerAdapter paper = new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Page 2's removal hides the arrow; donghua() later re-attaches the animation but
				// does not change visibility, so the arrow stays hidden from then on.
				if (position == 2) {
					try {
						iv_right.clearAnimation();
						iv_right.setVisibility(View.GONE);
					} catch (Exception e) {
					}
				}
				container.removeView((View) object);

			}

			@Override
			public int getCount() {
				return 5;
			}

			@Override
			public boolean isViewFromObject(View view, Object arg1) {
				if (view == arg1) {
					return true;
				} else {
					return false;
				}

			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Every case calls donghua(), so building any page restarts the arrow animation.
				viewtag = null;
				int viewid = 0;
				switch (position) {
				case 0:
					donghua();
					viewid = R.layout.my_introduce1;
					break;
				case 1:
					donghua();
					viewid = R.layout.my_introduce2;
					break;
				case 2:
					donghua();
					viewid = R.layout.my_introduce3;
					break;
				case 3:
					donghua();
					viewid = R.layout.my_introduce4;
					break;
				case 4:
					donghua();
					viewid = R.layout.my_introduce5;
					break;
				}
				try {
					viewtag = mLayoutInflater.inflate(viewid, null);
				} catch (Exception e) {
				}
				// The page view itself is returned as the key, which matches the identity test in
				// isViewFromObject.
				container.addView(viewtag, 0);
				return viewtag;
			}
		};
		mViewPager.setAdapter(paper);
		mViewPager.removeAllViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imageview:
			finish();
			break;
		}
	}

	private void donghua() {
		// Moves from x=50 to x=-100 with y fixed at 50: the arrow slides 150 px left over 1000 ms,
		// then back over the next 1000 ms, repeating without end.
		TranslateAnimation translateAnimation = new TranslateAnimation(50, -100,
				50, 50);
		translateAnimation.setDuration(1000);
		translateAnimation.setRepeatCount(Animation.INFINITE);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		iv_right.setAnimation(translateAnimation);
		translateAnimation.start();
	}

	/**
	 * With First true, MainActivity starts before this screen closes; otherwise the screen simply
	 * closes.
	 */
	public void startbutton(View view) {
		if (First) {
			this.startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	
}
