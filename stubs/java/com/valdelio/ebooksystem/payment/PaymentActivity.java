// Stand-in for the outside billing service that the cart hands a payment to: it takes no payment and reports the order unpaid.
package com.valdelio.ebooksystem.payment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;

/**
 * Opened by the cart (ui.payment.PaymentActivity) with "order_id", "request_str" and "image_url"
 * when the server asks the client to pay. Here no billing service can be had, so the screen only
 * says that the order stays unpaid.
 */
public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setPadding(32, 32, 32, 32);
        message.setText(getString(R.string.account_billing_stand_in, getIntent().getStringExtra("order_id")));
        setContentView(message);
    }
}
