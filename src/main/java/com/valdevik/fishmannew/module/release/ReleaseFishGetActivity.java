/*
 * Release form for a catch report, built on ReleaseBaseActivity with nav id "4". getTopLayoutView
 * inflates the input layout and wires two rows: a date-time picker that stores the chosen moment
 * in mFishTime, and a location row that opens LocateActivity and listens on RxBus for the located
 * address and coordinates. encapsulateContent packs the form into a FishingGet on
 * fishingDataList.fishingGet, nullValidation requires a title and a location, and processPostData
 * prefills fields from a template's JSON.
 */
package com.valdevik.fishmannew.module.release;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdevik.fishmannew.LocateActivity;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.FishingGet;
import com.valdevik.fishmannew.data.NewsContentFishingGet;
import com.valdevik.fishmannew.module.template.UseTemplateFragment;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.StringUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class ReleaseFishGetActivity extends ReleaseBaseActivity {
    private TextView tvTimePicker;
    private EditText etBait;
    private EditText etEquip;
    private EditText etFishType;
    private TextView tvLocation;
    /**
     * Chosen time in epoch milliseconds; stays 0 until the picker is used.
     */
    private long mFishTime;

    @Override
    protected String getLayoutTitle() {
        return "发布鱼获";
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
    }



    @Override
    protected String getNavId() {
        return "4";
    }

    @Override
    protected FishingDataList encapsulateContent(FishingDataList fishingDataList, ContentList contentData) {
        FishingGet fishingGet = new FishingGet();
        fishingGet.bait = etBait.getText().toString();
        fishingGet.equip = etEquip.getText().toString();
        // Sent as the decimal text of the milliseconds, so "0" if no time was picked.
        fishingGet.fishTime = String.valueOf(mFishTime);
        fishingGet.location = tvLocation.getText().toString();
        fishingGet.fishType = etFishType.getText().toString();
        // location and putAddress both take the shown address text.
        fishingGet.putAddress = tvLocation.getText().toString();
        fishingGet.content = contentData;
        fishingDataList.fishingGet = fishingGet;
        return fishingDataList;
    }


    @Override
    protected View getTopLayoutView() {
        View view = LayoutInflater.from(this).inflate(R.layout.prj_release_fishing_get_input_layout, null);
        tvTimePicker = view.findViewById(R.id.tv_fish_time_picker);
        tvTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap, preset to the current time and limited to
                // year, month, day, hour and minute.
                TimePickerView pvTime = new TimePickerView.Builder(ReleaseFishGetActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Display format only; mFishTime keeps the millisecond value, for example
                        // 10:05 shown as "... 10:05:00".
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        mFishTime = date.getTime();
                        tvTimePicker.setText(format.format(mFishTime));
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });


        etBait = view.findViewById(R.id.et_bait);
        etEquip = view.findViewById(R.id.et_equip);
        etFishType = view.findViewById(R.id.et_fish_type);
        tvLocation = view.findViewById(R.id.tv_location_value);
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen place comes back through the RxBus subscription below, not as an
                // activity result.
                startActivity(LocateActivity.class);
            }
        });
        // The subscription ends when this screen is destroyed.
        mSubscriptions.add(RxBus.getDefault().toObserverable(LocateActivity.LocationFromBaidu.class)
                .subscribe(new Action1<LocateActivity.LocationFromBaidu>() {
                    @Override
                    public void call(LocateActivity.LocationFromBaidu data) {
                        if (data != null) {
                            if (!StringUtils.isEmpty(data.getAddress())) {
                                tvLocation.setText(data.getAddress());
                            }
                            // latitude and longitude, fields of the base class, change together or
                            // not at all; a zero in either skips both while the address above is
                            // still applied.
                            if (data.getLatitude() != 0 && data.getLongitude() != 0) {
                                latitude = String.valueOf(data.getLatitude());
                                longitude = String.valueOf(data.getLongitude());
                            }
                        }
                    }
                }));

        return view;
    }

    @Override
    protected void processPostData(UseTemplateFragment.JumpToRelease data) {
        // The template JSON holds a whole HttpResult list; position picks the entry the user
        // chose.
        String dataStr = data.getJson();
        int position = data.getPosition();

        Gson gson = new GsonBuilder().create();
        // The anonymous TypeToken keeps the nested generic type, which Gson needs to build
        // NewsContentFishingGet items for the list.
        HttpResult<List<NewsContentFishingGet>> result = gson.fromJson(dataStr, new TypeToken<HttpResult<List<NewsContentFishingGet>>>() {
        }.getType());

        // A position outside the list throws IndexOutOfBoundsException.
        NewsContentFishingGet contentFishingGet = result.response.get(position);

        // Empty template values leave whatever the field already shows.
        if (!StringUtils.isEmpty(contentFishingGet.getBait())) {
            etBait.setText(contentFishingGet.getBait());
        }

        if (!StringUtils.isEmpty(contentFishingGet.getEquip())) {
            etEquip.setText(contentFishingGet.getEquip());
        }

        if (!StringUtils.isEmpty(contentFishingGet.getFishType())) {
            etFishType.setText(contentFishingGet.getFishType());
        }

        // Only the address text is copied; latitude and longitude keep their earlier values.
        if (!StringUtils.isEmpty(contentFishingGet.getLocation())) {
            tvLocation.setText(contentFishingGet.getLocation());
        }
    }

    @Override
    protected boolean nullValidation() {
        // Checks run title first, then location, and stop at the first empty one; bait, gear, fish
        // type and time are not checked.
        if(StringUtils.isEmpty(etTitle.getText().toString())){
            showToast("请填写标题内容");
            return false;
        }if(StringUtils.isEmpty(tvLocation.getText().toString())){
            showToast("请选择地址");
            return false;
        }else{
            return true;
        }
    }
}
