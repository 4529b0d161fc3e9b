package com.garnevik.frags.view;

/**
 * One tab of a social market pager: the class id, its title and its icon.
 */
public class TabBean {

	private String id;
	private String title;
	private String imgUrl;

	public TabBean(String id, String title, String imgUrl) {
		this.id = id;
		this.title = title;
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
