package com.galneren.common;

import unnamed.LabelSource;

/**
 * Each search site exposes its display name, its base address and the address of its search page.
 */
public interface SiteInfo extends LabelSource {

	/**
	 *
	 * @return 站点名称
	 */
	String getName();

	/**
	 *
	 * @return 站点基本地址
	 */
	String getBaseUrl();

	/**
	 *
	 * @return 站点搜索页面地址
	 */
	String getSearchUrl();
}
