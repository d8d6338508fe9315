/*
 * Lets the user pick one image from the gallery, previews it, and on the upload button sends it in
 * a background UpLoadTask to the URL passed in the "up_load_url" extra. onActivityResult keeps the
 * chosen Uri in imageUri, and the task reads it there; upload is refused with a toast until an
 * image is chosen. Only the exact answer "true" closes the screen with RESULT_OK. Every other
 * answer, a failed request or a missing URL shows 上传失败 and keeps the screen open for another try.
 */
package com.evmevo.tbk.oilmanager.order.uploadimg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.network.HttpTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传图片: picks an image from the gallery and posts it as multipart/form-data (one part "file") to
 * the "up_load_url" extra; the server answers "true" on success, and then RESULT_OK is returned.
 */
public class UpLoadImageActivity extends Activity implements View.OnClickListener {
    /**
     * Matched in onActivityResult so that only the gallery's answer sets the image.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 1;
    /**
     * Separates the single part in the body: it opens the part after two dashes and closes the
     * body with two more dashes after it.
     */
    private static final String BOUNDARY = "----OilManagerUploadBoundary";

    private String up_load_url;
    private Uri imageUri;
    private ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_up_load_image);
        up_load_url = getIntent().getStringExtra("up_load_url");
        initTitle();
        initView();
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("上传图片");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        iv_img = (ImageView) findViewById(R.id.iv_img);
        findViewById(R.id.tv_btn_select_img).setOnClickListener(this);
        findViewById(R.id.tv_btn_up_load).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_select_img://选择图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
                break;
            case R.id.tv_btn_up_load://上传
                if (imageUri == null) {
                    Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A new task is built on each click, since an AsyncTask instance can run only
                // once.
                new UpLoadTask().execute();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an answer with no Uri, leaves any earlier choice in place.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            iv_img.setImageURI(imageUri);
        }
    }

    /**
     * Sends the picked image and hands the server's answer (null when the request failed) to the
     * main thread.
     */
    private class UpLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                // The whole image is read into memory before the connection opens, and readAll
                // also closes the content stream.
                byte[] image = HttpTask.readAll(getContentResolver().openInputStream(imageUri));
                String contentType = getContentResolver().getType(imageUri);
                if (contentType == null) {
                    // Fallback for when the content resolver does not know the type of the Uri.
                    contentType = "image/jpeg";
                }
                connection = (HttpURLConnection) new URL(up_load_url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                String head = "--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + imageUri.getLastPathSegment() + "\"\r\n"
                        + "Content-Type: " + contentType + "\r\n\r\n";
                String tail = "\r\n--" + BOUNDARY + "--\r\n";
                OutputStream out = connection.getOutputStream();
                out.write(head.getBytes("UTF-8"));
                out.write(image);
                out.write(tail.getBytes("UTF-8"));
                out.close();
                // For an error status HttpURLConnection.getInputStream throws, which lands in the
                // catch below and yields null.
                return new String(HttpTask.readAll(connection.getInputStream()), "UTF-8").trim();
            } catch (Exception e) {
                // Any exception, including a missing URL or an unreadable Uri, becomes null, so
                // onPostExecute reports failure.
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if ("true".equals(result)) {
                Toast.makeText(UpLoadImageActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(UpLoadImageActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
