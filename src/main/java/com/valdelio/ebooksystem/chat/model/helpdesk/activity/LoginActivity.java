/*
 * Layout setup, product card and sign-in all start in onCreate, and the queue and conversation
 * fields carry state between them and the later callbacks. showProduct may set queue from the
 * launching bundle. signIn asks UserInfo for the session state, and every outcome ends in login. A
 * successful login opens the conversation for that queue and enables the send button. send then
 * writes through that conversation. onMessage appends replies for the same queue until onDestroy
 * unregisters the listener.
 */
package com.valdelio.ebooksystem.chat.model.helpdesk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.chat.model.applib.model.SerializableMap;
import com.valdelio.ebooksystem.chat.model.helpdesk.widget.Constant;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.Map;

import helpdesk.HelpDeskClient;

/**
 * The customer-service chat: signs in to the helpdesk as the app's user when the server says the
 * session is signed in, else as this install's visitor, opens the conversation for the product's
 * queue (the default queue without a product), shows the product card and the messages both ways.
 */
public class LoginActivity extends BaseActivity implements HelpDeskClient.MessageListener {

    private TextView chatStatus;
    private EditText chatInput;
    private View chatSend;
    private ArrayAdapter<String> messages;
    /**
     * Null unless the launching bundle carries a product map; login's success callback reads it.
     */
    private String queue;
    /**
     * Null until login succeeds; onMessage checks for null, and send relies on the send button
     * staying disabled until this is set.
     */
    private HelpDeskClient.Conversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpdesk_chat);
        init(this);
        chatStatus = (TextView) findViewById(R.id.chat_status);
        chatInput = (EditText) findViewById(R.id.chat_input);
        chatSend = findViewById(R.id.chat_send);
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.chat_message_list)).setAdapter(messages);
        // Must run before signIn, so queue already holds the product's value when login succeeds
        // and opens the conversation.
        showProduct();
        // Stays disabled until login succeeds, so send never runs with a null conversation.
        chatSend.setEnabled(false);
        chatSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Registered before sign-in; messages arriving while conversation is still null are
        // dropped by onMessage.
        HelpDeskClient.getInstance().addMessageListener(this);
        signIn();
    }

    /**
     * A product page passes its product under bundle key "0"; its queue is the one to talk to.
     */
    private void showProduct() {
        View productCard = findViewById(R.id.product_card);
        Bundle bundle = getIntent().getExtras();
        SerializableMap product = Constant.SELECTCOURSE.equals(Constant.CHATINIT) && bundle != null
                ? (SerializableMap) bundle.getSerializable("0") : null;
        // No bundle, no entry under "0", or a null map hides the card, and queue stays null.
        if (product == null || product.getMap() == null) {
            productCard.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = product.getMap();
        queue = map.get(Constant.QUEUE);
        ((TextView) findViewById(R.id.product_desc)).setText(map.get(Constant.DESC));
        ((TextView) findViewById(R.id.product_price)).setText(getString(R.string.chat_price, map.get(Constant.PRICE)));
        // An empty or missing image address skips loading, so the image view keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(map.get(Constant.IMAGESRC))) {
            Picasso.with(this).load(map.get(Constant.IMAGESRC)).into((ImageView) findViewById(R.id.product_image));
        }
        productCard.setVisibility(View.VISIBLE);
    }

    private void signIn() {
        chatStatus.setText(R.string.chat_connecting);
        // Each of the three outcomes signs in; only sign uses the user's id, while unSign and
        // error both fall back to the visitor id.
        UserInfo.getCurrentIsSign(new UserInfo.IsSignCallBac() {
            @Override
            public void sign() {
                login(UserInfo.getCurrentUserInfo().userId);
            }

            @Override
            public void unSign() {
                login(App.hxsdkHelper.getVisitorId());
            }

            @Override
            public void error() {
                login(App.hxsdkHelper.getVisitorId());
            }
        });
    }

    private void login(String username) {
        App.hxsdkHelper.login(username, new HelpDeskClient.Callback() {
            @Override
            public void onSuccess() {
                // The conversation is assigned before the button is enabled, so a click can never
                // reach send with it unset.
                conversation = HelpDeskClient.getInstance().getConversation(Constant.DEFAULT_COSTOMER_ACCOUNT, queue);
                chatStatus.setText(R.string.chat_connected);
                chatSend.setEnabled(true);
            }

            @Override
            public void onError(int code, String message) {
                // The button stays disabled after a failure, and nothing here retries.
                chatStatus.setText(R.string.chat_connect_failed);
            }
        });
    }

    private void send() {
        // Trimmed, so whitespace-only input returns early and the field keeps its text.
        final String text = chatInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        conversation.sendText(text, new HelpDeskClient.Callback() {
            @Override
            public void onSuccess() {
                // The own line is added only once the client confirms; on failure only a toast
                // shows, and the input is already cleared.
                messages.add(getString(R.string.chat_me) + text);
            }

            @Override
            public void onError(int code, String message) {
                App.ShowToast(getString(R.string.chat_send_failed));
            }
        });
        // Cleared right away, before either callback runs.
        chatInput.setText("");
    }

    @Override
    public void onMessage(HelpDeskClient.Message message) {
        // Replies for any other queue are ignored.
        if (conversation != null && conversation.getQueue().equals(message.queue)) {
            messages.add(getString(R.string.chat_service) + message.text);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the client from calling back into this destroyed activity.
        HelpDeskClient.getInstance().removeMessageListener(this);
        super.onDestroy();
    }
}
