package com.nordenex.biss.util.photo;

/**
 * One picture of the photo picker, by file path.
 */
public class Image {
    public String path;
}
