package com.nordenex.biss.data.fans;

import com.nordenex.biss.util.GsonUtils;

/**
 * Body of the follow / unfollow requests: the follower and the followed user.
 */
public class ShareFans {
    private int userId;
    private int followedId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setFollowedId(int followedId) {
        this.followedId = followedId;
    }

    @Override
    public String toString() {
        return GsonUtils.object2String(this);
    }
}
