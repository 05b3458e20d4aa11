/*
 * The launcher screen. A search box starts a multi-source search, and a ViewPager holds three tabs
 * built from page factories. The menu opens a per-site tab search, a movie search, or backup and
 * restore. Backup and restore are routed through MainPermissions, and this activity supplies the
 * rationale dialog, the denial toast and the permission results that check needs. The backup calls
 * return Observables: backupFavorites reports what was written, and showBackupList leads to
 * restore, which replaces the favourites and posts FavoritesChangedEvent. Started with
 * EXTRA_THIRD_PARTY set, it opens on the last tab.
 */
package com.galneren.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galneren.R
import com.galneren.common.BackupHelper
import com.galneren.common.setting.SettingsFragment
import com.galneren.search.view.MovieSearchActivity
import com.galneren.search.view.MultiSourceSearchActivity
import com.galneren.search.view.SearchActivity
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.PermissionRequest
import unnamed.FavoritesChangedEvent
import unnamed.FavoritesFragment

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
        "热门" to { HotTagFragment.newInstance },
        "收藏" to { FavoritesFragment.newInstance() },
        "设置" to { SettingsFragment.newInstance() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Any editor action runs the search, not only the enter key. An empty word starts nothing,
        // yet the action is still consumed by returning true.
        findViewById<EditText>(R.id.search_box).setOnEditorActionListener { box, _, _ ->
            val word = box.text.toString()
            if (word.isNotEmpty()) MultiSourceSearchActivity.start(this, word)
            true
        }
        val pager = findViewById<ViewPager>(R.id.pager)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
        // resumed; the neighbours the pager keeps stay started.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position].second()
            override fun getPageTitle(position: Int) = pages[position].first
        }
        // The tabs take their labels from getPageTitle, so they follow the titles in pages.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
        // the settings page is the last one
        if (intent.getBooleanExtra(EXTRA_THIRD_PARTY, false)) pager.currentItem = pages.lastIndex
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Neither item runs the backup code directly: MainPermissions checks the permission
            // first. showPermissionRationale and onPermissionDenied below serve that check.
            R.id.backup -> MainPermissions.backupWithPermissionCheck(this)
            R.id.restore -> MainPermissions.restoreWithPermissionCheck(this)
            // the search box's word, one tab per site
            R.id.search_tabs -> findViewById<EditText>(R.id.search_box).text.toString().let {
                // An empty box opens nothing. Otherwise the word goes to SearchActivity under its
                // extraKey.
                if (it.isNotEmpty()) startActivity(Intent(this, SearchActivity::class.java).putExtra(SearchActivity.extraKey, it))
            }
            // the movie search for the search box's word
            R.id.movie_search -> findViewById<EditText>(R.id.search_box).text.toString().let {
                // The same empty check applies. The key comes from a static getter on
                // MovieSearchActivity.
                if (it.isNotEmpty()) startActivity(Intent(this, MovieSearchActivity::class.java).putExtra(MovieSearchActivity.getExtraKey(), it))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the item as handled; unknown items went to super instead.
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the results on to MainPermissions so its pending check can finish.
        MainPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    fun showPermissionRationale(request: PermissionRequest) {
        // OK continues the pending permission request and Cancel abandons it. Both call back into
        // the PermissionRequest that MainPermissions supplied.
        AlertDialog.Builder(this).setMessage(R.string.backup_permission_rationale)
            .setPositiveButton(android.R.string.ok) { _, _ -> request.proceed() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> request.cancel() }
            .show()
    }

    fun onPermissionDenied() {
        Toast.makeText(this, R.string.backup_permission_denied, Toast.LENGTH_LONG).show()
    }

    /** Writes every favourite to a new backup file; an empty list writes none. */
    fun backupFavorites() {
        // The success branch receives the written BackUp. An empty favourites list shows the empty
        // message; otherwise the toast shows the count and newBackupDir's path. A failure shows
        // the throwable's message.
        BackupHelper.INSTANCE.exportFavorites().subscribe({ backUp ->
            val message = if (backUp.favorites.isEmpty()) getString(R.string.backup_empty)
            else getString(R.string.backup_done, backUp.favorites.size, BackupHelper.INSTANCE.newBackupDir.path)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }, { Toast.makeText(this, getString(R.string.backup_failed, it.message), Toast.LENGTH_LONG).show() })
    }

    /** Lists the backup files; the one picked replaces the favourites. */
    fun showBackupList() {
        // No files means a toast and an early return from the lambda, so no dialog is built.
        BackupHelper.INSTANCE.listBackupFiles().subscribe { files ->
            if (files.isEmpty()) {
                Toast.makeText(this, R.string.backup_none, Toast.LENGTH_LONG).show()
                return@subscribe
            }
            // Items are the file names in list order, so which indexes straight into files.
            AlertDialog.Builder(this).setTitle(R.string.restore)
                .setItems(files.map { it.name }.toTypedArray()) { _, which -> restore(files[which]) }
                .setNegativeButton(android.R.string.cancel, NoOpClickListener.INSTANCE)
                .show()
        }
    }

    private fun restore(file: java.io.File) {
        // The event goes out before the toast, so EventBus subscribers can reload the favourites.
        // The toast shows how many were restored.
        BackupHelper.INSTANCE.importBackup(file).subscribe({ backUp ->
            EventBus.getDefault().post(FavoritesChangedEvent())
            Toast.makeText(this, getString(R.string.restore_done, backUp.favorites.size), Toast.LENGTH_LONG).show()
        }, { Toast.makeText(this, getString(R.string.backup_failed, it.message), Toast.LENGTH_LONG).show() })
    }
}
