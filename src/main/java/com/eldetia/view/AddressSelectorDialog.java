/*
 * Bottom dialog for choosing province, city and district in three tabs. It starts with the
 * province list from the caller; choosing an item on level 0 or 1 fetches that item's children
 * from the server by id, shows them and caches them as cities or districts. Choosing on level 2
 * posts a SelectAreaEvent with the three names and closes the dialog. Selecting a tab shows the
 * cached list for that level.
 */
package com.eldetia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.eldetia.R;
import com.eldetia.event.SelectAreaEvent;
import com.eldetia.mvp.model.GiftModel;
import com.eldetia.mvp.model.bean.City;
import com.eldetia.net.NetCallback;
import com.eldetia.net.Resp;
import com.eldetia.view.addselector.AddressSelector;
import com.eldetia.view.addselector.CityInterface;
import com.eldetia.view.addselector.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddressSelectorDialog extends Dialog {
    AddressSelector mAddressSelector;

    /**
     * mCities and mDistricts stay null until the request for that level returns, so a tab selected
     * earlier is given null.
     */
    private ArrayList<City> mProvinces;
    private ArrayList<City> mCities;
    private ArrayList<City> mDistricts;

    /**
     * Names are stored as the user goes; the district choice posts whatever province and city were
     * stored last.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;


    public AddressSelectorDialog(@NonNull Context context, ArrayList<City> provinces) {
        super(context, R.style.DialogTheme);
        mProvinces = provinces;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_selector);
        setCanceledOnTouchOutside(true);

        // Shown at the bottom edge at full screen width with the bottom animation style.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().setWindowAnimations(R.style.dialog_bottom_animation);
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(lp);
        }

        mAddressSelector = findViewById(R.id.address_selector);
        // Three tabs, matching the levels 0 to 2 handled in the listeners below.
        mAddressSelector.setTabAmount(3);
        mAddressSelector.setCities(mProvinces);

        mAddressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, CityInterface item, int position) {
                // The code treats position as the level of the list the item came from, not as a
                // row index.
                switch (position) {
                    case 0:
                        mProvince = item.getCityName();
                        // The cast holds because every list given to the selector here is a list
                        // of City.
                        getCities(((City) item).getId(), position);
                        break;
                    case 1:
                        mCity = item.getCityName();
                        getCities(((City) item).getId(), position);
                        break;
                    case 2:
                        mDistrict = item.getCityName();
                        EventBus.getDefault().post(new SelectAreaEvent(mProvince, mCity, mDistrict));
                        dismiss();
                        break;
                    default:
                }
            }
        });

        mAddressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(mProvinces);
                        break;
                    case 1:
                        selector.setCities(mCities);
                        break;
                    case 2:
                        selector.setCities(mDistricts);
                        break;
                    default:
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {
            }
        });
    }

    private void getCities(int id, int position) {
        // The child list is requested by the chosen item's id, tagged with the owner activity.
        OkGo.<String>get("https://api.host.example/1.0/city?id=" + id).tag(getOwnerActivity())
                .execute(new NetCallback(getOwnerActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        // The body is parsed with Gson as a Resp wrapping GiftModel.Cities.
                        Resp<GiftModel.Cities> resp = gson.fromJson(response.body(), new TypeToken<Resp<GiftModel.Cities>>() {
                        }.getType());
                        ArrayList<City> cities = resp.getData().getCities();

                        // The new list is shown at once and then cached by the level that was
                        // clicked; each response overwrites the cache, whichever click it belongs
                        // to.
                        mAddressSelector.setCities(cities);
                        switch (position) {
                            case 0:
                                mCities = cities;
                                break;
                            case 1:
                                mDistricts = cities;
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
