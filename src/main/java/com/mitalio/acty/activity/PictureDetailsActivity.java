package com.mitalio.acty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mitalio.acty.Constant;
import com.mitalio.acty.R;
import com.mitalio.acty.model.DesktopLogEntity;

import gavin.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片详情：桌面截图的原图
 */
public class PictureDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView top_left_image;
    private TextView top_center_text;
    private ImageView imageView;
    private DesktopLogEntity desktopLogEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_details);
        desktopLogEntity = getIntent().getParcelableExtra("desktopLogEntity");
        init();
    }

    private void init() {
        top_left_image = findViewById(R.id.top_left_image);
        top_center_text = findViewById(R.id.top_center_text);
        imageView = findViewById(R.id.activity_picture_details_image);
        top_left_image.setVisibility(View.VISIBLE);
        top_left_image.setOnClickListener(this);
        top_center_text.setText(getIntent().getStringExtra("titlename"));

        // 与缩略图相同的参数，TYPE 为 big 取原图
        JSONObject json = new JSONObject();
        try {
            json.put("ID", desktopLogEntity.getID());
            json.put("PAGEDATE", desktopLogEntity.getPAGEDATE());
            json.put("LOCALID", desktopLogEntity.getLOCALID());
            json.put("TYPE", "big");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .build();
        imageLoader.displayImage(Constant.METHOD_DESKTOPIMG + json.toString(), imageView, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_image:
                finish();
                break;
            default:
                break;
        }
    }
}
