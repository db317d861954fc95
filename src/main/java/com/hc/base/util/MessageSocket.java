package com.hc.base.util;

/**
 * Event carried by RxBus. id says what happened; the other fields depend on it (upload progress:
 * pos and path; a knowledge tab: pos its category id; results and forum ids: neirong; post
 * counters: imgSize likes, neirong like status, pos replies).
 */
public class MessageSocket {
    public int id;
    public String neirong;
    public int pos;
    public String path;
    public int imgSize;

    public MessageSocket(int id) {
        this.id = id;
    }

    public MessageSocket(int id, String neirong) {
        this.id = id;
        this.neirong = neirong;
    }

    public MessageSocket(int id, int pos) {
        this.id = id;
        this.pos = pos;
    }

    public MessageSocket(int id, int pos, String path) {
        this.id = id;
        this.pos = pos;
        this.path = path;
    }

    public MessageSocket(int id, int imgSize, String neirong, int pos) {
        this.id = id;
        this.imgSize = imgSize;
        this.neirong = neirong;
        this.pos = pos;
    }
}
