package com.fenlator.customer.service.v3;

import java.util.List;

/**
 * A fixed set of five articles, built once when the class loads and shared by all callers.
 */
public final class KnowledgeArticleCatalog {
    private static final List<CustomerServiceKnowledgeArticle> customerServiceKnowledgeArticles = kotlin.collections.CollectionsKt.listOf(new CustomerServiceKnowledgeArticle[]{
            new CustomerServiceKnowledgeArticle("account-login", 2131952178, 2131952177, null, null, null),
            new CustomerServiceKnowledgeArticle("account-recovery", 2131952174, 2131952173, null, null, null),
            new CustomerServiceKnowledgeArticle("verify-code", 2131952176, 2131952175, null, null, null),
            new CustomerServiceKnowledgeArticle("playback", 2131952182, 2131952181, null, null, null),
            new CustomerServiceKnowledgeArticle("payment", 2131952180, 2131952179, null, null, null)});

    /**
     * Returns the same list every time, in the order the articles are listed above.
     */
    public static final List<CustomerServiceKnowledgeArticle> getCustomerServiceKnowledgeArticles() {
        return customerServiceKnowledgeArticles;
    }
}
