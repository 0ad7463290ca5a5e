/*
 * Shows a bottom dialog that opens a fixed point in one of two external map apps. The constructor
 * builds the dialog and makes this class the click listener for its three buttons. The
 * five-argument constructor then stores the coordinates and text that onClick reads. Each map
 * button first checks that the app's package is installed. If it is missing, a toast is shown; if
 * present, an intent carrying a scheme URI is started. Every click, including cancel, ends in
 * dismiss().
 */
package com.valdevik.fishmannew.module.main.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.ToastUtil;

public class ChooseMapDialog implements View.OnClickListener {

    Activity mContext;
    Dialog mDialog;
    Button btnCancel, btnGaoDe, btnBaidu;
    double mLatitude;
    double mLongitude;
    String mTitle;
    String mContent;

    public ChooseMapDialog(Activity context) {
        mContext = context;
        // The dialog must exist before initDialog runs, because initDialog sets its content view
        // and window attributes.
        mDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        initDialog();
        initDialogViews();
    }

    /**
     * With the one-argument constructor, the coordinates stay 0.0 and the title and content stay
     * null.
     */
    public ChooseMapDialog(Activity context, double latitude, double longitude, String title, String content) {
        this(context);
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mTitle = title;
        this.mContent = content;
    }

    private void initDialog() {
        View root = mContext.getLayoutInflater().inflate(R.layout.dialog_use_map, null);
        btnBaidu = root.findViewById(R.id.btn_baidu_map);
        btnGaoDe = root.findViewById(R.id.btn_gaode_map);
        btnCancel = root.findViewById(R.id.btn_cancel);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window is offset vertically by the full display height in pixels. Width spans the
        // screen and height wraps the content.
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applies the edited attributes to the dialog's window.
        mDialog.onWindowAttributesChanged(wl);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void initDialogViews() {

        btnCancel.setOnClickListener(this);
        btnBaidu.setOnClickListener(this);
        btnGaoDe.setOnClickListener(this);
    }

    /**
     * Acts as a toggle: calling show while the dialog is already visible hides it instead.
     */
    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        mDialog.dismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_baidu_map:
                // Title and content are encoded into the query; null ends up as the text "null".
                String baiduUri = "baidumap://map/marker?location=" + mLatitude + "," + mLongitude + "&title=" + Uri.encode(mTitle) + "&content=" + Uri.encode(mContent) + "&traffic=on";
                // When the package is not installed, only a toast asking for installation is shown
                // and no intent is started.
                if (!FishManUtils.checkApkExist(mContext, "com.baidu.BaiduMap")) {
                    ToastUtil.getInstance().showToast("请安装百度地图后再试");
                } else {
                    Uri uri = Uri.parse(baiduUri);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setData(Uri.parse(baiduUri));
                    mContext.startActivity(intent);
                }
                break;

            case R.id.btn_gaode_map:
                // Only the title is URI-encoded; the coordinates are appended as plain double
                // text. For example, 30.5 and 120.1 give lat=30.5&lon=120.1.
                String gaodeUri = "androidamap://viewMap?sourceApplication=FishManNew&poiname=" + Uri.encode(mTitle) + "&lat=" + mLatitude + "&lon=" + mLongitude + "&dev=0";

                if (!FishManUtils.checkApkExist(mContext, "com.autonavi.minimap")) {
                    ToastUtil.getInstance().showToast("请安装高德地图后再试");
                } else {
                    // The intent carries only the data URI and sets no action.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(gaodeUri));
                    mContext.startActivity(intent);
                }
                break;
        }

        // Reached after every button, so cancel needs no case of its own in the switch.
        dismiss();
    }


}
