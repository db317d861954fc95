package com.ixnemex.huabaike.luntan;

import java.io.Serializable;

/**
 * The first floor of a forum post: its author, avatar and text. It is Serializable because
 * LunTanHomeItem holds it as a field.
 */
public class LunTanHomeBuildItem implements Serializable {
	private String author;
	private String avatar;
	private String message;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "LunTanHomeBuildItem{" +
				"author='" + author + '\'' +
				", avatar='" + avatar + '\'' +
				", message='" + message + '\'' +
				'}';
	}
}
