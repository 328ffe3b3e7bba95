/*
 * UI-thread step that acts on the adapter's resultCode after a background step has set it. On 1 it
 * marks every message whose push_id is in readIds with is_read true, then calls splitByReadState.
 * On 4 or 8 it shows a network error, and on 999 it logs out or shows the server's message.
 */
package app.member;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import tw.com.kingcomeglasses.R;

public class MessageReadResultHandler implements Runnable {
    public final MessageAdapter messageManager;
    public final ArrayList readIds;

    public MessageReadResultHandler(MessageAdapter manager, ArrayList ids) {
        messageManager = manager;
        readIds = ids;
    }

    @Override
    public void run() {
        // Any code other than 1, 4, 8 and 999 does nothing.
        switch (messageManager.resultCode) {
            case 1:
                // Every id is checked against every message, so the work is ids × messages.
                // Matching uses equals against the push_id string, so the ids need to be Strings
                // in the same form. A JSONException on one message is printed and the scan
                // continues.
                for (int i = 0; i < readIds.size(); i++) {
                    for (int j = 0; j < messageManager.messages.length(); j++) {
                        JSONObject item = null;
                        try {
                            item = messageManager.messages.getJSONObject(j);
                            String push_id = messageManager.jsonHelper.getString(item, "push_id");
                            if (readIds.get(i).equals(push_id)) {
                                item.put("is_read", true);
                                // The updated object is written back at the same index it was read
                                // from.
                                messageManager.messages.put(j, item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    // Called once, after all matching messages have been updated.
                    messageManager.splitByReadState();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
            case 4:
                BaseFragment.showMessageDialog(messageManager.activity, messageManager.activity.getResources().getString(R.string.err_network));
                break;
            case 999:
                // A server error whose code equals the err_code_token string logs the user out;
                // any other server error shows its message.
                if (ErrorCodeChecker.matchesResource(messageManager.activity, R.string.err_code_token, MessageAdapter.errorCode)) {
                    BaseFragment.logout(messageManager.activity);
                } else {
                    BaseFragment.showMessageDialog(messageManager.activity, MessageAdapter.errorMessage);
                }
                break;
        }
    }
}
