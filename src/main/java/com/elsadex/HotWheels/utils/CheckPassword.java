package com.elsadex.HotWheels.utils;

/**
 * The login password rule (string passwordstyle): 6 to 16 characters, letters and digits, with
 * at least one of each.
 */
public class CheckPassword {

    public boolean checkPasswordRule(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    }
}
