/*
 * Shows one search query's results from several sources, each as a SearchFragment tab in a
 * ViewPager. initView reads the query from the intent extra named by extraKey and sets the
 * toolbar, then setupPages builds the fragments. updatePages then fills pages and titles from
 * allPages, filtered by a saved tag set, and PageAdapter serves those two lists to the pager and
 * tabs. The options menu lets the user tick results on the current tab and copy their links to the
 * clipboard. Slidr adds edge-swipe closing, which is routed through back handling.
 */
package com.galneren.search.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.kk.mvp.base.PresenterLifecycle
import com.galneren.R
import com.galneren.common.AppConfig
import com.galneren.common.BaseUActivity
import com.galneren.common.ModelRegistry
import com.r0adkll.slidr.Slidr
import com.r0adkll.slidr.model.SlidrConfig
import com.r0adkll.slidr.model.SlidrListener
import unnamed.DebugLog
import unnamed.LabelSource
import unnamed.PreferenceHelper
import unnamed.SnackbarHelper
import unnamed.hashToMagnet
import unnamed.isMagnetLink

class SearchActivity : BaseUActivity<PresenterLifecycle>() {
    lateinit var btsoPage: SearchFragment
    lateinit var chaZhongZiPage: SearchFragment
    lateinit var zhongziPage: SearchFragment
    lateinit var cilibaFragment: SearchFragment
    lateinit var btdyPage: SearchFragment
    lateinit var diaoSiPage: SearchFragment
    lateinit var dysfzPage: SearchFragment
    lateinit var btHubPage: SearchFragment
    lateinit var gaoqingFragment: SearchFragment
    lateinit var cili001Page: SearchFragment
    lateinit var hdPage: SearchFragment
    lateinit var btCherriesPage: SearchFragment
    lateinit var cilimaoPage: SearchFragment
    lateinit var btkittyPage: SearchFragment
    lateinit var ciliWangPage: SearchFragment
    lateinit var pages: ArrayList<Fragment>
    lateinit var titles: ArrayList<String>

    /**
     * Built on first use, which is in setupPages, after updatePages has filled pages and titles
     * for it to read.
     */
    val adapter by lazy {
        PageAdapter(supportFragmentManager)
    }

    /**
     * Sets the tab order. The lazy block reads lateinit fragments, so its first access, in
     * updatePages, must come after setupPages has assigned them, or it throws
     * UninitializedPropertyAccessException.
     */
    private val allPages by lazy {
        arrayOf(
            Page(zhongziPage, "zzs", "ZZSo"),
            Page(cilibaFragment, "ciliba", "CILIBA"),
            Page(btsoPage, "btso", "BTSO"),
            Page(btHubPage, "bthub", "BTHUB"),
            Page(btkittyPage, "btkitty", "BtKitty"),
            Page(diaoSiPage, "dss", "DSSo"),
            Page(dysfzPage, "sf", "SF"),
            Page(gaoqingFragment, "gao_qing_fm", "GaoQing.Fm"),
            Page(cili001Page, "cili001", "CiLi001"),
            Page(btdyPage, "dy", "DY")
        )
    }

    /**
     * Set from the intent extra in setupPages; null when the extra is missing.
     */
    private var searchKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.a5

    override fun initView() {
        // May be null when the caller did not pass the extra, leaving the toolbar without a title.
        val search = intent.getStringExtra(extraKey)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = search
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        setupPages()

        val config = SlidrConfig.Builder()
            .edge(true)
            .listener(object : SlidrListener {
                override fun onSlideOpened() {
                }

                override fun onSlideChange(f: Float) {
                }

                override fun onSlideStateChanged(position: Int) {

                }

                // Swiping the screen away goes through the normal back handling.
                override fun onSlideClosed() {
                    onBackPressed()
                }

            }).build()
        Slidr.attach(this, config)
    }

