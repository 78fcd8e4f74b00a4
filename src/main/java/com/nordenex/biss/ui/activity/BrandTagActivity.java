/*
 * Lets the user pick up to three brand tags from a list passed in by the caller, add a custom tag
 * through CustomizeTagActivity, and return the picks as one comma-separated string. The tag list
 * arrives as a Serializable extra and backs TagAdapter, while selection state lives in the
 * MultiRecyclerAdapter base, whose selected positions index into that list. A custom tag returned
 * from CustomizeTagActivity is inserted at the top, and the stored positions are shifted so the
 * same tags stay selected. On confirm the selected positions are mapped back to strings and set as
 * the RESULT_OK data.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.MultiRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandTagActivity extends AppCompatActivity implements View.OnClickListener {
    //定制标签值
    private static final int CUSTOMIZE_TAG = 1;

    private RelativeLayout rlCustomize;
    private RecyclerView rvBrandTag;
    private RelativeLayout rlCancel;
    private RelativeLayout rlEnsure;

    //品牌标签列表
    private List<String> brandTagList;
    private TagAdapter multiSelectAdapter;
    private List<Integer> selectedIndexes;

    /**
     * Built by appending in the confirm branch of onClick; because that branch finishes the
     * activity, it is joined once per screen.
     */
    private String brandTags = "";

    public static final String BUNDLE_CUSTOMIZETAG = "customize_tag";
    public static final String BUNDLE_TAGS = "tags";
    /**
     * Result extra key under which the comma-separated selection is returned.
     */
    public static String BRAND_TAG_SELECTED = "branTagSelected";

    /**
     * Extras of the last CustomizeTagActivity result, read in onActivityResult.
     */
    private Bundle bundle;

    private String customizeTag;
    
    /**
     * Builds an intent with the given string under BUNDLE_CUSTOMIZETAG.
     */
    public static Intent getBrandTagIntent(Context context, String customizeTag){
        Intent intent = new Intent(context, BrandTagActivity.class);
        //通过bundle传递数据
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_CUSTOMIZETAG, customizeTag);
        intent.putExtras(bundle);
        return intent;
    }
    
    /**
     * Puts the tag list as a Serializable under BUNDLE_TAGS, so the caller must pass a List
     * implementation that is Serializable, such as ArrayList, or the cast throws
     * ClassCastException.
     */
    public static Intent getBrandTagIntent(Context context, List<String> tags){
        Intent intent = new Intent(context, BrandTagActivity.class);
        //通过bundle传递数据
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TAGS, (Serializable) tags);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_tag);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlCustomize = (RelativeLayout)findViewById(R.id.rl_customize);
        rvBrandTag = (RecyclerView)findViewById(R.id.rv_brand_tag);
        rlCancel = (RelativeLayout)findViewById(R.id.rl_cancel);
        rlEnsure = (RelativeLayout)findViewById(R.id.rl_ensure);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();

        brandTagList = new ArrayList<>();
        // The shown tags are exactly the list from the BUNDLE_TAGS extra; getExtras() must not be
        // null, so the intent has to carry extras.
        brandTagList = (List<String>) bundle.getSerializable(BUNDLE_TAGS);
        selectedIndexes = new ArrayList<>();
        rvBrandTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        multiSelectAdapter = new TagAdapter();
        multiSelectAdapter.setSelectMode(MultiRecyclerAdapter.SelectMode.MULTI_SELECT);
        // Multi-select is capped at three rows through the adapter base class.
        multiSelectAdapter.setMaxSelectedCount(3);

        rvBrandTag.setAdapter(multiSelectAdapter);
    }

    private void initEvent() {
        rlCustomize.setOnClickListener(this);
        rlCancel.setOnClickListener(this);
        rlEnsure.setOnClickListener(this);
        multiSelectAdapter.setOnItemMultiSelectListener(new BrandTagSelectListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_customize:
                Intent intent = new Intent(this, CustomizeTagActivity.class);
                // The window is made fully transparent while CustomizeTagActivity is in front;
                // onActivityResult sets it back to 1 for every result code, including cancel.
                startActivityForResult(intent,CUSTOMIZE_TAG);
                setActivityAlpha(0.0f);
                break;
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.rl_ensure:
                // Selected positions are turned back into tag strings in the order the adapter
                // reports them, then joined with commas. For tags [a, b, c] and positions [2, 0]
                // the loop builds "c,a," and the trailing comma is cut to give "c,a". With nothing
                // selected the string stays empty and "" is returned.
                List<String> selectedBrandTag = new ArrayList<>();
                for (Integer position : multiSelectAdapter.getMultiSelectedPosition()){
                    selectedBrandTag.add(brandTagList.get(position));
                }
                for (int i = 0; i < selectedBrandTag.size(); i++){
                    brandTags += selectedBrandTag.get(i) + ",";
                }
                if (TextUtils.isEmpty(brandTags)){
                    brandTags = "";
                }else {
                    brandTags = brandTags.substring(0, brandTags.length() - 1);
                }

                Intent mIntent = new Intent();
                mIntent.putExtra(BRAND_TAG_SELECTED, brandTags);
                // The caller reads the string under BRAND_TAG_SELECTED.
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        setActivityAlpha(1.0f);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case CUSTOMIZE_TAG:
                    // data is only read after RESULT_OK, so it must carry extras with the tag
                    // under BUNDLE_CUSTOMIZETAG; an empty or missing tag changes nothing.
                    bundle = data.getExtras();
                    customizeTag = bundle.getString(BUNDLE_CUSTOMIZETAG);
                    if (!TextUtils.isEmpty(customizeTag)){
                        // A non-empty custom tag goes to the top of the list, which shifts every
                        // existing tag, and so every selected position, down by one.
                        brandTagList.add(0, customizeTag);
                        List<Integer> selected = multiSelectAdapter.getMultiSelectedPosition();
                        for (int i = 0; i < selected.size(); i++) {
                            selected.set(i, selected.get(i) + 1);
                        }
                        multiSelectAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Changes the whole window's opacity, from 0 (invisible) to 1 (opaque), by writing the alpha
     * of its layout params.
     */
    private void setActivityAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Adapter over brandTagList that reads the outer field directly, so changes to that list show
     * up after notifyDataSetChanged, and the item count is the list's size.
     */
    private class TagAdapter extends MultiRecyclerAdapter {
        @NonNull
        public TagViewHolder createTagHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(getApplicationContext(), R.layout.item_brand_tag, null);
            return new TagViewHolder(view);
        }

        @Override
        public void whenBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTag((TagViewHolder) holder, position);
        }
        
        public void bindTag(TagViewHolder holder, int position){
            // The row's position is stored as the view tag each time it is bound, so a recycled
            // view carries its current position.
            holder.tvTag.setTag(position);
            holder.tvTag.setText(brandTagList.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createTagHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return brandTagList.size();
        }
    }

    private static class TagViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTag;
        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTag = (TextView)itemView.findViewById(R.id.tv_brand_tag);
        }
    }
}
