/*
 * Shows and edits the signed-in member's profile. Values stored under "UserData" fill the page,
 * and two groups of spinners are kept in step: an address group (city, town, road) and a
 * favourite-store group (city, town, store). onCreateView wires the views once, then on every call
 * reloads the stored values and starts the city fetch. Town picks call loadRoads or loadStores;
 * each posts to a web endpoint on a worker thread and passes its outcome to a UI-thread callback
 * through the shared resultCode. The done button checks the ID and email before it starts a
 * background update. Most views and values are static, so static code such as loadUserData reaches
 * them without an instance.
 */
package app.member2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppFlags;
import app.base.BaseFragment;
import app.member.MessageHelper;
import app.util.HttpUtil;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

/**
 * Listens to all six spinners itself; onItemSelected tells them apart by view id.
 */
public class MemberEditActivity extends BaseFragment implements AdapterView.OnItemSelectedListener{
    /**
     * Set each time the done button passes its checks: the updater runs on a new thread, and the
     * result handler is built beside it with this fragment.
     */
    public static Runnable submitTask, submitCallback;
    /**
     * Holds the endpoint of the latest road or store request; each loader writes it just before
     * posting.
     */
    public static String lastUrl = "";
    public SharedPreferences prefs;
    /**
     * Opt-in states of the two checkboxes, flipped by their rows and set again from the stored
     * flags in loadUserData.
     */
    public static boolean edmOptIn = true;
    public static boolean smsOptIn = true;
    /**
     * Last values read from preferences by loadUserData; each is "" when its key is missing.
     */
    public  static String  memberId = "", mobile = "", memberName = "", cardNo = "", idCard = "", email = "", birthYear = "", birthMonth = "", birthDay = "";
    public  static String  city = "", town = "", road = "" ,address = "";
    /**
     * cardOpened "true" shows the opened-card icon and turns off the open-card action; a non-empty
     * favoriteStoreId locks the store pickers.
     */
    public static String  edmFlag = "",    smsFlag = "", cardOpened = "", favoriteStoreId = "", storeName = "";
    /**
     * Copied from the three edit boxes when done is tapped, before validation.
     */
    public String inputName, inputIdCard, inputEmail;
    public Spinner  citySpinner,townSpinner,roadSpinner;
    /**
     * Address-group data: cityNames and townJsonByCity are indexed by city spinner position, each
     * townJsonByCity entry being JSON array text of town names; townNames is rebuilt from it with
     * a placeholder at index 0.
     */
    public String[] cityNames,townNames,townJsonByCity;
    /**
     * Filled by a successful road reply with the placeholder at index 0; null until the first such
     * reply.
     */
    public String[] roadNames;

    public static JSONObject errorObject;
    /**
     * The "stores" array of the latest store reply; entry i backs storeNames[i + 1].
     */
    public JSONArray storeList = new JSONArray();
    /**
     * Set in onAttach; static code and worker runnables reach the host through it.
     */
    public static Activity activity;
    public static ImageView checkYesIcon, checkYesIconB;
    public static TextView memberIdText, mobileText, cardNoText, idCardText, birthText, storeNameText;
    public static EditText nameEdit, idCardEdit, emailEdit, addressEdit;
    public static EditText storeIdEdit;

    public static ImageView cardStatusIcon;
    public static Spinner cityAltSpinner, townAltSpinner,storeSpinner;
    public static String errorCode = "", resultMessage = "";
    /**
     * Store-group counterparts of cityNames, townNames and townJsonByCity, indexed the same way by
     * the store-city spinner.
     */
    public String[] cityNamesP,townNamesP,townJsonP;
    public String[] storeNames;
    public static TextView cityLabel, townLabel,  roadLabel;
    public TextView cityLabelP, townLabelP, storeLabel;
    /**
     * Address-group city, town and road to restore on the labels; filled by loadUserData from
     * non-empty stored values and set to placeholders 1.7 seconds after any spinner selection.
     */
    public static String[] savedLocation   = {"","",""};
    /**
     * Store-group city, town and store name, set by the store-id lookup and by spinner picks, and
     * reset the same way as savedLocation.
     */
    public static String[] selectedLocation  = {"","",""};
    /**
     * Store found by the last matching store-id lookup; the store callback preselects it while
     * pendingSelection holds.
     */
    public static String selectedStoreName ="";
    public static String selectedTown      = "";
    public static String selectedCity      = "";

    public static JsonHelper jsonHelper = new JsonHelper();
    /**
     * Outcome read by each background task's UI callback: 0 is reset before a start, 1 success, 2
     * no data, 4 general error, 8 JSON error. Being static, it is one value for all tasks and
     * instances.
     */
    public  static int resultCode = 0;
    public View rootView=null;
    /**
     * Spinner index found by the road and store searches; when no entry matches, it keeps the
     * value it last held.
     */
    public int selectedIndex = 0;

