/*
 * Taps the home tab's location, follows the started intent into a CityPickerActivity built by the
 * test, taps a city by its text, and checks both the location label and the city name and code in
 * PreferencesHelper. It starts from the defaults 深圳市 and "340", then switches twice, so the second
 * pick is checked against an already changed state.
 */
package com.valdevik.fishmannew.home;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.desmond.citypicker.ui.CityPickerActivity;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.library.data.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4: the home tab's location opens the city picker; the chosen city is shown and stored.
 */
public class HomeCityTest extends AppTest {

    @Test
    public void chosenCityIsShownAndStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView location = (TextView) main.findViewById(R.id.tv_location);
        PreferencesHelper prefs = repository().getPreferencesHelper();
        // Defaults before any pick is made.
        assertEquals("深圳市", location.getText().toString());
        assertEquals("340", prefs.getCityCode());

        pickCity(main, "广州市");
        assertEquals("广州市", location.getText().toString());
        assertEquals("广州市", prefs.getCityName());
        assertEquals("440100", prefs.getCityCode());

        pickCity(main, "北京市");
        assertEquals("北京市", location.getText().toString());
        assertEquals("北京市", prefs.getCityName());
        assertEquals("110000", prefs.getCityCode());
    }

    private static void pickCity(MainActivity main, String city) {
        Application app = RuntimeEnvironment.getApplication();
        main.findViewById(R.id.layout_location).performClick();
        // The picker is not launched by itself; the started intent is captured and the activity is
        // built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), intent.getComponent().getClassName());
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
        textView(picker.getWindow().getDecorView(), city).performClick();
        // Finishing the picker marks that the choice was handed back to MainActivity.
        waitUntil(picker::isFinishing);
    }

    /** The last view showing exactly this text. */
    static View textView(View view, String text) {
        // Walks the tree depth first, and a later match replaces an earlier one. A group with two
        // matching children yields the second, and no match yields null.
        View found = null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = textView(((ViewGroup) view).getChildAt(i), text);
                found = child != null ? child : found;
            }
        }
        return found;
    }
}
