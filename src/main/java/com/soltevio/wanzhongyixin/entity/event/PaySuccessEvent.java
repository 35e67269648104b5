package com.soltevio.wanzhongyixin.entity.event;

/**
 * Posted when a payment succeeded; payType is "alipay" or "wechat", payId WeChat's prepay id.
 */
public class PaySuccessEvent {

    private String payType;
    private String payId;

    public PaySuccessEvent(String payType) {
        this.payType = payType;
    }

    public PaySuccessEvent(String payType, String payId) {
        this.payType = payType;
        this.payId = payId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayId() {
        return payId;
    }
}
