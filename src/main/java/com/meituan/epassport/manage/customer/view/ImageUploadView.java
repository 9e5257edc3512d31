/*
 * A framed view that lets the user pick one image and shows its upload progress. Callers drive it
 * through setUploadState: LOADING shows the spinner and hides the add and delete controls, LOADED
 * stores the file info and loads its URL into the main image, and EMPTY resets to the add prompt.
 * Tapping the add area only forwards to the registered AddImageListener, while tapping delete
 * clears the stored file and unselects the view. The selected state and the delete button appear
 * only after the image loader reports success, which also notifies the LoadSuccessListener.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.utils.imageloader.callback.ImageLoadCallback;
import com.meituan.epassport.manage.utils.imageloader.loader.ImageLoaderRequest;

/**
 * 上传图片组件
 */
public class ImageUploadView extends FrameLayout {

    private ImageView mainImageView;

    private ProgressBar progressBar;

    private LinearLayout addImageLayout;

    private TextView uploadText;

    /**
     * File info of the image being shown; it is set on LOADED before loading begins and cleared on
     * delete or EMPTY, so it can be non-null while loading is still running or after a failed
     * load.
     */
    private UploadFileInfo.FileInfo uploadImage;

    private ImageView deleteImageButton;

    private AddImageListener addImageListener;

    private LoadSuccessListener loadSuccessListener;

    public ImageUploadView(Context context) {
        this(context, null);
    }

    public ImageUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the optional description text before inflating; recycle has to follow the read so
        // the TypedArray goes back to the pool.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageUploadView);
        String descriptionText = typedArray.getString(R.styleable.ImageUploadView_description_text);
        typedArray.recycle();
        // Inflating with attachToRoot true makes this frame the parent of the layout, so the
        // findViewById calls below resolve its children.
        LayoutInflater.from(getContext()).inflate(R.layout.customer_image_upload_view, this, true);
        mainImageView = findViewById(R.id.main_image_info);
        progressBar = findViewById(R.id.image_load);
        addImageLayout = findViewById(R.id.add_image_layout);
        uploadText = findViewById(R.id.image_upload_text);
        uploadText.setText(descriptionText);
        deleteImageButton = findViewById(R.id.delete_image_btn);
        addImageLayout.setOnClickListener(this::onAddImageClick);
        deleteImageButton.setOnClickListener(this::onDeleteImageClick);
    }

    public UploadFileInfo.FileInfo getUploadImage() {
        return uploadImage;
    }

    private void onAddImageClick(View view) {
        if (addImageListener == null) {
            return;
        }
        addImageListener.onAddImage();
    }

    private void onDeleteImageClick(View view) {
        uploadImage = null;
        setSelected(false);
        setUploadState(State.STATE_EMPTY, null);
    }

    /**
     * Values other than the three State constants fall through every branch and change nothing.
     */
    public final void setUploadState(int state, UploadFileInfo.FileInfo fileInfo) {
        if (state == State.STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            addImageLayout.setVisibility(View.GONE);
            deleteImageButton.setVisibility(View.GONE);
            return;
        }

        if (state == State.STATE_LOADED) {
            // LOADED without file info is ignored, which leaves any spinner from an earlier
            // LOADING call visible.
            if (fileInfo == null) {
                return;
            }
            addImageLayout.setVisibility(View.GONE);
            uploadImage = fileInfo;
            // The progress bar keeps its current visibility until the loader calls back; the image
            // is drawn centered inside with a 5 dp corner radius.
            ImageLoaderRequest.newBuilder().load(fileInfo.getFileUrl())
                    .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .cornerRadius(DensityUtils.dp2px(getContext(), 5.0F))
                    .callback(new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                            deleteImageButton.setVisibility(VISIBLE);
                            setSelected(true);
                            // uploadImage is checked again because delete or EMPTY may have
                            // cleared it before the load finished.
                            if(loadSuccessListener != null && uploadImage != null){
                                loadSuccessListener.onLoadSuccess(uploadImage.getFileUrl());
                            }
                        }

                        @Override
                        public void onFailed() {
                            // On failure the add area returns so the user can choose again, but
                            // uploadImage still holds the failed file info.
                            progressBar.setVisibility(View.GONE);
                            addImageLayout.setVisibility(VISIBLE);
                        }
                    }).into(mainImageView);

            return;
        }

        if (state == State.STATE_EMPTY) {
            progressBar.setVisibility(View.GONE);
            addImageLayout.setVisibility(View.VISIBLE);
            deleteImageButton.setVisibility(View.GONE);
            mainImageView.setImageDrawable(null);
            uploadImage = null;
            return;
        }
    }

    public void setOnAddClickListener(AddImageListener addImageListener) {
        this.addImageListener = addImageListener;
    }

    public void setOnLoadSuccessListener(LoadSuccessListener loadSuccessListener){
        this.loadSuccessListener = loadSuccessListener;
    }

    /**
     * Plain int constants rather than an enum; setUploadState compares its argument against them
     * directly.
     */
    public static final class State {
        //加载中
        public static final int STATE_LOADING = 1;
        //加载完成
        public static final int STATE_LOADED = 2;
        //未加载
        public static final int STATE_EMPTY = 3;

        private static final int[] VALUES = {STATE_LOADING, STATE_LOADED, STATE_EMPTY};

        protected State() {
        }
    }

    // Entry points for the listener classes of this package, which cannot reach the private handlers
    public static void handleFirstClick(ImageUploadView host, View view) {
        host.onAddImageClick(view);
    }

    public static void handleSecondClick(ImageUploadView host, View view) {
        host.onDeleteImageClick(view);
    }

    public interface AddImageListener {
        void onAddImage();
    }

    public interface LoadSuccessListener {
        void onLoadSuccess(String path);
    }

}
