/*
 * Binds a list of LabelSource items to RecyclerView rows, choosing a movie-style row for SiteInfo
 * items and a general row for MagnetLink items by each item's runtime type. Row clicks go to a
 * ResultListener along with the row's adapter position and its item, and nothing is reported until
 * setListener has been called. The data list is shared by the binding code, setData and addData.
 * lastPosition carries state from one general-row bind to the next so that only forward-scrolled
 * rows get the entry animation.
 */
package com.galneren.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galneren.R
import unnamed.LabelSource
import unnamed.MagnetLink
import unnamed.ViewUtils
import unnamed.takeFirstWord

class ResultAdapter(
        val data: ArrayList<LabelSource?>,
        private val layoutManager: LinearLayoutManager? = null,
        private val animateEnabled: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at -100 so the first general row bound at any position of zero or more counts as
     * higher than the previous bind.
     */
    private val cache = ArrayList<LabelSource>()
    private var listener: ResultListener? = null
    private var lastPosition = -100

    /**
     * A null list is ignored. Otherwise the contents are replaced in place and every row is
     * redrawn.
     */
    fun setData(list: ArrayList<LabelSource>?) {
        list ?: return
        synchronized(this) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * A null list is ignored. The new rows begin at the old size. For example, with 10 items and 5
     * added, the size becomes 15, so the inserted range starts at 15 - 5 = 10 and is 5 long.
     */
    fun addData(list: ArrayList<LabelSource>?) {
        list ?: return
        this.data.addAll(list)
        notifyItemRangeInserted(this.data.size - list.size, list.size)
    }

    fun setListener(listener: ResultListener) {
        this.listener = listener
    }


    enum class ItemType {
        RESULT, MAGNET, FTN, AUTOCHECKMAGNET, MOVIE_RESULT
    }

    interface ResultListener {
        fun onCopy(position: Int, item: Any)
        fun onXunlei(position: Int, item: Any)
        fun onPushToAria2(position: Int, item: LabelSource)
        fun onStarClick(position: Int, item: LabelSource)
        fun onItemClick(position: Int, item: LabelSource)
    }


    /**
     * viewType comes from getItemViewType, so MOVIE_RESULT gets the movie layout and every other
     * type gets the general layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == ItemType.MOVIE_RESULT.ordinal) {
            MovieHolder(LayoutInflater.from(parent.context).inflate(R.layout.b5, parent, false))
        }else {
            GeneralHolder(LayoutInflater.from(parent.context).inflate(R.layout.b3, parent, false))
        }
    }

    /**
     * Any item that is neither a MagnetLink nor a SiteInfo throws here, and that includes a null
     * entry.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is MagnetLink -> ItemType.RESULT.ordinal
            is SiteInfo -> ItemType.MOVIE_RESULT.ordinal
            else -> {
                throw IllegalArgumentException("what happened?????")
            }
        }
    }

    override fun getItemCount(): Int = data.size


    open inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        val sizeView = itemView.findViewById<TextView>(R.id.tv_size)

        /**
         * GeneralHolder's own init runs after this block and sets a new listener on the same
         * btnCopy view, which replaces this one for general rows.
         */
        init {
            itemView.findViewById<TextView>(R.id.btnCopy).setOnClickListener {
                // adapterPosition is negative (RecyclerView.NO_POSITION) when the holder has no
                // current position, for example while its item is being removed, so the click is
                // dropped rather than indexing data with -1.
                if (adapterPosition < 0) return@setOnClickListener
                listener?.onCopy(adapterPosition, data[adapterPosition]!!)
            }
        }
    }

    // 占位
    inner class PlaceholderHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


    inner class MovieHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.ix)
        val yearView = itemView.findViewById<TextView>(R.id.iz)

        /**
         * Both of these are always null, so the calls made on them with ?. during binding do
         * nothing.
         */
        val infoView: View? = null
        val subtitleView: TextView? = null
        val ratingView = itemView.findViewById<TextView>(R.id.iy)
        val posterView = itemView.findViewById<ImageView?>(R.id.iv_pic)

        init {
            // The whole row reports onItemClick with the item cast to LabelSource.
            itemView.setOnClickListener {
                if (adapterPosition < 0) return@setOnClickListener
                listener?.onItemClick(adapterPosition, data[adapterPosition] as LabelSource)
            }

        }
    }

    inner class GeneralHolder(itemView: View) : BaseHolder(itemView) {
        private val starView: View? = itemView.findViewById<TextView>(R.id.iv_star)
        private val copyView: View? = itemView.findViewById<TextView>(R.id.btnCopy)
        val dateView: View? = itemView.findViewById<TextView>(R.id.tv_date)
        val titleSizeView: View? = itemView.findViewById<TextView>(R.id.title_size)
        val titleDateView: View? = itemView.findViewById<TextView>(R.id.title_date)
        lateinit var pushToAria2View: View
        lateinit var tvIcon: TextView

        init {
            // These two lateinit views are assigned first in init, before any listener could read
            // them.
            pushToAria2View = itemView.findViewById<TextView>(R.id.view_push_to_aria2)
            tvIcon = itemView.findViewById<AppCompatTextView>(R.id.tv_icon_single_world)
            itemView.setOnClickListener {
                if (adapterPosition < 0) return@setOnClickListener
                listener?.onItemClick(adapterPosition, data[adapterPosition] as LabelSource)
            }
            itemView.findViewById<TextView>(R.id.iv_star).setOnClickListener {
            }
            itemView.findViewById<TextView>(R.id.btnCopy).setOnClickListener {
                if (adapterPosition < 0) return@setOnClickListener
                listener?.onCopy(adapterPosition, data[adapterPosition] as LabelSource)
            }
            itemView.findViewById<TextView>(R.id.iv_xunlei).setOnClickListener {
                if (adapterPosition < 0) return@setOnClickListener
                listener?.onXunlei(adapterPosition, data[adapterPosition]!!)
            }
            itemView.findViewById<TextView>(R.id.view_push_to_aria2).setOnClickListener {
                if (adapterPosition < 0) return@setOnClickListener
                listener?.onPushToAria2(adapterPosition, data[adapterPosition] as LabelSource)
            }
            // setOnClickListener keeps only one listener per view, so this one replaces the empty
            // listener set on iv_star just above.
            itemView.findViewById<TextView>(R.id.iv_star).setOnClickListener {
                if (adapterPosition < 0) return@setOnClickListener
                listener?.onStarClick(adapterPosition, data[adapterPosition]!!)
            }
        }
    }

    /**
     * Dispatches on the holder class and reads data[position] directly. Each branch casts the item
     * to the type its view type implies.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaceholderHolder) {
            return
        }else if(holder is MovieHolder) {
            // The fields are mapped across views as written: primaryName goes to the year view,
            // description to the title view and baseUrl to the rating view. Glide then loads the
            // poster from item.name.
            val item = data[position] as SiteInfo
            holder.yearView?.text = item.primaryName
            holder.subtitleView?.text = item.secondaryName
            holder.titleView?.text = item.description
            holder.ratingView.text = item.baseUrl
            Glide.with(holder.itemView.context).load(item.name).into(holder.posterView)
            if (item.secondaryName.isNullOrEmpty()) {
                holder.subtitleView?.visibility = View.GONE
                holder.infoView?.visibility = View.GONE
            }
            if (item.description.isNullOrEmpty()) {
                // Runs only when description is null or empty, and applies ViewUtils.adjustLayout
                // to the title view.
                holder.titleView?.let { ViewUtils.adjustLayout(it) }
            }
        } else if (holder is GeneralHolder) {
            val item = data[position] as LabelSource

            holder.nameView?.text = item.primaryName
            holder.sizeView?.text = item.secondaryName
            (holder.dateView as? TextView)?.text = item.description
            // Shows the first word of primaryName, or an empty string when primaryName is null.
            holder.tvIcon.text = item.primaryName?.takeFirstWord() ?: ""
            // Each branch sets visibility both ways because recycled holders keep the visibility
            // from their previous item. Without the else branch, a row could stay hidden after
            // showing an item with no size.
            if (item.secondaryName.isNullOrEmpty()) {
                holder.sizeView?.visibility = View.GONE
                holder.titleSizeView?.visibility = View.GONE
            } else {
                holder.sizeView?.visibility = View.VISIBLE
                holder.titleSizeView?.visibility = View.VISIBLE
            }
            if (item.description.isNullOrEmpty()) {
                holder.dateView?.visibility = View.GONE
                holder.titleDateView?.visibility = View.GONE
            } else {
                holder.dateView?.visibility = View.VISIBLE
                holder.titleDateView?.visibility = View.VISIBLE
            }
            // Animates only rows bound at a higher position than the previous bind, which happens
            // when scrolling forward. Position 0 never animates, and neither does any row while
            // layoutManager.findFirstVisibleItemPosition() returns 0. A missing layoutManager counts as -1 here.
            if (animateEnabled && position > lastPosition && (layoutManager?.findFirstVisibleItemPosition() ?: -1) != 0
                    && position != 0) {
                val animation = AnimationUtils.loadAnimation(holder.itemView.context,
                        R.anim.o)
                holder.itemView.startAnimation(animation)
            }
            // Updated on every general bind, including backward scrolling. For example, binding 8
            // after 10 does not animate and sets lastPosition to 8, so a later bind of 9 will
            // animate.
            lastPosition = position
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops any entry animation started in onBindViewHolder, so a view that leaves the screen
        // does not keep running it and carry it into its next bind.
        holder.itemView.clearAnimation()
    }
}
