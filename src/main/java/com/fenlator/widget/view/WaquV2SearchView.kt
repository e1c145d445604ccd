/*
 * Shows rotating search keywords in a vertical RecyclerView and reports which one is current.
 * setKeywords stores the non-blank keywords, shows the first and posts the view itself as a
 * Runnable after 3 seconds. Each run jumps to a random keyword and reposts after 8 seconds, while
 * attach and detach stop and resume the cycle. Tapping a row makes that keyword current and passes
 * it to the click listener.
 */
package com.fenlator.widget.view

import android.content.Context
import com.fenlator.R
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Random

class WaquV2SearchView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0), Runnable {
    private var keywordClickListener: ((String) -> Unit)? = null
    private val keywordAdapter = KeywordAdapter { keyword ->
        this.currentKeyword = keyword
        this.keywordClickListener?.invoke(keyword)
    }
    private val random = Random()
    private var keywords: List<String> = emptyList()
    var currentKeyword: String = ""
        private set
    private val recyclerView: RecyclerView

    class KeywordAdapter(private val itemClickHandler: (String) -> Unit) :
        RecyclerView.Adapter<KeywordViewHolder>() {
        var keywords: List<String> = emptyList()

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): KeywordViewHolder {
            val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_waquv2_search_keyword, viewGroup, false)
            val keywordViewHolder = KeywordViewHolder(inflate)
            return keywordViewHolder
        }

        /**
         * The click handler captures the keyword bound now, so a recycled row reports its new
         * text.
         */
        override fun onBindViewHolder(keywordViewHolder: KeywordViewHolder, i: Int) {
            val str = this.keywords[i]
            val handler = this.itemClickHandler
            val textView = keywordViewHolder.textView
            textView.text = str
            textView.setOnClickListener { handler(str) }
        }

        override fun getItemCount(): Int {
            return this.keywords.size
        }
    }

    class KeywordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.textView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the rotation stopped at detach, keeping a single pending cycle.
        removeCallbacks(this)
        if (!this.keywords.isEmpty()) {
            postDelayed(this, 3000L)
        }
    }

    /**
     * Removing the pending run stops the rotation while off screen; onAttachedToWindow restarts
     * it.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_waquv2_search, this, true)
        this.recyclerView = findViewById(R.id.recyclerView)
        this.recyclerView.layoutManager = LinearLayoutManager(context, 1, false)
        this.recyclerView.adapter = this.keywordAdapter
        this.recyclerView.itemAnimator = null
    }

    override fun run() {
        if (!this.keywords.isEmpty()) {
            // nextInt gives 0..n-1, and adding 1 modulo n keeps that range; with 3 keywords, a
            // draw of 2 becomes 0. The pick may equal the keyword already shown.
            val nextInt = (this.random.nextInt(this.keywords.size) + 1) % this.keywords.size
            val str = this.keywords[nextInt]
            this.currentKeyword = str
            this.recyclerView.scrollToPosition(nextInt)
            // Reposting from inside run keeps the cycle going until removeCallbacks or an empty
            // list stops it.
            postDelayed(this, 8000L)
        }
    }

    fun setOnKeywordClickListener(listener: (String) -> Unit) {
        this.keywordClickListener = listener
    }

    fun setKeywords(values: List<String>) {
        // Clears any pending run first, so a new list never has two cycles queued.
        removeCallbacks(this)
        val arrayList = ArrayList<String>()
        val it = values.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (!next.isBlank()) {
                arrayList.add(next)
            }
        }
        // The adapter gets this same list, so rotation indexes match adapter positions.
        this.keywords = arrayList
        var str = arrayList.firstOrNull()
        if (str == null) {
            str = ""
        }
        this.currentKeyword = str
        this.keywordAdapter.keywords = this.keywords
        this.keywordAdapter.notifyDataSetChanged()
        // With no non-blank keywords, nothing is scheduled and the rotation stays off.
        if (!this.keywords.isEmpty()) {
            this.recyclerView.scrollToPosition(0)
            postDelayed(this, 3000L)
        }
    }
}
