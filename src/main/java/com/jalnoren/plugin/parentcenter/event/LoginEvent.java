/*
 * Carries one public boolean, set by the constructor, marking whether the user is logged in.
 */
package com.jalnoren.plugin.parentcenter.event;

public class LoginEvent {

    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
