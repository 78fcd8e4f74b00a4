package com.nordenex.biss.ui.activity;

class HeadIconTarget extends com.a.a.h.b.g<com.a.a.d.d.b.b> {
    final EditBusinessCardActivity activity;

    HeadIconTarget(EditBusinessCardActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Puts the delivered resource on ivUserHeadIcon. The transition argument is not used.
     */
    @Override
    public void a(com.a.a.d.d.b.b resource, com.a.a.h.a.c<? super com.a.a.d.d.b.b> transition) {
        activity.ivUserHeadIcon.setImageDrawable(resource);
    }
}
