/*
 * Shows the detail page of one circle post, picked by the infoId and getType extras, and lets the
 * user comment, reply, delete, collect, report, chat and share. getDate fetches the post with
 * OkHttp and Gson into model, and setData fills every view and click listener from
 * model.getData().get(0). Each write request goes through AsyncHttpClient and is signed by Sort
 * with the stored user's mobile, the endpoint name, a timestamp and the member id. On status "1"
 * most writes refetch through getDate and set isBroadCast. getType chooses the endpoint family for
 * every request and the refresh action that finisha broadcasts when the page closes after a
 * change.
 */
package com.tellalin.fan.activity.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.ui.activity.circle.CircleReportActivity;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.activity.ChatActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.activity.my.MySmsActivity;
import com.tellalin.fan.adapter.CircleIndustryOriCommentAdapter;
import com.tellalin.fan.adapter.nnew.GridViewAdapter;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.application.ShareUntil;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.CircleInfoModel;
import com.tellalin.fan.tool.SharePopupWindows;
import com.elvaza.framelibrary.widget.ShowCommentPopupWindows;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.ListViewHeight;
import com.tellalin.fan.utils.zaixun.LoadDiaLog;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.utils.zaixun.Unicode;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子原创
 */
public class CircleIndustryOriginalActivity extends BaseActivity implements
		OnClickListener{
	private TextView tv_identityName;
	private ImageView iv_mypic;
	private TextView tv_name;
	private ImageView iv_details_friendClass;
	private TextView tv_content;
	private LinearLayout ll_content;
	private GridView gridView;
	private LinearLayout ll_gridView;// 九宫格
	private TextView tv_publishTime;
	private TextView tv_delete;
	private TextView tv_location;
	private LinearLayout ll_share;
	private ImageView iv_zambia;
	private TextView tv_zambia;
	private LinearLayout ll_zambia;
	private TextView tv_commentNum;
	private LinearLayout ll_comment;
	private LinearLayout ll_original;// 原创
	private ImageView iv_originalImg;
	private TextView tv_originalContent;
	private TextView tv_address;
	private ListView lv_comment;
	/**
	 * Replaced by each successful getDate response; setData and the click handlers read data index
	 * 0, so they need the response to carry at least one data entry.
	 */
	CircleInfoModel model = new CircleInfoModel();
	private CircleIndustryOriCommentAdapter commentdapter;// 留言
	/**
	 * The same list instance is handed to commentdapter, so getDate clears and refills it in
	 * place; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<CircleInfoModel.data.commentList> commentList = new ArrayList<CircleInfoModel.data.commentList>();
	private LinearLayout ll_nocomment;
	private LinearLayout ll_nozambia;
	/**
	 * Set after a successful comment, comment delete, post delete or collect toggle; cleared by
	 * finisha once the broadcast is sent and by startCircleIndustryOriginalActivity.
	 */
	private boolean isBroadCast = false;// 内容是否改变，返回时通知列表刷新
	private String infoId = "";
	private String commentstatus = "";
	private String approveIcon = "";// 是否加V
	/**
	 * Reloaded from the server in setData and flipped locally by Collection and DeleteCollection;
	 * the collect button reads it to choose which of the two requests to send.
	 */
	private String isCollect = "0";// 收藏 0 未收藏 1 已收藏
	private String identityName = "";// 身份
	private String upstatus = "";
	/**
	 * Passed as targetId when the add-friend icon opens ChatActivity.
	 */
	private String hx_memberId = "";// 环信id
	private String shareurl = "";// 分享连接
	private String sharetitle = "";
	private String sharedesc = "";
	private ImageView iv_contacts;// 好友
	private String friendContent = "";
	/**
	 * Also forwarded to CircleIndustrySendShareActivity by share position 5.
	 */
	private String friendClass = "";// 一级分类
	private String originalContent = "";
	private String getType = "";
	private ImageView iv_status;
	/**
	 * Holds the stored user; every request reads userId and userName from it, and selectById()
	 * greater than zero decides whether the real member id or an empty string is sent as memberId.
	 */
	private DbHelper db = new DbHelper(this);
	int tag = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_industry_original);
		initView();
	}

	private void initView() {
		initTitle();
		Intent intent = getIntent();
		// Both extras are read before any request is built, because every header, the adapter and
		// the broadcast action depend on them; getType is compared with "3" and "4" throughout.
		infoId = intent.getStringExtra("infoId");
		getType = intent.getStringExtra("getType");
		tv_identityName = (TextView) findViewById(R.id.tv_detail_identityName);
		iv_mypic = (ImageView) this.findViewById(R.id.iv_mypic);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		iv_details_friendClass = (ImageView) findViewById(R.id.iv_details_friendClass);
		tv_content = (TextView) this.findViewById(R.id.tv_content);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		gridView = (GridView) this.findViewById(R.id.gridView);
		ll_gridView = (LinearLayout) this.findViewById(R.id.ll_gridView);
		tv_publishTime = (TextView) this.findViewById(R.id.tv_publishTime);
		tv_delete = (TextView) this.findViewById(R.id.tv_delete);
		tv_location = (TextView) findViewById(R.id.tv_location);
		ll_share = (LinearLayout) this.findViewById(R.id.ll_share);
		ll_zambia = (LinearLayout) this.findViewById(R.id.ll_zambia);
		tv_zambia = (TextView) this.findViewById(R.id.tv_zambia);
		iv_zambia = (ImageView) this.findViewById(R.id.iv_zambia);
		ll_comment = (LinearLayout) this.findViewById(R.id.ll_comment);
		tv_commentNum = (TextView) this.findViewById(R.id.tv_commentNum);
		ll_original = (LinearLayout) this.findViewById(R.id.ll_original);
		tv_address = (TextView) this.findViewById(R.id.tv_address);
		tv_originalContent = (TextView) this
				.findViewById(R.id.tv_originalContent);
		iv_originalImg = (ImageView) this.findViewById(R.id.iv_originalImg);
		ll_nocomment = (LinearLayout) findViewById(R.id.ll_nocomment);
		ll_nozambia = (LinearLayout) findViewById(R.id.ll_nozambia);
		iv_contacts = (ImageView) findViewById(R.id.original_addfriend);
		iv_status = (ImageView) findViewById(R.id.original_authtication_status);
		findViewById(R.id.ll_comment_bottom).setOnClickListener(this);
		findViewById(R.id.ll_zambia_bottom).setOnClickListener(this);

		lv_comment = (ListView) findViewById(R.id.lv_comment);
		// The adapter receives the shared commentList plus infoId and getType, so later in-place
		// changes to the list show after notifyDataSetChanged.
		commentdapter = new CircleIndustryOriCommentAdapter(this, commentList,
				infoId, getType);
		lv_comment.setAdapter(commentdapter);
		// The list is still empty here; setlistItemAdapter recomputes the height after data
		// arrives, which a ListView nested in a scrolling page needs to show all rows.
		ListViewHeight.setListViewHeight(lv_comment);// 根据子项自适应Listview高度
		// Starts the asynchronous load; the views are filled later by setData from the response
		// callback.
		getDate();

		iv_contacts.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		ll_zambia.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		// Until setData runs, clicks on ll_original and ll_comment reach onClick, which has no
		// case for them; setData then replaces both listeners with its own.
		ll_original.setOnClickListener(this);
		lv_comment.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap on one's own comment offers deletion; a tap on anyone else's opens the
				// reply popup aimed at that comment.
				if (db.getUserInfo().userId.equals(commentList.get(position)
						.getMemberId())) {
					deleteComment(CircleIndustryOriginalActivity.this,
							commentList.get(position).getCommentLogInfoID(),
							commentList.get(position).getMemberId());
				} else {
					// 评论
					commentReply = commentList.get(position).getCreateName();
					commentNameID = commentList.get(position).getMemberId();
					commentId = commentList.get(position).getCommentLogInfoID();

					showCommentPopupWindows.setReply(commentReply);
					// Type 1 is handed back to the send callback, which then sends a reply instead
					// of a top-level comment (type 0, set by the ll_comment listener).
					showCommentPopupWindows.setType(1);
					showCommentPopupWindows.show(parent, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		// 分享
		sharePopupWindows = new SharePopupWindows(this);
		sharePopupWindows
				.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
					@Override
					public void onItemLongClick(View parentView, int position) {
					}

					@Override
					public void onItemClick(View parentView, int position) {
						// The tapped position selects the share channel in setShare.
						setShare(position);
					}
				});
		// 留言
		showCommentPopupWindows = new ShowCommentPopupWindows(this);
		showCommentPopupWindows
				.setOnItemClickListener(new ShowCommentPopupWindows.OnItemClickListener() {
					@Override
					public void onItemClick(View parentView,
							String commentContent, int type) {
						// Empty text and text over 50 characters only show a toast and keep the
						// popup open; for example 50 characters are sent but 51 are rejected. Only
						// valid text is sent, and then the popup closes.
						if (commentContent.equals("")) {
							ToastUtil.shortToast(
									CircleIndustryOriginalActivity.this, "评论不能为空");
						} else if (commentContent.length() > 50) {
							ToastUtil
									.shortToast(
											CircleIndustryOriginalActivity.this,
											"评论最多为50字！");
							return;
						} else {
							if (type == 0) {
								// Text goes through Unicode.string2Unicode before sending; a
								// top-level comment sends empty parent id, opposite name and
								// opposite member id.
								mComment(
										infoId,
										Unicode.string2Unicode(commentContent),
										"", "", "");
							} else if (type == 1) {
								mComment(infoId,
										Unicode.string2Unicode(commentContent),
										commentId, commentReply, commentNameID);
							}
							showCommentPopupWindows.dismiss();
						}
					}
				});
	}

	private void initTitle() {
		// Wires the back and report icons to this activity's onClick, whose switch handles
		// title_left_imageview and title_right_imageview2; setData and the collect callbacks call
		// it again.
		new TitleBuilder(this).setLeftImageRes(R.drawable.back)
				.setRightImageRes2(R.drawable.report)
				.setLeftTextOrImageListener(this)
				.setRightImage2Listener(this).setMiddleTitleText("详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imageview:
			// Goes through finisha rather than finish so the list refresh is broadcast when
			// something changed.
			finisha();
			break;
		case R.id.title_right_imageview2:
			// The report screen receives the post id under the key circleId, plus getType.
			Intent intent=new Intent(CircleIndustryOriginalActivity.this, CircleReportActivity.class);
			intent.putExtra("circleId", infoId);
			intent.putExtra("getType", getType);
			startActivity(intent);
			break;
		case R.id.ll_share:
			sharePopupWindows.show(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.original_addfriend:// 好友
			if (model != null) {
				// Opens the chat with the poster's chat id and uses the poster's name from the
				// loaded model as the conversation title.
				startActivity(new Intent(CircleIndustryOriginalActivity.this,
						ChatActivity.class)
						.putExtra("isCoversationList", true)
						.putExtra("targetId", hx_memberId)
						.putExtra(
								"conv_title",
								model.getData().get(0)
										.getMemberName()));
			}
			break;
		case R.id.tv_delete:
			delete();
			break;
		default:
			break;
		}
	}

	SharePopupWindows sharePopupWindows;
	/**
	 * 分享
	 */
	private void setShare(int pos) {
		// Closes the popup before acting; position 6 only dismisses.
		sharePopupWindows.dismiss();
		switch (pos) {
		// Positions 0 and 1 both call wechatShare and differ only by its first argument. The URL,
		// title and description come from the last getDate response and stay empty until it
		// arrives.
		case 0:
			ShareActivity.wechatShare(0,
					CircleIndustryOriginalActivity.this, shareurl, sharetitle,
					sharedesc);
			break;
		case 1:
			ShareActivity.wechatShare(1,
					CircleIndustryOriginalActivity.this, shareurl, sharetitle,
					sharedesc);
			break;
		case 2:
			// Positions 2 and 3 also pass infoId, which the WeChat calls do not.
			ShareUntil.qqShare(CircleIndustryOriginalActivity.this, infoId,
					shareurl, sharetitle, sharedesc);
			break;
		case 3:
			ShareUntil.qzoneShare(CircleIndustryOriginalActivity.this, infoId,
					shareurl, sharetitle, sharedesc);
			break;
		case 4:
			// Position 4 hands the share URL to MySmsActivity with dealType "1".
			Intent smsIntent = new Intent(
					CircleIndustryOriginalActivity.this,
					MySmsActivity.class);
			smsIntent.putExtra("Url", shareurl);
			smsIntent.putExtra("dealType", "1");
			startActivity(smsIntent);
			break;
		case 5:
			// Position 5 opens CircleIndustrySendShareActivity with the post id, its first-level
			// class and getType.
			Intent intent = new Intent(CircleIndustryOriginalActivity.this,
					CircleIndustrySendShareActivity.class);
			intent.putExtra("infoId", infoId);
			intent.putExtra("friendClass", friendClass);
			intent.putExtra("getType", getType);
			startActivity(intent);
			break;
		case 6:
			sharePopupWindows.dismiss();
			break;
		}
	}

	/**
	 * 删除评论
	 */
	public void deleteComment(final Context context, final String msgID,
			final String commentMemberId) {

		// Nothing is sent until the user confirms with tv_send; tv_close only dismisses the
		// dialog.
		final Dialog dialog = new Dialog(context, R.style.custom_dialog); // 创建自定义样式dialog
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.delete_info_dia, null);// 得到加载view
		dialog.setContentView(v);// 设置布局
		TextView tv_close = (TextView) v.findViewById(R.id.tv_close);
		TextView tv_send = (TextView) v.findViewById(R.id.tv_send);
		tv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String header = null;
				// The endpoint name is used twice: as input to the signature and as the URL path,
				// fanUrl + header + ".ashx".
				if (getType.equals("3")) {
					header = getResources().getString(
							R.string.deleteComment);
				} else if (getType.equals("4")) {
					header = getResources().getString(
							R.string.deleteFittingsComment);
				}
				String timeStamp = Sort.getTime();
				String memberId = db.getUserInfo().userId;
				String mobile = db.getUserInfo().userName;
				// The same timeStamp is sent as a parameter and signed, so both must come from
				// this single Sort.getTime call.
				String sign = Sort.sort(CircleIndustryOriginalActivity.this,
						mobile, header, timeStamp, memberId);
				String url = InterfaceUrl.fanUrl + header + ".ashx";

				RequestParams params = new RequestParams();

				params.put("msgId", msgID);
				if (db.selectById() > 0) {
					params.put("memberId", memberId);
				} else {
					params.put("memberId", "");
				}

				params.put("mobile", mobile);
				params.put("versions", getResources().getString(R.string.verson_movemain));
				params.put("termType", "2");
				params.put("timestamp", timeStamp);
				params.put("sign", sign);

				AsyncHttpClient client = new AsyncHttpClient();
				client.post(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastUtil.shortToast(context, "删除失败，请稍后重试");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the body with the platform default charset before parsing.
						String response = new String(responseBody);
						try {
							if (new JSONObject(response).getString("status")
									.equals("1")) {
								// Comments is only adjusted here and never read on this page; the
								// list reloads through getDate and the shown count comes from
								// data[0].num.
								Comments = Comments - 1;
								getDate();
								// The refetch starts before num is parsed, so a success response
								// without data[0].num still reloads the list but hits the catch
								// and leaves the dialog open without a toast.
								JSONArray jsonArray = new JSONObject(response)
										.getJSONArray("data");
								String commentNum = jsonArray.getJSONObject(0)
										.getString("num");
								tv_commentNum.setText("(" + commentNum + ")");
								dialog.dismiss();
								ToastUtil.shortToast(context, "删除成功");
								isBroadCast = true;
							} else {
								// Any other status shows the server's desc text and keeps the
								// dialog open.
								String desc = new JSONObject(response)
										.getString("desc");
								ToastUtil.shortToast(
										CircleIndustryOriginalActivity.this,
										desc);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

			}
		});
		dialog.show();

	}

	/**
	 * 评论list
	 */
	private void setlistItemAdapter() {
		// Only shows the empty placeholder; mComment hides it after a successful comment.
		if (commentList.size() == 0) {
			ll_nocomment.setVisibility(View.VISIBLE);
		}
		// Needed because commentList was filled in place by getDate.
		commentdapter.notifyDataSetChanged();
		ListViewHeight.setListViewHeight(lv_comment);// 根据子项自适应Listview高度
	}

	String imgLists = "";
	/**
	 * 获取数据
	 */
	private void getDate() {
		// Both are reset before the request, so a refetch after a comment or delete rebuilds the
		// images and comments instead of appending duplicates.
		imgLists = "";
		commentList.clear();
		// The loading dialog is dismissed in onResponse and in onError.
		LoadDiaLog.LoadDialog(CircleIndustryOriginalActivity.this);
		String header = null;
		// Picks the detail endpoint for getType "3" or "4"; the same choice appears in every
		// request method.
		if (getType.equals("3")) {
			header = this.getResources().getString(R.string.getCircleInfo);
		} else if (getType.equals("4")) {
			header = this.getResources().getString(R.string.getFittingsInfo);
		}
		String timeStamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(this, mobile, header, timeStamp, memberId);
		final String url = InterfaceUrl.fanUrl + header + ".ashx";

		Map<String, String> params = new HashMap<String, String>();

		// The post id travels under the key friendCircleInfoID here but as msgId in the write
		// requests.
		params.put("friendCircleInfoID", infoId);

		params.put("mobile", mobile);
		params.put("versions", getResources().getString(R.string.verson_movemain));
		params.put("termType", "2");
		params.put("timestamp", timeStamp);
		params.put("sign", sign);
		if (db.selectById() > 0) {
			params.put("memberId", memberId);
		} else {
			params.put("memberId", "");
		}
		// Location and device fields come from AccessRecord's static fields; "log" carries the
		// longitude.
		params.put("log",
				AccessRecord.longitude);
		params.put("lat",
				AccessRecord.latitude);
		params.put("phoneModel",
				 AccessRecord.phonemodel);
		params.put("networkType",
				AccessRecord.networkType);
		params.put("systemVersion",
				android.os.Build.VERSION.RELEASE);

		OkHttpUtils.post().url(url).params(params).build()
				.execute(new StringCallback() {
					public void onError(Call call, Exception e, int id) {
						// The loading dialog shown before the request is closed on both paths
						// through LoadDiaLog's static dialog field.
						LoadDiaLog.shapeLoadingDialog.dismiss();
						ToastUtil.shortToast(CircleIndustryOriginalActivity.this,
								"加载失败,请稍后重试!");
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("获取圈子详情", response);
						LoadDiaLog.shapeLoadingDialog.dismiss();
						Gson gson = new Gson();
						// The whole response is mapped at once; on a status other than "1" only
						// desc is shown and the views keep their earlier content.
						model = gson.fromJson(response, CircleInfoModel.class);
						if (model.getStatus().equals("1")) {
							shareurl = model.getData().get(0).getShareUrl();
							sharetitle = model.getData().get(0).getShareTitle();
							sharedesc = model.getData().get(0).getShareDesc();
							// Comments are appended to the shared list that getDate cleared before
							// the request.
							if (model.getData().get(0).getCommentList().size() != 0) {
								commentList.addAll(model.getData().get(0)
										.getCommentList());
							}
							// Joins the absolute URLs with commas and no trailing comma: images a,
							// b and c give "a,b,c", one image gives "a", and none leaves "", which
							// hides the grid in setData.
							for (int i = 0; i < model.getData().get(0)
									.getImgList().size(); i++) {
								imgLists += model.getData().get(0).getImgList()
										.get(i).getAbsoluteUrl();
								if (i < model.getData().get(0).getImgList()
										.size() - 1) {
									imgLists += ",";
								}
							}
							setData();
						} else {
							ToastUtil.shortToast(
									CircleIndustryOriginalActivity.this,
									model.getDesc());
						}
					}
				});
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// Runs after every load and after each collect toggle, so it reapplies each view and
		// listener from model; a field left unset here keeps its earlier value.
		initTitle();
		setlistItemAdapter();
		tv_name.setText(model.getData().get(0).getMemberName());
		tv_address.setText(model.getData().get(0).getAreaName());

		// An empty post text hides the text block.
		if (model.getData().get(0).getFriendContent().equals("")) {
			ll_content.setVisibility(View.GONE);
		} else {
			ll_content.setVisibility(View.VISIBLE);
			tv_content.setText(model.getData()
					.get(0).getFriendContent());
		}
		// A non-empty identity is wrapped in full-width brackets; an empty one leaves the view's
		// previous text.
		if (!TextUtils.isEmpty(model.getData()
				.get(0).getIdentityName())) {

			tv_identityName.setText("（"
					+ model.getData().get(0).getIdentityName()
					+ "）");
		}

		approveIcon = model.getData().get(0).getApproveIcon();

		// "0" hides the badge, while "1", "4" and "7" show it with their own drawables; any other
		// non-empty value shows it with its current background, and an empty value leaves it as it
		// was.
		if (!TextUtils.isEmpty(approveIcon)) {
			if (approveIcon.equals("0")) {
				iv_status.setVisibility(View.GONE);
			} else {
				iv_status.setVisibility(View.VISIBLE);
				if (approveIcon.equals("1")) {
					iv_status.setBackgroundResource(R.drawable.personau);
				} else if (approveIcon.equals("4")) {
					iv_status.setBackgroundResource(R.drawable.shanghurenzheng);
				} else if (approveIcon.equals("7")) {
					iv_status.setBackgroundResource(R.drawable.qiyerenzheng);
				}
			}
		}

		hx_memberId = model.getData().get(0).getHx_friendId();
		// The add-friend icon is hidden only when the stored user is the poster; with no stored
		// user it stays visible.
		if (db.selectById() > 0) {
			if (db.getUserInfo().userId.equals(model
					.getData().get(0).getMemberID())) {
				iv_contacts.setVisibility(View.GONE);
			} else {
				iv_contacts.setVisibility(View.VISIBLE);
			}
		} else {
			iv_contacts.setVisibility(View.VISIBLE);
		}

		friendClass = model.getData().get(0)
				.getFriendClass();
		// Only "1" and "2" set a class icon; other values leave the icon unchanged.
		if (!TextUtils.isEmpty(friendClass)) {
			if (friendClass.equals("1")) {
				iv_details_friendClass
						.setBackgroundResource(R.drawable.circle_supply);
			} else if (friendClass.equals("2")) {
				iv_details_friendClass
						.setBackgroundResource(R.drawable.circle_purchase);
			}
		}
		tv_publishTime.setText(model.getData().get(0)
				.getPublishTime());
		tv_commentNum.setText("("
				+ model.getData().get(0)
						.getCommentNum() + ")");
		// An empty or null head picture falls back to the userpic background instead of loading
		// through Picasso.
		if (!model.getData().get(0)
				.getHeadPIC().equals("")&&!TextUtils.isEmpty(model.getData().get(0)
						.getHeadPIC())) {
			Picasso.with(this)
					.load(model.getData().get(0)
							.getHeadPIC()).into(iv_mypic);
		} else {
			iv_mypic.setBackgroundResource(R.drawable.userpic);
		}
		iv_mypic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The avatar and the name both open the poster's profile with the current model's
				// member id and name.
				startCircleIndustryMyInfoActivity(model.getData().get(0).getMemberID(), model.getData().get(0).getMemberName());
			}
		});
		tv_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startCircleIndustryMyInfoActivity(model.getData().get(0).getMemberID(), model.getData().get(0).getMemberName());
			}
		});
		// A new GridViewAdapter receives the comma-joined URL string on each setData call.
		if (!imgLists.equals("")) {
			ll_gridView.setVisibility(View.VISIBLE);
			GridViewAdapter adapter = new GridViewAdapter(
					CircleIndustryOriginalActivity.this, imgLists);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Intent intent = new Intent(
							CircleIndustryOriginalActivity.this,
							CirclePicActivity.class);
					// The picture screen gets the tapped index and the whole comma-joined string,
					// so it can show that image within the full set.
					intent.putExtra("ID", position);
					intent.putExtra("infoid", infoId);
					intent.putExtra("bigImgList", imgLists);
					startActivity(intent);
				}
			});
		} else {
			ll_gridView.setVisibility(View.GONE);
		}

		// A non-empty OriginalID marks a quoted post: its text and image are shown, and a tap
		// opens a new instance of this activity on the original id. When empty, the block's
		// visibility is not changed here.
		if (!model.getData()
				.get(0).getOriginalID().equals("")) {
			ll_original.setVisibility(View.VISIBLE);
			tv_originalContent
					.setText(model.getData().get(0)
							.getOriginalContent());
			if(!TextUtils.isEmpty(model.getData().get(0).getOriginalImg())){
				Picasso.with(this)
						.load(model.getData().get(0)
								.getOriginalImg())
						.into(iv_originalImg);
			}

			ll_original.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startCircleIndustryOriginalActivity(model.getData().get(0).getOriginalID());
				}
			});
		}
		// This listener is attached whether or not OriginalID is empty.
		tv_originalContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startCircleIndustryOriginalActivity(model.getData().get(0).getOriginalID());
			}
		});

		// The server's isDel flag "1" shows the delete button for the post.
		if (model.getData().get(0).getIsDel()
				.equals("1")) {
			tv_delete.setVisibility(View.VISIBLE);
		} else {
			tv_delete.setVisibility(View.GONE);
		}

		if (model.getData().get(0).getAddress()
				.equals("")) {
			tv_location.setVisibility(View.GONE);
		} else {
			tv_location.setVisibility(View.VISIBLE);
			tv_location.setText(model.getData().get(0)
					.getAddress());
			tv_location.setSelected(true);
		}

		// 评论
		ll_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 marks a top-level comment for the popup's send callback.
				showCommentPopupWindows.setType(0);
				showCommentPopupWindows.show(v, Gravity.BOTTOM, 0, 0);
			}
		});

		tv_zambia.setText("收藏 ");
		isCollect = model.getData().get(0).getIsCollect();
		// The icon shows zambia2 when collected and zambia otherwise; setData is re-run after each
		// toggle so the icon follows isCollect.
		if (isCollect.equals("1")) {
			iv_zambia.setBackground(getResources().getDrawable(
					R.drawable.zambia2));
		} else {
			iv_zambia.setBackground(getResources().getDrawable(R.drawable.zambia));
		}

		ll_zambia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends uncollect when already collected, otherwise collect; the callbacks flip
				// isCollect and redraw.
				if (isCollect.equals("1")) {
					DeleteCollection();
				} else {
					Collection();
				}

			}
		});

	}

	/**
	 * 删除
	 */
	private void delete(){
		String header = null;
		// Chooses the post-delete endpoint by getType, as in the other request methods.
		if (getType.equals("3")) {
			header = getResources().getString(R.string.deleteCircle);
		} else if (getType.equals("4")) {
			header = getResources().getString(
					R.string.deleteFittings);
		}
		String timeStamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(this, mobile, header, timeStamp,memberId);
		String url = InterfaceUrl.fanUrl + header + ".ashx";

		RequestParams params = new RequestParams();
		try {
			// The post's own id is sent as msgId.
			params.put("msgId", infoId);
			if (db.selectById() > 0) {
				params.put("memberId", memberId);
			} else {
				params.put("memberId", "");
			}
			params.put("mobile", mobile);
			params.put("versions", getResources().getString(R.string.verson_movemain));
			params.put("termType", "2");
			params.put("timestamp", timeStamp);
			params.put("sign", sign);

			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					ToastUtil.shortToast(
							CircleIndustryOriginalActivity.this,
							"删除失败，请稍后重试！");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String response = new String(responseBody);
					try {
						if (new JSONObject(response).getString("status").equals(
								"1")) {
							// After a successful delete the page refetches, marks the change and
							// closes through finisha, which broadcasts the refresh action.
							getDate();
							isBroadCast = true;
							finisha();
							ToastUtil.shortToast(
									CircleIndustryOriginalActivity.this,
									"删除成功！");
						} else {
							String desc = new JSONObject(response)
									.getString("desc");
							ToastUtil.shortToast(
									CircleIndustryOriginalActivity.this,
									desc);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		} catch (Exception e) {
			// Exceptions thrown while building or sending the request end the method without any
			// message to the user.
			return;
		}
	}

	/**
	 * 跳转个人信息
	 */
	private void startCircleIndustryMyInfoActivity(String memberId, String name) {
		Intent intent = new Intent(
				CircleIndustryOriginalActivity.this,
				CircleIndustryMyInfoActivity.class);
		// The target class is set explicitly, so the VIEW action only tags the intent.
		intent.setAction("android.intent.action.VIEW");
		intent.putExtra("memberId", memberId);
		intent.putExtra("name", name);
		// The profile screen uses its own codes: getType "3" becomes "0" and "4" becomes "1".
		if (getType.equals("3")) {
			intent.putExtra("getType", "0");
		} else if (getType.equals("4")) {
			intent.putExtra("getType", "1");
		}
		startActivity(intent);
	}

	/**
	 * 跳转原文
	 */
	private void startCircleIndustryOriginalActivity(String infoid) {
		// Opens another instance of this same screen for the quoted post, keeping getType.
		Intent intent = new Intent(CircleIndustryOriginalActivity.this,
				CircleIndustryOriginalActivity.class);
		intent.setAction("android.intent.action.VIEW");
		intent.putExtra("infoId", infoid);
		intent.putExtra("getType", getType);
		startActivity(intent);
		// Cleared after the new page is started, so closing this page later broadcasts only if a
		// further change happens here.
		isBroadCast = false;
	}

	/**
	 * Changed by comment add and delete but not read on this page.
	 */
	int Comments;
	/**
	 * Created in initView; the reply fields below hold the target chosen by a tap on a comment.
	 */
	ShowCommentPopupWindows showCommentPopupWindows;
	String commentReply;
	String commentNameID;
	String commentId;
	/**
	 * 评论
	 */
	private void mComment(String msgId, String msgContent,
			String parentCommentId, String oppositeName,
			String oppositeMemberId) {
		String header = null;
		// Chooses the comment-save endpoint by getType.
		if (getType.equals("3")) {
			header = getResources().getString(
					R.string.saveComment);
		} else if (getType.equals("4")) {
			header = getResources().getString(
					R.string.saveFittingsComment);
		}
		String timeStamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(this, mobile, header, timeStamp,memberId);
		String url = InterfaceUrl.fanUrl + header + ".ashx";

		RequestParams params = new RequestParams();
		try {

			if (db.selectById() > 0) {
				params.put("memberId", memberId);
			} else {
				params.put("memberId", "");
			}
			params.put("mobile", mobile);
			params.put("versions", getResources().getString(R.string.verson_movemain));
			params.put("termType", "2");
			params.put("timestamp", timeStamp);
			params.put("sign", sign);

			params.put("msgId", msgId);
			params.put("msgContent", msgContent);
			// An empty parent id marks a top-level comment; a reply sends the tapped comment's id.
			params.put("pCommentLogInfoID", parentCommentId);
			// The comment is labelled with the stored user's real name.
			params.put("createName", db.getUserInfo().realname);
			params.put("oppositeName", oppositeName);
			params.put("oppositeMemberId", oppositeMemberId);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					ToastUtil.shortToast(CircleIndustryOriginalActivity.this,
							"评论失败,请稍后重试！");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {

					String response = new String(responseBody);
					try {
						if (new JSONObject(response).getString("status").equals(
								"1")) {
							JSONArray jsonArray = new JSONObject(response)
									.getJSONArray("data");
							String commentNum = jsonArray.getJSONObject(0)
									.getString("num");
							// The count shown comes from data[0].num in the save response; hiding
							// ll_nocomment here is the only place the empty placeholder is hidden.
							tv_commentNum.setText("(" + commentNum + ")");
							ll_nocomment.setVisibility(View.GONE);
							Comments = Comments + 1;
							// The refetch rebuilds commentList so the new comment appears in the
							// list.
							getDate();
							isBroadCast = true;
							ToastUtil.shortToast(
									CircleIndustryOriginalActivity.this,
									"评论成功！");
						} else {
							String desc = new JSONObject(response)
									.getString("desc");
							ToastUtil.shortToast(
									CircleIndustryOriginalActivity.this,
									desc);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 收藏
	 */
	public void Collection() {
		// Unlike the other requests, memberId is sent without the selectById check, and getType
		// travels as a parameter instead of choosing the endpoint.
		final String header = getResources().getString(R.string.Interface_saveCollect);
		String timeStamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(this, mobile, header, timeStamp,memberId);
		String url = InterfaceUrl.fanUrl + header + ".ashx";

		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("versions", getResources().getString(R.string.verson_movemain));
			params.put("termType", "2");
			params.put("timestamp", timeStamp);
			params.put("sign", sign);
			params.put("memberId", memberId);
			params.put("msgId", infoId);
			params.put("getType", getType);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  byte[] responseBody, Throwable error) {
					ToastUtil.shortToast(CircleIndustryOriginalActivity.this,
							"收藏失败,请稍后重试!");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  byte[] responseBody) {
					try {
						String response = new String(responseBody);
						if (new JSONObject(response).getString("status").equals(
								"1")) {
							ToastUtil.shortToast(CircleIndustryOriginalActivity.this,
									"收藏成功!");
							// Flips the state locally and writes it into model, so setData redraws
							// the icon without a refetch.
							isCollect = "1";
							model.getData().get(0).setIsCollect(isCollect);
							setData();
							isBroadCast = true;
							initTitle();
						} else {
							String desc = new JSONObject(response)
									.getString("desc");
							ToastUtil.shortToast(CircleIndustryOriginalActivity.this,
									desc);
						}
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
			// Reached only when building or sending the request throws; failures reported by the
			// server arrive in onFailure instead.
			ToastUtil.shortToast(CircleIndustryOriginalActivity.this, "收藏失败,请稍后重试!");
		}

	}

	/**
	 * 取消收藏
	 */
	public void DeleteCollection() {
		// Mirrors Collection with the delete-collect endpoint and the same parameters.
		final String header = getResources().getString(
				R.string.Interface_deleteCollect);
		String timeStamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(this, mobile, header, timeStamp,
				memberId);
		String url = InterfaceUrl.fanUrl + header + ".ashx";

		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("versions", getResources().getString(R.string.verson_movemain));
			params.put("termType", "2");
			params.put("timestamp", timeStamp);
			params.put("sign", sign);
			params.put("memberId", memberId);
			params.put("msgId", infoId);
			params.put("getType", getType);

			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					ToastUtil.shortToast(
							CircleIndustryOriginalActivity.this,
							"取消收藏失败,请稍后重试!");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {

					try {
						String response = new String(responseBody);
						if (new JSONObject(response).getString("status").equals(
								"1")) {
							ToastUtil.shortToast(
									CircleIndustryOriginalActivity.this,
									"取消收藏成功!");
							// Clears the state in both the field and the model before setData
							// redraws the icon.
							isCollect = "0";
							model.getData().get(0).setIsCollect(isCollect);
							isBroadCast = true;
							setData();
							initTitle();
						} else {
							String desc = new JSONObject(response)
									.getString("desc");
							ToastUtil.shortToast(
									CircleIndustryOriginalActivity.this, desc);
						}
					} catch (Exception e) {

					}

				}

			});
		} catch (Exception e) {
			// Shows the same message as Collection when building or sending the request throws.
			ToastUtil.shortToast(CircleIndustryOriginalActivity.this,
					"收藏失败,请稍后重试!");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs finisha so a pending refresh broadcast is sent, and the event still
		// passes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finisha();
		}
		return super.onKeyDown(keyCode, event);

	}

	// 返回按钮
	private void finisha() {
		// Broadcasts only when something changed: action "refresh" for getType "3" and
		// "partsfresh" for "4". The flag is then cleared so a second call does not broadcast
		// again.
		if (isBroadCast) {
			Intent intent = new Intent();
			if (getType.equals("3")) {
				intent.setAction("refresh");
			} else if (getType.equals("4")) {
				intent.setAction("partsfresh");
			}
			sendBroadcast(intent);
			isBroadCast = false;
		}
		finish();
	}
}
