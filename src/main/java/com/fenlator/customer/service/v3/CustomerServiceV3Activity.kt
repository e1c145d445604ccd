/*
 * Hosts the customer service screens in one container, swapping a conversation, a knowledge list
 * and an article detail in and out by fragment replacement. The show methods record which
 * conversation is in view in currentConversationNo and pass it to CustomerServiceHelper, so the
 * helper always holds the number on screen. onStart starts and refreshes the helper and re-sends
 * that number, while onStop clears it before stopping the helper. The number survives recreation
 * through saved state, and reply alerts from the helper appear as snackbars only while the
 * activity is started.
 */
package com.fenlator.customer.service.v3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.R
import com.fenlator.databinding.ActivityCustomerServiceV3Binding
import com.fenlator.mvc.account.AccountPrefs
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import locale.LocaleHelper

class CustomerServiceV3Activity : InjectableActivity() {
    private lateinit var binding: ActivityCustomerServiceV3Binding

    /** The conversation of the screen now shown, or null for the knowledge list. */
    private var currentConversationNo: String? = null

    /**
     * The callback is empty, so the result of the request is ignored; registration happens as a
     * field initializer because it must be done before the activity reaches STARTED.
     */
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentConversationNo = savedInstanceState?.getString("currentConversationNo")
        // The window draws under the system bars, so the insets listener below has to supply the
        // padding instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding = ActivityCustomerServiceV3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.f_ffffff)
        window.navigationBarColor = getColor(R.color.f_ffffff)
        val llc = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status bar icons are used on the white bars except in night mode.
        llc.isAppearanceLightStatusBars = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        // Top padding ignores visibility so it stays when the bars hide; bottom takes the larger
        // of the bar and keyboard insets, e.g. a bar of 48 and a keyboard of 300 gives 300,
        // keeping the input above the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fragmentContainer) { v, insets ->
            v.updatePadding(top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()).top, bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom.coerceAtLeast(
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom))
            insets
        }
        // The listener is attached after the content is set, so a first pass is requested
        // explicitly.
        ViewCompat.requestApplyInsets(binding.fragmentContainer)
        // Fragments are added only on first creation; after recreation the fragment manager
        // restores the shown fragment and the number comes back from the bundle.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra("openKnowledge", false)) {
                showKnowledgeFragment(addToBackStack = false)
            } else {
                showConversationFragment()
            }
        }
        // Alerts about new replies while the screen is started.
        lifecycleScope.launch {
            // Collection is cancelled on stop and started again on the next start, so alerts only
            // show on a visible screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                CustomerServiceHelper.replyAlerts().collectLatest { alert ->
                    val view = binding.fragmentContainer
                    // messageCount is a Long; it is clamped to Int.MAX_VALUE only to pick the
                    // plural form, while the full Long is passed as the format argument.
                    Snackbar.make(view,
                        resources.getQuantityString(R.plurals.customer_service_new_reply_alert, alert.messageCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), alert.messageCount),
                        Snackbar.LENGTH_LONG).apply {
                            // 5000 ms replaces the LENGTH_LONG duration given to make.
                            duration = 5000
                            // The alert's conversation is pushed on the back stack, so back
                            // returns to the screen shown before.
                            setAction(R.string.customer_service_open_current) { showConversationFragment(alert.conversationNo, addToBackStack = true) }
                        }.show()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Every restart restores the conversation number of the screen now shown.
        CustomerServiceHelper.start()
        CustomerServiceHelper.refresh()
        CustomerServiceHelper.setConversationNo(currentConversationNo)
        // On API 33 and later the notification permission is asked at each start until it is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onStop() {
        CustomerServiceHelper.setConversationNo(null)
        CustomerServiceHelper.stop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key as the one read in onCreate.
        outState.putString("currentConversationNo", currentConversationNo)
    }

    fun showConversationFragment(conversationNo: String? = null, addToBackStack: Boolean = false) {
        // A null argument falls back to the intent's conversation number; if both are null the
        // conversation opens without one.
        currentConversationNo = conversationNo ?: intent.getStringExtra(EXTRA_CONVERSATION_NO)
        CustomerServiceHelper.setConversationNo(currentConversationNo)
        // The intent's scene wins; otherwise a user with no login gets ACCOUNT_HELP and a
        // logged-in user gets PROFILE.
        val entryScene = intent.getStringExtra(EXTRA_ENTRY_SCENE)
            ?: if (AccountPrefs.login == null) SCENE_ACCOUNT_HELP else SCENE_PROFILE
        val fragment = CustomerServiceConversationV3Fragment().apply {
            arguments = bundleOf(
                "entry_scene" to entryScene,
                "source_page" to intent.getStringExtra(EXTRA_SOURCE_PAGE),
                "conversation_no" to (conversationNo ?: intent.getStringExtra(EXTRA_CONVERSATION_NO)),
                "business_type" to intent.getStringExtra(EXTRA_BUSINESS_TYPE),
                "business_id" to intent.getStringExtra(EXTRA_BUSINESS_ID),
                "error_code" to intent.getStringExtra(EXTRA_ERROR_CODE))
        }
        // Replace keeps one fragment in the container; the back stack entry is added only when
        // asked.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).also { if (addToBackStack) { it.addToBackStack("conversation") } }.commit()
    }

    fun showKnowledgeFragment(addToBackStack: Boolean) {
        // The knowledge list shows no conversation, so the helper is told none is on screen.
        currentConversationNo = null
        CustomerServiceHelper.setConversationNo(null)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, CustomerServiceKnowledgeFragment()).also { if (addToBackStack) { it.addToBackStack("knowledge") } }.commit()
    }

    fun showArticleDetail(article: CustomerServiceKnowledgeArticle) {
        // The detail is always pushed on the back stack so back returns to the list;
        // currentConversationNo is left unchanged.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, CustomerServiceKnowledgeDetailV3Fragment().apply {
            arguments = Bundle().apply { putString("article_code", article.code); putString("article_title", article.title); putString("article_summary", article.summary); putString("article_content", article.content) }
        }).addToBackStack("knowledge-detail").commit()
    }

    /** A business action of the bootstrap: a bot opens the AI companion with the action as its source, HOME goes back. */
    fun launchBusinessAction(action: CustomerServiceBusinessAction) {
        val botId = action.botId
        // The source type defaults to CUSTOMER_SERVICE and the source id falls back to the
        // action's code.
        if (botId != null) {
            val builder = app.route.Router.build(this)
            builder.path("/ai/companion")
            builder.intent.putExtra("botId", botId)
            builder.intent.putExtra("sourceType", action.sourceType ?: "CUSTOMER_SERVICE")
            builder.intent.putExtra("sourceId", action.sourceId ?: action.code)
            builder.navigate()
        } else {
            // Any action without a bot id closes the activity.
            finish()
        }
    }

    companion object {
        /**
         * Keys read from the launching intent; the scene values below are the fallbacks sent as
         * entry_scene.
         */
        const val EXTRA_ENTRY_SCENE = "entryScene"
        const val EXTRA_SOURCE_PAGE = "sourcePage"
        const val EXTRA_CONVERSATION_NO = "conversationNo"
        const val EXTRA_BUSINESS_TYPE = "businessType"
        const val EXTRA_BUSINESS_ID = "businessId"
        const val EXTRA_ERROR_CODE = "errorCode"
        const val SCENE_PROFILE = "PROFILE"
        const val SCENE_ACCOUNT_HELP = "ACCOUNT_HELP"
    }
}
