/*
 * Searches the stored message history of one chat account for a keyword and lists the matches. The
 * account comes from the "account" intent extra. Each text change, or a send/enter key press,
 * starts an asynchronous history search through the IM SDK. The shared requestCallback re-reads
 * the current search text, keeps only messages whose content contains it, and hands that list to
 * SearchContactAdapter. Tapping a result opens a one-to-one session for that message's session id
 * and closes this screen.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearFitedEditText;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentContactSearchActivity extends BaseCompatActivity{

    private ListView listView = null;
    private ImageView backIv = null;
    private ClearFitedEditText searchText = null;
    private SearchContactAdapter adapter = null;
    /**
     * Chat account whose history is searched; it stays null if there is no intent or extra, and is
     * then passed as the single entry of the account list.
     */
    private String account = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rencent_contact_search);
        // Order matters: the intent is parsed and the views are found before initListener attaches
        // listeners to them.
        parseIntent();
        initView();
        initListener();
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if(intent != null){
            account = intent.getStringExtra("account");
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        backIv = (ImageView) findViewById(R.id.iv_back);
        searchText = (ClearFitedEditText) findViewById(R.id.search_text);
    }

    private void initListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMMessage info = (IMMessage) parent.getAdapter().getItem(position);
                SessionHelper.startP2PSession(RecentContactSearchActivity.this, info.getSessionId(), info);
                RecentContactSearchActivity.this.finish();
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                searchContactMessage(s.toString());
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or a hardware Enter key triggers the search;
                // returning true consumes the event so the editor does not handle it further.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchContactMessage(searchText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // The adapter starts with no items, so the list shows zero rows until the first search
        // returns.
        adapter = new SearchContactAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * One callback is shared by every search, so a reply can arrive after newer typing. onSuccess
     * filters against the text in the box at that moment, not the keyword that was searched, and
     * clears the list if the box is now empty. Failures and exceptions also clear the list.
     */
    private RequestCallback requestCallback = new RequestCallback<List<IMMessage>>(){

        @Override
        public void onSuccess(List<IMMessage> imMessages) {
            String key = searchText.getText().toString();
            if(TextUtils.isEmpty(key)){
                adapter.setItemList(null);
            }else{
                List<IMMessage> list = filterMessagetList(imMessages,key);
                adapter.setItemList(list);
            }
        }

        @Override
        public void onFailed(int i) {
            adapter.setItemList(null);
        }

        @Override
        public void onException(Throwable throwable) {
            adapter.setItemList(null);
        }
    };

    /**
     * An empty keyword clears the list without a request. Otherwise it searches the one account's
     * history, passing the current time in milliseconds and a limit of 100. For example, typing
     * "ab" runs one search for "a" and then one for "ab".
     */
    private void searchContactMessage(String keyword){
        if(TextUtils.isEmpty(keyword)){
            adapter.setItemList(null);
        }else{
            List<String> accounts = new ArrayList<String>(1);
            accounts.add(account);
            NIMClient.getService(MsgService.class)
                    .searchAllMessageHistory(keyword, accounts, new Date().getTime(), 100)
                    .setCallback(requestCallback);
        }

    }

    /**
     * Case-sensitive substring filter: a message is kept when key occurs anywhere in its content,
     * and messages with null content are dropped. It returns null, not an empty list, when the
     * input is null or empty, which the adapter shows as zero rows. For example, key "ab" keeps
     * "cabd" but not "AB".
     */
    private List<IMMessage> filterMessagetList(List<IMMessage> list,String key){
        List<IMMessage> messageList = null;
        if(list != null && !list.isEmpty()){
            messageList = new ArrayList<IMMessage>();
            for (IMMessage message:list) {
                String content = message.getContent();
                int index = content != null ? content.indexOf(key) : -1;
                if(index >= 0){
                    messageList.add(message);
                }
            }
        }
        return messageList;
    }

    /**
     * List adapter over a nullable list of messages. setItemList swaps the list reference and
     * refreshes the view, and a null list counts as zero items.
     */
    public static class SearchContactAdapter extends BaseAdapter {

        private Context context = null;
        private List<IMMessage> itemList = null;

        public SearchContactAdapter(Context context){
            this.context = context;
        }

        public SearchContactAdapter(Context context,List<IMMessage> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        public List<IMMessage> getItemList() {
            return itemList;
        }

        public void setItemList(List<IMMessage> itemList) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return itemList != null ? itemList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row view when one is passed in, keeping its child views in a ViewHolder tag
         * so they are not looked up again. Each row shows the avatar for the message's session id,
         * the sender's nickname and the message text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.search_recent_contact_item, null);
                viewHolder = new ViewHolder();
                viewHolder.headerView = (HeadImageView) convertView.findViewById(R.id.iv_header);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            IMMessage message = (IMMessage) getItem(position);
            viewHolder.headerView.loadBuddyAvatar(message.getSessionId());
            viewHolder.nameView.setText(message.getFromNick());
            viewHolder.contentView.setText(message.getContent());
            return convertView;
        }

        class ViewHolder{
            HeadImageView headerView = null;
            TextView nameView = null;
            TextView contentView = null;
        }
    }
}