    /**
     * True from each onCreateView until the next successful road reply selects the stored road;
     * roadCallback then clears it.
     */
    public boolean firstLoad =true;
    public Runnable storeLoader, storeCallback;
    public Runnable cityLoader  , cityCallback;
    public Runnable roadLoader  , roadCallback;
    public Runnable storeListTask   , storeListCallback;
    /**
     * Looked up with the upper-cased store-id text; the lookup reads store_id, name, city and town
     * among other fields. Replaced by an empty object on each onCreateView.
     */
    public JSONObject storeById = new JSONObject();
    /**
     * True from onCreateView until the first successful store list or an unknown store id; while
     * true, the store callback preselects selectedStoreName.
     */
    public static boolean pendingSelection;

    /**
     * Builds and wires the view tree only while rootView is null, since the tree is kept for later
     * calls. Every call then clears the store data, reloads the stored user values and starts the
     * city fetch under the loading dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firstLoad     = true;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_edit, null);
            memberIdText = rootView.findViewById(R.id.tv_m_id);
            mobileText = rootView.findViewById(R.id.tv_m_mobile);
            cardNoText = rootView.findViewById(R.id.tv_m_card_no);
            idCardText = rootView.findViewById(R.id.tv_m_idcard);
            birthText = rootView.findViewById(R.id.tv_m_birth);
            storeNameText = rootView.findViewById(R.id.tv_m_store_name);

            addressEdit = rootView.findViewById(R.id.et_addr);
            nameEdit = rootView.findViewById(R.id.et_m_name);
            idCardEdit = rootView.findViewById(R.id.et_m_idcard);
            emailEdit = rootView.findViewById(R.id.et_m_email);


            checkYesIcon  = rootView.findViewById(R.id.iv_check_yes);
            checkYesIconB = rootView.findViewById(R.id.iv_check_yes_1);

            citySpinner   = rootView.findViewById(R.id.sp_city_name);
            townSpinner   = rootView.findViewById(R.id.sp_towns);
            // All spinners share this fragment as listener, so every selection, including ones
            // caused by setting an adapter or selection in code, runs onItemSelected.
            citySpinner.setOnItemSelectedListener(this );
            townSpinner.setOnItemSelectedListener(this );


            roadSpinner   = rootView.findViewById(R.id.sp_road);
            roadSpinner.setOnItemSelectedListener(this );


            cityAltSpinner   = rootView.findViewById(R.id.sp_city_name_p);
            townAltSpinner   = rootView.findViewById(R.id.sp_towns_p);

            storeSpinner     = rootView.findViewById(R.id.sp_store_in_city);
            cityAltSpinner.setOnItemSelectedListener(this );
            townAltSpinner.setOnItemSelectedListener(this );
            storeSpinner.setOnItemSelectedListener(this );

            cityLabel   = rootView.findViewById(R.id.tv_city_name);
            townLabel   = rootView.findViewById(R.id.tv_towns);

            cityLabelP   = rootView.findViewById(R.id.tv_city_name_p);
            townLabelP   = rootView.findViewById(R.id.tv_towns_p);

            storeLabel  = rootView.findViewById(R.id.tv_store_in_city);

            roadLabel   = rootView.findViewById(R.id.tv_road);


            storeIdEdit = rootView.findViewById(R.id.et_store_id);

            // Runs on each change to the store-id box, including setText from loadUserData and
            // from a store pick, so a known id drives the three store spinners.
            storeIdEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Upper-cased before the lookup, so typing "abc" finds an entry keyed "ABC".
                    String enteredId = s.toString().toUpperCase()    ;
                    Log.d("onTextChanged", ""+ enteredId);

                    try {
                        if(storeById!=null ) {
                            JSONObject targetJson = jsonHelper.getJSONObject(storeById,  enteredId+"");
                            // Unknown id: clears pendingSelection so a later store list is not
                            // preselected, and puts the store group back on its placeholders.
                            if (targetJson == null) {
                                pendingSelection = false;
                                cityAltSpinner.setSelection( 0 );
                                townAltSpinner.setSelection( 0 );
                                storeSpinner.setSelection( 0 );
                                cityLabelP.setText(    getResources().getString(R.string.sp_city2 ));
                                townLabelP.setText(    getResources().getString(R.string.sp_towns2  ));
                                storeLabel.setText(    getResources().getString(R.string.sp_store_in_city));
                                return;
                            }
                            String storeId = jsonHelper.getString(targetJson, "store_id");
                            String storeName  = jsonHelper.getString(targetJson, "name");
                            String city  = jsonHelper.getString(targetJson, "city");


                            String town  = jsonHelper.getString(targetJson, "town");
                            String addr  = jsonHelper.getString(targetJson, "address");
                            String fAddr = jsonHelper.getString(targetJson, "full_address");
                            String phone  = jsonHelper.getString(targetJson, "phone");

                            String lon  = jsonHelper.getString(targetJson, "lon");
                            String lat  = jsonHelper.getString(targetJson, "lat");
                            String line  = jsonHelper.getString(targetJson, "line");

                            String startTime  = jsonHelper.getString(targetJson, "start_time");
                            String endTime    = jsonHelper.getString(targetJson, "end_time");

                            // An entry lacking a city, town or name changes nothing.
                            if (city.equals("")||town.equals("")||storeName.equals("")) {

                            } else {
                                selectedStoreName = storeName;
                                selectedTown 	  = town;
                                selectedCity      = city;

                                cityLabelP.setText(city);
                                townLabelP.setText(selectedTown);
                                storeLabel.setText(selectedStoreName);

                                selectedLocation[0]=selectedCity;
                                selectedLocation[1]=selectedTown;
                                selectedLocation[2]=selectedStoreName;
                                {
                                    try {
                                        int position = 0;
                                        // position ends as the index of the matching city in
                                        // cityNamesP, and the same index picks that city's towns
                                        // from townJsonP.
                                        for (String cityName : cityNamesP) {
                                            if (cityName.equals(selectedCity)) {
                                                break;
                                            } else {
                                                position++;
                                            }
                                        }
                                        cityAltSpinner.setSelection( position );
                                        JSONArray townNames = new JSONArray(townJsonP[position].toString());
                                        int townCount = townNames.length();
                                        townNamesP = new String[townCount + 1];
                                        townNamesP[0] = getResources().getString(R.string.sp_towns2);
                                        int     i      = 0;
                                        int     p      = 0;
                                        // position counter only advances past non-matching towns
                                        int     next   = 1;
                                        // Example: towns ["A","B","C"] with selectedTown "B" give
                                        // townNamesP [placeholder,"A","B","C"]; "A" moves next to
                                        // 2 and "B" sets p to 2, so the spinner lands on "B". With
                                        // no match p stays 0, the placeholder.
                                        for (; i < townCount; i++) {
                                            String tpTownName = townNames.get(i).toString();
                                            townNamesP[i + 1] = tpTownName + "";
                                            if( tpTownName.equals(selectedTown)){
                                                p=next;
                                            } else {
                                                next++;
                                            }
                                        }
                                        // Each spinner on this page drops its old adapter before a
                                        // new one is set.
                                        townAltSpinner.setAdapter(null);
                                        ArrayAdapter<String> townAdapter = new ArrayAdapter<String>(
                                                        activity,
                                                        R.layout.spinner_left_t ,
                                                        townNamesP);
                                        townAdapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                                        townAltSpinner.setAdapter(townAdapter);
                                        townAltSpinner.setSelection(p);
                                    }catch(Exception ex){
                                        // Any failure while matching the city or towns is printed,
                                        // and loadStores below still runs.
                                        ex.printStackTrace();
                                    }
                                }
                                // Requests the stores for the town now on townLabelP, which was
                                // just set.
                                loadStores();
                            }
                        }
                    } catch (JSONException e) {
                            e.printStackTrace();
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("afterTextChanged", "afterTextChanged");

                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d("beforeTextChanged", ""+ s );
                }
            });

            ((LinearLayout) rootView.findViewById(R.id.ll_all)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the page background only hides the soft keyboard.
                    KeyboardUtil.hideKeyboard(activity	);
                }
            });
            ((LinearLayout) rootView.findViewById(R.id.ll_checkbox)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity	);
                    // Flips the email opt-in and shows or hides its tick to match; the SMS row
                    // below works the same way.
                    if (edmOptIn) {
                        edmOptIn = false;
                        checkYesIcon.setVisibility(android.view.View.GONE);
                    } else {
                        edmOptIn = true;
                        checkYesIcon.setVisibility(android.view.View.VISIBLE);
                    }
                }
            });
            ((LinearLayout) rootView.findViewById(R.id.ll_checkbox_1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity	);
                    if (smsOptIn) {
                        smsOptIn = false;
                        checkYesIconB.setVisibility(android.view.View.GONE);
                    } else {
                        smsOptIn = true;
                        checkYesIconB.setVisibility(android.view.View.VISIBLE);
                    }
                }
            });
            ((ImageView) rootView.findViewById(R.id.iv_edit_phone)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity	);
                    // Opens the phone-edit page as a new tab.
                    UserMainFragment.addTab(UserEditPhoneFragment.class, "USER_EDIT_PHONE");
                }
            });
            cardStatusIcon = rootView.findViewById(R.id.iv_card_status);
            cardStatusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity	      );

                    // Only an unopened card, meaning any value but "true", opens the open-card
                    // tab, which gets the shown mobile number and action type 2.
                    if (!cardOpened.equals("true")) {
                        UserMainFragment.addTab(PhoneEditFragment.class, "USER_OPEN_PHONE");
                        PhoneEditFragment.phone    = mobileText.getText().toString();
                        PhoneEditFragment.actionType = 2;
                       }
                }
            });
            ((ImageView) rootView.findViewById(R.id.iv_done)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideKeyboard(activity	      );
                    // Read at tap time, so the checks below see the current text.
                    inputName   = nameEdit.getText().toString();
                    inputIdCard = idCardEdit.getText().toString();
                    inputEmail  = emailEdit.getText().toString();
                    int chkCode=0;
                    {
                        String id = inputIdCard.trim().toUpperCase().toUpperCase();
                        Log.d("DEV", "id  = " + id);
                        String error = "";
                        // The format check runs only for exactly ten characters after trimming and
                        // upper-casing; "a12", for example, skips it and raises no error.
                        if(id!=null&&id.length()==10) {
                            Log.d("DEV", "id10  = " + id);
                            if(!JsonHelper.ID_PATTERN.matcher(id).matches()) {
                                error = "身分證號格式錯誤";
                            }
                        }
                        // The error is shown only when no id is stored yet, and it stops the submit.
                        if(error!="" &&  idCard.isEmpty()){
                            idCardEdit.setError( error );
                            chkCode = 66 ;
                        }
                    }
                    // chkCode stays 0 only for a valid id format and a non-empty, valid email; 66,
                    // 44 and 55 all stop the submit below.
                    if (inputEmail.trim().isEmpty()) {
                        emailEdit.setError( getResources().getString(R.string.check_email ));
                        chkCode = 44 ;
                    } else {
                        if (jsonHelper.isValidEmail(inputEmail)) {
                        } else {
                            emailEdit.setError( getResources().getString(R.string.err_email ));
                            chkCode = 55 ;
                        }
                    }
                    // With no error: resultCode is reset, the loading dialog shown, and the
                    // updater started on its own thread.
                    if (chkCode == 0) {
                        MemberEditActivity.this.resultCode    = 0;
                        LoadingDialog.show(activity	);
                        submitTask     = new MemberInfoUpdater(MemberEditActivity.this);
                        submitCallback = new MemberInfoResultHandler( MemberEditActivity.this );
                        new Thread(null, submitTask, "MagentoBackground").start();
                    }
                }
            });
            ((ImageView) rootView.findViewById(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves the page without checks or saving.
                    UserMainFragment.goBack();
                }
            });
        }

        // Cleared on every call, so store data from an earlier view is not carried over.
        storeList  = new JSONArray();
        storeById  = new JSONObject();

        {
            ScrollView mainLayout = rootView.findViewById(R.id.scrollView);
            mainLayout.setVisibility(View.GONE   );
            mainLayout.setVisibility(View.VISIBLE);
        }
        // Lets the first store list after this call preselect the store found through the store-id
        // box.
        pendingSelection = true;
        AppFlags.resendCountdown = 0;
        // Only posts the view filling to the main looper, so the views are filled after this
        // method returns.
        loadUserData		 ( );
        this.resultCode      = 0;
        LoadingDialog.show(activity);
        // City lists are fetched on a worker thread; both runnables get this fragment.
        this.cityLoader   = new CityListFetcher( this );
        this.cityCallback = new CityListUiUpdater       ( this );
        new Thread(null, this.cityLoader, "getCity").start();
        // rootView is kept across calls and may still be attached to the container of an earlier
        // view; Android refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Reads the member fields from "UserData", then fills the page on the main thread. It uses
     * activity and the static views, so onAttach and the first onCreateView must have run.
     */
    public static void loadUserData() {
        SharedPreferences getSP = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        memberId  = getSP.getString("m_id"		    ,"");

        mobile    = getSP.getString("m_mobile"		,"");

        cardNo    = getSP.getString("m_card_no"	    ,"");
        idCard    = getSP.getString("m_idcard"		,"");
        birthYear = getSP.getString("m_birth_year"	,"");
        birthMonth = getSP.getString("m_birth_month","");

        birthDay  = getSP.getString("m_birth_day"	,"");

        memberName = getSP.getString("m_name"		,"");

        email   = getSP.getString("m_email"		,"");

        city      = getSP.getString("m_addr_city"	,"");
        town      = getSP.getString("m_addr_town"	,"");
        road 	  = getSP.getString("m_addr_road"	,"");
        address   = getSP.getString("m_addr"		,"");

        String tm = getSP.getString("m_f_store"	,"");

        favoriteStoreId = getSP.getString("m_f_sid","");
        storeName       = getSP.getString("m_store_name","");

        // A missing key defaults to "Y", a ticked box, as edmOptIn and smsOptIn do.
        edmFlag   = getSP.getString("m_edm"       , "Y"	);
        smsFlag   = getSP.getString("m_is_send"	  , "Y");
        // A missing card flag counts as not opened.
        cardOpened= getSP.getString("is_open_card","false");

        // Posted to the main looper, so callers on a worker thread (app.base.UserInfoTask) refresh
        // the page too.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // Skips the update once the host activity is finishing.
                if( activity.isFinishing() ) {
                    return;
                }
                if (cardOpened.equals("true")     ) {
                    cardStatusIcon.setImageResource(R.drawable.btn_open_card);
                } else
                {
                    cardStatusIcon.setImageResource(R.drawable.btn_no_open_card);
                }

                // A stored favourite store locks all four store controls; an empty one unlocks
                // them.
                if(favoriteStoreId!=null&&!favoriteStoreId.equals("")&&!favoriteStoreId.isEmpty()){
                    cityAltSpinner.setEnabled( false );
                    townAltSpinner.setEnabled( false );
                    storeSpinner .setEnabled( false );
                    storeIdEdit  .setEnabled( false );
                }else{
                    cityAltSpinner.setEnabled( true );
                    townAltSpinner.setEnabled( true );
                    storeSpinner .setEnabled( true );
                    storeIdEdit  .setEnabled( true );
                }
                memberIdText .setText(      memberId);
                // The mobile number is shown 700 ms after the other fields.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mobileText.setText( mobile);
                    }
                }, 700);
                cardNoText   .setText( 		cardNo				);
                idCardText   .setText( 		idCard  			);
                birthText    .setText( 		birthYear+"/"+ birthMonth + "/"+ birthDay 	);
                nameEdit     .setText(		memberName	);
                idCardEdit   .setText( idCard		);
                emailEdit    .setText( email		);
                storeNameText.setText(	storeName);
                storeIdEdit  .setText(	favoriteStoreId);
                addressEdit  .setText(	   address);
                // Empty values show placeholders; non-empty ones are also kept in savedLocation so
                // that onItemSelected can restore them.
                if(city.equals("")) {
                    cityLabel.setText(activity.getResources().getString(R.string.sp_city2));
                }else {
                    cityLabel.setText(city);
                    savedLocation[0]         = city;
                }
                if(town.equals("")) {
                    townLabel.setText(activity.getResources().getString(R.string.sp_towns2));
                }else {
                    townLabel.setText(town);
                    savedLocation[1]         = town;
                }
                if(road.equals("")) {
                    roadLabel.setText(activity.getResources().getString(R.string.sp_road));
                }else {
                    roadLabel.setText(road);
                    savedLocation[2]         = road;
                }
                // A stored ID can no longer be edited; an empty or blank one can.
                if (idCard != null && !idCard.trim().equals("") ) {
                    idCardEdit.setEnabled( false );
                } else {
                    idCardEdit.setEnabled( true  );
                }
                if (edmFlag.equals("Y")) {
                    edmOptIn = true;
                    checkYesIcon.setVisibility(android.view.View.VISIBLE);
                } else {
                    edmOptIn = false;
                    checkYesIcon.setVisibility(android.view.View.GONE);
                }
                if (smsFlag.equals("Y")) {
                    smsOptIn = true;
                    checkYesIconB.setVisibility(android.view.View.VISIBLE);
                } else {
                    smsOptIn = false;
                    checkYesIconB.setVisibility(android.view.View.GONE);
                }
            }
        });
    }

    /**
     * Loads roads for the city and town shown on cityLabel and townLabel. While either label is
     * still a placeholder, no request is made: the road spinner gets only its placeholder and the
     * dialog is dismissed. Otherwise the request runs on a new thread and roadCallback applies the
     * result.
     */
    public final void loadRoads() {
        if( cityLabel.getText().toString().equals(getResources().getString(R.string.sp_city2))||
            townLabel.getText().toString().equals(getResources().getString(R.string.sp_towns2))
        ){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    roadNames         = new String[ 1];
                    roadNames[0]  = getResources().getString(R.string.sp_road);
                    roadSpinner.setAdapter(null);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            activity,
                            R.layout.spinner_left_t,
                            roadNames
                    );
                    adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                    roadSpinner.setAdapter(adapter);
                }
            });
            LoadingDialog.dismiss();
            return;
        }

        this.resultCode      = 0;
        LoadingDialog.show(activity);
        {
            roadLoader = new Runnable(){
                @Override
                public void run() {
                    // The token is read from preferences on each run, and city and town come from
                    // the labels at that moment.
                    prefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    JSONObject params = new JSONObject();
                    try {
                        params.put("access_token"	, prefs.getString("token",""));
                        params.put("city_name"		, MemberEditActivity.cityLabel.getText().toString());
                        params.put("town_name"		, MemberEditActivity.townLabel.getText().toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    String url =  "https://api.example/api/store/getRoad?";
                    MemberEditActivity.lastUrl = url;
                    JSONObject json=null;
                    JSONArray  data=null;
                    try {
                        // Blocking call made off the UI thread; the dialog is dismissed as soon as
                        // it returns.
                        String result  = HttpUtil.post(url, params);
                        Log.d("DEV", "result=" + result);
                        LoadingDialog.dismiss();
                        if (result != null) {
                            json = new JSONObject(result);
                            data = jsonHelper.getArray(json, "roads");
                            if( data != null ) {
                                int roadCount = data.length();
                                // Example: a reply with roads "R1" and "R2" gives roadNames
                                // [placeholder,"R1","R2"].
                                roadNames = new String[roadCount + 1];
                                roadNames[0] = getResources().getString(R.string.sp_road);
                                for (int i = 0; i < roadCount; i++) {
                                    JSONObject road = new JSONObject(data.get(i).toString());
                                    String roadName = jsonHelper.getString(road, "road_name");
                                    roadNames[i + 1] = roadName;
                                }
                            }
                            // With "roads" missing roadNames keeps its previous contents; a first
                            // reply without them has none to show and counts as no data.
                            MemberEditActivity.this.resultCode = roadNames == null ? 2 : 1;        // Success
                        } else {
                            MemberEditActivity.this.resultCode = 2;        // No data
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MemberEditActivity.this.resultCode = 8;            // JSON Error
                    } catch (Exception e) {
                        // Also dismisses here, since the exception may be thrown before the
                        // dismiss that follows the post.
                        MemberEditActivity.this.resultCode = 4;            // General Error
                        LoadingDialog.dismiss();
                        e.printStackTrace();
                    }
                    // Posted whichever branch set resultCode.
                    activity.runOnUiThread(MemberEditActivity.this.roadCallback);
                }
            };
        }
        // Assigned before the thread is started below, because roadLoader reads roadCallback only
        // when it finishes.
        this.roadCallback = new Runnable() {
            @Override
            public void run() {
                switch (MemberEditActivity.this.resultCode) {
                    case 1: {
                        // The first reply after the view was built selects the stored road, or the
                        // placeholder when none is stored; later replies only replace the list.
                        if( firstLoad ) {
                            if (!MemberEditActivity.road.equals("")){
                                int p = 0;
                                roadLabel.setText( road );

                                // p counts entries passed without a match, so at a match it equals
                                // that entry's index: [placeholder,"R1","R2"] with road "R2" gives
                                // selectedIndex 2.
                                for(int i = 0 ; i < roadNames.length ; i ++ ) {
                                    if( roadNames[i].equals(road))
                                        selectedIndex  = p;
                                    else
                                        p++;
                                }
                                roadSpinner.setAdapter(null);
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                        activity,
                                        R.layout.spinner_left_t,
                                        roadNames
                                );
                                adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                                roadSpinner.setAdapter(adapter);
                                roadSpinner.setSelection(selectedIndex);
                            }else{
                                roadLabel.setText( getResources().getString(R.string.sp_road) );
                                roadSpinner.setAdapter(null);
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                        activity,
                                        R.layout.spinner_left_t,
                                        roadNames
                                );
                                adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                                roadSpinner.setAdapter(adapter);

                                roadSpinner.setSelection(0);

                            }
                            firstLoad = false;
                        }else{
                            roadSpinner.setAdapter(null);
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    activity,
                                    R.layout.spinner_left_t,
                                    roadNames
                            );
                            adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                            roadSpinner.setAdapter(adapter);
                        }
                    }
                    break;
                    // Errors show the network message; codes 0 and 2 show nothing.
                    case 4:
                    case 8: {
                        MessageHelper.showMessage(activity, R.string.err_network, activity);
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        new Thread(null, roadLoader, "getRoad").start();
    }
    /**
     * Same flow as loadRoads for the store group, posting the text of cityLabelP and townLabelP.
     * There is no placeholder check, so the request is made even while those labels show
     * placeholders.
     */
    public final void loadStores() {
        this.resultCode      = 0;
        LoadingDialog.show   (activity);
        {
            this.storeLoader = new Runnable(){
                @Override
                public void run() {
                    prefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    JSONObject params = new JSONObject();
                    try {
                        params.put("access_token"	, prefs.getString("token",""));
                        params.put("city_name"		, MemberEditActivity.this.cityLabelP.getText().toString());
                        params.put("town_name"		, MemberEditActivity.this.townLabelP.getText().toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    String url =  "https://api.example/api/store/getStoreInCity?";
                    lastUrl    = url;
                    JSONObject json=null;
                    JSONArray data=null;
                    try {
                        String result  = HttpUtil.post(url, params);
                        Log.d("DEV", "result=" + result);
                        LoadingDialog.dismiss();
                        if (result != null) {
                            json = new JSONObject(result);
                            String count = jsonHelper.getString ( json, "count");
                            data = jsonHelper.getArray(json, "stores");
                            if (data!=null) {
                                int storeCount      = data.length();
                                storeNames   = new String[ storeCount + 1];
                                storeNames[0] = getResources().getString(R.string.sp_store_in_city);
                                for(int i = 0 ; i < storeCount ; i ++ ) {
                                    {
                                        JSONObject itemObject = new JSONObject(data.get(i).toString());
                                        {
                                            String name = jsonHelper.getString(itemObject, "name");
                                            storeNames[i + 1] = name;
                                        }
                                    }
                                }
                                // Replaced only when the reply has "stores", which keeps it
                                // aligned with the storeNames built just above.
                                storeList = data;
                            }
                            // A first reply without "stores" has no names to show: no data.
                            MemberEditActivity.this.resultCode	= storeNames == null ? 2 : 1;		// Success
                        }else{
                            MemberEditActivity.this.resultCode	= 2;		// No data
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MemberEditActivity.this.resultCode	= 8;			// JSON Error
                    } catch (Exception e) {
                        MemberEditActivity.this.resultCode	= 4;			// General Error
                        LoadingDialog.dismiss();
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(MemberEditActivity.this.storeCallback);
                }
            };
        }
        // Assigned before the thread is started below, because storeLoader reads storeCallback
        // only when it finishes.
        this.storeCallback     = new Runnable() {
            @Override
            public void run() {
                switch (MemberEditActivity.this.resultCode) {
                    case 1:
                        // Preselects only while pendingSelection holds and the store-id lookup has
                        // filled all three selected values; otherwise the new list just replaces
                        // the old one.
                        if(
                                !MemberEditActivity.selectedCity.equals("") &&
                                        !MemberEditActivity.selectedTown.equals("") &&
                                        !MemberEditActivity.selectedStoreName.equals("") &&
                                        pendingSelection
                                ) {
                            int p = 0;
                            // Same counting as the road search: storeNames [placeholder,"S1","S2"]
                            // with "S2" selected gives selectedIndex 2.
                            for(int i = 0 ; i < storeNames.length ; i ++ ) {
                                if( storeNames[i].equals(MemberEditActivity.selectedStoreName ))
                                    selectedIndex  = p;
                                else
                                    p++;
                            }
                            storeSpinner.setAdapter(null);
                            ArrayAdapter<String> adapterStore = new ArrayAdapter<String>(
                                    activity,
                                    R.layout.spinner_left_t,
                                    storeNames
                            );
                            adapterStore.setDropDownViewResource(R.layout.spinner_drop_left_b);
                            storeSpinner.setAdapter(adapterStore);
                            storeSpinner.setSelection(selectedIndex);
                        } else {
                        storeSpinner.setAdapter(null);
                        ArrayAdapter<String> adapterStore = new ArrayAdapter<String>(
                                activity,
                                R.layout.spinner_left_t,
                                storeNames
                        );
                        adapterStore.setDropDownViewResource(R.layout.spinner_drop_left_b);
                        storeSpinner.setAdapter(adapterStore);
                        }
                        // Cleared after the first successful list, so later lists are not
                        // preselected.
                        if (pendingSelection) {
                            pendingSelection = false;
                        }
                        break;
                    case 4:
                    case 8: {
                        MessageHelper.showMessage(activity, R.string.err_network, activity);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        new Thread(null, this.storeLoader, "getStoreInCity").start();
    }

    /**
     * Keeps the host in the static activity field that the static code and the worker threads use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Handles each of the six spinners by view id. It then puts back any saved labels that are
     * neither empty nor placeholders, and schedules a reset of those saved values 1.7 seconds
     * later.
     */
    @Override
    public void onItemSelected (AdapterView<?> parent, View v , int position, long id ) {
        try {
            switch (parent.getId()) {
                case R.id.sp_city_name: {
                    try{
                        // Position 0 is the placeholder city and offers only the town placeholder;
                        // any other position parses townJsonByCity[position] as a JSON array of
                        // town names.
                        if(position==0) {
                            townNames     = new String[1];
                            townNames[0]  = getResources().getString(R.string.sp_towns2);
                        }else{
                            // This local townNames shadows the field; the field is written through
                            // this.
                            JSONArray townNames = new JSONArray(townJsonByCity[position].toString());
                            int townCount = townNames.length();
                            this.townNames     = new String[townCount + 1];
                            this.townNames[0]  = getResources().getString(R.string.sp_towns2);
                            int     i = 0;
                            for (; i < townCount; i++) {
                                String tpTownName = townNames.get(i).toString();
                                this.townNames[i + 1] = tpTownName + "";
                            }
                        }
                        cityLabel.setText(cityNames[position]);
                        townSpinner.setAdapter(null);
                        ArrayAdapter<String> adapterTown = new ArrayAdapter<String>(
                                activity,
                                R.layout.spinner_left_t,
                                this.townNames
                        );
                        adapterTown.setDropDownViewResource(R.layout.spinner_drop_left_b);
                        townSpinner.setAdapter(adapterTown);
                        // Set Road
                        {
                            // A new city cuts the road list back to its placeholder until a town
                            // is picked.
                            final String[] roadNames1     = new String[1];
                            roadNames1[0]  = getResources().getString(R.string.sp_road);
                            roadSpinner.setAdapter(null);
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    activity,
                                    R.layout.spinner_left_t,
                                    roadNames1
                            );
                            adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                            roadSpinner.setAdapter(adapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case R.id.sp_road: {
                    // roadNames is null before the first road reply.
                    if (roadNames != null) {
                        roadLabel.setText(roadNames[position]);
                    }
                }
                break;
                case R.id.sp_towns: {
                    // A real town sets townLabel first because loadRoads reads it; in both cases
                    // the road label goes back to its placeholder.
                    if(position ==0) {
                        townLabel.setText( getResources().getString(R.string.sp_towns2) );
                    }else {
                        townLabel.setText( townNames[position] );
                        loadRoads();
                    }
                    roadLabel.setText( getResources().getString(R.string.sp_road) );
                }
                break;
                case R.id.sp_city_name_p: {
                    if(position==0) {
                        townNamesP         = new String[ 1];
                        townNamesP[0]  = getResources().getString(R.string.sp_towns2);
                    }else{
                        // Only a real city is recorded in selectedLocation[0]; in both cases the
                        // store list goes back to its placeholder.
                        JSONArray townNames = new JSONArray(townJsonP[position].toString());
                        int       townCount   = townNames.length();
                        this.townNamesP     = new String[townCount + 1];
                        this.townNamesP[0]  = getResources().getString(R.string.sp_towns2);
                        int     i = 0;
                        for(; i < townCount; i ++ ) {
                            String tpTownName = townNames.get(i).toString();
                            this.townNamesP[i + 1] = tpTownName + "";
                        }
                        selectedLocation[0]   = cityNamesP[position];
                    }
                    cityLabelP.setText(cityNamesP[position]);
                    townAltSpinner.setAdapter(null);
                    ArrayAdapter<String> adapterTown = new ArrayAdapter<String>(
                            activity,
                            R.layout.spinner_left_t,
                            this.townNamesP
                    );
                    adapterTown.setDropDownViewResource(R.layout.spinner_drop_left_b);
                    townAltSpinner.setAdapter(adapterTown);
                    // Set Store
                    {
                        final String[] siteNames = new String[1];
                        siteNames[0] = getResources().getString(R.string.sp_store_in_city);
                        storeSpinner.setAdapter(null);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                activity,
                                R.layout.spinner_left_t,
                                siteNames
                        );
                        adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                        storeSpinner.setAdapter(adapter);
                    }
                }
                break;
                case R.id.sp_towns_p: {
                    if(position ==0) {
                        townLabelP.setText( getResources().getString(R.string.sp_towns2) );
                    }else {
                        // Stores are reloaded for each real town choice, once its label shows it.
                        selectedLocation[1]   = townNamesP[position];
                        townLabelP.setText( townNamesP[position] );
                        loadStores();
                    }
                    storeLabel.setText( getResources().getString(R.string.sp_store_in_city) );
                }
                break;
                case R.id.sp_store_in_city: {
                    // Position 0 is the placeholder and changes nothing.
                    if(position ==0) {
                    }else {
                        try {
                            // storeNames has the placeholder at 0, so spinner position p maps to
                            // storeList entry p - 1; position 3 reads entry 2.
                            JSONObject itemObject = new JSONObject(storeList.get((position - 1)).toString());
                            String     storeId    = jsonHelper.getString(itemObject, "store_id");
                            String storeName = jsonHelper.getString(itemObject, "name");
                            String city = jsonHelper.getString(itemObject, "city");
                            String town = jsonHelper.getString(itemObject, "town");

                            String addr = jsonHelper.getString(itemObject, "address");
                            String fAddr = jsonHelper.getString(itemObject, "full_address");

                            String phone = jsonHelper.getString(itemObject, "phone");
                            String lon = jsonHelper.getString(itemObject, "lon");

                            String lat = jsonHelper.getString(itemObject, "lat");
                            String line = jsonHelper.getString(itemObject, "line");

                            String startTime = jsonHelper.getString(itemObject, "start_time");
                            String endTime = jsonHelper.getString(itemObject, "end_time");

                            // Writing the id into the store-id box fires its text watcher, which
                            // looks the id up in storeById.
                            storeIdEdit.setText(storeId);
                            selectedLocation[2]   = storeNames[position];
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        storeLabel.setText( storeNames[position] );
                    }
                }
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Labels are written again from the saved values unless those are empty or placeholders,
        // which replaces placeholder text that the cases above may have set.
        try {
            if (savedLocation[0] != null && !savedLocation[0].equals("")) {
                if (!savedLocation[0].equals(   getResources().getString(R.string.sp_city2))) {
                    cityLabel.setText(savedLocation[0]);
                }
            }
            if (savedLocation[1] != null && !savedLocation[1].equals("")) {
                if (!savedLocation[1].equals(   getResources().getString(R.string.sp_towns2))) {
                    townLabel.setText(savedLocation[1]);
                }
            }
            if (selectedLocation[0] != null && !selectedLocation[0].equals("")) {
                if (!selectedLocation[0].equals(    getResources().getString(R.string.sp_city2))) {
                    cityLabelP.setText(selectedLocation[0]);
                }
            }
            if (selectedLocation[1] != null && !selectedLocation[1].equals("")) {
                if (!selectedLocation[1].equals(    getResources().getString(R.string.sp_towns2))) {
                    townLabelP.setText(selectedLocation[1]);
                }
            }
            if (selectedLocation[2] != null && !selectedLocation[2].equals("")) {
                if (!selectedLocation[2].equals(    getResources().getString(R.string.sp_store_in_city))) {
                    storeLabel.setText(selectedLocation[2]);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // Each selection schedules this reset on the main looper 1.7 seconds later; it then sets
        // the values to placeholders on a separate thread, after which the restore block above
        // stops taking effect.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                final Thread thread = new Thread(new Runnable() {
                    public void run() {
                        // Skipped once the activity is finishing.
                        if( activity.isFinishing() ){
                            return;
                        }
                        savedLocation[0]         = activity.getResources().getString(R.string.sp_city2);
                        savedLocation[1]         = activity.getResources().getString(R.string.sp_towns2);
                        selectedLocation[0]   = activity.getResources().getString(R.string.sp_city2);
                        selectedLocation[1]   = activity.getResources().getString(R.string.sp_towns2);
                        selectedLocation[2]   = activity.getResources().getString(R.string.sp_store_in_city);
                    }
                });
                thread.start();
            }
        }, 1700);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Hides the soft keyboard whenever the page stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hideKeyboard(activity);
    }
}
