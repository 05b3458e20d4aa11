package com.galneren.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galneren.R
import com.galneren.common.setting.SettingsFragment
import com.google.android.material.tabs.TabLayout

/**
 * The launcher: a toolbar, and the main pages as tabs over a ViewPager.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /** Set when MainActivity is restarted from the settings page, which it then shows. */
        const val EXTRA_THIRD_PARTY = "third_party"
    }

    /** Each page: its title and the fragment that shows it. */
    private val pages: List<Pair<String, () -> Fragment>> = listOf(
        "设置" to { SettingsFragment.newInstance() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        setSupportActionBar(findViewById(R.id.toolbar))
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position].second()
            override fun getPageTitle(position: Int) = pages[position].first
        }
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
        // the settings page is the last one
        if (intent.getBooleanExtra(EXTRA_THIRD_PARTY, false)) pager.currentItem = pages.lastIndex
    }
}
