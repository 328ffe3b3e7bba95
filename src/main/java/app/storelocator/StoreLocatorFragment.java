/*
 * Shows a map of stores with a detail panel, and lets the user find stores near their own location
 * or pick one through city, town and store spinners. onCreateView wires the buttons and asks for
 * the map; onMapReady then calls locateUser, loads markers near the user or for every store, and
 * starts the city list load. Store requests run on a background thread that sets requestStatus and
 * storeArray, then posts uiUpdateTask to the UI thread, which calls addStoreMarkers. Tapping a
 * marker or searching a picked store calls showStoreDetail, which fills the panel and the fields
 * that the call, map, Facebook and LINE buttons read.
 */
package app.storelocator;

import app.base.BaseFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.member.MessageHelper;

import app.util.HttpUtil;
import app.util.JsonHelper;
import app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

/**
 * One listener object serves all three spinners; onItemSelected tells them apart by the spinner's
 * view id.
 */
public class StoreLocatorFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, OnMapReadyCallback {

    public Activity activity;
    public View view;
    public LocationManager locationManager;
    public String provider;
    /**
     * Last known fix from the chosen provider, or null when no provider is on or none has a fix;
     * locateUser reads it to decide hasLocation.
     */
    public Location location;
    /**
     * Point the camera is moved to; it is either the user's fix or the fixed fallback point.
     */
    public LatLng current;

    public SupportMapFragment smap;
    public GoogleMap map;
    /**
     * Marker currently drawn with the enlarged icon, so the next selection or the close button can
     * shrink it back to icon_target.
     */
    public Marker m_Last = null;
    /**
     * Normal 59x85 marker icon, built in onMapReady; it stays null until the map is ready.
     */
    public BitmapDescriptor icon_target;

    public LinearLayout closeBtn;
    public RelativeLayout detailLayout;
    public ImageView pointIcon;
    public ImageView searchIcon;
    public ConstraintLayout layoutSelect;

    public TextView nameTv;
    public TextView idTv;
    public TextView addrTv;
    public TextView telTv;
    public TextView timeTv;

    public Spinner citySp;
    public Spinner townSp;
    public Spinner storeSp;

    /**
     * Stores for the chosen town; the search button reads element p-1 for store spinner position
     * p, because position 0 is the prompt.
     */
    public JSONArray select_list;
    public String[] citys;
    public String[] towns;
    /**
     * JSON array text of town names for each city spinner position, read with the city's own
     * position as the index.
     */
    public String[] town_list;
    public String[] stores;

    /**
     * These six fields are filled by showStoreDetail and read by the map, call, Facebook and LINE
     * buttons, so they describe the store last shown.
     */
    public String address = "";
    public String t_phone = "";
    public String lat = "";
    public String lng = "";
    public String fb_url = "";
    public String line_id = "";
    /**
     * Overwritten for every store in addStoreMarkers, so after a load they hold the coordinates of
     * the last store in the list.
     */
    public String storeLng = "";
    public String storeLat = "";

    // 紀錄選取的店家位置
    public int selected_index  = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        // Inflated without a parent; the layout params come from the container that later adds the
        // view.
        view = inflater.inflate(R.layout.fragment_retail_location, null);

        TextView description = (TextView) view.findViewById(R.id.tv_main_title);
        description.setVisibility(View.VISIBLE);
        description.setText(R.string.title_retail);

        // The shared header has back, login and market icons; this screen hides the first two and
        // shows the market one.
        View menuButton = view.findViewById(R.id.back_icon);
        menuButton.setVisibility(View.GONE);

        View login_Button = view.findViewById(R.id.login_icon);
        login_Button.setVisibility(View.GONE);

        View search_Button = view.findViewById(R.id.market_icon);
        search_Button.setVisibility(View.VISIBLE);

        closeBtn = (LinearLayout) view.findViewById(R.id.ll_close);
        detailLayout = (RelativeLayout) view.findViewById(R.id.fl_detail);
        pointIcon = (ImageView) view.findViewById(R.id.iv_proximity);
        searchIcon = (ImageView) view.findViewById(R.id.iv_specify);

