/*
 * Carries a single public int type, set once by its constructor.
 */
package com.jalnoren.plugin.parentcenter.event;

public class PostInfoBack {
    public int type;
    public PostInfoBack(int type){
        this.type=type;
    }

}
