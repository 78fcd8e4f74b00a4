/*
 * Base for the app's support fragments: onCreate caches the host context and the application, fv
 * looks up views under mView or a given root, and the openActivity family builds explicit intents
 * that carry zero to three extras and starts them, some for a result. initData and bindEvent are
 * empty hooks that nothing here calls.
 */
package com.nordenex.biss.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nordenex.biss.common.BISSApplication;

import java.io.Serializable;

public class BaseFragment extends Fragment {
    protected View mView;
    protected Context mContext;
    protected BISSApplication app;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext and app stay null until onCreate has run, and the cast below throws
        // ClassCastException unless the Application is a BISSApplication.
        mContext = getContext();
        app = (BISSApplication) getActivity().getApplication();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * fv(int) reads mView, so this must be called with the root view first; otherwise fv(int)
     * calls findViewById on null.
     */
    protected void findViews(View view) {
        mView = view;
    }

    protected <T extends View> T fv(int id) {
        return fv(mView, id);
    }

    protected <T extends View> T fv(View view, int id) {
        return view.findViewById(id);
    }

    protected void initData() {
    }

    protected void bindEvent() {
    }

    /**
     * Every view gets the same listener, and a null entry in views throws NullPointerException.
     */
    protected void bindClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Returns false here; subclasses override it, and nothing in this class calls it.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    protected void openActivity(Class cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    protected void openActivity(Class cls, String key, Serializable data) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(key, data);
        startActivity(intent);
    }

    protected void openActivity(Class cls, String key, Parcelable data) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(key, data);
        startActivity(intent);
    }

    /**
     * Because this uses Fragment.startActivityForResult, the result is delivered to this
     * fragment's onActivityResult with the same requestCode.
     */
    protected void openActivityForResult(Class cls, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        startActivityForResult(intent, requestCode);
    }

    protected void openActivityForResult(Class cls, int requestCode, String key, String data) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, data);
        startActivityForResult(intent, requestCode);
    }

    protected void openActivity(Class cls, String key, Serializable data, String key2, Serializable data2) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, data);
        intent.putExtra(key2, data2);
        startActivity(intent);
    }

    protected void openActivity(Class cls, String key, Serializable data, String key2, Serializable data2, String key3, Serializable data3) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, data);
        intent.putExtra(key2, data2);
        intent.putExtra(key3, data3);
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> cls, int requestCode, Bundle b) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(b);
        startActivityForResult(intent, requestCode);
        // Build.VERSION.SDK is the API level as a string. For example, on API 21 the test is 21 >
        // ECLAIR (5), so the fade-in/fade-out transition is applied.
        if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR) {
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

}