        nameTv = (TextView) view.findViewById(R.id.tv_name);
        idTv = (TextView) view.findViewById(R.id.tv_store_id);
        addrTv = (TextView) view.findViewById(R.id.tv_full_address);
        telTv = (TextView) view.findViewById(R.id.tv_phone);
        timeTv = (TextView) view.findViewById(R.id.tv_time);

        // 指定分店
        layoutSelect = (ConstraintLayout) view.findViewById(R.id.ll_specify);
        // The three spinners form a chain: a city fills the towns, a town starts the store load,
        // and a store sets selected_index.
        citySp = (Spinner) view.findViewById(R.id.sp_city_name);
        townSp = (Spinner) view.findViewById(R.id.sp_towns);
        storeSp = (Spinner) view.findViewById(R.id.sp_store_in_city);
        citySp.setOnItemSelectedListener(this);
        townSp.setOnItemSelectedListener(this);
        storeSp.setOnItemSelectedListener(this);

        TextView tv = (TextView) view.findViewById(R.id.tv_market);
        // Tapping the market label opens the store picker panel.
        tv.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSelect.setVisibility(View.VISIBLE);
            }
        });

        // 搜尋按鈕
        ImageView searchBtn = (ImageView) view.findViewById(R.id.iv_search);
        searchBtn.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 關閉 layout
                layoutSelect.setVisibility(View.GONE);

                // With the prompt still selected there is no store to show, so the panel just
                // closes.
                if (selected_index != 0) {

                    try {
                        // For example, store spinner position 3 reads select_list element 2; the
                        // element is re-parsed into its own JSONObject, which becomes the marker
                        // tag.
                        JSONObject store = new JSONObject(select_list.get(selected_index - 1).toString());

                        String store_id = jsonHelper.getString(store, "store_id");
                        String store_name = jsonHelper.getString(store, "name");
                        String city = jsonHelper.getString(store, "city");
                        String town = jsonHelper.getString(store, "town");
                        String address = jsonHelper.getString(store, "address");
                        String full_address = jsonHelper.getString(store, "full_address");
                        String tel = jsonHelper.getString(store, "phone");
                        String tmp_lng = jsonHelper.getString(store, "lon");
                        String tmp_lat = jsonHelper.getString(store, "lat");
                        String line = jsonHelper.getString(store, "line");
                        String start_time = jsonHelper.getString(store, "start_time");
                        String end_time = jsonHelper.getString(store, "end_time");

                        //取得經緯度
                        Double dlat= Double.parseDouble(tmp_lat);
                        Double dlng= Double.parseDouble(tmp_lng);

                        LatLng store_lantlng = new LatLng(dlat, dlng);

                        // 把地圖移動到該經緯度
                        if (map != null) {
                            // Zoom 15 over 800 ms centres on the single store.
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(store_lantlng, 15),800,null);

                            // m_Last is dropped before map.clear so the old marker, which clear
                            // removes, is never reset later.
                            m_Last=null;

                            detailLayout.setVisibility(View.GONE);
                            closeBtn.setVisibility(View.GONE);

                            // All markers from the earlier load are removed, leaving only the
                            // searched store on the map.
                            map.clear();

                            Marker m = map.addMarker(new MarkerOptions().position(store_lantlng).icon(icon_target)); // 店家位置
                            m.setTag(store);

                            // Opens the panel and enlarges this marker exactly as a tap on it
                            // would.
                            showStoreDetail(StoreLocatorFragment.this, m);
                        }

                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 指定分店
        ImageView cancelIcon = (ImageView) view.findViewById(R.id.iv_cancel);
        cancelIcon.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 關閉 layout
                layoutSelect.setVisibility(View.GONE);
            }
        });

        // 關閉按鈕
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinks the enlarged marker back to its normal icon before forgetting it.
                if(m_Last != null) {
                    m_Last.setIcon(icon_target);
                }

                m_Last=null;
                detailLayout.setVisibility(View.GONE);
                closeBtn.setVisibility(View.GONE);
            }
        });

        // 撥打電話
        ImageView callIcon = (ImageView) view.findViewById(R.id.iv_call);
        callIcon.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> Permission = new ArrayList<>();
                // The permission list holds at most CALL_PHONE, so it is either empty or has one
                // entry.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Permission.add(Manifest.permission.CALL_PHONE);
                }
                if (!Permission.isEmpty()) { //申請權限
                    String[] permissions = Permission.toArray(new String[Permission.size()]);//將List轉為陣列
                    // Request code 2 routes the answer to the dial branch of
                    // onRequestPermissionsResult.
                    requestPermissions(permissions, 2);
                } else { //撥號
                    dialPhone();
                }
            }
        });

        // 商店位置
        ImageView planIcon = (ImageView) view.findViewById(R.id.iv_plan);
        planIcon.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                //開啟google map
                Uri uri = Uri.parse("geo:0,0?q="+lat+","+lng+" ("+address+")");

                Intent it = new Intent(Intent.ACTION_VIEW,uri);

                startActivity(it);
            }
        });

        // Facebook
        ImageView fbIcon = (ImageView) view.findViewById(R.id.iv_f);
        fbIcon.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A store without a Facebook page has no link to open.
                if (fb_url.isEmpty()) {
                    return;
                }
                Uri uri = Uri.parse(fb_url);// 設定要連接的資源位置
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);// 開啟 Activity
                startActivity(intent);
            }
        });

        // ＬＩＮＥ
        ImageView lineIcon = (ImageView) view.findViewById(R.id.iv_line);
        lineIcon.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // line_id comes from the line value of the last shown store and is put after the @
                // in the link.
                Uri uri = Uri.parse("http://line.me/ti/p/@"+line_id);// 設定要連接的資源位置
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);// 開啟 Activity
                startActivity(intent);
            }
        });

        pointIcon.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two mode icons swap hover images to mark that nearby mode is active.
                pointIcon.setImageResource(R.mipmap.btn_nearstore_hover);
                searchIcon.setImageResource(R.mipmap.btn_pointstore);

                layoutSelect.setVisibility(View.GONE);

                //選取我的周圍
                if(map != null) {
                    m_Last=null;
                    detailLayout.setVisibility(View.GONE);
                    closeBtn.setVisibility(View.GONE);

                    map.clear();

                    // Uses the coordinate strings saved by the last locateUser run; it does not
                    // look up the location again.
                    getStoreByUserLocation(longitude, latitude);
                }
            }
        });

        searchIcon.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointIcon.setImageResource(R.mipmap.btn_nearstore);
                searchIcon.setImageResource(R.mipmap.btn_pointstore_hover);

                // 開啟 layout
                layoutSelect.setVisibility(View.VISIBLE);
            }
        });

        // Find the map fragment
        if (smap == null)
        {
            // The map is a child fragment inside this fragment's layout, so the child fragment
            // manager finds it.
            smap = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

            // Register for the callback
            if (smap != null) {
                // onMapReady runs later with the map; until then map stays null and the map-based
                // buttons do nothing.
                smap.getMapAsync(this);
            }
        }

        ImageView myLocationButton = (ImageView) view.findViewById(R.id.myLocationButton);
        myLocationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Until onMapReady has run there is no map to centre or mark; onMapReady locates
                // the user itself. The markers of the last load are cleared before the new one.
                if (map == null) {
                    return;
                }
                m_Last = null;
                map.clear();
                // locateUser sets hasLocation and the coordinates before the branch below reads
                // them; without location permission it only asks, and the earlier values are kept.
                locateUser();

                if(hasLocation) {
                    getStoreByUserLocation(longitude, latitude);
                }else {
                    getAllStore();
                }
            }
        });

        // Remove the view from its parent so we can add it back
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    /**
     * Coordinates as text, as sent to the nearby-store request; locateUser sets both, falling back
     * to 23.7 and 121.0.
     */
    public String latitude;
    public String longitude;

    /**
     * Asks for location permission when neither fine nor coarse is granted; with either one, it
     * shows the user dot, chooses a provider and moves the camera. It also sets current, latitude,
     * longitude and hasLocation, which its callers read right after it returns.
     */
    public final void locateUser() {
        //定義 permission : 需要 accuracy
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        //如果沒有同意此權限
        if (permission != PackageManager.PERMISSION_GRANTED && //粗略 || 精準 拿一個回來就好
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //向使用者要求同意
            ActivityCompat.requestPermissions(activity, new String[]
                    {Manifest.permission.ACCESS_FINE_LOCATION }, 1 );
        } else { //已經有同意此權限
            // The built-in button is turned off because the layout has its own myLocationButton.
            map.getUiSettings().setMyLocationButtonEnabled(false);

            //在地圖上顯示我的所在位置
            if (!map.isMyLocationEnabled())
                map.setMyLocationEnabled(true);

            //取得系統的地理資訊
            locationManager = (LocationManager)
                    activity.getSystemService(Context.LOCATION_SERVICE); //LOCATION_SERVICE為要取得地理資訊
            // The network provider is preferred; gps is used only when network is off, and gpsOK
            // is false only when both are off.
            boolean gpsOK = true;
            //判斷定位功能是否開啟
            if (!locationManager.isProviderEnabled("network")) {
                //若定位功能目前沒有開啟
                if (!locationManager.isProviderEnabled("gps"))
                    //若GPS沒有開啟,就代表什麼都沒開...
                    gpsOK = false;
                else provider = "gps";
            } else provider = "network";
            // With no provider on, location is set to null so the branch below takes the fallback
            // path.
            if (gpsOK == false) {
                location = null;
                current = new LatLng(23.7, 121.0); //台灣
                latitude = "23.7";
                longitude = "121.0";
            } else {
                // getLastKnownLocation can return null when the provider has no cached fix, which
                // also leads to the fallback below.
                location = locationManager.getLastKnownLocation(provider); //取得上次使用者位置資料
                if (location != null) {
                    double lon = location.getLongitude();
                    double lat = location.getLatitude();

                    current = new LatLng(lat, lon); //位置資訊(經緯度)在手機系統稱為LatLng,再要畫在地圖上Marker,放到current
                    latitude = lat+"";
                    longitude = lon+"";
                }
            }

            if (location != null) {
                // 把地圖移動到該經緯度
                hasLocation = true;
                // A real fix is shown at zoom 13 over 1500 ms.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(current, 13),1500,null);
            }else {
                // With no fix, hasLocation is false, so callers load every store instead of the
                // nearby ones.
                hasLocation = false;
                current = new LatLng(23.7, 121.0); //台灣
                latitude = "23.7";
                longitude = "121.0";

                // Zoom 7 is used for the fallback point, wider than the zoom 13 used for a real
                // fix.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(current, 7),1500,null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Code 1 is the location request from locateUser and code 2 is the call-phone request from
        // the call button.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once location is granted, locateUser runs again so the user dot and camera
                    // move happen.
                    locateUser();
                }
                return;
            }
            case 2: {  // 需要判斷有撥號權限
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //如果有獲得權限
                    dialPhone();
                } else Toast.makeText(activity, "需要同意才可撥打電話",Toast.LENGTH_SHORT).show();
                return;
            }
            default: break;
        }
    }

    public final void dialPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+t_phone));
        startActivity(dialIntent);
    }

    // 取得全部的 store
    public final void getAllStore() {
        // Reset before the worker starts, so the UI task sees a code set by this request.
        requestStatus = 0;
        LoadingDialog.show(activity);

        // The network call runs on this Runnable off the UI thread; it must not touch views, so
        // marker drawing is left to uiUpdateTask.
        fetchTask = new Runnable() {
            @Override
            public void run() {
                userPrefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                JSONObject param = new JSONObject();
                try {
                    // If no token is saved, an empty token is sent.
                    param.put("access_token", userPrefs.getString("token", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String urlAddress = "https://store-api.example/api/store/listStore?";
                requestUrl = urlAddress;

                try { //1.url get、post包成json參數、2.發送、3.取得回應結果字串
                    String result = HttpUtil.post(urlAddress, param);
                    Log.d("DEV",  "result=" + result);
                    // The dialog is dismissed once a reply arrives, or in the catch below when
                    // HttpUtil.post throws.
                    LoadingDialog.dismiss();

                    // A null reply leaves status 2, which the UI task below ignores, so no markers
                    // and no message.
                    if (result != null) {
                        JSONObject defjsonObj = new JSONObject(result);
                        String count = jsonHelper.getString(defjsonObj, "count");
                        // storeArray is shared with addStoreMarkers, which reads it on the UI
                        // thread after this worker posts.
                        storeArray = jsonHelper.getArray(defjsonObj, "stores");

                        requestStatus = 1;

                    } else {
                        requestStatus = 2;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON gives status 8; any other exception, such as
                    // a network error, gives 4.
                    requestStatus = 8;
                } catch (Exception e) {
                    requestStatus = 4;
                    LoadingDialog.dismiss();
                    e.printStackTrace();

                }
                // Always reached, even after an exception, so the UI task runs once per request.
                activity.runOnUiThread(uiUpdateTask);
            }
        };
        uiUpdateTask = new Runnable() {
            @Override
            public void run() {

                // Only success draws markers; codes 4 and 8 show the network error message, and 0
                // and 2 show nothing.
                switch (requestStatus) {
                    case 1:
                        // 在地圖上標示商店
                        addStoreMarkers();
                        break;
                    case 4:
                    case 8:
                        MessageHelper.showMessage(activity, R.string.err_network, activity);
                        break;
                }
            }
        };

        // A new thread is started on each call; nothing here stops one started earlier.
        Thread thread = new Thread(null, fetchTask, "MagentoBackground");
        thread.start();
    }

    public JSONArray storeArray;
    public SharedPreferences userPrefs;
    public String requestUrl = "";
    public Runnable fetchTask;
    public Runnable uiUpdateTask;
    public JsonHelper jsonHelper = new JsonHelper();
    // 0: 初始, 1: 成功, 2: 無資料, 4: 連線錯誤, 8: 解析錯誤
    public int requestStatus = 0;
    // The same codes for the city and store lists, which load while a map request may be running.
    public int listStatus = 0;
    /**
     * Set only by locateUser; true after a real fix, false after the fallback.
     */
    public boolean hasLocation = false;

    // 距離已用經緯度查周圍商店
    public final void getStoreByUserLocation(String lng, String lat) {
        requestStatus = 0;
        LoadingDialog.show(activity);

        fetchTask = new Runnable() {
            @Override
            public void run() {
                userPrefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                JSONObject param = new JSONObject();
                try {
                    param.put("access_token", userPrefs.getString("token", ""));
                    param.put("lon", lng);
                    // The coordinates are sent as the strings they were given, not as numbers.
                    param.put("lat", lat);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String urlAddress = "https://store-api.example/api/store/getStoreInGeo?";
                requestUrl = urlAddress;

                try { //1.url get、post包成json參數、2.發送、3.取得回應結果字串
                    String result = HttpUtil.post(urlAddress, param);
                    Log.d("DEV",  "result=" + result);
                    // As with the full list, the dialog closes when the post returns or throws.
                    LoadingDialog.dismiss();

                    if (result != null) {
                        JSONObject defjsonObj = new JSONObject(result);
                        String count = jsonHelper.getString(defjsonObj, "count");
                        storeArray = jsonHelper.getArray(defjsonObj, "stores");

                        requestStatus = 1;

                    } else {
                        requestStatus = 2;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    requestStatus = 8;
                } catch (Exception e) {
                    requestStatus = 4;
                    LoadingDialog.dismiss();
                    e.printStackTrace();

                }
                // As in getAllStore, the UI task runs once whether the request worked or failed.
                activity.runOnUiThread(uiUpdateTask);
            }
        };
        uiUpdateTask = new Runnable() {
            @Override
            public void run() {

                switch (requestStatus) {
                    case 1:
                        // 在地圖上標示商店
                        addStoreMarkers();
                        break;
                    case 4:
                    case 8:
                        MessageHelper.showMessage(activity, R.string.err_network, activity);
                        break;
                }
            }
        };

        Thread thread = new Thread(null, fetchTask, "MagentoBackground");
        thread.start();
    }


    /**
     * Shared by the city and store list loads; each load replaces both before starting its thread.
     */
    public Runnable listTask;
    public Runnable listUiTask;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // The parent's id tells which of the three spinners changed.
        switch (parent.getId()) {
            //縣市改變
            case R.id.sp_city_name:
                switch (pos){
                    case 0:
                        // Position 0 is the city prompt, so the town spinner gets only its own
                        // prompt.
                        towns = new String[1];
                        towns[0] = getResources().getString(R.string.sp_towns);
                        break;
                    default:
                        try {
                            // town_list is read with the city position as the index, so its layout
                            // must match the city spinner's entries.
                            JSONArray townArray = new JSONArray(town_list[pos]);
                            int townCount = townArray.length();

                            // One extra slot keeps the prompt at index 0; for example, 4 towns
                            // give an array of 5 with the names in 1 to 4.
                            towns = new String[townCount + 1];
                            towns[0] = getResources().getString(R.string.sp_towns);
                            for (int z = 0; z < townCount; z++) {
                                String name = townArray.get(z).toString();
                                towns[z + 1] = name + "";
                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error it returns before the adapter is set, so the town
                            // spinner keeps its old list.
                            return;
                        }
                        break;
                }

                // Setting a new adapter replaces the town entries shown under the spinner.
                ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_left_b, towns);
                adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                townSp.setAdapter(adapter);

                break;
            //鄉鎮改變
            case R.id.sp_towns:
                switch (pos){
                    case 0:
                        // The town prompt being selected resets the store spinner to just its
                        // prompt, without any request.
                        stores = new String[1];
                        stores[0] = getResources().getString(R.string.sp_store_in_city);

                        ArrayAdapter adapterStore = new ArrayAdapter(activity, R.layout.spinner_left_b, stores);
                        adapterStore.setDropDownViewResource(R.layout.spinner_drop_left_b);
                        storeSp.setAdapter(adapterStore);

                        break;
                    // Any real town (position above 0) loads that town's stores on a background
                    // thread; StoreListUiTask takes over through listUiTask, and both keep their
                    // result in listStatus, apart from the map requests' requestStatus.
                    default:
                        // listStatus is reset and the dialog shown before the loader thread
                        // starts; the list tasks are built on this fragment to read and fill its
                        // fields.
                        listStatus = 0;
                        LoadingDialog.show(activity);

                        listTask = new StoreListLoader(StoreLocatorFragment.this);
                        listUiTask = new StoreListUiTask(StoreLocatorFragment.this);

                        Thread thread = new Thread(null, listTask, "getCity");
                        thread.start();

                        break;
                }
                break;

            //店家改變
            case R.id.sp_store_in_city:
                // Saved for the search button, which reads select_list at this position minus one.
                selected_index = pos;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /* 載入 drawable 並縮放成 bitmap */
    public Bitmap loadBitmap(String name, int width, int height) {
        // The image is looked up by name among the app's drawable resources at runtime.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(name, "drawable", activity.getPackageName()));

        // false turns off filtering, so the scaling is not smoothed.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Everything that needs the map waits here, because map stays null until this point.
        if (googleMap != null) {
            // 放圖釘 load bitmap scale
            icon_target = BitmapDescriptorFactory.fromBitmap(loadBitmap("btn_target",59,85));

            map = googleMap;

            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    showStoreDetail(StoreLocatorFragment.this, marker);
                    // Returning false leaves the map's default marker tap behaviour on, so the
                    // camera and info window still respond as usual.
                    return false;
                }
            });

            // 地圖點

            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                }
            });

            // 啟用所有手勢
            map.getUiSettings().setAllGesturesEnabled(true);

            // locateUser must run before the check below, since it sets hasLocation and the
            // coordinates.
            locateUser();

            if(hasLocation) {
                getStoreByUserLocation(longitude, latitude);
            }else {
                getAllStore();
            }

            // list citys
            listStatus = 0;
            LoadingDialog.show(activity);

            listTask = new CityListLoader(StoreLocatorFragment.this);
            listUiTask = new CityListUiTask(StoreLocatorFragment.this);

            Thread thread = new Thread(null, listTask, "getCity");
            thread.start();
        }
    }

    /**
     *取得商店清單跟資料後放上去
     */
    public void addStoreMarkers()
    {
        // With no stores loaded nothing is drawn.
        if (storeArray!=null)
        {
            try
            {
                // One store with bad JSON or coordinates ends the loop in the catch; markers added
                // before it stay on the map.
                for (int i=0; i<storeArray.length(); i++)
                {
                    JSONObject storeObj = storeArray.getJSONObject(i);
                    String store_id = jsonHelper.getString(storeObj,"store_id");
                    String name = jsonHelper.getString(storeObj,"name");
                    String city = jsonHelper.getString(storeObj,"city");
                    String town = jsonHelper.getString(storeObj,"town");
                    String address = jsonHelper.getString(storeObj,"address");
                    String full_address = jsonHelper.getString(storeObj,"full_address");
                    String phone = jsonHelper.getString(storeObj,"phone");
                    storeLng = jsonHelper.getString(storeObj,"lon");
                    storeLat = jsonHelper.getString(storeObj,"lat");
                    String line = jsonHelper.getString(storeObj,"line");
                    String start_time = jsonHelper.getString(storeObj,"start_time");
                    String end_time = jsonHelper.getString(storeObj,"end_time");

                    //取得經緯度
                    Double dlng= Double.parseDouble(storeLng);
                    // Double.parseDouble throws NumberFormatException for empty or non-numeric
                    // text, which the catch below handles.
                    Double dlat= Double.parseDouble(storeLat);

                    LatLng store_lantlng = new LatLng(dlat, dlng);

                    // Each marker starts with the normal icon; showStoreDetail enlarges it when
                    // chosen.
                    Marker m = map.addMarker(new MarkerOptions().position(store_lantlng).icon(icon_target)); // 店家位置
                    // The whole store object is kept on the marker so showStoreDetail can fill the
                    // detail panel from it when the marker is tapped.
                    m.setTag(storeObj);

                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    // 開啟 detail
    public static void showStoreDetail(StoreLocatorFragment fragment, Marker marker) {

        // The chosen marker is drawn at 117x168, larger than the normal 59x85 icon.
        int w = 117; // 指標設定
        int h = 168; // 指標設定

        //詳細資料

        try {
            // The tag is turned to text and parsed again, so the panel reads a copy of the store
            // object and not the tag itself.
            JSONObject store = new JSONObject(marker.getTag().toString());

            String store_id = fragment.jsonHelper.getString(store, "store_id");
            String store_name = fragment.jsonHelper.getString(store, "name");
            String city = fragment.jsonHelper.getString(store, "city");
            String town = fragment.jsonHelper.getString(store, "town");
            String address = fragment.jsonHelper.getString(store, "address");
            String full_address = fragment.jsonHelper.getString(store, "full_address");
            String tel = fragment.jsonHelper.getString(store, "phone");
            String tmp_lng = fragment.jsonHelper.getString(store, "lon");
            String tmp_lat = fragment.jsonHelper.getString(store, "lat");
            String line = fragment.jsonHelper.getString(store, "line");
            String facebook = fragment.jsonHelper.getString(store, "fb");
            String start_time = fragment.jsonHelper.getString(store, "start_time");
            String end_time = fragment.jsonHelper.getString(store, "end_time");

            // The button fields are set from this store so the call, map, Facebook and LINE
            // actions point at it.
            fragment.address = full_address;
            fragment.lat = tmp_lat;
            fragment.lng = tmp_lng;
            fragment.t_phone = tel;
            fragment.line_id = line;
            fragment.fb_url = facebook;

            fragment.nameTv.setText(store_name);
            fragment.idTv.setText(store_id);
            fragment.addrTv.setText(full_address);
            fragment.telTv.setText(tel);
            // Opening hours are shown as start and end joined by a dash, such as "09:00 - 21:00".
            fragment.timeTv.setText(start_time + " - " + end_time);

            // The panel and its close button are shown only when parsing succeeds; after a JSON
            // error they stay as they were.
            fragment.detailLayout.setVisibility(View.VISIBLE);
            fragment.closeBtn.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The previous chosen marker shrinks back to normal, so at most one marker is enlarged at
        // a time.
        if(fragment.m_Last != null) {
            fragment.m_Last.setIcon(fragment.icon_target);
        }
        // The icon is enlarged even when the detail parse above failed.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(fragment.loadBitmap("btn_target",w,h)));


        // Stored so the next selection or the close button can shrink this marker again.
        fragment.m_Last=marker;
    }
}
