/*
 * Replacement for the rate-dialog library's callback (not served by any registry): what the user
 * chose in RateAppDiaLog.
 */
package com.cyrilix.amazic.callback;

public interface IClickBtn {
    void onclickNotNow();

    void onClickRate(float rateCount);

    void onReviewAppSuccess();
}
