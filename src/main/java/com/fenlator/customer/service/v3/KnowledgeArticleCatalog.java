/*
 * Provides a fixed, ordered list of five knowledge articles, each pairing a string id with title
 * and summary string resources; the list is built once when the class loads and the getter hands
 * out that same instance.
 */
package com.fenlator.customer.service.v3;

import com.fenlator.R;
import java.util.List;

public final class KnowledgeArticleCatalog {
    /**
     * Kotlin's listOf over an array gives a fixed-size list, so callers cannot add or remove
     * entries; the three trailing constructor arguments are null for every entry.
     */
    private static final List<CustomerServiceKnowledgeArticle> customerServiceKnowledgeArticles = kotlin.collections.CollectionsKt.listOf(new CustomerServiceKnowledgeArticle[]{
            new CustomerServiceKnowledgeArticle("account-login", R.string.cs_knowledge_account_login_title, R.string.cs_knowledge_account_login_summary, null, null, null),
            new CustomerServiceKnowledgeArticle("account-recovery", R.string.cs_knowledge_account_recovery_title, R.string.cs_knowledge_account_recovery_summary, null, null, null),
            new CustomerServiceKnowledgeArticle("verify-code", R.string.cs_knowledge_verify_code_title, R.string.cs_knowledge_verify_code_summary, null, null, null),
            new CustomerServiceKnowledgeArticle("playback", R.string.cs_knowledge_playback_title, R.string.cs_knowledge_playback_summary, null, null, null),
            new CustomerServiceKnowledgeArticle("payment", R.string.cs_knowledge_payment_title, R.string.cs_knowledge_payment_summary, null, null, null)});

    public static final List<CustomerServiceKnowledgeArticle> getCustomerServiceKnowledgeArticles() {
        return customerServiceKnowledgeArticles;
    }
}
