/*
 * Lets the user pick gallery pictures or take a photo, and returns the chosen file paths. onCreate
 * reads the limits from the intent, then loadImages queries MediaStore and fills allImages and the
 * folder groups before both go to the adapters. Grid clicks reach a PhotoPickerItemClickListener
 * holding this activity and the select mode. selectImageFromGrid keeps resultList and the
 * adapter's marks in step and refuses picks past the limit. The confirm button and a successful
 * camera shot both end in returnResult, which sends resultList back under "select_result".
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.ui.adapter.FolderAdapter;
import com.nordenex.biss.ui.adapter.ImageSelectAdapter;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.file.Folder;
import com.nordenex.biss.util.photo.Image;
import com.nordenex.biss.util.photo.SelectModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：
 * - 相册选图页面：读取系统图库（MediaStore）中的图片，按所在文件夹分组，网格多选，
 *   完成后把选中的路径放在 "select_result" 里返回
 */
public class PhotoPickerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Extra keys read in onCreate and written by PhotoPickerIntent; the result key is public so
     * that callers can read the list back.
     */
    private static final String EXTRA_SELECT_MODE = "select_mode";
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_MAX_TOTAL = "max_total";
    private static final String EXTRA_SELECTED_PATHS = "selected_paths";
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Request code matched in onActivityResult to recognise the camera's answer.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Package-visible for PhotoPickerItemClickListener.
     */
    Context mCxt;
    ImageSelectAdapter mImageAdapter;
    /**
     * Upper limit on the form's photos plus the new picks; it is 9 when the extra is absent.
     */
    int mDesireImageCount;
    /**
     * How many photos the calling form already holds ("albumCount"); they count towards the max.
     */
    int alreadySelectImageCount;
    /**
     * Paths picked in this session, in pick order; this list is passed to the image adapter and
     * returned as the result.
     */
    ArrayList<String> resultList;

    private FolderAdapter mFolderAdapter;
    private List<Image> allImages = new ArrayList<>();
    private List<Folder> folders = new ArrayList<>();
    private ListView lvFolders;
    private TextView tvFolder, tvEnsure;
    /**
     * Target file of the last camera launch, read back in onActivityResult.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_photo_picker);
        mCxt = this;
        Intent intent = getIntent();
        // Defaults to 1 when the intent carries no mode; here it is only passed on to the grid
        // listener.
        int selectMode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
        mDesireImageCount = intent.getIntExtra(EXTRA_MAX_TOTAL, 9);
        // Plain key with no PhotoPickerIntent setter, so callers put it themselves; 0 means the
        // form holds no photos.
        alreadySelectImageCount = intent.getIntExtra("albumCount", 0);
        // The forms append every path that comes back and count all their photos in albumCount,
        // so the selection starts empty: the paths they pass (their last pick) are not picked again.
        resultList = new ArrayList<>();

        GridView gvPhotos = (GridView) findViewById(R.id.gv_photos);
        lvFolders = (ListView) findViewById(R.id.lv_folders);
        tvFolder = (TextView) findViewById(R.id.tv_folder);
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
        // Three square columns across the screen.
        mImageAdapter = new ImageSelectAdapter(this, intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false),
                getResources().getDisplayMetrics().widthPixels / 3);
        // The cell width above is a third of the screen: a 1080-pixel-wide screen gives 360-pixel
        // cells.
        gvPhotos.setAdapter(mImageAdapter);
        gvPhotos.setOnItemClickListener(new PhotoPickerItemClickListener(this, selectMode));
        mFolderAdapter = new FolderAdapter(this);
        lvFolders.setAdapter(mFolderAdapter);
        lvFolders.setOnItemClickListener(this);
        findViewById(R.id.rl_title).setOnClickListener(this);
        tvFolder.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);

        // This must run before the adapters get the lists; a null cursor leaves both lists empty
        // and the grid blank.
        loadImages();
        mFolderAdapter.setFolders(folders);
        mImageAdapter.setImages(allImages);
        // resultList starts empty, so no picture is marked at first.
        mImageAdapter.setSelectedPaths(resultList);
        updateEnsureText();
    }

    /**
     * Reads every picture in the device's gallery, newest first, and groups them by the folder
     * that holds the file.
     */
    private void loadImages() {
        // Only the file path column is requested, so column 0 below is DATA.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        // The query is sorted newest first, so this insertion-ordered map lists folders by their
        // newest picture.
        Map<String, Folder> folderMap = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            Image image = new Image();
            image.path = cursor.getString(0);
            allImages.add(image);
            File dir = new File(image.path).getParentFile();
            // The key is the full directory path, so two folders with the same name stay apart but
            // show the same name.
            Folder folder = folderMap.get(dir.getPath());
            if (folder == null) {
                folder = new Folder();
                folder.name = dir.getName();
                // The first picture met in a folder is its newest, so it becomes the cover.
                folder.cover = image;
                folder.images = new ArrayList<>();
                folderMap.put(dir.getPath(), folder);
            }
            folder.images.add(image);
        }
        cursor.close();
        folders.addAll(folderMap.values());
    }

    private void updateEnsureText() {
        // Counts the form's photos too: 2 held, 3 picked and a max of 9 give "完成(5/9)".
        tvEnsure.setText("完成(" + (resultList.size() + alreadySelectImageCount) + "/" + mDesireImageCount + ")");
    }

    /**
     * Toggles the picture; a new pick beyond the max (counting the form's photos) is refused.
     */
    void selectImageFromGrid(Image image, int selectMode) {
        // Removing a pick is always allowed; only adding checks the limit.
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
        } else {
            // With a max of 9 and 2 held, picks 1 to 7 pass and the 8th is refused, leaving the
            // list and the adapter untouched.
            if (resultList.size() + alreadySelectImageCount >= mDesireImageCount) {
                Toast.makeText(mCxt, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            resultList.add(image.path);
        }
        // Reached only after resultList changed, so the grid mark follows the list.
        mImageAdapter.toggleSelection(image);
        updateEnsureText();
    }

    /**
     * Takes a photo into the app's cache; it is added to the picks and returned at once.
     */
    void showCameraAction() {
        // A timestamped name in the cache directory gives each shot a new file.
        cameraFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // cache directory, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.nordenex.biss.fileprovider", cameraFile));
        // Lets the camera app write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful shot is appended to the current picks and everything returns at once; a
        // cancelled shot keeps the page open with its picks.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            resultList.add(cameraFile.getPath());
            returnResult();
        }
    }

    /**
     * Shared by the confirm button and the camera result; the caller reads the paths under
     * EXTRA_RESULT.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                // Leaves without a result, so the caller sees RESULT_CANCELED.
                finish();
                break;
            case R.id.tv_folder:
                // Toggles the folder list over the grid.
                lvFolders.setVisibility(lvFolders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_ensure:
                returnResult();
                break;
        }
    }

    /**
     * Folder list: row 0 is every picture, row n is folders[n - 1].
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mFolderAdapter.setSelectedIndex(position);
        Folder folder = mFolderAdapter.getFolder(position);
        // The selected paths are applied again after the image list is swapped, so marks carry
        // over between folders.
        mImageAdapter.setImages(folder == null ? allImages : folder.images);
        mImageAdapter.setSelectedPaths(resultList);
        tvFolder.setText(folder == null ? "所有图片" : folder.name);
        // Choosing a folder also closes the list.
        lvFolders.setVisibility(View.GONE);
    }

    /**
     * The Intent the forms start the picker with.
     */
    public static class PhotoPickerIntent extends Intent {

        public PhotoPickerIntent(Context context) {
            super(context, PhotoPickerActivity.class);
        }

        /**
         * Sent as 1 for SelectModel.MULTI, the mode PhotoPickerItemClickListener checks for.
         */
        public void setSelectModel(SelectModel model) {
            // Any other model, null included, is sent as 0.
            putExtra(EXTRA_SELECT_MODE, model == SelectModel.MULTI ? 1 : 0);
        }

        public void setShowCamera(boolean showCamera) {
            // Read with a default of false and passed to ImageSelectAdapter.
            putExtra(EXTRA_SHOW_CAMERA, showCamera);
        }

        public void setMaxTotal(int total) {
            // Read as the max, with 9 as the default; the limit includes albumCount.
            putExtra(EXTRA_MAX_TOTAL, total);
        }

        /**
         * The form's last pick; the picker does not pick these again (see onCreate).
         */
        public void setSelectedPaths(ArrayList<String> paths) {
            putStringArrayListExtra(EXTRA_SELECTED_PATHS, paths);
        }
    }
}
