package com.fenlator.mvc.mine.home

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenlator.R

/**
 * The member's coin records, opened from the coin button of the wide mine page. The app has no
 * endpoint for its content, so the page shows its title only.
 */
class CoinHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.mine_coin_history_title)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.mine_coin_history_title)
        })
    }
}
