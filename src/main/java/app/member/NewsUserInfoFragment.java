/*
 * Shows the signed-in user's store or member messages in a list and lets them select all, mark as
 * read or delete them. onCreateView builds and caches the view once, wires the three action
 * buttons to the list's MessageAdapter, then starts loadMessages on every call. loadMessages posts
 * the saved token and device id on a background thread and records the outcome in resultCode and
 * the static error fields. It then posts uiTask to the main thread, which installs a new
 * MessageAdapter, logs out, or shows an error dialog.
 */
package app.member;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.DeviceIdTask;
import app.util.HttpUtil;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class NewsUserInfoFragment extends BaseFragment {
    /**
     * Static, so the value is shared by every instance; it is read each time onCreateView picks
     * the endpoint.
     */
    public static String storeFlag = "1"; // "1": 門市訊息, 其他: 會員訊息
    public Activity activity;
    public View rootView; // 快取fragment_view.
    public JSONObject response;
    public RecyclerView recyclerView;
    /**
     * Written by the background thread and read by uiTask afterwards; static, so they hold the
     * last error seen by any instance.
     */
    public static JSONObject error = null;
    public static String errorCode = "";
    public static String errorMessage = "";
    public JsonHelper jsonHelper = new JsonHelper();
    /**
     * Outcome of the last load: 0 while pending, 1 success, 999 server error, 8 no response body,
     * 4 exception; uiTask has no case for 0.
     */
    public int resultCode = 0;
    public static  ConstraintLayout constraintLayout;
    public SharedPreferences userPrefs;
    public String logTag = "NewsUserInfoFragment";
    /**
     * Set together with uiTask by loadMessages; requestTask reads the uiTask field when it
     * finishes, so both are assigned before the thread starts.
     */
    public Runnable requestTask;
    public Runnable uiTask;

    public NewsUserInfoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here so the background tasks use the activity the view is being created for.
        this.activity = getActivity();

        // Inflation and listener wiring happen once per fragment instance; later calls reuse the
        // cached view and its listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news_user_info, null);
            recyclerView = rootView.findViewById(R.id.rv_list);
            constraintLayout = rootView.findViewById(R.id.cl_1);
            ImageView img = rootView.findViewById(R.id.iv_select);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 全選: 標記所有訊息並收集其 push_id
                    MessageAdapter messageAdapter = (MessageAdapter) recyclerView.getAdapter();
                    // No list yet (still loading, or the load failed): nothing to act on.
                    if (messageAdapter == null) return;
                    // A fresh list, so pressing select-all twice does not add each push_id twice.
                    messageAdapter.selectedIds = new ArrayList<String>();
                    if (messageAdapter.messages == null) {
                        messageAdapter.messages = new JSONArray();
                    }
                    // selectedFlags is indexed like messages, so it needs at least
                    // messages.length() slots; with 3 messages the flags become "1","1","1" and
                    // three push_ids are collected.
                    for (int i = 0; i < messageAdapter.messages.length(); i++) {
                        messageAdapter.selectedFlags[i] = "1";
                        try {
                            JSONObject object = messageAdapter.messages.getJSONObject(i);
                            // If reading a message throws, its flag stays "1" but its push_id is
                            // not collected.
                            String id = messageAdapter.jsonHelper.getString(object, "push_id");
                            messageAdapter.selectedIds.add(id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    messageAdapter.notifyDataSetChanged();
                }
            });
            img = rootView.findViewById(R.id.iv_read);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageAdapter messageAdapter = (MessageAdapter) recyclerView.getAdapter();
                    if (messageAdapter == null) return;
                    // The adapter's own list object is passed on; nothing is copied here.
                    ArrayList<String> selectedIds = messageAdapter.selectedIds;
                    messageAdapter.resultCode = 0;
                    // Task and follow-up are both stored on the adapter before the thread starts.
                    messageAdapter.task = new MessageReadTask(messageAdapter, selectedIds);
                    messageAdapter.followUpTask = new MessageReadResultHandler(messageAdapter, selectedIds);
                    Thread thread = new Thread(null, messageAdapter.task, "MagentoBackground");
                    thread.start();
                }
            });
            img = rootView.findViewById(R.id.iv_delete);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageAdapter messageAdapter = (MessageAdapter) recyclerView.getAdapter();
                    if (messageAdapter == null) return;
                    ArrayList<String> selectedIds = messageAdapter.selectedIds;
                    messageAdapter.resultCode = 0;
                    messageAdapter.task = new MessageDeleteTask(messageAdapter, selectedIds);
                    messageAdapter.followUpTask = new MessageRemoveTask(messageAdapter, selectedIds);
                    Thread thread = new Thread(null, messageAdapter.task, "MagentoBackground");
                    thread.start();
                }
            });
        }
        // Clearing the adapter makes the button handlers return early until the new list arrives,
        // and hides the old list during the load.
        recyclerView.setAdapter(null);
        // "1" selects the store-message endpoint; any other value selects the member-message
        // endpoint.
        String url = NewsUserInfoFragment.storeFlag.equals("1") ? "https://api.shop.example/api/member/listStoreMessage?" : "https://api.shop.example/api/member/listMessage?";
        loadMessages(url);

        // The cached view may still belong to its previous container, and Android throws
        // IllegalStateException when a view that already has a parent is added to another one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public final void loadMessages(String url) {
        // Cleared so that an outcome left over from an earlier load is not acted on.
        resultCode = 0;
        // Shown on the calling thread; requestTask dismisses it after the post returns or fails.
        LoadingDialog.show(activity);
        requestTask = new Runnable() {
            @Override
            public void run() {
                //#region 準備
                userPrefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                JSONObject postParams = new JSONObject();
                try {
                    postParams.put("access_token", userPrefs.getString("token", ""));
                    Context mainActivity = activity;
                    SharedPreferences device = mainActivity.getSharedPreferences("UserDeviceId", Context.MODE_PRIVATE);
                    String deviceId = device.getString("MdbsUUID", "");
                    // DeviceIdTask is only started here; this request does not wait for it and
                    // still sends the empty id.
                    if ("".equals(deviceId)) {
                        new DeviceIdTask((MainActivity) mainActivity).execute();
                    }
                    postParams.put("device_id", deviceId);
                    postParams.put("plat", "a");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //#endregion
                try {
                    // Blocks this background thread until the server replies or the call throws.
                    String result = HttpUtil.post(url, postParams);
                    Log.d(logTag, "result=" + result);

                    // The loading indicator is hidden once post returns, before the result is
                    // parsed; the catch below hides it when post itself throws.
                    LoadingDialog.dismiss();
                    // A null body counts as a communication error (8); an "error" object in the
                    // reply gives 999 with its code and message saved.
                    if (result != null) {
                        response = new JSONObject(result);
                        error = jsonHelper.getJSONObject(response, "error");
                        if (error != null) {
                            errorCode = jsonHelper.getString(error, "code");
                            errorMessage = jsonHelper.getString(error, "message");
                            resultCode = 999;
                        } else {
                            // The status value is read, but its result is not used; any reply
                            // without "error" counts as success.
                            jsonHelper.getString(response, "status");
                            resultCode = 1;
                        }
                    } else {
                        resultCode = 8;
                    }
                } catch (Exception e) {
                    resultCode = 4;
                    LoadingDialog.dismiss();
                    e.printStackTrace();
                }
                // Reached on every path, so the UI always gets a result to handle.
                activity.runOnUiThread(uiTask);
            }
        };
        uiTask = new Runnable() {
            @Override
            public void run() {
                switch (resultCode) {
                    case 1: // 成功
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(new MessageAdapter(activity, response));
                        break;
                    case 999: // 錯誤訊息
                        // An error code equal to the err_code_token string means the token is no
                        // longer valid, so the user is logged out instead of being shown the
                        // message.
                        if (ErrorCodeChecker.matchesResource(activity, R.string.err_code_token, errorCode)) { // 無效憑證
                            logout(activity);
                        } else {
                            showMessageDialog(activity, errorMessage);
                        }
                        break;
                    case 4: // 線程例外
                    case 8: // 通訊錯誤
                        showMessageDialog(activity, activity.getResources().getString(R.string.err_network));
                        break;
                }
            }
        };
        // Started last, after both runnables exist, because requestTask posts uiTask when it ends.
        Thread thread = new Thread(null, requestTask, "MagentoBackground");
        thread.start();
    }
}
