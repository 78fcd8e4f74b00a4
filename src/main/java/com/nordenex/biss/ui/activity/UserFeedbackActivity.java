/*
 * Collects user feedback: a three-column grid of six feedback categories, a message box with its
 * own hint label, and a submit button. Picking a category stores its position as feedType, and
 * submit sends the message and feedType as text through UserManager, with this activity as the
 * callback. A reply with request code 1010 and result code 200 opens a full-width dialog whose
 * three-second countdown then closes the page; failures are only logged.
 */
package com.nordenex.biss.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.ui.adapter.FeedbackStyleAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePalApplication;

public class UserFeedbackActivity extends BaseActivity
        implements View.OnClickListener,
		View.OnFocusChangeListener,
		BaseRecyclerAdapter.OnItemClickListener,HttpHelper.HttpCallback {

	private static String TAG =  "UserFeedbackActivity";
	
	private List<String> feedbackStyleList;

	private RelativeLayout rlBack;
	private RecyclerView rvFeedbackStyle;
	private TextView tvMessageHint;
	private EditText etMessage;
	private TextView tvSubmit;



	/**
	 * Position of the selected category, 0 to 5; it stays 0 if the user submits without choosing,
	 * so the first category is sent.
	 */
	private int feedType;

	private FeedbackStyleAdapter itemAdapter;


	/*弹窗*/
	private Dialog mConcerDialog;
	private CountDownTextTimer mCountDownTimer;
	private TextView tvCountDown;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatusBarUtils.setTranslucent(this);
		setContentView(R.layout.activity_user_feedback);

		//加载进场动画
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

		initView();
		initData();
		initEvent();
	}

	private void initView(){
		rlBack = (RelativeLayout) findViewById(R.id.rl_title);
		rvFeedbackStyle = (RecyclerView) findViewById(R.id.rv_feedback_style);
		tvMessageHint = (TextView) findViewById(R.id.tv_message_hint);
		etMessage = (EditText) findViewById(R.id.et_message);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);

	}

	private void initData(){
		String[] styleStr = { "产品建议", "我要吐槽", "虚假信息举报", "登录注册问题", "异常退出问题", "其他问题"};
		// Wrapped in a new ArrayList because Arrays.asList returns a fixed-size list.
		feedbackStyleList = new ArrayList<>(Arrays.asList(styleStr));

		itemAdapter = new FeedbackStyleAdapter();
		itemAdapter.addList(feedbackStyleList);

		// A span count of 3 lays the six categories out in two rows of three.
		GridLayoutManager manager = new GridLayoutManager(LitePalApplication.getContext(), 3);
		rvFeedbackStyle.setLayoutManager(manager);
		rvFeedbackStyle.setAdapter(itemAdapter);

	}

	private void initEvent(){
		rlBack.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		itemAdapter.setOnItemClickListener(this);


		/*EditText*/
		etMessage.setOnFocusChangeListener(this);
	}


	@Override
	public void onClick(View view) {

		switch(view.getId()){
			case R.id.rl_title:
				finish();
				break;
			case R.id.tv_submit:
				// For an empty message it shows a toast and moves focus to the box, which also
				// hides the hint through onFocusChange; no request is sent.
				if(TextUtils.isEmpty(etMessage.getText().toString())){
					ToastUtil.showShort(mContext,"请先输入反馈内容");
					etMessage.requestFocus();
				}
				else {
					// feedType + "" turns the position into a string, for example 2 becomes "2".
					// The reply comes back on onSuccess or onFail.
					new UserManager().feedback(etMessage.getText().toString(),feedType+"",this);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(View v, int position) {


		feedType = position;

		//取消上一个被选中View的选中状态
		itemAdapter.setSelectedPosition(position);
		// The adapter draws the selection itself; notifyDataSetChanged rebinds every row so the
		// new choice is shown and the previous one is cleared.
		itemAdapter.notifyDataSetChanged();
		// Clearing focus triggers onFocusChange, which shows the hint again only when the message
		// is empty.
		etMessage.clearFocus();//去除焦点
	}


	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()){
			case R.id.et_message://输入框获取焦点
				// The hint is hidden while the box has focus; when focus leaves, it reappears only
				// for empty text, so typed text is never covered.
				if(hasFocus){
					tvMessageHint.setVisibility(View.GONE);
				}
				else if(TextUtils.isEmpty(etMessage.getText().toString())){
					tvMessageHint.setVisibility(View.VISIBLE);
				}
				else{
					tvMessageHint.setVisibility(View.GONE);
				}


				break;
		}

	}


	private void popConcernDialog(){
		mConcerDialog = new Dialog(mContext, R.style.NoDimAlphaDialog);
		RelativeLayout concernLayout = (RelativeLayout) LayoutInflater.from(mContext).
				inflate(R.layout.feedback_concern_dialog_layout, null);
		tvCountDown = (TextView) concernLayout.findViewById(R.id.tv_concern_time);

		mConcerDialog.setContentView(concernLayout);

		Window window = mConcerDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;       //x、y表示相对于原始位置的偏移；
		params.y = 0;
		params.width = getResources().getDisplayMetrics().widthPixels;
		// measure(0, 0) passes UNSPECIFIED specs, so the layout reports its natural height, which
		// then becomes the window height.
		concernLayout.measure(0, 0);
		params.height = concernLayout.getMeasuredHeight();
		params.alpha = 20f;
		window.setAttributes(params);                       //把属性设置给Window对象；
		// Touches outside the dialog do not dismiss it while the countdown runs.
		mConcerDialog.setCanceledOnTouchOutside(false);     //false表示不响应屏幕触摸；

		mConcerDialog.show();

		// Runs 3000 ms with a 1000 ms tick. The display is millisUntilFinished/1000+1, e.g. 2999 ms
		// left → (3) and 999 ms → (1).
		mCountDownTimer = new CountDownTextTimer(3000, 1000,tvCountDown);
		mCountDownTimer.start();


	}


	@Override
	public void onSuccess(int requestCode, String string) {

		Log.d(TAG+"/yyd/", "onSuccess: string = "+string);
		// Only request code 1010 is handled; any other code is just logged.
		if (requestCode == 1010) {

			BaseCallback result = GsonUtils.string2Object(string, BaseCallback.class);

			// Code 200 is the only result that opens the dialog; any other code leaves the page
			// open with no message.
			if (result.getCode() == 200) {

				popConcernDialog();
			}
		}

	}

	@Override
	public void onFail(int requestCode, int code, String errString) {
		Log.d(TAG+"/yyd/", "onFail: code = "+code+",errorString ="+errString);
	}


	/*关注定时器*/
	private class CountDownTextTimer extends CountDownTimer {

		private TextView countText;  //需要进行调整的文本
		public CountDownTextTimer(long millisInFuture, long countDownInterval,TextView countText) {
			super(millisInFuture,countDownInterval);
			this.countText = countText;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			countText.setText("("+(millisUntilFinished/1000+1)+")");
		}

		@Override
		public void onFinish() {
			// finish() here is the enclosing activity's method, since CountDownTimer has none, so
			// the feedback page closes when the countdown ends.
			finish();
		}
	}
}
