package com.nordenex.biss.util.file;

import com.nordenex.biss.util.photo.Image;

import java.util.List;

/**
 * An image folder of the photo picker: its name, the image shown as its cover, and its images.
 */
public class Folder {
    public String name;
    public Image cover;
    public List<Image> images;
}
