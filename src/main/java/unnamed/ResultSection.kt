package unnamed

/**
 * The results one source gave for the all-sources search.
 */
data class ResultSection(val model: ResultModel, val items: List<LabelSource>)
