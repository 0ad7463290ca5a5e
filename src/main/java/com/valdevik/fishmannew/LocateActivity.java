package com.valdevik.fishmannew;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.utils.StringUtils;

/**
 * Locates the device through the Baidu location client and lets the user confirm or edit the
 * address; the confirmed place is posted on RxBus as a LocationFromBaidu and the screen closes.
 */
public class LocateActivity extends DaggerActivity implements View.OnClickListener {

    private TextView tvStatus;
    private TextView tvLatLng;
    private EditText etAddress;

    /**
     * One client per screen, created in initViewsAndEvents and stopped after each callback and in
     * onDestroy.
     */
    private LocationClient mLocationClient;
    /**
     * Coordinates of the last fix; both stay 0 without one, which the receivers read as no fix.
     */
    private double latitude;
    private double longitude;

    @Override
    protected int getContentViewID() {
        return R.layout.mod_activity_locate;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvStatus = findViewById(R.id.mod_tv_locate_status);
        tvLatLng = findViewById(R.id.mod_tv_locate_latlng);
        etAddress = findViewById(R.id.mod_et_locate_address);
        findViewById(R.id.mod_locate_back).setOnClickListener(this);
        findViewById(R.id.mod_btn_relocate).setOnClickListener(this);
        findViewById(R.id.mod_btn_locate_ensure).setOnClickListener(this);

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Without this the client returns no address line.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // "bd09ll" gives Baidu's BD-09 latitude and longitude rather than WGS-84, so everything
        // posted from here is in that system.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        // The listener is registered before the first start so no callback is lost.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocationRec(location);
            }
        });
        // Locating begins as soon as the screen opens; relocate calls the same method.
        startLocate();
    }

    private void startLocate() {
        tvStatus.setText("正在定位...");
        mLocationClient.start();
    }

    /**
     * A fix fills the coordinates and, when it has one, the address; the user may still edit the
     * address before confirming. Without a fix the address has to be typed.
     */
    private void onLocationRec(BDLocation location) {
        // Stopping on the first callback gives one result per start, and relocate has to start the
        // client again.
        mLocationClient.stop();
        // Only GPS and network fixes count. Null or any other type leaves latitude and longitude
        // as they were, so after a failed relocate, confirm still posts the earlier fix.
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            tvLatLng.setText("经度：" + longitude + "  纬度：" + latitude);
            // An empty address from the client keeps whatever the user has already typed.
            if (!StringUtils.isEmpty(location.getAddrStr())) {
                etAddress.setText(location.getAddrStr());
            }
            tvStatus.setText("定位成功，可修改地址后确定");
        } else {
            tvStatus.setText("定位失败，请手动填写地址");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mod_locate_back:
                finish();
                break;
            case R.id.mod_btn_relocate:
                startLocate();
                break;
            case R.id.mod_btn_locate_ensure:
                // Trimmed, so an address of only spaces counts as empty.
                String address = etAddress.getText().toString().trim();
                if (StringUtils.isEmpty(address)) {
                    showToast("请填写地址");
                    break;
                }
                // The typed address is sent even when it differs from the fix's address; the
                // coordinates still come from the fix.
                RxBus.getDefault().post(new LocationFromBaidu(address, latitude, longitude));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a locate that is still running when the screen closes.
        mLocationClient.stop();
    }

    /**
     * The confirmed place: address line and coordinates (0 and 0 when there was no fix).
     */
    public static class LocationFromBaidu {
        private final String address;
        private final double latitude;
        private final double longitude;

        public LocationFromBaidu(String address, double latitude, double longitude) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
