package com.galneren.common

import unnamed.BtKittySearch
import unnamed.BtbtdySearch
import unnamed.BthubSearchPresenter
import unnamed.BtsoSearchPresenter
import unnamed.ChaZhongZiSearchPresenter
import unnamed.CilimaoSearchPresenter
import unnamed.FilmSearchPresenter
import unnamed.KeySearchPresenter
import unnamed.LabelSource
import unnamed.MagnetSearchModel
import unnamed.MagnetSearchPresenter
import unnamed.MagnetSearchPresenter2
import unnamed.SearchModel
import unnamed.SearchPresenter
import unnamed.SearchPresenter4
import unnamed.SearchPresenter6
import unnamed.SiteSearchProvider
import unnamed.SkyTorrentSearchPresenter
import unnamed.SortedSearchPresenter
import unnamed.ThePirateBaySearch
import unnamed.TorrentSearchPresenter
import unnamed.ZhongziSearchPresenter
import unnamed.ZooqleSearchPresenter

/**
 * The search sources by tag. Screens keep a source's tag (in fragment arguments, intents and
 * section models) and get the source here; every call makes a new one, so each screen's requests
 * are cancelled with its own source.
 */
object ModelRegistry {
    const val chaZhongZiTag = "01"
    const val bthubTag = "bthub"
    const val btKittyTag = "btkitty"
    const val btsoTag = "btso"
    const val cili001Tag = "cili001"
    const val dssoTag = "dss"
    const val cilimaoTag = "07"
    const val btCherriesTag = "08"
    const val hdTag = "09"
    const val zzsoTag = "zzs"
    const val cilibaTag = "ciliba"
    const val ciliWangTag = "12"
    const val btdyTag = "dy"
    const val btdyResourceTag = "dy_resource"
    const val dysfzTag = "sf"
    const val dysfzResourceTag = "sf_resource"
    const val gaoQingFmTag = "gao_qing_fm"
    const val gaoQingFmResourceTag = "gao_qing_fm_resource"

    val zzsoModel = zzsoTag
    val clbModel = cilibaTag
    val btsoModel = btsoTag
    val cili001Model = cili001Tag
    val sobtModel = "sobt"
    val tpbModel = "tpb"
    val stModel = "st"
    val zooqleModel = "zooqle"
    val torrentKittyModel = "torrentkitty"
    val btdyModel = btdyTag
    val btdyCategory = btdyResourceTag
    val dysfzModel = dysfzTag
    val dysfzCategory = dysfzResourceTag
    val gaoqingModel = gaoQingFmTag
    val gaoqingCategory = gaoQingFmResourceTag

    /** A new source for tag, or null when no source has that tag. */
    operator fun get(tag: String): SearchModel? = when (tag) {
        zzsoModel -> ZhongziSearchPresenter()
        clbModel -> SearchPresenter6()
        btsoModel -> BtsoSearchPresenter()
        cili001Model -> MagnetSearchModel()
        sobtModel -> SearchPresenter4()
        tpbModel -> ThePirateBaySearch()
        stModel -> SkyTorrentSearchPresenter()
        zooqleModel -> ZooqleSearchPresenter()
        torrentKittyModel -> TorrentSearchPresenter()
        bthubTag -> BthubSearchPresenter()
        btKittyTag -> BtKittySearch()
        dssoTag -> MagnetSearchPresenter()
        chaZhongZiTag -> ChaZhongZiSearchPresenter()
        cilimaoTag -> CilimaoSearchPresenter()
        btCherriesTag -> MagnetSearchPresenter2()
        ciliWangTag -> SortedSearchPresenter()
        btdyModel -> SiteSearchProvider()
        btdyCategory -> BtbtdySearch()
        dysfzModel -> SearchPresenter()
        dysfzCategory -> DysfzResource()
        gaoqingModel -> FilmSearchPresenter()
        gaoqingCategory -> KeySearchPresenter()
        else -> null
    }

    fun modelFor(tag: String): SearchModel = get(tag) ?: throw IllegalArgumentException("no search source for tag $tag")

    /**
     * SF's links: an SF movie carries its id (its page's file name), and the movie's page, at
     * SearchPresenter's root, holds the #cili table that KeySearchPresenter reads.
     */
    private class DysfzResource(private val ciliResource: KeySearchPresenter = KeySearchPresenter()) : SearchModel by ciliResource {
        override fun search(key: String, success: (List<LabelSource>) -> Unit, error: ((String) -> Unit)?, page: Int, pageSize: Int?) =
            ciliResource.search(SearchPresenter().cancelPending() + "/" + key + ".html", success, error, page, pageSize)
    }
}
