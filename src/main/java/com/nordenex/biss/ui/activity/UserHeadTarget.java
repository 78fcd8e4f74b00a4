package com.nordenex.biss.ui.activity;

import com.a.a.d.d.b.b;
import com.a.a.h.a.c;
import com.a.a.h.b.g;

class UserHeadTarget extends g<b> {
    final MineBusinessCardActivity activity;

    UserHeadTarget(MineBusinessCardActivity mineBusinessCardActivity) {
        activity = mineBusinessCardActivity;
    }

    /**
     * Puts the delivered drawable on the activity's ivUserHead; the second argument is ignored.
     */
    @Override
    public void a(b resource, c<? super b> glideAnimation) {
        activity.ivUserHead.setImageDrawable(resource);
    }
}
