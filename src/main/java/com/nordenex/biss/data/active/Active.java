/*
 * Holds one activity-centre entry that is set entirely in the constructor. There are no setters,
 * so readStatus stays as constructed, and a changed read state needs a new instance.
 */
package com.nordenex.biss.data.active;

/**
 * One entry of the activity centre: read flag, icon resource, title and content.
 */
public class Active {
    /**
     * readStatus is a plain boolean, so there is no state between read and unread.
     */
    private boolean readStatus;
    private int sourceImg;
    private String title;
    private String content;

    public Active(boolean readStatus, int sourceImg, String title, String content) {
        this.readStatus = readStatus;
        this.sourceImg = sourceImg;
        this.title = title;
        this.content = content;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public int getSourceImg() {
        return sourceImg;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
