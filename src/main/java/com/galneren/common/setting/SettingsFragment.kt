/*
 * Loads a preference screen from XML and wires its entries: one opens this app's store listing,
 * and two list preferences keep their summary labels matched to their values. initPreferences runs
 * once from onCreate, after the XML is added, and reads SharedPreferences only for the starting
 * summaries. A night-mode change also goes through applyNightMode, which sets the app-wide
 * AppCompat mode and, if it changed, relaunches MainActivity.
 */
package com.galneren.common.setting

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.galneren.R
import com.galneren.main.MainActivity
import unnamed.ToastUtils

class SettingsFragment : PreferenceFragmentCompat() {

    private lateinit var sharedPrefs: SharedPreferences

    private lateinit var nightModePref: ListPreference
    private lateinit var sortTypePref: ListPreference

    /**
     * Nullable so that a key missing from the XML just skips the listener or summary instead of
     * throwing.
     */
    private var updatePref: Preference? = null
    private var versionPref: Preference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initPreferences, because findPreference only sees preferences already
        // added from this resource.
        addPreferencesFromResource(R.xml.b)
        
        initPreferences()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.setBackgroundColor(view.resources.getColor(R.color.b3))
        return view
    }

    private fun initPreferences() {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity!!)
        
        updatePref = findPreference(getString(R.string.ba))
        versionPref = findPreference("version")
        
        // The cast throws if the key is missing or maps to a non-list preference, so both keys
        // must name ListPreference entries in the XML.
        nightModePref = findPreference<Preference>(getString(R.string.bb)) as ListPreference
        sortTypePref = findPreference<Preference>(getString(R.string.bd)) as ListPreference
        
        updatePref?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                // The click can arrive after the fragment is detached; returning false leaves it
                // unhandled.
                if (activity == null) return false
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val uri = Uri.parse("market://details?id=" + activity!!.packageName)
                    intent.data = uri
                    intent.setPackage("com.android.vending") // 指定 Google 商店
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    // Reached when starting the store intent throws, for example when no app
                    // handles the store package.
                    ToastUtils.showLongToast(activity, "需要Google play检查更新")
                }
                return true
            }
        })
        
        versionPref?.setSummary("1.1.6")
        
        nightModePref.setOnPreferenceChangeListener(object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                // The label comes from newValue because the new value is not stored yet; an
                // unknown value gets the same label as "on".
                preference.setSummary(when (newValue.toString()) {
                    "on" -> "开启"
                    "off" -> "关闭"
                    "system" -> "跟随系统"
                    else -> "开启"
                })
                applyNightMode(newValue.toString())
                return true
            }
        })
        
        // With no stored value the default "off" is used, so the label reads as off until the user
        // picks one.
        nightModePref.setSummary(
            when (sharedPrefs.getString(getString(R.string.bb), "off")) {
                "on" -> "开启"
                "off" -> "关闭"
                "system" -> "跟随系统"
                else -> "开启"
            }
        )
        
        sortTypePref.setOnPreferenceChangeListener(object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                preference.setSummary(when (newValue.toString()) {
                    "hot" -> "热度排序"
                    "size" -> "大小排序"
                    "time" -> "时间排序"
                    else -> "默认排序"
                })
                return true
            }
        })
        
        // Same seeding for sort type, defaulting to "time" when nothing is stored.
        sortTypePref.setSummary(
            when (sharedPrefs.getString(getString(R.string.bd), "time")) {
                "hot" -> "热度排序"
                "size" -> "大小排序"
                "time" -> "时间排序"
                else -> "默认排序"
            }
        )
    }

    private fun applyNightMode(mode: String) {
        val currentNightMode = AppCompatDelegate.getDefaultNightMode()
        // Maps the stored string to an AppCompat mode, e.g. "system" to MODE_NIGHT_FOLLOW_SYSTEM;
        // any other string falls to MODE_NIGHT_AUTO_TIME.
        val targetNightMode = when (mode) {
            "off" -> AppCompatDelegate.MODE_NIGHT_NO
            "on" -> AppCompatDelegate.MODE_NIGHT_YES
            "system" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_AUTO_TIME
        }
        
        AppCompatDelegate.setDefaultNightMode(targetNightMode)
        
        // Compared with the mode read before the set call, so picking the current mode again does
        // not relaunch; e.g. from MODE_NIGHT_NO, choosing "on" gives MODE_NIGHT_YES and restarts.
        if (targetNightMode != currentNightMode) {
            restartActivity()
        }
    }

    private fun restartActivity() {
        // Starts a new MainActivity with EXTRA_THIRD_PARTY set, then finishes the current host so
        // only the new one remains.
        val intent = Intent(activity, MainActivity::class.java).apply {
            putExtra(MainActivity.EXTRA_THIRD_PARTY, true)
        }
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.n, R.anim.m)
        activity?.finish()
    }
    
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Preferences are created in onCreate using R.xml.b
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }
}
