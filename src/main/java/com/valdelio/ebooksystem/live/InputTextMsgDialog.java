package com.valdelio.ebooksystem.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.valdelio.ebooksystem.R;

/**
 * The message input shown at the bottom of the live screen; the send button hands the typed text
 * to the listener, which sends it through the room.
 */
public class InputTextMsgDialog extends Dialog {

    private OnTextSendListener mOnTextSendListener;
    private final EditText messageText;

    /**
     * The room manager is the one the listener sends through; the dialog itself only collects the
     * text.
     */
    public InputTextMsgDialog(Context context, int theme, OnTextSendListener listener, TCChatRoomMgr chatRoomMgr) {
        super(context, theme);
        mOnTextSendListener = listener;
        setContentView(R.layout.dialog_input_text_msg);
        // Bottom gravity pins the input box to the lower edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        messageText = (EditText) findViewById(R.id.input_message);
        findViewById(R.id.confirm_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry still reaches the listener, as an empty string, so the listener
                // must drop it.
                String msg = messageText.getText().toString().trim();
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg);
                }
                // Cleared before dismissing, so the next opening starts empty.
                messageText.setText("");
                dismiss();
            }
        });
    }

    /**
     * Replaces the listener. With null, the button only clears and closes.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {

        void onTextSend(String msg);
    }
}
