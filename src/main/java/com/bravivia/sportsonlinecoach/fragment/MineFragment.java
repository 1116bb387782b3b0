/*
 * Builds the personal page: onAttach keeps the host activity, and onCreateView inflates the
 * layout, looks up each view, binds six click listeners and fills texts from UserDataStore and
 * fixed zero counts. The listeners in this package read the package-private activity field at
 * click time to open other screens, two of them for a result. Those results come back to
 * onActivityResult, which acts only on result code 2.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;
import com.bravivia.sportsonlinecoach.customview.RoundImageView;
import com.bravivia.sportsonlinecoach.customview.ScrollViewEx;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

public class MineFragment extends Fragment {

	/**
	 * Package-private so the click listeners can use it as intent context; it is null until
	 * onAttach runs, and onCreateView relies on it.
	 */
	FragmentActivity activity;
	
	private View rootView;
	private ImageView settingImage;			//设置
	private ScrollViewEx scrollView;	
	private RoundImageView headImage;		//头像
	private TextView nameText;				//姓名
	private TextView peopleNumText;			//学员人数
	private RelativeLayout moneyLayout;		//钱包
	private TextView moneyNumText;			//余额数值
	private RelativeLayout coachInfoLayout;	//教练信息
	private RelativeLayout coachPhotoLayout;//教练相册
	private RelativeLayout noticeLayout;	//系统通知
	private TextView noticeNumText;			//通知数量
	private ImageView messageImage;			//消息
	private TextView messageText;			//文字消息
	
	private UserDataStore userInfo;			//用户数据
	
	/**
	 * Each bind method wraps this fragment in a listener, so the listener reaches the activity
	 * field and startActivity through it.
	 */
	private void bindCoachInfoClick() {
		coachInfoLayout.setOnClickListener(new UserDataClickListener(this));
	}
	private void bindCoachPhotoClick() {
		coachPhotoLayout.setOnClickListener(new MineAlbumClickListener(this));
	}
	private void bindNoticeClick() {
		noticeLayout.setOnClickListener(new NoticeClickListener(this));
	}
	private void bindMessageClick() {
		messageImage.setOnClickListener(new MessageClickListener(this));
	}
	private void bindSettingClick() {
		settingImage.setOnClickListener(new SetClickListener(this));
	}
	private void bindMoneyClick() {
		moneyLayout.setOnClickListener(new WalletClickListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_mine_place, container, false);
		
		// Needs activity from onAttach, which the fragment lifecycle runs before onCreateView.
		userInfo = new UserDataStore(activity);

		settingImage = rootView.findViewById(R.id.activity_mine_ImgSet);
		scrollView = rootView.findViewById(R.id.activity_mine_place_ScrollViewEx);
		headImage = rootView.findViewById(R.id.activity_mine_ImgHead);
		nameText = rootView.findViewById(R.id.activity_mine_txtName);
		peopleNumText = rootView.findViewById(R.id.activity_mine_txtPeopleNum);
		moneyLayout = rootView.findViewById(R.id.activity_mine_RLMoney);
		moneyNumText = rootView.findViewById(R.id.activity_mine_txtMoneyNum);
		coachInfoLayout = rootView.findViewById(R.id.activity_mine_RLCoachInfo);
		coachPhotoLayout = rootView.findViewById(R.id.activity_mine_RLCoachPhoto);
		noticeLayout = rootView.findViewById(R.id.activity_mine_RLNotice);
		noticeNumText = rootView.findViewById(R.id.activity_mine_coach_noticeNum);
		messageImage = rootView.findViewById(R.id.activity_mine_ImgMessage);
		messageText = rootView.findViewById(R.id.activity_mine_txtMessage);
		
		//为各个点击事件设置监听器
		bindSettingClick();
		bindMoneyClick();
		bindCoachInfoClick();
		bindCoachPhotoClick();
		bindNoticeClick();
		bindMessageClick();
		
		//显示各控件信息
		headImage.setImageResource(R.drawable.activity_service_head_img);
		
		String name = userInfo.getNickName();//备注名称
		// The stored nickname is the only argument to the resource format string; the text is
		// built once, so a changed nickname shows only when the view is recreated.
		name = String.format(getResources().getString(R.string.activity_mine_coach_name), name);
		nameText.setText(name);
		
		String people_num;
		// Student count, balance and notice count are formatted with fixed zeros; the balance
		// passes 0f, so its format string gets a float rather than an int.
		people_num = String.format(getResources().getString(R.string.activity_mine_place_peopleNum), 0);//学员数量
		peopleNumText.setText(people_num);
		
		String money_num;
		money_num = String.format(getResources().getString(R.string.activity_mine_coach_moneyNum), 0f);
		moneyNumText.setText(money_num);
		
		String notice_num;
		notice_num = String.format(getResources().getString(R.string.activity_mine_coach_noticeNum), 0);//通知数量
		noticeNumText.setText(notice_num);
		
		// Only the text message label is hidden; the message icon keeps its click listener.
		messageText.setVisibility(View.GONE);
		
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode alone; both SystemNoticeActivity launches use request code 0, so
		// requestCode would not tell them apart.
		switch (resultCode) {
		case 2:{
			// A null data intent returns here and skips super.onActivityResult; other result codes
			// fall through to super.
			if (data == null) {
				return;
			}
			Bundle bundles = data.getExtras();
			bundles.getInt("System_Notice_Key");
			break;
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a FragmentActivity.
		this.activity = (FragmentActivity)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
