/*
 * Downloads a contract PDF from the URL passed in the launching intent and shows it in a PDF
 * viewer. onCreate checks the "contactUrl" extra, builds a new file path in app-private storage,
 * and starts the download through OkGoUtils. The OkHttp callback copies the response bytes into
 * that file on the network thread, then loads the finished file into the viewer on the UI thread.
 * If the extra is empty, only a toast is shown and no download starts.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.httpService.OkGoUtils;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PdfPreviewActivity extends BaseActivity {

    private static String TAG = PdfPreviewActivity.class.getSimpleName();

    private PDFView mPDFView;
    private String mLevelOrderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_preview);
        mPDFView = findViewById(R.id.pdfView);
        String contactUrl = getIntent().getStringExtra("contactUrl");
        if (AppUtil.isEmpty(contactUrl)) {
            ToastUtils.shortMsg("合同还没有生成好，联系客服");
            // Returning here leaves the activity open with an empty viewer; nothing is downloaded.
            return;
        }
        // The current time in milliseconds gives the file name, so each opening writes a separate
        // file named like "<millis>.pdf" under getFilesDir().
        String dataPath = getFilesDir().getPath() + File.separator + System.currentTimeMillis() + ".pdf";
        Log.i(TAG, "data path : " + dataPath);
        final File outFile = new File(dataPath);
        OkGoUtils.getInstance().download(contactUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback runs on OkHttp's thread: the toast goes to the UI thread.
                runOnUiThread(() -> ToastUtils.shortMsg("查看合同失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = response.body().byteStream();
                FileOutputStream os = new FileOutputStream(outFile);
                // The body is copied in 2048-byte chunks; read returns -1 at end of stream, and
                // only `read` bytes of each chunk are written, so a short final chunk adds no
                // stale bytes.
                byte[] buf = new byte[2048];
                int read;
                while ((read = is.read(buf)) != -1) {
                    os.write(buf, 0, read);
                }
                os.flush();
                os.close();
                is.close();
                // The file is loaded only after the output stream is flushed and closed, so the
                // viewer reads the complete download; the view is touched on the UI thread.
                runOnUiThread(() -> {
                    mPDFView.fromFile(outFile)
                            .defaultPage(0)
                            .enableAnnotationRendering(true)
                            .scrollHandle(null)
                            .load();
                    // Zoom is reset right after load is started, so the document opens at the
                    // default scale.
                    mPDFView.resetZoom();
                });
            }
        });
    }
}
