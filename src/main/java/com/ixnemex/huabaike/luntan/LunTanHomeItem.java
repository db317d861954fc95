/*
 * Holds one forum post as listed on the home feed: scalar fields are kept as Strings, with nested
 * lists of images and replies and a nested author object. LunTanHomeAdapter reads these through
 * the getters to fill a row, and passes the whole object to the detail screen as an Intent extra,
 * which is why it implements Serializable.
 */
package com.ixnemex.huabaike.luntan;

import java.io.Serializable;
import java.util.List;

public class LunTanHomeItem implements Serializable {
	/**
	 * Thread id; the adapter sends it with likes and passes it to the reply screen.
	 */
	private String tid;
	private String posttableid;
	/**
	 * Kept as a String but parsed with Integer.parseInt when the avatar is tapped, so it must hold
	 * a decimal number.
	 */
	private String authorid;
	private String subject;
	private String closed;
	private String fid;
	/**
	 * Like count shown in the row; after a like the row's view shows the server's new value, while
	 * this field keeps its old one.
	 */
	private String recommend_add;
	private String replies;
	private String views;
	private String digest;
	private String comments;
	/**
	 * Displayed as-is, so any formatting must already be in the string.
	 */
	private String dateline;
	private String lastpost;
	private String attachment;
	private String threadAuthority;
	/**
	 * Each entry's attachment is collected, in list order, into the preview dialog's URL list;
	 * null or empty leaves the image grid empty.
	 */
	private List<LunTanHomeImgItem> img;
	/**
	 * The adapter fills avatar, name and message only when this and its avatar are both non-null.
	 */
	private LunTanHomeBuildItem buildingowner;
	/**
	 * Three or more entries show the "more" link on the home row.
	 */
	private List<LunTanHomeReplyItem> reply;


	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getPosttableid() {
		return posttableid;
	}

	public void setPosttableid(String posttableid) {
		this.posttableid = posttableid;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getClosed() {
		return closed;
	}

	public void setClosed(String closed) {
		this.closed = closed;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getRecommend_add() {
		return recommend_add;
	}

	public void setRecommend_add(String recommend_add) {
		this.recommend_add = recommend_add;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getLastpost() {
		return lastpost;
	}

	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getThreadAuthority() {
		return threadAuthority;
	}

	public void setThreadAuthority(String threadAuthority) {
		this.threadAuthority = threadAuthority;
	}

	public List<LunTanHomeImgItem> getImg() {
		return img;
	}

	public void setImg(List<LunTanHomeImgItem> img) {
		this.img = img;
	}

	public LunTanHomeBuildItem getBuildingowner() {
		return buildingowner;
	}

	public void setBuildingowner(LunTanHomeBuildItem buildingowner) {
		this.buildingowner = buildingowner;
	}

	public List<LunTanHomeReplyItem> getReply() {
		return reply;
	}

	public void setReply(List<LunTanHomeReplyItem> reply) {
		this.reply = reply;
	}

	/**
	 * Prints every field, with nested lists and objects expanded through their own toString.
	 */
	@Override
	public String toString() {
		return "LunTanHomeItem{" +
				"tid='" + tid + '\'' +
				", posttableid='" + posttableid + '\'' +
				", authorid='" + authorid + '\'' +
				", subject='" + subject + '\'' +
				", closed='" + closed + '\'' +
				", fid='" + fid + '\'' +
				", recommend_add='" + recommend_add + '\'' +
				", replies='" + replies + '\'' +
				", views='" + views + '\'' +
				", digest='" + digest + '\'' +
				", comments='" + comments + '\'' +
				", dateline='" + dateline + '\'' +
				", lastpost='" + lastpost + '\'' +
				", attachment='" + attachment + '\'' +
				", threadAuthority='" + threadAuthority + '\'' +
				", img=" + img +
				", buildingowner=" + buildingowner +
				", reply=" + reply +
				'}';
	}
}
