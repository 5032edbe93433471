/*
 * Holds one static, mutable string: the address of the privacy policy page.
 */
package com.example.admin.videoplayerapp.ui;

public class Glob {
    public static String privacy_link = "http://privacy-policy.example/";
}
