/*
 * Shows one source's search results in a SearchFragment, with a toolbar menu that changes the sort
 * order and copies chosen results to the clipboard. Callers launch it through start, which writes
 * the key, model, optional resource tag, title and SortOrder into the intent. initView reads those
 * values back, attaches a swipe-to-close gesture and puts the fragment into container e_.
 * searchType decides which menu item starts checked, menu picks send a new order to the fragment
 * through setType, and the copy dialog reads the fragment's current item list.
 */
package com.galneren.search.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.kk.mvp.base.PresenterLifecycle
import com.galneren.R
import com.galneren.common.BaseUActivity
import com.r0adkll.slidr.Slidr
import com.r0adkll.slidr.model.SlidrConfig
import com.r0adkll.slidr.model.SlidrListener
import unnamed.DebugLog
import unnamed.LabelSource
import unnamed.SnackbarHelper
import unnamed.SortOrder
import unnamed.hashToMagnet
import unnamed.isMagnetLink
import unnamed.isTrue

class SingleSourceSearchActivity : BaseUActivity<PresenterLifecycle>() {

    companion object {
        /**
         * These extra keys are shared by start and initView, so a renamed string must match on
         * both sides or initView reads null.
         */
        val typeExtra = "type"

        val titleExtra = "title"

        val keyExtra = "K"

        val modelExtra = "model"

        val resourceTagExtra = "rm"

        /**
         * Packs the search parameters into extras that initView reads back.
         */
        fun start(context: Context, key: String, model: String, resourceTag: String?, title: String, type: SortOrder) {
            val intent = Intent(context, SingleSourceSearchActivity::class.java)
            intent.putExtra(keyExtra, key)
            intent.putExtra(modelExtra, model)
            intent.putExtra(resourceTagExtra, resourceTag)
            intent.putExtra(typeExtra, type)
            intent.putExtra(titleExtra, title)
            context.startActivity(intent)
        }

    }

    /**
     * Assigned in initView. onOptionsItemSelected calls setType on it directly, so using it before
     * initView throws UninitializedPropertyAccessException.
     */
    private lateinit var fragment: SearchFragment

    /**
     * Starts as DEFAULT and is replaced in initView by the passed order. onCreateOptionsMenu reads
     * it to pick the item that starts checked.
     */
    private var searchType: SortOrder? = SortOrder.DEFAULT

