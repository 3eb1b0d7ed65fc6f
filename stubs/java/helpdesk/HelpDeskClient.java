// Stand-in for the customer-service (helpdesk) chat service, a sign-in and chat server that can't be
// had here (plain stand-in, in process): a user signs in, opens the conversation with the service
// account for a queue and sends text; the queue answers each message with a reply, a moment later.
// Answers and replies come on the main thread.
package helpdesk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpDeskClient {

    public static final int ERROR_INVALID_ACCOUNT = 1;
    public static final int ERROR_NOT_LOGGED_IN = 2;
    static final long REPLY_DELAY_MS = 300;

    private static final HelpDeskClient instance = new HelpDeskClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MessageListener> listeners = new ArrayList<>();
    private String currentUser;

    public static HelpDeskClient getInstance() {
        return instance;
    }

    /** Signs the user in; an empty user name or password is refused. */
    public void login(final String username, String password, final Callback callBack) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            answerError(callBack, ERROR_INVALID_ACCOUNT, "user name and password are required");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                currentUser = username;
                callBack.onSuccess();
            }
        }, 0);
    }

    /** The signed-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** The conversation with the service account; a null or empty queue is the default queue. */
    public Conversation getConversation(String serviceAccount, String queue) {
        return new Conversation(serviceAccount, TextUtils.isEmpty(queue) ? "default" : queue);
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    private void post(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    private void answerError(final Callback callBack, final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, message);
            }
        }, 0);
    }

    public interface Callback {

        void onSuccess();

        void onError(int code, String message);
    }

    public interface MessageListener {

        void onMessage(Message message);
    }

    /** A text message of a conversation. */
    public static class Message {
        public final String from;
        public final String to;
        public final String queue;
        public final String text;

        Message(String from, String to, String queue, String text) {
            this.from = from;
            this.to = to;
            this.queue = queue;
            this.text = text;
        }
    }

    public class Conversation {
        private final String serviceAccount;
        private final String queue;

        Conversation(String serviceAccount, String queue) {
            this.serviceAccount = serviceAccount;
            this.queue = queue;
        }

        public String getQueue() {
            return queue;
        }

        /** Sends the text to the queue, which replies to the sender through the listeners. */
        public void sendText(final String text, final Callback callBack) {
            final String sender = currentUser;
            if (sender == null) {
                answerError(callBack, ERROR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            }, 0);
            post(new Runnable() {
                @Override
                public void run() {
                    Message reply = new Message(serviceAccount, sender, queue,
                            "[" + queue + "] 已收到您的消息“" + text + "”，客服会尽快回复您。");
                    for (MessageListener listener : new ArrayList<>(listeners)) {
                        listener.onMessage(reply);
                    }
                }
            }, REPLY_DELAY_MS);
        }
    }
}