    /**
     * Reads the outer pages and titles lists, so both must be assigned before this adapter is
     * attached to the pager.
     */
    inner class PageAdapter(private val fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private var cachedPosition = -1

        override fun getItem(position: Int): Fragment {
            val fragment = pages[position]
            return fragment
        }

        // After a rotation the pager shows the restored fragments, not the ones getItem hands
        // back, so pages takes the one that is shown.
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { pages[position] = it as Fragment }

        override fun getCount() = pages.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]

        // Forces the pager to recreate its pages whenever the data set changes
        override fun getItemPosition(`object`: Any) = POSITION_NONE
    }

    override fun initData() {
        super.initData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun createPresenter(): PresenterLifecycle? = null

    override fun createPresenters(): Array<PresenterLifecycle> = arrayOf()

    /**
     * tag is compared against the saved string set in updatePages, and name becomes the tab title.
     */
    data class Page(val fragment: Fragment, val tag: String, val name: String)

    /**
     * The order matters: the fragments first, then updatePages (which triggers allPages), then the
     * adapter, which reads the lists that updatePages fills. Each fragment gets a source tag, a
     * page size and the query, and some also get a resource tag.
     */
    private fun setupPages() {
        val search = intent.getStringExtra(extraKey)
        searchKey = search
        chaZhongZiPage = SearchFragment.newInstance(
            ModelRegistry.chaZhongZiTag,
            AppConfig.INSTANCE.chaZhongZiPageSize,
            search
        )
        btHubPage = SearchFragment.newInstance(
            ModelRegistry.bthubTag,
            AppConfig.INSTANCE.bthubPageSize,
            search
        )
        diaoSiPage = SearchFragment.newInstance(
            ModelRegistry.dssoTag,
            AppConfig.INSTANCE.dssoPageSize,
            search
        )
        hdPage =
            SearchFragment.newInstance(ModelRegistry.hdTag, AppConfig.INSTANCE.hdPageSize, search)
        zhongziPage = SearchFragment.newInstance(
            ModelRegistry.zzsoTag,
            AppConfig.INSTANCE.zzsoPageSize,
            search
        )
        btsoPage = SearchFragment.newInstance(
            ModelRegistry.btsoTag,
            AppConfig.INSTANCE.btsoPageSize,
            search
        )

        cili001Page = SearchFragment.newInstance(
            ModelRegistry.cili001Tag,
            AppConfig.INSTANCE.cili001PageSize,
            search
        )
        btkittyPage = SearchFragment.newInstance(
            ModelRegistry.btKittyTag,
            AppConfig.INSTANCE.btKittyPageSize,
            search
        )

        cilimaoPage =
            SearchFragment.newInstance(ModelRegistry.cilimaoTag, AppConfig.INSTANCE.cilimaoPageSize, search)

        btCherriesPage =
            SearchFragment.newInstance(ModelRegistry.btCherriesTag, AppConfig.INSTANCE.btCherriesPageSize, search)

        btdyPage = SearchFragment.newInstance(
            ModelRegistry.btdyTag,
            AppConfig.INSTANCE.btdyPageSize,
            search,
            ModelRegistry.btdyResourceTag
        )

        dysfzPage = SearchFragment.newInstance(
            ModelRegistry.dysfzTag,
            AppConfig.INSTANCE.dysfzPageSize,
            search,
            ModelRegistry.dysfzResourceTag
        )
        cilibaFragment = SearchFragment.newInstance(
            ModelRegistry.cilibaTag,
            AppConfig.INSTANCE.pageSize,
            search
        )

        // Passes Int.MAX_VALUE as the page size instead of a value from AppConfig.
        gaoqingFragment =
            SearchFragment.newInstance(ModelRegistry.gaoQingFmTag, Int.MAX_VALUE, search, ModelRegistry.gaoQingFmResourceTag)

        ciliWangPage =
            SearchFragment.newInstance(ModelRegistry.ciliWangTag, AppConfig.INSTANCE.ciliWangPageSize, search)
        updatePages()
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // Uses the full page count, 10, even when fewer tabs are shown, so every visible page
        // stays alive while the user moves between tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = allPages.size
        // Tab labels come from PageAdapter.getPageTitle.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
    }

    // Shows only the pages whose tags are in the given or saved set; all pages when none are set
    private fun updatePages(pagesToShow: Set<String>? = null) {
        // An explicit set takes precedence. Otherwise the set saved under the R.string.bc
        // preference key is used, which is null if nothing was saved.
        val tags = pagesToShow ?: PreferenceHelper
            .getDefaultPreferences(this)
            .getStringSet(getString(R.string.bc), null)
        if (tags.isNullOrEmpty()) {
            pages = ArrayList(allPages.map { it.fragment })
            titles = ArrayList(allPages.map { it.name })
        } else {
            // Here tags is non-null, so the filter keeps only pages whose tag is in the set, in
            // allPages order. For example, {"dy", "btso"} gives BTSO then DY. Unknown tags are
            // ignored, and a set with no matching tag leaves no pages.
            pages = ArrayList(allPages.filter { tags?.contains(it.tag) != false }
                .map { it.fragment })
            titles = ArrayList(allPages.filter { tags?.contains(it.tag) != false }
                .map { page -> page.name })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.f, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item == null) {
            return false
        }
        if (item.itemId == R.id.z) {
            // Indexes pages by the current tab. If the page is not a SearchFragment or has no
            // items, no dialog is shown.
            val fragment = pages[findViewById<ViewPager>(R.id.viewPager).currentItem] as? SearchFragment
            val items = fragment?.getItemsList()
            if (!items.isNullOrEmpty()) {
                val selectedItems = ArrayList<LabelSource>()
                // Every box starts unchecked, since a new BooleanArray is all false, and
                // selectedItems mirrors the ticks in the order they were made.
                AlertDialog.Builder(this)
                    .setTitle(R.string.ar)
                    .setMultiChoiceItems(
                        items.map { it?.primaryName }.toTypedArray(),
                        BooleanArray(items.size)
                    ) { _, which, isChecked ->
                        if (isChecked) {
                            // The list's elements are nullable, and this throws if a null entry is
                            // ticked.
                            selectedItems.add(items[which]!!)
                        } else {
                            // Removes the first element equal to the unticked item.
                            selectedItems.remove(items[which]!!)
                        }
                    }
                    .setPositiveButton(R.string.ar) { _, _ ->
                        DebugLog.log(selectedItems.toString())
                        // With nothing ticked, the positive button only shows the R.string.bk
                        // snackbar.
                        if (!selectedItems.isNullOrEmpty()) {
                            val clipboardManager =
                                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val sb = StringBuilder()
                            selectedItems.forEach {
                                // Bare hashes are rewritten with hashToMagnet before copying.
                                // Magnet links and other values are copied as they are.
                                val url =
                                    if (it.iconUrl?.isMagnetLink() == true && it.iconUrl?.contains("magnet") == false) it.iconUrl?.hashToMagnet() else it.iconUrl
                                // Each link is followed by a newline, so two items yield "a\nb\n".
                                // A null iconUrl is appended as the text "null".
                                sb.append(url)
                                sb.append("\n")
                            }
                            // The same joined text serves as both the clip label and its content.
                            clipboardManager.setPrimaryClip(
                                ClipData.newPlainText(
                                    sb,
                                    sb
                                )
                            )
                            SnackbarHelper.show(this, findViewById(R.id.layout_container), getString(R.string.`as`))
                        } else {
                            SnackbarHelper.show(this, findViewById(R.id.layout_container), getString(R.string.bk))
                        }
                    }.show()
            }
        }
        // Every item, including R.id.z, also falls through to the superclass handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * The intent extra name under which callers pass the search query. Being a var, it can be
         * reassigned at runtime.
         */
        var extraKey = "K"
    }
}
