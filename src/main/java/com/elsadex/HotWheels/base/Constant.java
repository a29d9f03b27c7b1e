/*
 * Groups response codes; TOKEN_ERROR holds the HTTP 401 code.
 */
package com.elsadex.HotWheels.base;

public class Constant {

    public static class Code {
        public static int TOKEN_ERROR = 401;//token
    }
}
