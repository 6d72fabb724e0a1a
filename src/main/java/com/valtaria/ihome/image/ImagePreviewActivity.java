/*
 * Shows one image full screen from a local path or a URL and closes on a tap. start puts the path
 * in the KEY_PATH extra, and onCreate reads that extra back to load it.
 */
package com.valtaria.ihome.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtaria.ihome.owner.R;

/**
 * 全屏查看一张图片（本地路径或网址），点击关闭。
 */
public class ImagePreviewActivity extends AppCompatActivity {

    private static final String KEY_PATH = "key_path";

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(KEY_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ImageView ivPreview = (ImageView) findViewById(R.id.iv_preview);
        // Glide takes the same string whether it holds a local path or a web address, so no
        // branching is needed here.
        Glide.with(this).load(getIntent().getStringExtra(KEY_PATH)).into(ivPreview);
        ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
