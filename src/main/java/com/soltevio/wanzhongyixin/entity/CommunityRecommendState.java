package com.soltevio.wanzhongyixin.entity;

/**
 * A title row of the community recommendations.
 */
public class CommunityRecommendState {

    private String title;

    public CommunityRecommendState(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
