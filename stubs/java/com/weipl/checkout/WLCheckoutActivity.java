/*
 * STAND-IN for the outside checkout SDK (com.weipl.checkout), which no registry serves. It has only
 * the members AddFundActivity calls and takes no payment: open() answers unpaid through the
 * listener. Only a test's own call to answerPaid(true) makes it answer paid.
 */
package com.weipl.checkout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class WLCheckoutActivity {

    public interface PaymentResponseListener {
        void wlCheckoutPaymentResponse(JSONObject response);

        void wlCheckoutPaymentError(JSONObject response);
    }

    static PaymentResponseListener listener;
    static boolean paid;

    public static void setPaymentResponseListener(PaymentResponseListener paymentResponseListener) {
        listener = paymentResponseListener;
    }

    public static void preloadData(Context context) {
    }

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Answers on the main thread with "msg" = status|txnId|amount, from the consumerData given.
     */
    public static void open(Activity activity, JSONObject request) throws JSONException {
        JSONObject consumer = request.getJSONObject("consumerData");
        String amount = consumer.getJSONArray("items").getJSONObject(0).getString("amount");
        JSONObject answer = new JSONObject()
                .put("msg", (paid ? "paid" : "unpaid") + "|" + consumer.getString("txnId") + "|" + amount);
        boolean answerPaid = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answerPaid) {
                listener.wlCheckoutPaymentResponse(answer);
            } else {
                listener.wlCheckoutPaymentError(answer);
            }
        });
    }
}
