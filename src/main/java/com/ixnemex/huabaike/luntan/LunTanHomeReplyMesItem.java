/*
 * Holds the publish time and text of one reply, nested as the message of a LunTanHomeReplyItem,
 * and is Serializable so it travels inside its parent reply.
 */
package com.ixnemex.huabaike.luntan;

import java.io.Serializable;

public class LunTanHomeReplyMesItem implements Serializable{
	private String pubtime; // 发布时间
	private String pubmsg; // 回复内容

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getPubmsg() {
		return pubmsg;
	}

	public void setPubmsg(String pubmsg) {
		this.pubmsg = pubmsg;
	}

	@Override
	public String toString() {
		return "LunTanHomeReplyMesItem{" +
				"pubtime='" + pubtime + '\'' +
				", pubmsg='" + pubmsg + '\'' +
				'}';
	}
}
