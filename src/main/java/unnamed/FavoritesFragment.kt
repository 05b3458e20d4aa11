/*
 * Shows saved favorites in a list and lets each row be copied, deleted or passed as a link to
 * other apps. The fragment creates a FavoriteListPresenter plus clipboard and download presenters.
 * The list presenter loads data and calls back into showFavorites, which refills the adapter. Row
 * clicks go from the view holders to these presenters or to bottom sheets in bottomSheetLayout, so
 * initViews must run before any row exists. A FavoritesChangedEvent on the default EventBus,
 * subscribed between onCreate and onDestroy, triggers a reload, and onEnter/onExit switch between
 * the list and a loading view.
 */
package unnamed

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.commons.IntentPickerSheetView
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.kk.mvp.base.BaseFragment
import com.kk.mvp.base.BaseListAdapter
import com.kk.mvp.base.PresenterLifecycle
import com.galneren.R
import com.galneren.data.db.Favorite
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Collections

class FavoritesFragment : BaseFragment<FavoriteListPresenter>(),ClipboardView,DownloadView,FavoriteView{

    companion object {
        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }

    override fun showWarning(message: String) {
    }

    override fun showMessage(message: String) {
    }

    private var recyclerView:RecyclerView?=null
    private var loadingView:View?=null
    lateinit var bottomSheetLayout: BottomSheetLayout
    private var contentView:View?=null
    private var adapter:FavoriteAdapter?=null

    /**
     * Both extra presenters are lazy, so they are built the first time they are read, which
     * happens in createExtraPresenters or on a row action, whichever comes first.
     */
    val clipPresenter:IClipPresenter by lazy{ClipboardCopyPresenter(this)}
    private val downloadPresenter:IDownloadPresenter by lazy{ DownloadPresenterImpl(this,DownloadModel())}