    override fun initView() {
        val key = intent.getStringExtra(keyExtra)
        val title = intent.getStringExtra(titleExtra)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            // Key and title are each wrapped in corner brackets. For example, key "abc" and title
            // "T" give 「abc」「T」, and a missing extra prints as null.
            setTitle("「$key」「$title」")
        }
        val config = SlidrConfig.Builder().edge(true)
            .listener(object : SlidrListener {
                override fun onSlideChange(progress: Float) {

                }

                override fun onSlideStateChanged(position: Int) {

                }

                override fun onSlideOpened() {

                }

                // Swiping the screen away acts like the system back press.
                override fun onSlideClosed() {
                    onBackPressed()
                }
            }).build()
        // Binds the edge-only swipe configured above to this activity, so closing by swipe runs
        // onSlideClosed.
        Slidr.attach(this, config)
        val model = intent.getStringExtra(modelExtra)
        val resourceTag = intent.getStringExtra(resourceTagExtra)
        // getSerializableExtra returns a Serializable, so the cast is needed to get back the enum
        // that start stored.
        searchType = intent.getSerializableExtra(typeExtra) as SortOrder
        // start may pass a null resourceTag; that case uses the newInstance overload without it.
        fragment = if (resourceTag == null) {
            SearchFragment.newInstance(model, 0, key, searchType ?: return)
        } else {
            SearchFragment.newInstance(model, 0, key, resourceTag, searchType ?: return)
        }
        // The same container id is used later by onOptionsItemSelected to find this fragment
        // again.
        supportFragmentManager.beginTransaction().replace(R.id.e_, fragment).commit()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.f, menu)
            // TIME, SIZE and HOT each map to one item id, and anything else, including DEFAULT or
            // null, checks dr. onOptionsItemSelected holds the reverse mapping, so both must
            // change together.
            val id = when (searchType) {
                SortOrder.TIME -> {
                    R.id.du
                }
                SortOrder.SIZE -> {
                    R.id.dt
                }
                SortOrder.HOT -> {
                    R.id.ds
                }
                else -> {
                    R.id.dr
                }
            }
            val item = menu.findItem(id)
            item.isChecked = true
        } ?: return false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            if (item.itemId == R.id.z) {
                // Looked up by the container id used in initView; if that container holds anything
                // else, the cast gives null and nothing is shown.
                val fragment = supportFragmentManager.findFragmentById(R.id.e_) as? SearchFragment
                val list = fragment?.getItemsList()
                if (list?.isNotEmpty().isTrue()) {
                    val selected = arrayListOf<LabelSource>()
                    list?.apply {
                        AlertDialog.Builder(this@SingleSourceSearchActivity).setTitle(R.string.ar)
                            .setMultiChoiceItems(list.map {
                                it?.primaryName
                            }.toTypedArray(), BooleanArray(list.size), object : DialogInterface.OnMultiChoiceClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
                                    // which is the row index, so selected follows the checked rows
                                    // by looking up the same position in list.
                                    if (isChecked) {
                                        selected.add(list[which]!!)
                                    } else {
                                        selected.remove(list[which]!!)
                                    }
                                }
                            }).setPositiveButton(R.string.ar, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    DebugLog.log(selected.toString())
                                    // When nothing was picked, the positive button only shows the
                                    // bk message and leaves the clipboard unchanged.
                                    if (selected.isNotEmpty()) {
                                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        val sb = StringBuilder()
                                        for (label in selected) {
                                            // Bare hashes are converted with hashToMagnet before
                                            // copying, magnet links are copied as they are; every
                                            // entry ends with a newline.
                                            sb.append(if (label.iconUrl?.isMagnetLink().isTrue() && label.iconUrl?.contains("magnet") == false) label.iconUrl?.hashToMagnet() else label.iconUrl).append("\n")
                                        }
                                        clipboard.setPrimaryClip(ClipData.newPlainText(sb, sb))
                                        SnackbarHelper.show(this@SingleSourceSearchActivity, findViewById<CoordinatorLayout>(R.id.layout_container), getString(R.string.`as`))
                                    } else {
                                        SnackbarHelper.show(this@SingleSourceSearchActivity, findViewById<CoordinatorLayout>(R.id.layout_container), getString(R.string.bk))
                                    }
                                }
                            }).show()
                    }
                }
            } else if (item.itemId != R.id.dq) {
                // Any item other than z and dq counts as a sort choice. For example, ds gives HOT,
                // and an id not listed here falls back to DEFAULT.
                val sortOrder = when (item.itemId) {
                    R.id.ds -> {
                        SortOrder.HOT
                    }
                    R.id.dt -> {
                        SortOrder.SIZE
                    }
                    R.id.du -> {
                        SortOrder.TIME
                    }
                    else -> {
                        SortOrder.DEFAULT
                    }
                }
                fragment.setType(sortOrder)
                // Checks the chosen item so the menu matches the order just sent to the fragment.
                item.isChecked = true
            }
        } ?: return false
        // Every non-null item, including z and dq, is also handed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int {
        // Layout for this screen. initView and the menu code look up toolbar, e_ and
        // layout_container in it.
        return R.layout.a7
    }

    /**
     * This screen supplies no presenter. Together with the empty array below, there is nothing for
     * the base activity to attach.
     */
    override fun createPresenter(): PresenterLifecycle? {
        return null
    }

    override fun createPresenters(): Array<PresenterLifecycle> {
        return arrayOf()
    }
}
