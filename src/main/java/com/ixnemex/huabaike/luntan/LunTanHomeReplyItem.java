/*
 * Holds one reply shown under a post on the home feed, kept inside LunTanHomeItem's reply list. It
 * implements Serializable so it travels with its parent post when that post is put into an Intent
 * extra.
 */
package com.ixnemex.huabaike.luntan;

import java.io.Serializable;

public class LunTanHomeReplyItem implements Serializable{
	private String pid;
	private String tid;
	private String authorid;
	private String author;
	private String attachment;
	private String first;
	private String avatarstatus;
	private String dateline;
	private String grouptitle;
	/**
	 * Avatar address as a String, alongside avatarstatus and the author's name and id.
	 */
	private String avatar;
	private String repmsg;
	/**
	 * Nested object carrying the reply's publish time and text, separate from the flat repmsg
	 * string.
	 */
	private LunTanHomeReplyMesItem message;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getAvatarstatus() {
		return avatarstatus;
	}

	public void setAvatarstatus(String avatarstatus) {
		this.avatarstatus = avatarstatus;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getGrouptitle() {
		return grouptitle;
	}

	public void setGrouptitle(String grouptitle) {
		this.grouptitle = grouptitle;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRepmsg() {
		return repmsg;
	}

	public void setRepmsg(String repmsg) {
		this.repmsg = repmsg;
	}

	public LunTanHomeReplyMesItem getMessage() {
		return message;
	}

	public void setMessage(LunTanHomeReplyMesItem message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "LunTanHomeReplyItem{" +
				"pid='" + pid + '\'' +
				", tid='" + tid + '\'' +
				", authorid='" + authorid + '\'' +
				", author='" + author + '\'' +
				", attachment='" + attachment + '\'' +
				", first='" + first + '\'' +
				", avatarstatus='" + avatarstatus + '\'' +
				", dateline='" + dateline + '\'' +
				", grouptitle='" + grouptitle + '\'' +
				", avatar='" + avatar + '\'' +
				", repmsg='" + repmsg + '\'' +
				", message=" + message +
				'}';
	}

}
