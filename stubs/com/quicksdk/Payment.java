// Stand-in for QuickSDK, the channel SDK, which can't be had here (see README).
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Billing: answers unpaid, unless a test's own call set paid.
 */
public class Payment {
    private static final Payment INSTANCE = new Payment();

    private boolean paid;
    private OrderInfo orderInfo;
    private GameRoleInfo roleInfo;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * This stub opens no billing screen and ignores the activity; it reports from the paid flag,
     * where the real SDK takes the payment through the channel.
     */
    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        final boolean isPaid = paid;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (isPaid) {
                    QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(),
                            orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
                } else {
                    QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(),
                            "unpaid", "unpaid: this stand-in takes no payment");
                }
            }
        });
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getRoleInfo() {
        return roleInfo;
    }
}
