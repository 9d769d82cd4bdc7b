/*
 * Shows one part as a PDF. It builds a local file name from the text key and part name, then picks
 * a source: a stored copy if one exists, or a DownloadTask that reports back through
 * downloadFileFun. With little free space, or when the download returns null, LOADURL streams the
 * file over HTTP instead. Both the file and stream paths set up PDFView the same way, updating the
 * toolbar page number and page count on each page change. onDestroy releases the ad view and
 * cancels any running LOADURL.
 */
package com.org.vedapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.org.vedapp.R;
import com.org.vedapp.utils.DownloadTask;
import com.org.vedapp.utils.MamoryUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViewActivity extends AppCompatActivity implements DownloadTask.DownloadFileListener{
    private TextView pageCountTV;
    private TextView pageTV;
    private TextView txt;
    private String dataUrl;
    private WebView webview;
    /**
     * Kept so onDestroy can cancel the stream task and dismiss its dialog.
     */
    LOADURL loadurl;
    PDFView pdfView;
    /**
     * Starting page given to defaultPage. Nothing in this class changes it, so every load opens on
     * the first page.
     */
    Integer pageNumber = 0;
    private String pdfFileName="";
    private final static int PERMISSION_CODE_GALLERY = 10;
    public static final String SAMPLE_FILE = "android_tutorial.pdf";
    private AdView adView;
    private AdRequest adRequest;
    private ProgressBar progressbar;
    private TextView walletTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dataUrl=getIntent().getStringExtra("dataUrl");
        String data=getIntent().getStringExtra("data");
        String name=getIntent().getStringExtra("name");
        // An unknown key leaves pdfFileName at its initial value and sets no title.
        if (data.equalsIgnoreCase("rigVeda")){
            toolbar.setTitle("Rig Veda"+"(ऋग्वेद)");
            // For example, name "1" gives "rigVeda1.pdf". The same key and name always give the
            // same file name, which is how a stored copy is found again.
            pdfFileName="rigVeda"+name+".pdf";
        }else if(data.equalsIgnoreCase("yajurVeda")){
            toolbar.setTitle("Yajur Veda"+"(यजुर्वेद)");
            pdfFileName="yajurVeda"+name+".pdf";
        }else if(data.equalsIgnoreCase("samaVeda")){
            toolbar.setTitle("Sama Veda"+"(सामवेद)");
            pdfFileName="samaVeda"+name+".pdf";
        }else if(data.equalsIgnoreCase("atharvaVeda1")){
            toolbar.setTitle("atharva Veda Part 1");
            pdfFileName="part-1-arthVeda"+name+".pdf";
        }else if(data.equalsIgnoreCase("atharvaVeda2")){
            toolbar.setTitle("atharva Veda Part 2");
            pdfFileName="part-2-arthVeda"+name+".pdf";
        }
        walletTV =  toolbar.findViewById(R.id.walletTV);
        pageTV =  toolbar.findViewById(R.id.pageTV);
        pageCountTV =  toolbar.findViewById(R.id.pageCountTV);
        pdfView = findViewById(R.id.pdfView);
        walletTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ViewActivity.this,WalletActivity.class));

            }
        });
        adView =findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The size string has "MB" and the thousands separators removed before parsing. For
        // example, "1,024MB" becomes 1024. A string in any other shape makes parseLong throw
        // NumberFormatException.
        long storage = Long.parseLong(MamoryUtils.getAvailableInternalMemorySize().replace("MB","").replace(",",""));
        // with enough free space the PDF is stored locally, otherwise it is streamed
        if (storage > 5){
            // When the folder is missing, no file lookup is made and a download starts directly.
            if (DownloadTask.isFileFolderAvailable(this)){
                if (DownloadTask.isFileAvailable(this,pdfFileName)){
                      fileShowFun(DownloadTask.getFilePathUri(this,pdfFileName));
                }else {
                    // The new DownloadTask is not stored. This activity is passed as its
                    // DownloadFileListener, whose downloadFileFun handles the result.
                    new DownloadTask(this,this, pdfFileName,dataUrl);
                }
            }else {
                new DownloadTask(this,this, pdfFileName,dataUrl);
            }

        }else {
            loadurl=new LOADURL(this);
            loadurl.execute(dataUrl);
        }
    }

   /**
    * A null file falls back to streaming the same dataUrl with LOADURL.
    */
   @Override
    public void downloadFileFun(File file ) {
        // A download that ends after the screen was closed has nowhere to show the part.
        if (isDestroyed()) {
            return;
        }
        if (file!=null){
            // Converts the downloaded file into a file Uri for PDFView.fromUri, the same entry
            // point used for a stored copy.
            Uri filePath = Uri.fromFile(file);
            Log.e("filePath", "filePath===" + filePath);
            fileShowFun(filePath);
        }else {
            loadurl=new LOADURL(this);
            loadurl.execute(dataUrl);
        }
   }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // cancel(true) may interrupt the background fetch. When a task is cancelled, AsyncTask
        // calls onCancelled instead of onPostExecute, so the dialog is dismissed here rather than
        // left on a window that is going away.
        if (loadurl != null) {
            loadurl.cancel(true);
            loadurl.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The error and render callbacks here are empty, so a bad file fails without a message, unlike
     * the stream path.
     */
    private void fileShowFun(Uri uriPath){
        pdfView.fromUri(uriPath)
                .defaultPage(pageNumber)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The library reports zero-based pages. Page 0 of 12 shows "1" and "12".
                        pageTV.setText(String.valueOf(page+1));
                        pageCountTV.setText(String.valueOf(pageCount));
                    }

                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable error) {

                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable error) {

                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable error) {

                    }
                })
                .enableAnnotationRendering(false)
                .enableAntialiasing(true)
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {

                    }
                })
                .load();
    }

    /**
     * Streams the PDF off the main thread. A dialog that cannot be cancelled blocks the screen
     * until the stream is handed to the viewer, or until the screen is closed.
     */
    public class LOADURL extends AsyncTask<String, Void, InputStream> {
        private ProgressDialog progressDialog;
        /**
         * The dialog is bound to the activity passed in, which is why onDestroy must dismiss it.
         */
        public LOADURL(ViewActivity activity) {
            progressDialog = new ProgressDialog(activity);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            // Neither back nor an outside touch closes the dialog. Only onPostExecute or onDestroy
            // removes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected InputStream doInBackground(String... urls)
        {
            URL url;
            HttpURLConnection urlConnection;
            InputStream in = null;
            try {
                // Only the first URL is used.
                url = new URL(urls[0]);

                urlConnection = (HttpURLConnection) url
                        .openConnection();

                // Asking for the response code sends the GET and waits for the status line.
                int responseCode = urlConnection.getResponseCode();

                // Only status 200 yields a stream. Any other status, such as 404, disconnects and
                // returns null. An IOException also returns null.
                if(responseCode == HttpURLConnection.HTTP_OK)
                {

                    in = new BufferedInputStream(urlConnection.getInputStream());
                }else {
                    urlConnection.disconnect();
                }

            } catch (IOException e) {
            }
            // On success the connection stays open, because the viewer reads from this stream
            // after the task returns.
            return in;
        }

        @Override
        protected void onPostExecute(InputStream inputStream)
        {

            // Runs on the main thread with whatever doInBackground returned, including null. Its
            // onError is the only place in this class that tells the user a part failed to load.
            pdfView.fromStream(inputStream)
                    .defaultPage(pageNumber)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            pageTV.setText(String.valueOf(page+1));
                            pageCountTV.setText(String.valueOf(pageCount));
                        }

                    })
                    .enableAnnotationRendering(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {

                        }
                    })
                    .scrollHandle(new DefaultScrollHandle(ViewActivity.this))
                    .spacing(10) // in dp
                    .onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable error) {

                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable error) {
                            Toast.makeText(ViewActivity.this, "Could not load the part", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable error) {

                        }
                    })
                    .enableAnnotationRendering(false)
                    .enableAntialiasing(true)
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {

                        }
                    })
                    .load();

            // The dialog is closed once the stream has been handed to the viewer.
            progressDialog.dismiss();
        }
    }
}
