/*
 * Carries one int code for a change in the member's account state, which receivers compare against
 * the codes listed below.
 */
package com.tellalin.fan.bus;

/**
 * 登录状态
 */

public class LoginInBus {

    /**
     * 1 = logged in (or membership opened), 2 = logged out, 3 = profile edited.
     */
    private int login;

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }
}
