/*
 * Tests the payment screen for a stored unpaid order. The default payment answers with a failure
 * toast and leaves the order unpaid. Choosing the WeChat option shows it as chosen and leads to a
 * payment request only for an order code the server knows. setUp puts one unpaid order in
 * goodsOrders, and pay builds the screen with its code, type and amount extras.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * A receiver registered on the application for this action is what the tests take as the sign
     * that the WeChat payment was asked for.
     */
    private static final String WX_REFRESH = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        JsonObject order = new JsonObject();
        order.addProperty("id", 1);
        order.addProperty("code", "G20261218000001");
        order.addProperty("userId", 1);
        order.addProperty("price", "49.80");
        order.addProperty("paid", false);
        server.table("goodsOrders").add(order);
    }

    private static PayActivity pay(String code) {
        Intent intent = new Intent().putExtra("code", code).putExtra("type", "1").putExtra("money", "49.8");
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * Polls the application's registered receivers for that action, so it turns true only after
     * the screen has gone ahead with the request.
     */
    private static boolean wechatAsked() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(WX_REFRESH));
    }

    @Test
    public void alipayAnswersUnpaid() {
        PayActivity activity = pay("G20261218000001");
        activity.findViewById(R.id.bt_surePay).performClick();
        AppDriver.waitFor(() -> "支付失败".equals(AppDriver.lastToast()));
        // The failed payment must leave the stored paid flag false.
        assertEquals(false, server.table("goodsOrders").get(0).getAsJsonObject().get("paid").getAsBoolean());
    }

    @Test
    public void wechatGetsThePaymentParametersOfAStoredOrderOnly() {
        PayActivity activity = pay("G20261218000001");
        activity.findViewById(R.id.relative_WeiXinPay).performClick();
        // The chosen option shows the surepay drawable.
        assertEquals(R.drawable.surepay,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_choosedWeiXinpay)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.bt_surePay).performClick();
        AppDriver.waitFor(PayActivityTest::wechatAsked);

        // A code with no stored order gets no payment parameters and ends in the failure toast.
        PayActivity unknown = pay("G-none");
        unknown.findViewById(R.id.relative_WeiXinPay).performClick();
        unknown.findViewById(R.id.bt_surePay).performClick();
        AppDriver.waitFor(() -> "支付失败".equals(AppDriver.lastToast()));
    }
}
