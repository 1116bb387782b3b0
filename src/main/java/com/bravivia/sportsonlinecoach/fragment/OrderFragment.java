/*
 * Builds the order page inside a pull-to-refresh layout whose labels depend on the stored
 * authentication type. onAttach keeps the host activity and onCreateView only inflates.
 * onActivityCreated then looks up every view, wires OrderRefreshListener, picks texts and image by
 * type, and gives five rows listeners that read the package-private activity field to start other
 * activities. Counts are shown as fixed zeros.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;
import com.bravivia.sportsonlinecoach.customview.PullToRefreshLayout;
import com.bravivia.sportsonlinecoach.customview.PullableScrollView;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

public class OrderFragment extends Fragment {

	/**
	 * Package-private so the order click listeners can use it as intent context; it stays null
	 * until onAttach.
	 */
	FragmentActivity activity;
	
	private View rootView;
	
	//功能部件
	private PullToRefreshLayout refreshLayout = null;
	/**
	 * Pulling is turned off on this view in onActivityCreated(), so refresh runs through refreshLayout and its
	 * listener.
	 */
	private PullableScrollView scrollView = null;

	//用户数据缓存
	private UserDataStore userInfo = null;
	
	/**
	 * Kept as a field because its image is set by type; the other looked-up views are locals.
	 */
	private ImageView orderImage = null;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Only inflates here. All lookups happen in onActivityCreated(), which therefore must run after this
		// method has set rootView.
		rootView = inflater.inflate(R.layout.activity_order, container, false);
		
		return rootView;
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
		
		// Each lookup assumes the id exists in activity_order; a missing id gives null and a
		// NullPointerException when that view is used below.
		LinearLayout allLayout = rootView.findViewById(R.id.linearlayout_order_all);
		LinearLayout paymentLayout = rootView.findViewById(R.id.linearlayout_order_payment);
		LinearLayout expenseLayout = rootView.findViewById(R.id.linearlayout_order_expense);
		RelativeLayout todayLayout = rootView.findViewById(R.id.Relativelayout_order_today);
		RelativeLayout signLayout = rootView.findViewById(R.id.Relativelayout_order_sign);
		orderImage = rootView.findViewById(R.id.img_order);
		
		refreshLayout = rootView.findViewById(R.id.pulltorefreshlayout_order);
		scrollView = rootView.findViewById(R.id.pullablescrollview_order);

		// A pull calls OrderRefreshListener.onRefresh, which only schedules a message 5000 ms
		// later.
		refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
		scrollView.setPullEnabled(false);
		
		TextView titleView = rootView.findViewById(R.id.tv_order_title);
		
		TextView allCountText = rootView.findViewById(R.id.tv_order_all_count);
		TextView payCountText = rootView.findViewById(R.id.tv_order_pay_count);
		TextView expenseText = rootView.findViewById(R.id.tv_order_expense);
		TextView expenseCountText = rootView.findViewById(R.id.tv_order_expense_count);
		
		TextView todayText = rootView.findViewById(R.id.tv_order_today);
		TextView todayExpenseText = rootView.findViewById(R.id.tv_order_today_expense);
		
		TextView signText = rootView.findViewById(R.id.tv_order_sign);
		
		// Built from the activity kept in onAttach; getAuthenticationType is then read once per
		// else-if test, so up to three reads.
		userInfo = new UserDataStore(activity);
		// Types 0 and 1 differ only in the title string and share the class labels and coach
		// drawable; any value other than 0, 1 or 2 leaves the layout's own texts and image.
		if (userInfo.getAuthenticationType() == 0) {
			titleView.setText(getResources().getString(R.string.activity_order_title_coach));
			expenseText.setText(getResources().getString(R.string.activity_order_class));
			
			todayText.setText(getResources().getString(R.string.activity_order_today_class));
			// Label and count are joined with a colon, so a class label L shows as "L:0".
			todayExpenseText.setText(getResources().getString(R.string.activity_order_class) + ":" + 0);
			signText.setText(getResources().getString(R.string.activity_order_student_sign));
			orderImage.setImageResource(R.drawable.activity_order_coach);
		} else if (userInfo.getAuthenticationType() == 1){
			titleView.setText(getResources().getString(R.string.activity_order_title_sparring));
			expenseText.setText(getResources().getString(R.string.activity_order_class));
			
			todayText.setText(getResources().getString(R.string.activity_order_today_class));
			todayExpenseText.setText(getResources().getString(R.string.activity_order_class) + ":" + 0);
			signText.setText(getResources().getString(R.string.activity_order_student_sign));
			orderImage.setImageResource(R.drawable.activity_order_coach);
		} else if (userInfo.getAuthenticationType() == 2){
			titleView.setText(getResources().getString(R.string.activity_order_title_gym));
			expenseText.setText(getResources().getString(R.string.activity_order_expense));
			
			todayText.setText(getResources().getString(R.string.activity_order_today_order));
			todayExpenseText.setText(getResources().getString(R.string.activity_order_expense) + ":" + 0);
			signText.setText(getResources().getString(R.string.activity_order_customer_sign));
			orderImage.setImageResource(R.drawable.activity_order_gym);
		}
		
		// Listeners are bound after the texts for every type; the today and expense rows lead to
		// the same WaitExpenseActivity through different listener classes.
		allLayout.setOnClickListener(new AllOrderClickListener(this));
		paymentLayout.setOnClickListener(new WaitPayClickListener(this));
		expenseLayout.setOnClickListener(new WaitExpenseClickListener(this));
		todayLayout.setOnClickListener(new TodayOrderClickListener(this));
		signLayout.setOnClickListener(new SignClickListener(this));
	}
}
