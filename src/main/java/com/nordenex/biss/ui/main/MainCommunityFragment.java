/*
 * Tab fragment with two tappable rows, each opening a share-space activity:
 * ShareSpaceDefinitionActivity or ShareSpaceMethodActivity. onCreateView inflates the layout,
 * binds both rows and registers this fragment as their click listener, and onClick dispatches on
 * the tapped view's id.
 */
package com.nordenex.biss.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseFragment;
import com.nordenex.biss.ui.activity.ShareSpaceDefinitionActivity;
import com.nordenex.biss.ui.activity.ShareSpaceMethodActivity;

public class MainCommunityFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout whatsShareSpaceLayout, useShareSpaceLayout;

    public static Fragment newInstance() {
        return new MainCommunityFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent view and no saved state restored; the fragment keeps nothing
        // beyond the two row references.
        View view = View.inflate(mContext, R.layout.fragment_main_community, null);
        bindViews(view);
        setListeners();
        return view;
    }

    private void bindViews(View view) {
        whatsShareSpaceLayout = view.findViewById(R.id.rl_whats_share_space);
        useShareSpaceLayout = view.findViewById(R.id.rl_use_share_space);
    }

    private void setListeners() {
        whatsShareSpaceLayout.setOnClickListener(this);
        useShareSpaceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Other ids fall through silently, so a new row needs both a listener in setListeners and
        // a case here.
        switch (v.getId()) {
            case R.id.rl_use_share_space:
                startActivity(new Intent(mContext, ShareSpaceMethodActivity.class));
                break;
            case R.id.rl_whats_share_space:
                startActivity(new Intent(mContext, ShareSpaceDefinitionActivity.class));
                break;
        }
    }
}
