/*
 * Defines int item type codes: 0 to 2 for NORMAL, HEADER and FOOTER, and 11 to 18 for the
 * COMMUNITY_FOLLOW kinds.
 */
package com.soltevio.wanzhongyixin.entity;

public class MultiItemType {
    public final static  int NORMAL =0;
    public final static  int HEADER =1;
    public final static  int FOOTER =2;

    /**
     * Every value is distinct, so a new code must avoid 0 to 2 and 11 to 18.
     */
    public static final int COMMUNITY_FOLLOW_ARTICLE_PUBLISH = 11;
    public static final int COMMUNITY_FOLLOW_ARTICLE_COLLECT = 12;
    public static final int COMMUNITY_FOLLOW_ARTICLE_ZAN = 13;
    public static final int COMMUNITY_FOLLOW_MEDICAL_PUBLISH = 14;
    public static final int COMMUNITY_FOLLOW_ASSESSMENT = 15;
    public static final int COMMUNITY_FOLLOW_SYMPTOM = 16;
    public static final int COMMUNITY_FOLLOW_MEDICAL_COLLECT = 17;
    public static final int COMMUNITY_FOLLOW_MEDICAL_ZAN = 18;
}
