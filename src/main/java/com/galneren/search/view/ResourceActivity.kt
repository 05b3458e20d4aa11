/*
 * Shows the resources for one movie in a SearchFragment, lets the user swipe from the edge to go
 * back, and adds a menu action that copies several chosen items to the clipboard. initView must
 * run before anything else uses movieData or modelTag, because both are lateinit and are filled
 * from the launching intent. The intent must carry an IMovieData parcelable under the "data" key
 * and a string under the "m" key. The copy action reads the fragment's current items and builds a
 * multi-choice dialog. Its confirm button joins the chosen items' values into one clipboard text.
 */
package com.galneren.search.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.kk.mvp.base.PresenterLifecycle
import com.galneren.R
import com.galneren.common.BaseUActivity
import com.galneren.common.IMovieData
import unnamed.DebugLog
import com.r0adkll.slidr.Slidr
import com.r0adkll.slidr.model.SlidrConfig
import com.r0adkll.slidr.model.SlidrListener
import unnamed.LabelSource
import unnamed.isTrue
import unnamed.hashToMagnet
import unnamed.isMagnetLink

class ResourceActivity : BaseUActivity<PresenterLifecycle?>() {

    protected override fun getLayoutId(): Int {
        return R.layout.a7
    }

    override fun initView() {
        val config = SlidrConfig.Builder()
                .edge(true)
                .listener(object : SlidrListener {
                    override fun onSlideStateChanged(state: Int) {}
                    override fun onSlideChange(percent: Float) {}
                    override fun onSlideOpened() {}
                    // Finishing the slide runs the normal back handling, so an edge swipe closes
                    // the screen the same way the back button does.
                    override fun onSlideClosed() {
                        this@ResourceActivity.onBackPressed()
                    }
                })
                .build()
        Slidr.attach(this, config)
        setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        // The cast throws if the extra is missing or is not an IMovieData.
        movieData = intent.getParcelableExtra<Parcelable?>(movieDataKey) as IMovieData
        modelTag = intent.getStringExtra(KEY_MODEL)!!
        setTitle(movieData.title)
        val transaction = supportFragmentManager.beginTransaction()
        // searchUrl!! throws if the movie has no search URL.
        resourceFragment = SearchFragment.newInstance(modelTag, Int.MAX_VALUE, movieData.searchUrl!!)
        transaction.replace(R.id.e_, resourceFragment!!)
        transaction.commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null)  {
            menuInflater.inflate(R.menu.e, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        run({
            if (item != null && item.itemId == R.id.menu_multi_copy) {
                // A null list means the fragment has no items, and then no dialog is shown.
                val list = resourceFragment?.getItemsList()
                // Collects the checked items in the order they are ticked, and unticking removes
                // them again by equality.
                val selected = ArrayList<LabelSource>()
                if (list != null) {
                    AlertDialog.Builder(this)
                            .setTitle("批量复制")
                            .setMultiChoiceItems(list.map { labelSource -> labelSource!!.primaryName }.toTypedArray(), BooleanArray(list.size), object : DialogInterface.OnMultiChoiceClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
                                    if (isChecked) selected.add(list[which]!!) else selected.remove(list[which]!!)
                                }

                            })
                            .setPositiveButton("批量复制", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    DebugLog.log(selected.toString())
                                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                    val sb = StringBuilder()
                                    // Each value is followed by a blank line, so three selections
                                    // produce three blocks split by empty lines.
                                    for (labelSource in selected) {
                                        var magnet = labelSource.iconUrl
                                        // Only bare hashes go through hashToMagnet. Magnet
                                        // links and other values are copied as they are.
                                        if (magnet?.isMagnetLink().isTrue() && magnet?.contains("magnet") == false) magnet = magnet?.hashToMagnet()
                                        sb.append(magnet + "\n\n")
                                    }
                                    // The same built text is used as both the clip's label and its
                                    // content.
                                    clipboard.setPrimaryClip(ClipData.newPlainText(sb, sb))
                                    this@ResourceActivity.showToast("复制成功", Toast.LENGTH_SHORT)
                                }
                            })
                            .show()
                }
            }
        })
        // The superclass still receives every menu item, including the copy action.
        return super.onOptionsItemSelected(item)
    }

    override fun createPresenter(): PresenterLifecycle? {
        // The screen has no presenter of its own, and createPresenters returns an empty array
        // rather than null.
        return null
    }

    override fun createPresenters(): Array<PresenterLifecycle?>? {
        return arrayOfNulls<PresenterLifecycle?>(0)
    }

    lateinit var movieData: IMovieData

    lateinit var modelTag: String
    private var resourceFragment: SearchFragment? = null

    companion object {
        // Intent extra keys
        private var KEY_MODEL: String = "m"

        private var movieDataKey: String = "data"
    }
}
