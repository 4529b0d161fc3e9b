/*
 * String key constants; values match names except FIRST_LOGIN_NEW and WEIXIN_ISBN_NEND_BIND.
 */
package com.garnevik.content;

public class StrContent {

    public static String FIRST_LOGIN = "FIRST_LOGIN";
    public static String FIRST_LOGIN_NEW = "FIRST_LOGIN_new";
    public static String WEIXIN_ISBN_NEND_BIND = "WEIXIN_IS_BIND";
    public static String ISWX_LOGIN = "ISWX_LOGIN";

}
