/*
 * Resolves each built-in article's title and summary resource ids back to their entry names, so an
 * article that points at another article's strings, or shares one, fails the check.
 */
package com.fenlator.customer.service.v3

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Until the server's articles load, the help page lists its five built-in articles, each with its own title and summary. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KnowledgeCatalogTest {

    @Test
    fun builtInArticlesShowTheirOwnTexts() {
        val res = RuntimeEnvironment.getApplication().resources
        val articles = KnowledgeArticleCatalog.getCustomerServiceKnowledgeArticles()
        assertEquals(listOf("account-login", "account-recovery", "verify-code", "playback", "payment"), articles.map { it.code })
        for (article in articles) {
            // The expected name comes from the article code with dashes turned into underscores,
            // since resource names cannot hold dashes: for example "account-login" must resolve to
            // cs_knowledge_account_login_title and cs_knowledge_account_login_summary.
            val name = "cs_knowledge_" + article.code.replace('-', '_')
            assertEquals("${name}_title", res.getResourceEntryName(article.titleRes!!))
            assertEquals("${name}_summary", res.getResourceEntryName(article.summaryRes!!))
        }
    }
}
