package com.fenlator.main

import com.fenlator.mvc.mine.home.MineFragment

/**
 * Each invoke builds a new MineFragment; no instance is cached here.
 */
object MineTabFactory : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment = MineFragment()
}
