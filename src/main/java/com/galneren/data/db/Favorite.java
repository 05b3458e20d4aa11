/*
 * A plain mutable holder for one row, with every field nullable. FavoriteDao fills it from a
 * cursor, and after an insert it writes the new row id back through setId.
 */
package com.galneren.data.db;

/**
 * A saved search result: a greenDAO entity, table FAVORITE.
 */
public class Favorite {

	/**
	 * Null until the row is inserted. FavoriteDao.hasKey tests this field, and
	 * updateKeyAfterInsert sets it.
	 */
	private Long id;
	private String url;
	private String name;
	private String hash;
	/**
	 * size and date are stored as text; nothing here parses or compares them.
	 */
	private String size;
	private String date;

	public Favorite() {
	}

	/**
	 * The argument order matches the column order readEntity passes: id, url, name, hash, size,
	 * date.
	 */
	public Favorite(Long id, String url, String name, String hash, String size, String date) {
		this.id = id;
		this.url = url;
		this.name = name;
		this.hash = hash;
		this.size = size;
		this.date = date;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHash() {
		return this.hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getSize() {
		return this.size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDate() {
		return this.date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
