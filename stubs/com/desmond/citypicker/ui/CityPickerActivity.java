/*
 * Builds the picker screen in code, reading its settings from the picker last passed to
 * CityPicker.open, and draws on a fixed list of eighteen cities, where the library's screen uses
 * its own full city list. That list also bounds the located city, the history and the popular row:
 * a code not in it is dropped. Rows go in one scrolling column: the located city or a failure row,
 * up to the maximum of recent ones, four popular ones, then every city under its pinyin initial.
 */
package com.desmond.citypicker.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.desmond.citypicker.bean.BaseCity;
import com.desmond.citypicker.bin.CityPicker;
import com.valdevik.citypicker.model.LocateState;
import com.valdevik.citypicker.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the desmond city picker screen (not served by any registry): lists a small fixed
 * set of cities under the located city, the recently chosen ones, the popular ones and then by
 * pinyin initial. Tapping a city remembers it as recent, hands it to the picker's callback and
 * closes the screen.
 */
public class CityPickerActivity extends Activity {
    private static final String PREFS = "com.desmond.citypicker";
    private static final String KEY_HISTORY = "history";

    /** Name, pinyin, Baidu city code, AMap city code; sorted by pinyin. */
    private static final List<BaseCity> CITIES = Arrays.asList(
            new BaseCity("北京市", "beijing", "131", "110000"),
            new BaseCity("长沙市", "changsha", "158", "430100"),
            new BaseCity("成都市", "chengdu", "75", "510100"),
            new BaseCity("重庆市", "chongqing", "132", "500000"),
            new BaseCity("东莞市", "dongguan", "119", "441900"),
            new BaseCity("佛山市", "foshan", "138", "440600"),
            new BaseCity("广州市", "guangzhou", "257", "440100"),
            new BaseCity("杭州市", "hangzhou", "179", "330100"),
            new BaseCity("南京市", "nanjing", "315", "320100"),
            new BaseCity("青岛市", "qingdao", "236", "370200"),
            new BaseCity("上海市", "shanghai", "289", "310000"),
            new BaseCity("深圳市", "shenzhen", "340", "440300"),
            new BaseCity("苏州市", "suzhou", "224", "320500"),
            new BaseCity("天津市", "tianjin", "332", "120000"),
            new BaseCity("武汉市", "wuhan", "218", "420100"),
            new BaseCity("厦门市", "xiamen", "194", "350200"),
            new BaseCity("西安市", "xian", "233", "610100"),
            new BaseCity("珠海市", "zhuhai", "140", "440400"));

    private static final String[] HOT_CODES = {"131", "289", "257", "340"};

    private CityPicker mPicker;
    private LinearLayout mList;
    private int mPadding;

    /** The listed city with this Baidu code, or null if it is not listed. */
    public static BaseCity cityByBaiduCode(String codeByBaidu) {
        for (BaseCity city : CITIES) {
            if (city.getCodeByBaidu().equals(codeByBaidu)) {
                return city;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicker = CityPicker.current();
        mPadding = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择城市");
        title.setTextColor(Color.WHITE);
        title.setPadding(mPadding, mPadding, mPadding, mPadding);
        if (mPicker.getTitleBarDrawable() != 0) {
            title.setBackgroundResource(mPicker.getTitleBarDrawable());
            if (mPicker.isUseImmerseBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && "color".equals(getResources().getResourceTypeName(mPicker.getTitleBarDrawable()))) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, mPicker.getTitleBarDrawable()));
            }
        }
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(title);

        ScrollView scroll = new ScrollView(this);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        BaseCity gpsCity = mPicker.getGpsCity();
        int locateState = gpsCity != null ? LocateState.SUCCESS : LocateState.FAILED;
        addHeader(PinyinUtils.getFirstLetter("0"));
        if (locateState == LocateState.SUCCESS) {
            addCity(gpsCity);
        } else {
            addRow("定位失败");
        }

        List<BaseCity> history = readHistory();
        if (!history.isEmpty()) {
            addHeader("最近");
            for (BaseCity city : history) {
                addCity(city);
            }
        }

        addHeader(PinyinUtils.getFirstLetter("1"));
        for (String code : HOT_CODES) {
            addCity(cityByBaiduCode(code));
        }

        String letter = null;
        for (BaseCity city : CITIES) {
            String first = PinyinUtils.getFirstLetter(city.getCityPinYin());
            if (!first.equals(letter)) {
                letter = first;
                addHeader(letter);
            }
            addCity(city);
        }
    }

    private void addHeader(String text) {
        TextView header = addRow(text);
        header.setBackgroundColor(0xFFEEEEEE);
        header.setTextColor(Color.GRAY);
    }

    private TextView addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setPadding(mPadding, mPadding / 2, mPadding, mPadding / 2);
        mList.addView(row);
        return row;
    }

    private void addCity(final BaseCity city) {
        TextView row = addRow(city.getCityName());
        row.setTextColor(Color.BLACK);
        row.setPadding(mPadding, mPadding, mPadding, mPadding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHistory(city);
                if (mPicker.getCallBack() != null) {
                    mPicker.getCallBack().onCityPickerChecked(city);
                }
                finish();
            }
        });
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    /** Recently chosen cities, newest first, at most the picker's maximum. */
    private List<BaseCity> readHistory() {
        List<BaseCity> history = new ArrayList<>();
        String codes = prefs().getString(KEY_HISTORY, "");
        for (String code : TextUtils.split(codes, ",")) {
            BaseCity city = cityByBaiduCode(code);
            if (city != null && history.size() < mPicker.getMaxHistory()) {
                history.add(city);
            }
        }
        return history;
    }

    private void saveHistory(BaseCity chosen) {
        List<String> codes = new ArrayList<>();
        codes.add(chosen.getCodeByBaidu());
        for (BaseCity city : readHistory()) {
            if (!city.getCodeByBaidu().equals(chosen.getCodeByBaidu()) && codes.size() < mPicker.getMaxHistory()) {
                codes.add(city.getCodeByBaidu());
            }
        }
        prefs().edit().putString(KEY_HISTORY, TextUtils.join(",", codes)).apply();
    }
}
