/*
 * Shows the signed-in user's profile (avatar, nickname, sex and login method) from the stored
 * UserData and lets the user change the avatar, nickname and sex. initViewsAndEvents loads
 * mUserData, fills the views and builds the dialogs once; onClick only shows them or navigates.
 * Each confirmed edit changes the shared mUserData and passes it to updateUserData. The avatar
 * goes through EasyImage picking, then UCrop cropping, then an upload in onActivityResult.
 * updateUserData sends the profile and, on success, stores mUserData locally and posts it on
 * RxBus.
 */
package com.valdevik.fishmannew.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.ChoosePicDialog;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.WheelView;
import com.valdevik.fishmannew.module.mine.about.AboutFragment;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.UserData;
import com.valdevik.library.data.event.NormalEvent;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PersonalInfoActivity extends DaggerActivity {

    /**
     * Wheel items for the sex dialog; "男" is shown for sex true and "女" for false, matching both
     * updateViews and the sex dialog's confirm handler.
     */
    private static final String[] SEXs= {"男","女"};

    @BindView(R.id.layout_back)
    RelativeLayout layoutBack;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name_value)
    TextView tvUserNameValue;
    @BindView(R.id.tv_user_sex_value)
    TextView tvUserSexValue;
    @BindView(R.id.tv_user_passport_value)
    TextView tvUserPassportValue;

    @Inject
    ChoosePicDialog mChoosePicDialog;

    /**
     * Request code passed to UCrop when cropping starts, and matched in onActivityResult to
     * recognise the cropped avatar.
     */
    static final int CHANGE_PROFILE = 8;
    static final int GALLERY_PHOTO = 9;
    static final int ALBUM_PHOTO = 10;

    /**
     * Cropped image from the latest UCrop result; its file name also becomes the stored portrait
     * key.
     */
    private File mImgFileToUpload;

    /*token*/
    private String stk;

    /*头像更新后的地址*/
    private String iconUrl;

    /*用户数据*/
    private UserData mUserData;

    /*保存弹窗*/
    private MaterialDialog mSaveDialog;
    /*名字弹窗*/
    private MaterialDialog mNameInputDialog;
    /*性别选择弹框*/
    private MaterialDialog mSexWheelDialog;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The stored UserData and its token must be non-null here, because getToken().getStk() is
        // read without any checks.
        mUserData = getDataRepository().getPreferencesHelper().getUserData();
        stk = mUserData.getToken().getStk();

        // Runs before the name dialog is built, because the dialog's input is pre-filled from
        // tvUserNameValue.
        updateViews(mUserData);

        View inputLayoutView = LayoutInflater.from(this).inflate(R.layout.prj_layout_input_txt,null);
        final EditText etInput = inputLayoutView.findViewById(R.id.et_input);
        // The pre-fill happens once; the dialog instance is reused, so reopening it shows whatever
        // was typed last.
        etInput.setText(tvUserNameValue.getText().toString());

        mNameInputDialog = new MaterialDialog.Builder(this).customView(inputLayoutView,false)
                .canceledOnTouchOutside(false)
                .positiveText("确定").negativeText("取消").title("昵称")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Any text is accepted, including an empty string, and is sent as the
                        // nickname with no validation.
                        tvUserNameValue.setText(etInput.getText().toString());
                        mUserData.setNickName(etInput.getText().toString());
                        updateUserData(mUserData);
                    }
                }).build();

        View wheelLayout = LayoutInflater.from(this).inflate(R.layout.wheel_view,null);
        final WheelView wv = wheelLayout.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(SEXs));
        wv.setSeletion(3);
        // The listener does nothing; the chosen value is read from wv.getSeletedItem() only when
        // the user confirms.
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });
        mSexWheelDialog = new MaterialDialog.Builder(this).customView(wheelLayout,false)
                .canceledOnTouchOutside(false)
                .positiveText("确定").negativeText("取消").title("性别选择")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        boolean sex;
                        // Only "女" maps to false; any other selected item is saved as true.
                        if (wv.getSeletedItem().equals("女")){
                            sex = false;
                        }else {
                            sex = true;
                        }
                        tvUserSexValue.setText(wv.getSeletedItem());
                        mUserData.setSex(sex);
                        updateUserData(mUserData);
                    }
                }).build();

        mSaveDialog = new MaterialDialog.Builder(this).canceledOnTouchOutside(false)
                .positiveText("保存").negativeText("不保存").title("保存").content("保存修改吗？")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showToast("保存");
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showToast("不保存");
                    }
                }).build();
    }

    /**
     * Each optional field is applied only when both its view and its value are non-null, so
     * missing data leaves the layout's default text or image.
     */
    private void updateViews(UserData userData){
        if (ivUserAvatar!=null && userData.getPortrait()!=null)
            ImageProcessUtils.loadOSSAvatarCircleImage(mContext,userData.getPortrait(),ivUserAvatar);
        if (tvUserNameValue!=null && userData.getNickName()!=null)
            tvUserNameValue.setText(userData.getNickName());
        if (tvUserSexValue!=null && userData.getSex()!=null){
            if (userData.getSex()){
                tvUserSexValue.setText("男");
            }else {
                tvUserSexValue.setText("女");
            }
        }


        // Unlike the other fields, the login method is set with no null checks.
        tvUserPassportValue.setText(userData.getLoginMethod());
    }

    @Override
    protected int getContentViewID() {
        return R.layout.prj_activity_personal_info;
    }

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick({R.id.layout_back,R.id.layout_user_avatar,R.id.layout_pwd,R.id.layout_name,R.id.layout_sex,R.id.layout_about,R.id.layout_logout,2131755790})
    public void onClick(View view) {
        // The login-method row has no case in this switch, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_pwd:
                CommonFragmentActivity.showFragment(mContext,UpdatePwdFragment.class,"更改密码");
                break;
            case R.id.layout_user_avatar:
                mChoosePicDialog.show();
                break;
            case R.id.layout_name:
                mNameInputDialog.show();
                break;
            case R.id.layout_sex:
                mSexWheelDialog.show();
                break;
            case R.id.layout_about:
                CommonFragmentActivity.showFragment(mContext,AboutFragment.class,"关于我们");
                break;
            case R.id.layout_logout:
                // Logout only clears the login flag and closes the screen; the stored UserData is
                // left as it is.
                getDataRepository().getPreferencesHelper().setIslogin(false);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage handles the picker result first; a picked image goes straight to UCrop, whose
        // result comes back to this method under CHANGE_PROFILE.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                LogUtil.e("image picker error " + e);
                showToast("出错啦，请稍后再试");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The 1.0 by 1.0 aspect ratio forces a square crop, which suits the circular
                // avatar.
                ImageProcessUtils.startUCrop(PersonalInfoActivity.this, imageFile, CHANGE_PROFILE,1.0f,1.0f,true);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource imageSource, int type) {
                // A cancelled camera capture can leave its photo file behind, so it is deleted;
                // cancelling a gallery pick leaves no file to clean up.
                if (imageSource == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(PersonalInfoActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

        // This branch handles the crop result, which comes back after the picker result above.
        if (resultCode == RESULT_OK && requestCode == CHANGE_PROFILE){
            LogUtil.i("output of Ucrop is" + UCrop.getOutput(data).toString());
            try{
                // The output Uri is turned into a java.net.URI so it can become a File. If parsing
                // fails, the exception is only printed and mImgFileToUpload keeps its earlier
                // value.
                mImgFileToUpload = new File(new URI(UCrop.getOutput(data).toString()));
            }catch (URISyntaxException e){
                e.printStackTrace();
            }
            LogUtil.i("exist of Ucrop output is" + mImgFileToUpload.exists());

            // Shows the local cropped file at once, without waiting for the upload or the profile
            // update.
            ImageProcessUtils.loadAvatarCircleImage(mContext,mImgFileToUpload.getPath(),ivUserAvatar);
            List<String> strs = new ArrayList<String>();
            strs.add(mImgFileToUpload.getPath());
            OSSUtils.uploadFiles(this,strs,"users");
            // The portrait is saved as a relative key: for example, a crop output named a.jpg
            // gives "users/a.jpg". updateViews later loads such keys with
            // loadOSSAvatarCircleImage.
            iconUrl = "users/"+mImgFileToUpload.getName();
            //更新头像
            mUserData.setPortrait(iconUrl);
            updateUserData(mUserData);

        }else if(resultCode == UCrop.RESULT_ERROR){
            LogUtil.e(UCrop.getError(data).getMessage());
            showToast("出错啦，重新试试吧");
        }
    }

    /**
     * Sends the whole UserData, not just the changed field. The response arrives as a raw string,
     * is logged, and is then parsed into HttpResult.
     */
    private void updateUserData(UserData userData) {
        getDataRepository().updateProfile(userData)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("update profile --->"+s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                    @Override
                    public Observable<HttpResult<Object>> call(String s) {
                        Gson gson = new GsonBuilder().create();
                        // The TypeToken keeps the generic type HttpResult<Object>, so Gson fills
                        // code and message instead of returning a plain map.
                        HttpResult<Object> obj = gson.fromJson(s,new TypeToken<HttpResult<Object>>(){}.getType());
                        return Observable.just(obj);
                    }
                }).subscribe(new HttpSubscriber<HttpResult<Object>>() {
            @Override
            public void onNext(HttpResult<Object> result) {
                // "1" is the only success code. Only on success is mUserData saved to preferences
                // and broadcast on RxBus, so other screens showing the avatar or nickname can
                // refresh.
                if (result.code.equals("1")){
                    showToast("信息更新成功");
                    //更新用户本地信息
                    getDataRepository().getPreferencesHelper().setUserData(mUserData);
                    //更新用户头像或用户信息
                    RxBus.getDefault().post(mUserData);
                }else if (result.message.contains("Token不正确")){
                    // A token error is recognised by its message text. It posts a LOG_OUT event
                    // and opens the login screen.
                    showToast("Token不正确");
                    NormalEvent event = new NormalEvent("LOG_OUT");
                    RxBus.getDefault().post(event);
                    startActivity(LoginActivity.class);
                }else {
                    // Any other failure shows the server's own message.
                    showToast(result.message);
                }

            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first, then the generic failure toast
                // is shown.
                super.onError(e);
                showToast("信息更新失败");
                LogUtil.i(" update profile ---->"+e);
            }
        });
    }
}
