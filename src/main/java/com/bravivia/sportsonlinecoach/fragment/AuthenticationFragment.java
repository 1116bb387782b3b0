/*
 * Shows a coach profile screen whose titles and labels depend on an integer "authentication_type"
 * argument, 0 or 1. onCreateView reads that argument, inflates the layout and binds its views. It
 * then attaches one small listener per tappable area, each of which starts another screen, and
 * fills the text through refreshViews. The activity saved in onAttach is shared with those
 * listeners and with UserDataStore. The head image follows visibility: it is loaded in onStart or
 * when the fragment is shown, and it is cleared in onStop or when the fragment is hidden, so the
 * image and its cache entry are held only while the screen is visible.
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
import com.bravivia.sportsonlinecoach.util.ImageLoader;

public class AuthenticationFragment extends Fragment
{
    /**
     * Set in onAttach and read directly by the listener classes in this package to build their
     * intents, which is why it is package-private.
     */
    FragmentActivity activity;

    private View rootView;

    private TextView titleText;
    private ImageView settingButton;
    private ScrollViewEx scrollView;
    private RoundImageView headImage;
    private TextView nameText;
    private TextView peopleNumText;
    private RelativeLayout moneyLayout;
    private TextView moneyLabel;
    private TextView moneyNumText;
    private RelativeLayout coachInfoLayout;
    private TextView coachInfoText;
    private RelativeLayout coachPhotoLayout;
    private TextView coachPhotoText;
    private RelativeLayout noticeLayout;
    private RelativeLayout publishLayout;
    private TextView noticeNumText;
    private TextView publishText;
    private ImageView messageImage;
    private TextView messageText;
    private UserDataStore userInfo;

    /**
     * Stays -1 until onCreateView reads the argument. refreshViews changes type-specific text only
     * for 0 or 1, so any other value leaves those views at their layout defaults while the common
     * fields are still filled.
     */
    private int authenticationType = -1;

    // 加载并显示头像
    private void loadHeadImage()
    {
        // headImage is bound only in onCreateView, which returns early without a view when there
        // are no arguments, so it may still be null here.
        if (headImage != null) {
            String url = userInfo.getHeadPicUrl();
            // A null or empty stored URL falls back to the bundled default head drawable instead
            // of asking ImageLoader.
            if (url == null || url.isEmpty()) {
                headImage.setImageResource(R.drawable.activity_service_head_img);
            } else {
                // The key "2" here is the same key that clearHeadImage passes to removeFromCache,
                // so a later clear evicts exactly what this call cached.
                ImageLoader.getInstance().displayImage(url, ImageLoader.authenticationDir, 150, 150, "2", headImage);
            }
        }
    }

    private void setupSettingClick()
    {
        settingButton.setOnClickListener(new AuthenticationSetClickListener(this));
    }

    private void setupHeadClick() {
        // The head image gets a listener that does nothing on click.
        headImage.setOnClickListener(new EmptyClickListener(this));
    }

    private void setupWalletClick()
    {
        moneyLayout.setOnClickListener(new AuthenticationWalletClickListener(this));
    }

    private void setupInfoClick()
    {
        coachInfoLayout.setOnClickListener(new AuthenticationUserDataClickListener(this));
    }

    private void setupAlbumClick()
    {
        coachPhotoLayout.setOnClickListener(new AlbumClickListener(this));
    }

    private void setupNoticeClick()
    {
        noticeLayout.setOnClickListener(new AuthenticationNoticeClickListener(this));
    }

    private void setupPublishClick()
    {
        publishLayout.setOnClickListener(new ApplyTrainClickListener(this));
    }

    private void setupMessageClick()
    {
        messageImage.setOnClickListener(new AuthenticationMessageClickListener(this));
    }

    private void refreshViews()
    {
        // Type 0 fills the first set of strings and shows the publish row; type 1 fills the second
        // set and hides that row. The people count is formatted with a fixed 0 rather than with
        // stored data.
        if (authenticationType == 0)
        {
            titleText.setText(getResources().getString(R.string.activity_mine_coach_title1));
            moneyLabel.setText(getResources().getString(R.string.activity_mine_coach_money1));
            coachInfoText.setText(getResources().getString(R.string.activity_mine_coach_infoText1));
            coachPhotoText.setText(getResources().getString(R.string.activity_mine_coach_photo1));
            String peopleNum = String.format(getResources().getString(R.string.activity_mine_coach_peopleNum1), 0);
            peopleNumText.setText(peopleNum);
            // Statuses 0 and 3 both show publish1, 1 shows publish2, and 2 shows publish3. Any
            // other value leaves whatever text the view already had.
            int status = userInfo.getTrainAuditingStatus();
            if (status == 0) {
                publishText.setText(getResources().getString(R.string.activity_mine_coach_publish1));
            } else if (status == 1) {
                publishText.setText(getResources().getString(R.string.activity_mine_coach_publish2));
            } else if (status == 2) {
                publishText.setText(getResources().getString(R.string.activity_mine_coach_publish3));
            } else if (status == 3) {
                publishText.setText(getResources().getString(R.string.activity_mine_coach_publish1));
            }
            publishLayout.setVisibility(View.VISIBLE);
        }
        else if(authenticationType==1)
        {
            titleText.setText(getResources().getString(R.string.activity_mine_coach_title2));
            moneyLabel.setText(getResources().getString(R.string.activity_mine_coach_money2));
            coachInfoText.setText(getResources().getString(R.string.activity_mine_coach_infoText2));
            coachPhotoText.setText(getResources().getString(R.string.activity_mine_coach_photo2));
            String peopleNum = String.format(getResources().getString(R.string.activity_mine_coach_peopleNum2), 0);
            peopleNumText.setText(peopleNum);
            // Hiding the row also makes its ApplyTrainClickListener unreachable for type 1.
            publishLayout.setVisibility(View.GONE);
        }

        // These lines run for every type value. The nickname from UserDataStore goes into the name
        // template, and the money and notice counts are formatted with fixed zeros (0.0f and 0).
        String nickName = userInfo.getNickName();
        String name = String.format(getResources().getString(R.string.activity_mine_coach_name), nickName);
        nameText.setText(name);
        String moneyNum = String.format(getResources().getString(R.string.activity_mine_coach_moneyNum), 0.0f);
        moneyNumText.setText(moneyNum);
        String noticeNum = String.format(getResources().getString(R.string.activity_mine_coach_noticeNum), 0);
        noticeNumText.setText(noticeNum);
        messageText.setVisibility(View.GONE);
    }

    // 清除头像
    private void clearHeadImage()
    {
        if (headImage != null) {
            // Drops the drawable from the view first and then evicts the cached entry under key
            // "2", so after this neither the view nor the cache holds the head image.
            headImage.setImageDrawable(null);
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.removeFromCache("2"); //清除缓存头像
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // Without arguments no view is created and every view field stays null.
        if (data == null) return null;

        // Bundle.getInt returns 0 when the key is absent, so a bundle without
        // "authentication_type" is treated as type 0.
        authenticationType = data.getInt("authentication_type");
        // Depends on activity having been set in onAttach, which the fragment lifecycle runs
        // before onCreateView.
        userInfo = new UserDataStore(activity);
        rootView = inflater.inflate(R.layout.activity_mine_coach, container, false);
        titleText = rootView.findViewById(R.id.activity_mine_txtTitle);
        settingButton = rootView.findViewById(R.id.activity_mine_ImgSet);
        scrollView = rootView.findViewById(R.id.activity_mine_coach_ScrollViewEx);
        headImage = rootView.findViewById(R.id.activity_mine_ImgHead);
        nameText = rootView.findViewById(R.id.activity_mine_txtName);
        peopleNumText = rootView.findViewById(R.id.activity_mine_txtPeopleNum);
        moneyLayout = rootView.findViewById(R.id.activity_mine_RLMoney);
        moneyLabel = rootView.findViewById(R.id.activity_mine_txtMoney);
        moneyNumText = rootView.findViewById(R.id.activity_mine_txtMoneyNum);
        coachInfoLayout = rootView.findViewById(R.id.activity_mine_RLCoachInfo);
        coachInfoText = rootView.findViewById(R.id.activity_mine_txtCoachInfo);
        coachPhotoLayout = rootView.findViewById(R.id.activity_mine_RLCoachPhoto);
        coachPhotoText = rootView.findViewById(R.id.activity_mine_txtCoachPhoto);
        noticeLayout = rootView.findViewById(R.id.activity_mine_RLNotice);
        noticeNumText = rootView.findViewById(R.id.activity_mine_coach_noticeNum);
        publishLayout = rootView.findViewById(R.id.activity_mine_RLPublishTraining);
        publishText = rootView.findViewById(R.id.activity_mine_coach_publish);
        messageImage = rootView.findViewById(R.id.activity_mine_ImgMessage);
        messageText = rootView.findViewById(R.id.activity_mine_txtMessage);
        // Listeners are attached before refreshViews. Each one only starts a screen on click, so
        // their order among themselves does not matter.
        setupSettingClick();
        setupHeadClick();
        setupWalletClick();
        setupInfoClick();
        setupAlbumClick();
        setupNoticeClick();
        setupPublishClick();
        setupMessageClick();
        // Fills the text straight away. onStart repeats this and also loads the head image.
        refreshViews();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // This case expects data to be non-null and to carry extras whenever the
                    // result is RESULT_OK with request code 1.
                    int systemNoticeValue = data.getExtras().getInt("System_Notice_Key");
                    break;
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Hiding clears the image and its cache entry, and showing reloads it and refreshes the
        // text, mirroring the onStop and onStart pair for show and hide inside a running activity.
        if (hidden)
        {
            clearHeadImage(); //清除头像
        }
        else
        {
            loadHeadImage(); //加载头像
            refreshViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment skips the load here; onHiddenChanged(false) loads it later when the
        // fragment is shown.
        if (!isHidden()) {
            loadHeadImage();
            refreshViews();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears on every stop, whether or not the fragment is hidden.
        clearHeadImage();
    }
}
