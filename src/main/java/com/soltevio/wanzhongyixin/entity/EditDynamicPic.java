/*
 * Pairs one picture's address with its id; DynamicEntity.getPicUrls reads only the address.
 */
package com.soltevio.wanzhongyixin.entity;

public class EditDynamicPic {
    private String picAddr;
    private String picId;

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
