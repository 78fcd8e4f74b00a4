package com.nordenex.biss.ui.main;

import com.a.a.d.d.b.b;
import com.a.a.h.a.c;
import com.a.a.h.b.g;

/**
 * Places the delivered drawable on the owner's head icon.
 */
class AvatarTarget extends g<b> {
    final MainMineFragment owner;

    AvatarTarget(MainMineFragment owner) {

        this.owner = owner;
    }

    @Override
    public void a(b resource, c<? super b> glideAnimation) {
        owner.userHeadIcon.setImageDrawable(resource);
    }
}
