package com.valdevik.fishmannew.module;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valdevik.fishmannew.R;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Bottom sheet offering camera or gallery for one picture. The choice is opened through EasyImage,
 * so the picked file comes back in the host activity's onActivityResult, which crops it.
 */
public class ChoosePicDialog implements View.OnClickListener {

    /**
     * Request code for the camera permission asked when the camera is chosen without it.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 0x12;

    final Activity mContext;
    final Dialog mDialog;

    /**
     * This needs an Activity, not just any Context: the permission request and the EasyImage
     * result are both delivered to it.
     */
    @Inject
    public ChoosePicDialog(Activity context) {
        mContext = context;
        // Built at injection time, so the dialog and its click listeners already exist before the
        // first show.
        mDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        initDialog();
    }

    private void initDialog() {
        View root = mContext.getLayoutInflater().inflate(R.layout.mod_dialog_choose_pic, null);
        root.findViewById(R.id.mod_tv_take_photo).setOnClickListener(this);
        root.findViewById(R.id.mod_tv_choose_gallery).setOnClickListener(this);
        root.findViewById(R.id.mod_tv_cancel).setOnClickListener(this);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Same bottom placement as the other bottom sheets: y at the display height.
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The existing bottom-sheet placement depends on this y value; the width matches the
        // parent and the height wraps the three options.
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(wl);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        // The guard keeps a second tap on the trigger from showing the dialog on top of itself.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mod_tv_take_photo:
                // Without the camera permission it is only asked for; the user taps again once
                // it is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The result arrives in the activity's onRequestPermissionsResult under
                    // REQUEST_PERMISSION_CAMERA. The camera is not opened from here.
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                } else {
                    // The second argument is the type handed back with the result; it is 0 for
                    // both camera and gallery.
                    EasyImage.openCamera(mContext, 0);
                }
                break;
            case R.id.mod_tv_choose_gallery:
                EasyImage.openGallery(mContext, 0);
                break;
        }
        // This runs after every choice: cancel, a picker opening, or only a permission request.
        dismiss();
    }
}
