/*
 * Pairs the article list and the shared-case list so one response can carry both.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

/**
 * The community recommendations: articles and shared cases.
 */
public class CommunicateRecommendEntity {

    /**
     * Either list stays null until set, so code that iterates them must check first.
     */
    private List<ArticleEntity> articles;
    private List<MedicalCaseInfo> cases;

    public List<ArticleEntity> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleEntity> articles) {
        this.articles = articles;
    }

    public List<MedicalCaseInfo> getCases() {
        return cases;
    }

    public void setCases(List<MedicalCaseInfo> cases) {
        this.cases = cases;
    }
}
