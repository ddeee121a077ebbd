package com.sensiblemobiles.template;

/**
 * Settings shared by the game's classes.
 */
public class Config {

    // set by FishCanvas on the first tap; turns on the on-screen keypad and image buttons
    public static boolean isTouchDevice = false;
}
