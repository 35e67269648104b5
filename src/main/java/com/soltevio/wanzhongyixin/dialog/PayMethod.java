/*
 * Two payment methods, each with a fixed int code used to persist the choice.
 */
package com.soltevio.wanzhongyixin.dialog;

public enum PayMethod {
    WX(0), ZFB(1);
    int value;

    private PayMethod(int value){
        this.value = value;
    }

    public final int getValue(){
        return value;
    }

    /**
     * Unmatched codes fall back to ZFB: valueOf(7) returns ZFB.
     */
    public static PayMethod valueOf(int value){
        for (PayMethod payMethod : values()){
            if (payMethod.getValue() == value){
                return payMethod;
            }
        }
        return ZFB;
    }
}
