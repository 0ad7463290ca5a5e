/*
 * Shows a full-screen menu of posting choices and sends the user to the matching screen. The
 * constructor creates the Dialog once, inflates its layout and wires each option to onClick, and
 * show() then toggles it. Each option first checks the login state. Two options also check a role
 * flag in the stored user data. Depending on these checks, the option starts the posting screen,
 * an application screen or the login screen. Every click, including the cancel button and the
 * background layout, ends by dismissing the dialog.
 */
package com.valdevik.fishmannew.module.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.ToastUtil;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyFisheryActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyStoreActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishGetActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishNewActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishPutActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishSkillActivity;
import com.valdevik.fishmannew.module.release.ReleaseSecondHandActivity;
import com.valdevik.library.data.PreferencesHelper;

import javax.inject.Inject;

public class EditNowDialog implements View.OnClickListener{
	
	/**
	 * Host activity. The login checks cast it to MainActivity, so the dialog must be built with a
	 * MainActivity, or any option click throws ClassCastException.
	 */
	final Activity mContext;
	final Dialog   mDialog;
	
	@Inject
	public EditNowDialog(Activity context){
		mContext =context;
		// The dialog and its content view are created here in the constructor, so each instance
		// carries its own view tree from the start.
		mDialog = new Dialog(mContext);
		initDialog();
	}

	private void initDialog(){
		View contentView = mContext.getLayoutInflater().inflate(R.layout.prj_edit_now_new, null);
		mDialog.setContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.x = 0;
		// The vertical offset equals the display height in pixels, for example 1920 on a 1080x1920
		// screen, while width and height are set to fill the screen.
		p.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
		p.width = ViewGroup.LayoutParams.FILL_PARENT;
		p.height = ViewGroup.LayoutParams.FILL_PARENT;
		mDialog.onWindowAttributesChanged(p);
		// A touch outside the content cancels the dialog, in addition to the explicit close paths
		// through onClick.
		mDialog.setCanceledOnTouchOutside(true);

		initViewsListener(contentView);
	}

	private void initViewsListener(View contentView){
		RelativeLayout layoutShareFish = contentView.findViewById(R.id.layout_share_fish);
		RelativeLayout layoutSecondHand = contentView.findViewById(R.id.layout_second_hand);
		RelativeLayout layoutGiveFish = contentView.findViewById(R.id.layout_give_fish);
		RelativeLayout layoutShareNew = contentView.findViewById(R.id.layout_share_new);
		RelativeLayout layoutShareSkill = contentView.findViewById(R.id.layout_share_skill);
		layoutShareFish.setOnClickListener(this);
		layoutSecondHand.setOnClickListener(this);
		layoutGiveFish.setOnClickListener(this);
		layoutShareNew.setOnClickListener(this);
		layoutShareSkill.setOnClickListener(this);

		// These two views have no case of their own in onClick, so tapping them only reaches the
		// final dismiss().
		contentView.findViewById(R.id.cancel_dialog).setOnClickListener(this);
		contentView.findViewById(R.id.edit_now_layout).setOnClickListener(this);

	}
	
	/**
	 * This is a toggle: a call while the dialog is visible closes it instead of showing it again.
	 */
	public void show(){
		if (!mDialog.isShowing()){
			mDialog.show();
		}else{
			dismiss();
		}
	}
	
	public void dismiss(){
		mDialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.cancel_dialog:
				break;
			case R.id.layout_share_fish:
				whetherLogin(ReleaseFishGetActivity.class);
				break;
			case R.id.layout_second_hand:
				whetherLogin(ReleaseSecondHandActivity.class);
				break;
			case R.id.layout_give_fish:
				whetherLoginOrFishery();
				break;
			case R.id.layout_share_new:
				whetherLoginOrKitShop();
				break;
			case R.id.layout_share_skill:
				whetherLogin(ReleaseFishSkillActivity.class);
				break;
		}
		// This runs after every branch, so the dialog closes whether or not a new screen was
		// started.
		dismiss();
	}

	/**
	 * Relies on the stored login flag alone. When logged out it never opens clazz and shows the
	 * login prompt and LoginActivity instead.
	 */
	private void whetherLogin(Class clazz){
		if (((MainActivity) mContext).getDataRepository().getPreferencesHelper().isLogined()){
			startActivity(clazz);
		}else {
			ToastUtil.getInstance().showToast("请登录后再试");
			startActivity(LoginActivity.class);
		}
	}

	private void whetherLoginOrFishery(){
		PreferencesHelper mHelper = ((MainActivity) mContext).getDataRepository().getPreferencesHelper();
		if (mHelper.isLogined()){
			// A null user record or a null isSiteHost counts as not a fishery owner. Only an
			// explicit true opens the release screen; anything else leads to the fishery
			// application screen.
			if (mHelper.getUserData() != null && mHelper.getUserData().isSiteHost!=null && mHelper.getUserData().isSiteHost){
				startActivity(ReleaseFishPutActivity.class);
			}else {
				ToastUtil.getInstance().showToast("请认证渔场主后再试");
				startActivity(ApplyFisheryActivity.class);
			}
		}else {
			ToastUtil.getInstance().showToast("请登录后再试");
			startActivity(LoginActivity.class);
		}
	}

	private void whetherLoginOrKitShop(){
		PreferencesHelper mHelper = ((MainActivity) mContext).getDataRepository().getPreferencesHelper();
		if (mHelper.isLogined()){
			// Same rule as the fishery check: a null record or a null isKitShop flag sends the
			// user to the store application, and only true opens the new-product screen.
			if (mHelper.getUserData() != null && mHelper.getUserData().isKitShop!=null && mHelper.getUserData().getIsKitShop()){
				startActivity(ReleaseFishNewActivity.class);
			}else {
				ToastUtil.getInstance().showToast("请认证渔具店主后再试");
				startActivity(ApplyStoreActivity.class);
			}
		}else {
			ToastUtil.getInstance().showToast("请登录后再试");
			startActivity(LoginActivity.class);
		}
	}

	/**
	 * Uses the host activity as the Intent context and adds no extras, so target screens get no
	 * data from this dialog.
	 */
	public void startActivity(Class tarActivity) {
		Intent intent = new Intent(mContext, tarActivity);
		mContext.startActivity(intent);
	}
}
