/*
 * Loads the province and city tree from the city.json asset once in the constructor, then drives
 * two pickers from it. The province picker lists every province, and each change refills the city
 * picker with that province's cities, starting at index 0. The shared ChangeOneValueDialog helpers
 * fill the pickers and build the bottom-sheet layout. On confirm, the listener receives the names
 * at the two picker indexes, and setAddress can move both pickers to given names after
 * construction.
 */
package com.pribenix.velnedor.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.pribenix.velnedor.entities.city.CityDataEntity;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet to pick a province and one of its cities, from assets/city.json.
 */
public class ChangeAddressDialog extends Dialog {

    /**
     * Stays an empty list when the asset is missing, fails to parse or has no data, so later
     * lookups are guarded by size checks rather than null checks.
     */
    private List<CityDataEntity.DataEntity> mProvinces = new ArrayList<>();
    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private OnAddressCListener mListener;

    public interface OnAddressCListener {
        void onClick(String province, String city);
    }

    public ChangeAddressDialog(Context context) {
        super(context);
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("city.json"))) {
            CityDataEntity cityData = new Gson().fromJson(reader, CityDataEntity.class);
            if (cityData != null && cityData.getData() != null) {
                mProvinces = cityData.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pickers are made only after loading, and setAddress(null, null) then fills them with
        // the first province and its cities; with no data each picker shows a single blank entry.
        mProvincePicker = new NumberPicker(context);
        mCityPicker = new NumberPicker(context);
        setAddress(null, null);
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province restarts the city column at its first entry, because the old city
                // index may not exist in the new list.
                ChangeOneValueDialog.setPickerValues(mCityPicker, cityNames(newVal), 0);
            }
        });
        ChangeOneValueDialog.setUpPickerDialog(this, new Runnable() {
            @Override
            public void run() {
                List<String> cities = cityNames(mProvincePicker.getValue());
                // Both lists are checked so that the blank entry shown for empty data never
                // reaches the listener.
                if (mListener != null && !mProvinces.isEmpty() && !cities.isEmpty()) {
                    mListener.onClick(mProvinces.get(mProvincePicker.getValue()).getProvinceName(),
                            cities.get(mCityPicker.getValue()));
                }
            }
        }, mProvincePicker, mCityPicker);
    }

    private List<String> cityNames(int provinceIndex) {
        List<String> names = new ArrayList<>();
        // An index past the end, as when no provinces were loaded, or a province without cities
        // yields an empty list rather than an exception.
        if (provinceIndex < mProvinces.size() && mProvinces.get(provinceIndex).getCities() != null) {
            for (CityDataEntity.DataEntity.CitiesEntity city : mProvinces.get(provinceIndex).getCities()) {
                names.add(city.getCityName());
            }
        }
        return names;
    }

    /**
     * Preselects the named province and city; unknown names select the first entries.
     */
    public void setAddress(String province, String city) {
        List<String> provinceNames = new ArrayList<>();
        for (CityDataEntity.DataEntity entity : mProvinces) {
            provinceNames.add(entity.getProvinceName());
        }
        // indexOf gives -1 for null or an unknown name, which max turns into 0. The city is
        // matched only within the chosen province, so a city name from another province also falls
        // back to the first city.
        int provinceIndex = Math.max(provinceNames.indexOf(province), 0);
        ChangeOneValueDialog.setPickerValues(mProvincePicker, provinceNames, provinceIndex);
        List<String> cities = cityNames(provinceIndex);
        ChangeOneValueDialog.setPickerValues(mCityPicker, cities, Math.max(cities.indexOf(city), 0));
    }

    public void setAddresskListener(OnAddressCListener listener) {
        mListener = listener;
    }
}
