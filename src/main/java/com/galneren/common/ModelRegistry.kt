/*
 * Resolves a string tag to a freshly built SearchModel through one string when. The vals in the
 * second block are aliases: most equal a tag constant, and a few add tags that have no constant.
 * get returns null for an unknown tag and modelFor throws instead. DysfzResource reuses
 * MovieLinksSearch whole, except that it first turns a movie id into that movie's page address.
 */
package com.galneren.common

import unnamed.BtCherriesSearch
import unnamed.BtKittySearch
import unnamed.BtbtdySearch
import unnamed.BthubSearch
import unnamed.BtsoSearch
import unnamed.ChaZhongZiSearch
import unnamed.CiliWangSearch
import unnamed.CilibaSearch
import unnamed.CilimaoSearch
import unnamed.DiaoSiSouSearch
import unnamed.DysfzSearch
import unnamed.GaoQingSearch
import unnamed.LabelSource
import unnamed.MagnetSearchModel
import unnamed.MovieLinksSearch
import unnamed.SearchModel
import unnamed.SiteSearchProvider
import unnamed.SkyTorrentSearch
import unnamed.SobtSearch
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

    /**
     * These alias vals are what the when branches match on, so an alias and its tag constant
     * select the same source. sobt, tpb, st, zooqle and torrentkitty exist only here.
     */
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
        // Branches are tested in order with string equality, and every tag in them is distinct, so
        // at most one matches. Each call constructs a new instance, so two screens never share a
        // source.
        zzsoModel -> ZhongziSearch()
        clbModel -> CilibaSearch()
        btsoModel -> BtsoSearch()
        cili001Model -> MagnetSearchModel()
        sobtModel -> SobtSearch()
        tpbModel -> ThePirateBaySearch()
        stModel -> SkyTorrentSearch()
        zooqleModel -> ZooqleSearch()
        torrentKittyModel -> TorrentKittySearch()
        bthubTag -> BthubSearch()
        btKittyTag -> BtKittySearch()
        dssoTag -> DiaoSiSouSearch()
        chaZhongZiTag -> ChaZhongZiSearch()
        cilimaoTag -> CilimaoSearch()
        btCherriesTag -> BtCherriesSearch()
        ciliWangTag -> CiliWangSearch()
        // Each movie site has two tags, the plain one and its _resource twin, and they map to
        // different source classes. The pair for SF is built from DysfzSearch and DysfzResource.
        btdyModel -> SiteSearchProvider()
        btdyCategory -> BtbtdySearch()
        dysfzModel -> DysfzSearch()
        dysfzCategory -> DysfzResource()
        gaoqingModel -> GaoQingSearch()
        gaoqingCategory -> MovieLinksSearch()
        else -> null
    }

    /**
     * Meant for tags that are known to exist. An unknown tag throws IllegalArgumentException, with
     * the tag in the message, instead of returning null.
     */
    fun modelFor(tag: String): SearchModel = get(tag) ?: throw IllegalArgumentException("no search source for tag $tag")

    /**
     * SF's links: an SF movie carries its id (its page's file name), and the movie's page, at
     * DysfzSearch's root, holds the #cili table that MovieLinksSearch reads.
     */
    private class DysfzResource(private val ciliResource: MovieLinksSearch = MovieLinksSearch()) : SearchModel by ciliResource {
        // Only search is overridden; every other SearchModel member goes to ciliResource through
        // delegation. Example: key 123 becomes the root plus /123.html, and page, pageSize and
        // both callbacks pass through unchanged. A throwaway DysfzSearch is built only to read its
        // root.
        override fun search(key: String, success: (List<LabelSource>) -> Unit, error: ((String) -> Unit)?, page: Int, pageSize: Int?) =
            ciliResource.search(DysfzSearch().getBaseUrl() + "/" + key + ".html", success, error, page, pageSize)
    }
}
