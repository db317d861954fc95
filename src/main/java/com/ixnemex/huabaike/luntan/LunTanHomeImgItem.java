package com.ixnemex.huabaike.luntan;

import java.io.Serializable;

/**
 * One picture of a forum post. It is Serializable because it travels inside LunTanHomeItem's img
 * list when that item is put into an Intent.
 */
public class LunTanHomeImgItem implements Serializable {
	private String attachment; // 图片地址

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	@Override
	public String toString() {
		return "LunTanHomeImgItem{" +
				"attachment='" + attachment + '\'' +
				'}';
	}
}