    /**
     * Lazy so the dialog is created with the activity only when lazyLoad first shows it, not while
     * the fragment is being constructed.
     */
    val progressDialog:ProgressDialog by lazy {
        ProgressDialog(activity).apply { setMessage("加载中, 请耐心等待") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister in onDestroy, so updateFavorite can fire
        // at any time in between, including while no view exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Called by the list presenter with the full or filtered list; the same call replaces the
     * adapter contents and resizes the fast-scroll option.
     */
    override fun showFavorites(data: List<Favorite>) {
        adapter?.setData(data)

        // Fast scrolling is only turned on for lists longer than ten entries: ten favorites leave
        // it off, eleven turn it on.
        if(recyclerView is FastScrollRecyclerView){
            val fastScrollRecyclerView:FastScrollRecyclerView=recyclerView as FastScrollRecyclerView
            fastScrollRecyclerView.setFastScrollEnabled(data.size>10)
        }
    }

    /**
     * The adapter starts empty and is filled only when the presenter answers the loadFavorites
     * call at the end, so all views must be wired before that call.
     */
    override fun initViews(view: View) {
        val data=ArrayList<Favorite>()
        adapter = FavoriteAdapter(data)
        recyclerView = view?.findViewById<RecyclerView>(R.id.fo) as RecyclerView
        contentView=view.findViewById(R.id.e9)
        loadingView=view.findViewById(R.id.ir)
        bottomSheetLayout=view.findViewById(R.id.e8)
        recyclerView?.adapter=adapter
        recyclerView?.layoutManager= LinearLayoutManager(activity)
        recyclerView?.addItemDecoration(ItemSpacingDecoration())
        recyclerView?.itemAnimator=DefaultItemAnimator()
        presenter?.loadFavorites()
    }

    /**
     * Reading the two lazy properties here creates them, and they are handed to the base class as
     * PresenterLifecycle instances next to the main presenter.
     */
    override fun createExtraPresenters(): Array<PresenterLifecycle> {
        return arrayOf(clipPresenter,downloadPresenter)
    }

    override fun getLayoutId(): Int = R.layout.at

    override fun createPresenter(): FavoriteListPresenter =FavoriteListPresenterImpl(this, FavoritesModel())

    /**
     * Every row is read from getData(), the list handed to setData, so positions used in the
     * holders index that list.
     */
    inner class FavoriteAdapter(data:ArrayList<Favorite>):BaseListAdapter<Favorite>(data){

        private val data=ArrayList<Favorite>()
        private var lastPosition=-100
        private val itemViewType=1

        // Rows of any other holder type are left unbound.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if(holder is FavoriteViewHolder){
                holder.tvName?.text= getData()[position].name
                holder.tvSize?.text= getData()[position].size

                val name=getData()[position].name
                // The icon text falls back to an empty string when the favorite has no name, so a
                // recycled row never keeps a previous row's initial.
                val initial=name?.takeFirstWord() ?: ""

                holder.tvIcon?.text=initial
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            // Stops any running item animation so it does not carry over to the row this holder
            // shows next.
            holder.itemView?.clearAnimation()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            val view: View
            val holder : RecyclerView.ViewHolder

            // Row type 1 inflates the favorite row; every other type gets the filter header with
            // its search field.
            if(viewType==itemViewType){
                view=LayoutInflater.from(parent.context).inflate(R.layout.b3,parent,false)
                holder=FavoriteViewHolder(view)
            }else{
                view=LayoutInflater.from(parent.context).inflate(R.layout.b1,parent,false)
                holder=FilterViewHolder(view)
            }

            return holder
        }

        override fun getItemViewType(position: Int): Int {
            return itemViewType
        }


        // The lazy lookups resolve each child view once per holder; the init block reads several
        // of them at once to hide or wire them.
        inner class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


            val tvName: TextView? by lazy { itemView.findViewById<TextView>(R.id.tv_name) }

            val tvSize: TextView? by lazy { itemView.findViewById<TextView>(R.id.tv_size) }

            val titleDate: View by lazy { itemView.findViewById<TextView>(R.id.title_date) }

            val viewDate:View by lazy { itemView.findViewById<TextView>(R.id.tv_date) }

            val viewAria2:View by lazy { itemView.findViewById<TextView>(R.id.view_push_to_aria2) }

            val tvIcon:TextView? by lazy { itemView.findViewById<AppCompatTextView>(R.id.tv_icon_single_world) }

            init {
                titleDate.visibility=View.GONE
                viewDate.visibility=View.GONE

                itemView.setOnClickListener {
                    // adapterPosition is RecyclerView.NO_POSITION (-1) while the row no longer
                    // maps to an item, so every click handler below returns early in that case
                    // instead of indexing the list.
                    if(activity==null || adapterPosition<0) return@setOnClickListener
                    val favorite = getData()[adapterPosition]
                    // Opens a chooser in the bottom sheet for the favorite's url; the trailing
                    // callback does nothing.
                    bottomSheetLayout.showLinkChooser(favorite.url) {

                    }
                }

                itemView.setOnLongClickListener {
                    if(adapterPosition<0) return@setOnLongClickListener false
                    // The favorite is taken when the row is pressed, so a reload while the dialog
                    // is open does not change which one the confirmation removes.
                    val favorite = getData()[adapterPosition]
                    AlertDialog.Builder(activity)
                        .setTitle("确定删除?")
                        .setMessage(favorite.name)
                        .setPositiveButton(getString(R.string.a7)){
                            _,_-> presenter.removeFavorite(favorite)
                        }
                        .setNegativeButton(getString(R.string.a6)){
                            _,_->
                        }
                        .create()
                        .show()
                    // Returning true consumes the long press so the plain click listener does not
                    // also open the link chooser.
                    return@setOnLongClickListener true
                }

                itemView.findViewById<TextView>(R.id.btnCopy).setOnClickListener {
                    if(adapterPosition<0) return@setOnClickListener
                    clipPresenter.copy(getData()[adapterPosition])
                }

                val ivStar=itemView.findViewById<TextView>(R.id.iv_star)
                ivStar.visibility=View.GONE

                itemView.findViewById<TextView>(R.id.iv_xunlei).setOnClickListener {
                    if(adapterPosition<0) return@setOnClickListener
                    val favorite=getData()[adapterPosition]
                    // Rows without a hash cannot be turned into a link, so the button does nothing
                    // for them.
                    val hash=favorite?.hash
                    if(hash==null) {
                        return@setOnClickListener
                    }

                    // An ed2k link is passed on unchanged; any other hash is converted with
                    // hashToMagnet before being parsed as the intent's data URI.
                    val downloadLink =if(hash.isEd2kLink()) hash else hash.hashToMagnet()
                    val intent= Intent().apply {
                        data = Uri.parse(downloadLink)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // The fragment's context is null after it detaches, in which case no picker is
                    // shown.
                    val context=context

                    if(context!=null){
                        val pickerSheet=IntentPickerSheetView(context,intent,R.string.at){ info ->
                            try{
                                // getConcreteIntent targets the chosen app's component; a failed
                                // start is logged against the link and not rethrown.
                                context.startActivity(info.getConcreteIntent(intent))
                            }catch (e:Exception){
                                downloadLink.logException("",e)
                            }
                        }.apply {
                            // hide this app and toolbox apps from the picker
                            setFilter {
                                it!=null && it.componentName!=null &&
                                        it.componentName.packageName!=null
                                        &&  it.componentName.packageName!=context.packageName
                                        && ! it.componentName.packageName.contains("toolbox")
                            }
                            // reverseOrder flips this comparator. A package containing "xunlei"
                            // compares as greater against one that does not, so after the flip it
                            // comes first. Ties fall back to labels and end up descending: labels
                            // "A" and "B" give a negative compare, reversed, so "B" is listed
                            // before "A".
                            setSortMethod(Collections.reverseOrder<IntentPickerSheetView.ActivityInfo> { p0, p1 ->
                                when{
                                    p0.componentName.packageName.contains("xunlei") && !p1.componentName.packageName.contains("xunlei") ->{
                                        return@reverseOrder 1
                                    }
                                    !p0.componentName.packageName.contains("xunlei") && p1.componentName.packageName.contains("xunlei") ->{
                                        return@reverseOrder  -1
                                    }
                                    else -> {
                                        return@reverseOrder p0.label.compareTo(p1.label)
                                    }
                                }
                            })
                        }

                        bottomSheetLayout.showWithSheetView(pickerSheet)
                    }
                }

                itemView.findViewById<TextView>(R.id.view_push_to_aria2).setOnClickListener {
                    if(adapterPosition<0) return@setOnClickListener
                    val item=getData()[adapterPosition]
                    val link=item.url

                    // Each grid item passes the row's link to one download presenter action. The
                    // sheet is filled from R.menu.a and shown in the same bottomSheetLayout.
                    val menuSheet = MenuSheetView(activity, MenuSheetView.MenuType.GRID, R.string.bg, object : MenuSheetView.OnMenuItemClickListener {
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            when(item.getItemId()){
                                R.id.dw->
                                    downloadPresenter.copyLink(link)

                                R.id.dl->{
                                    downloadPresenter.pushToAria2(link)
                                }

                                R.id.dj->{
                                    downloadPresenter.downloadWithXunlei(link)
                                }

                                R.id.dk->{
                                    // The link is Base64-encoded and then URL-encoded, and the
                                    // name is URL-encoded, so both can sit inside the query string
                                    // of the address passed to pushToRouter.
                                    val encodeLink = link.encodeBase64().urlEncode()
                                    // The name is read from the adapter again when the menu item
                                    // is tapped, using the holder's position at that moment.
                                    val name=getData()[adapterPosition].name
                                    downloadPresenter.pushToRouter("http://d.miwifi.com/d2r/?url=$encodeLink&name=${name.urlEncode()}")
                                }
                            }
                            return true
                        }
                    })
                    menuSheet.inflateMenu(R.menu.a)
                    bottomSheetLayout.showWithSheetView(menuSheet)
                }
            }
        }

        inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.findViewById<TextInputEditText>(R.id.et_filter).addTextChangedListener(object :TextWatcher{
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    // Any non-empty text runs a search with the whole current text; clearing the
                    // field reloads the unfiltered list. Both answers arrive through
                    // showFavorites.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if(s==null) return

                        if(s.length>0){
                            presenter.searchFavorites(s.toString())
                        } else {
                            presenter.loadFavorites()
                        }
                    }

                })
            }
        }
    }

    override fun showError(msg: String?) {
        // Both isDetached and contentView are checked before the snackbar is built; a null message
        // shows an empty snackbar.
        if(isDetached) return
        Snackbar.make(contentView!!,msg?:"",Snackbar.LENGTH_LONG).show()
    }

    override fun lazyLoad() {
        if(isDetached) return
        // The progress dialog shown here is dismissed again in refresh.
        super.lazyLoad()
        progressDialog.show()
    }

    override fun refresh() {
        if(isDetached) return
        super.refresh()
        // This dismiss pairs with the show in lazyLoad.
        progressDialog.dismiss()
    }

    override fun onExit() {
        if(isDetached) return
        super.onExit()
        // Leaving hides the list behind the loading view; onEnter reverses both visibilities.
        recyclerView?.visibility=View.INVISIBLE
        loadingView?.visibility=View.VISIBLE
    }

    override fun onEnter() {
        if(isDetached) return
        // The super call and refresh only run once isReady reports true, but the visibility swap
        // below always runs.
        if(isReady()){
            super.onEnter()
            // initViews has loaded the list, so the loading that lazyLoad shows ends here.
            refresh()
        }

        recyclerView?.visibility=View.VISIBLE
        loadingView?.visibility=View.GONE
    }

    override fun showSnackbar(message: String) {
        val view = contentView
        if(view != null){
            // Skipped when contentView is null, i.e. before initViews has run.
            SnackbarHelper.show(this, view, message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onNotInstalled() {
        // Reported as a long toast through showInfo.
        showInfo(getString(R.string.cf))
    }

    override fun showInfo(message: String) {
        showToast(message,Toast.LENGTH_LONG)
    }


    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    @Subscribe
    fun updateFavorite(event:FavoritesChangedEvent){
        presenter.loadFavorites()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    class ItemSpacingDecoration: RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The first row gets 8.dp above it and the others 4.dp. With 4.dp below every row,
            // neighbouring rows end up 4.dp + 4.dp apart, the same as the top margin of the first
            // row.
            if(parent.getChildAdapterPosition(view) == 0){
                outRect.set(8.dp,8.dp,8.dp,4.dp)
            } else {
                outRect.set(8.dp,4.dp,8.dp,4.dp)
            }
        }
    }
}
