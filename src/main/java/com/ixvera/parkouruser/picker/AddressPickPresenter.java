package com.ixvera.parkouruser.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvera.parkouruser.picker.entity.City;
import com.ixvera.parkouruser.picker.entity.County;
import com.ixvera.parkouruser.picker.entity.Province;
import com.ixvera.parkouruser.picker.entity.WheelItem;
import com.ixvera.parkouruser.view.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择: loads the regions from assets/city.json off the main thread, then shows one wheel per
 * level that is not hidden. execute() takes the names to preselect (province, city, county), as
 * separate strings or joined by commas; names not found select the first entry.
 */
public class AddressPickPresenter extends AsyncTask<String, Void, List<Province>> {

    /**
     * Wheel positions run OFFSET ahead of list indexes: item 0 sits at position 2, so every index
     * is shifted on the way in and back on the way out.
     */
    private static final int OFFSET = 2;

    private Activity mActivity;
    private boolean mHideProvince;
    private boolean mHideCounty;
    private Callback mCallback;
    private String[] mSelection;
    private List<Province> mProvinces;
    private int mProvinceIndex, mCityIndex, mCountyIndex;
    private WheelView mCityWheel, mCountyWheel;

    /**
     * The Activity provides the assets, the wheels and the dialog.
     */
    public AddressPickPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        mHideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // Joining then splitting makes execute("A","B","C") and execute("A,B,C") equal; a call
        // with no names yields one empty name, which leaves every level at its first entry.
        mSelection = TextUtils.join(",", params).split(",");
        try (InputStream in = mActivity.getAssets().open("city.json")) {
            // This runs off the main thread; an IOException returns null, and onPostExecute
            // reports that as a failed init.
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<List<Province>>() {
                    }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // An empty list also counts as failure, because the wheels need at least one province;
        // mCallback must be set before execute().
        if (provinces == null || provinces.isEmpty()) {
            mCallback.onAddressInitFailed();
            return;
        }
        mProvinces = provinces;
        // This order matters: cities() and counties() read the province and city indexes set just
        // before them.
        mProvinceIndex = indexOf(provinces, 0);
        mCityIndex = indexOf(cities(), 1);
        mCountyIndex = indexOf(counties(), 2);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // With the province wheel hidden, the province stays at the preselected one.
        if (!mHideProvince) {
            WheelView provinceWheel = addWheel(layout, provinces, mProvinceIndex);
            provinceWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    // Only a real change resets city and county to their first entries and reloads
                    // their wheels.
                    if (selectedIndex - OFFSET != mProvinceIndex) {
                        mProvinceIndex = selectedIndex - OFFSET;
                        mCityIndex = 0;
                        mCountyIndex = 0;
                        // mCityWheel is assigned below, before the dialog shows, so it is set by
                        // the time a scroll fires.
                        mCityWheel.setItems(names(cities()));
                        // The county wheel is null when counties are hidden.
                        if (mCountyWheel != null) {
                            mCountyWheel.setItems(names(counties()));
                        }
                    }
                }
            });
        }
        // The city wheel is always shown, whatever the hide flags.
        mCityWheel = addWheel(layout, cities(), mCityIndex);
        mCityWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex - OFFSET != mCityIndex) {
                    mCityIndex = selectedIndex - OFFSET;
                    mCountyIndex = 0;
                    if (mCountyWheel != null) {
                        mCountyWheel.setItems(names(counties()));
                    }
                }
            }
        });
        if (!mHideCounty) {
            mCountyWheel = addWheel(layout, counties(), mCountyIndex);
            mCountyWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    // There is no change check here because no other wheel depends on the county.
                    mCountyIndex = selectedIndex - OFFSET;
                }
            });
        }

        new AlertDialog.Builder(mActivity)
                .setTitle("选择地区")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The indexes are read at click time, so the last wheel positions are
                        // used.
                        Province province = mProvinces.get(mProvinceIndex);
                        City city = cities().get(mCityIndex);
                        // With counties hidden, the callback gets a null county.
                        County county = mHideCounty ? null : counties().get(mCountyIndex);
                        mCallback.onAddressPicked(province, city, county);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Every province needs at least one city, because counties() reads the city at mCityIndex.
     */
    private List<City> cities() {
        return mProvinces.get(mProvinceIndex).getSeconds();
    }

    private List<County> counties() {
        return cities().get(mCityIndex).getThirds();
    }

    private WheelView addWheel(LinearLayout layout, List<? extends WheelItem> items, int index) {
        WheelView wheel = new WheelView(mActivity);
        wheel.setOffset(OFFSET);
        wheel.setItems(names(items));
        wheel.setSelection(index + OFFSET);
        // Width 0 with weight 1 splits the row evenly among the shown wheels.
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private List<String> names(List<? extends WheelItem> items) {
        List<String> names = new ArrayList<>();
        for (WheelItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Position of the preselected name of this level (0 = province), or 0 if absent.
     */
    private int indexOf(List<? extends WheelItem> items, int level) {
        // When fewer names are given than there are levels, the missing levels stay at index 0.
        if (level < mSelection.length) {
            for (int i = 0; i < items.size(); i++) {
                // The match is exact and case-sensitive after trimming, so "A, B" still matches
                // "B" at the city level.
                if (items.get(i).getName().equals(mSelection[level].trim())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Both methods are called on the main thread, from onPostExecute or the button click.
     */
    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
