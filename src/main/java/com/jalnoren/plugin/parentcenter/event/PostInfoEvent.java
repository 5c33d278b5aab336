/*
 * Bundles four public strings (id, image URL, URL and post id), all set together by its only
 * constructor so they travel as one value.
 */
package com.jalnoren.plugin.parentcenter.event;

public class PostInfoEvent {
    public String id;
    public String imgurl;
    public String url;
    public String postid;

    public PostInfoEvent(String id, String imgurl, String url, String postid) {
        this.id = id;
        this.imgurl = imgurl;
        this.url = url;
        this.postid = postid;
    }
}
