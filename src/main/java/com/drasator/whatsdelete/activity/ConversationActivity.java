/*
 * Shows the messages ChatService stored for one sender. start() passes the user name as an extra,
 * and initialize() reads it back. initialize() runs from BaseActivity.onCreate after the layout is
 * set. It titles the action bar with the name and turns each stored Conversation into a two-line
 * row showing the message and its formatted time.
 */
package com.drasator.whatsdelete.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.base.BaseActivity;
import com.drasator.whatsdelete.room.entity.Conversation;
import com.drasator.whatsdelete.service.ChatService;
import com.drasator.whatsdelete.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One sender's stored messages, in the order received, each with its time.
 */
public class ConversationActivity extends BaseActivity {
    /**
     * Map keys that tie each row's values to text1 and text2 in the SimpleAdapter below; ChatTest
     * reads rows back by these same literals.
     */
    private static final String MESSAGE = "message";
    private static final String TIME = "time";

    public static void start(Activity activity, String userName) {
        activity.startActivity(new Intent(activity, ConversationActivity.class).putExtra(Constants.KEY_USER_NAME, userName));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initialize() {
        String userName = getIntent().getStringExtra(Constants.KEY_USER_NAME);
        setUpToolBar(userName, true);
        // One map per stored message, kept in stored order; a sender with nothing stored gives an
        // empty list and so an empty screen.
        List<Map<String, String>> rows = new ArrayList<>();
        for (Conversation conversation : ChatService.getConversations(this, userName)) {
            Map<String, String> row = new HashMap<>();
            row.put(MESSAGE, conversation.getMessage());
            row.put(TIME, Constants.getActualTimeFromTimeStamp(conversation.getTime()));
            rows.add(row);
        }
        ListView listView = findViewById(R.id.lv_conversation);
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{MESSAGE, TIME}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
