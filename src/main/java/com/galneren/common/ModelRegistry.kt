package com.galneren.common

import unnamed.BtKittySearch
import unnamed.BtbtdySearch
import unnamed.BthubSearch
import unnamed.BtsoSearch
import unnamed.ChaZhongZiSearch
import unnamed.CilimaoSearch
import unnamed.GaoQingSearch
import unnamed.MovieLinksSearch
import unnamed.LabelSource
import unnamed.MagnetSearchModel
import unnamed.DiaoSiSouSearch
import unnamed.BtCherriesSearch
import unnamed.SearchModel
import unnamed.DysfzSearch
import unnamed.SobtSearch
import unnamed.CilibaSearch
import unnamed.SiteSearchProvider
import unnamed.SkyTorrentSearch
import unnamed.CiliWangSearch
import unnamed.ThePirateBaySearch
import unnamed.TorrentKittySearch
import unnamed.ZhongziSearch
import unnamed.ZooqleSearch

/**
 * The search sources by tag. Screens keep a source's tag (in fragment arguments, intents and
 * section models) and get the source here; every call makes a new one, so each screen's requests
 * are cancelled with its own source.
 */
object ModelRegistry {
    const val modelTag01 = "01"
    const val modelTag02 = "bthub"
    const val modelTag03 = "btkitty"
    const val modelTag04 = "btso"
    const val modelTag05 = "cili001"
    const val modelTag06 = "dss"
    const val modelTag07 = "07"
    const val modelTag08 = "08"
    const val modelTag09 = "09"
    const val modelTag10 = "zzs"
    const val modelTag11 = "ciliba"
    const val modelTag12 = "12"
    const val modelTag21 = "dy"
    const val modelTag22 = "dy_resource"
    const val modelTag23 = "sf"
    const val modelTag24 = "sf_resource"
    const val modelTag25 = "gao_qing_fm"
    const val modelTag26 = "gao_qing_fm_resource"

    val zzsoModel = modelTag10
    val clbModel = modelTag11
    val btsoModel = modelTag04
    val cili001Model = modelTag05
    val sobtModel = "sobt"
    val tpbModel = "tpb"
    val stModel = "st"
    val zooqleModel = "zooqle"
    val torrentKittyModel = "torrentkitty"
    val btdyModel = modelTag21
    val btdyCategory = modelTag22
    val dysfzModel = modelTag23
    val dysfzCategory = modelTag24
    val gaoqingModel = modelTag25
    val gaoqingCategory = modelTag26

    /** A new source for tag, or null when no source has that tag. */
    operator fun get(tag: String): SearchModel? = when (tag) {
        zzsoModel -> ZhongziSearch()
        clbModel -> CilibaSearch()
        btsoModel -> BtsoSearch()
        cili001Model -> MagnetSearchModel()
        sobtModel -> SobtSearch()
        tpbModel -> ThePirateBaySearch()
        stModel -> SkyTorrentSearch()
        zooqleModel -> ZooqleSearch()
        torrentKittyModel -> TorrentKittySearch()
        modelTag02 -> BthubSearch()
        modelTag03 -> BtKittySearch()
        modelTag06 -> DiaoSiSouSearch()
        modelTag01 -> ChaZhongZiSearch()
        modelTag07 -> CilimaoSearch()
        modelTag08 -> BtCherriesSearch()
        modelTag12 -> CiliWangSearch()
        btdyModel -> SiteSearchProvider()
        btdyCategory -> BtbtdySearch()
        dysfzModel -> DysfzSearch()
        dysfzCategory -> DysfzResource()
        gaoqingModel -> GaoQingSearch()
        gaoqingCategory -> MovieLinksSearch()
        else -> null
    }

    fun modelFor(tag: String): SearchModel = get(tag) ?: throw IllegalArgumentException("no search source for tag $tag")

    /**
     * SF's links: an SF movie carries its id (its page's file name), and the movie's page, at
     * DysfzSearch's root, holds the #cili table that MovieLinksSearch reads.
     */
    private class DysfzResource(private val page: MovieLinksSearch = MovieLinksSearch()) : SearchModel by page {
        override fun search(key: String, success: (List<LabelSource>) -> Unit, error: ((String) -> Unit)?, page: Int, pageSize: Int?) =
            this.page.search(DysfzSearch().getBaseUrl() + "/" + key + ".html", success, error, page, pageSize)
    }
}
