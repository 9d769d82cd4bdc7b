/*
 * Lists the parts of one Veda text picked by the "data" intent extra, fetching a JSON index with
 * Volley and showing each entry in a RecyclerView. The response handler and the adapter share the
 * one dataModelsList instance: the handler clears and refills it in place, then notifies the
 * adapter. Tapping an entry comes back through partShowFun, which opens ViewActivity with the text
 * key plus the entry's url and name, but only when a network is available. A banner ad follows the
 * activity lifecycle, and storage permissions are requested on newer releases.
 */
package com.org.vedapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.org.vedapp.R;
import com.org.vedapp.adapter.PartShowAdapter;
import com.org.vedapp.listener.PartShowListener;
import com.org.vedapp.model.DataModel;
import com.org.vedapp.utils.InternetDedecter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PartShowActivity extends AppCompatActivity implements PartShowListener {
    private ArrayList<DataModel> dataModelsList;
    private ProgressBar progressbar;
    private PartShowAdapter partShowAdapter;
    private AdView adView;

    private AdRequest adRequest;
    /**
     * Request code that ties the requestPermissions call in permissionFun to the check in
     * onRequestPermissionsResult.
     */
    private final static int PERMISSION_CODE_GALLERY = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_show);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dataModelsList = new ArrayList<>();
        progressbar =findViewById(R.id.progressbar);
        String data=getIntent().getStringExtra("data");
        // A key matching none of the five branches sends no request and sets no title, so the list
        // stays empty.
        if (data.equalsIgnoreCase("rigVeda")){
            toolbar.setTitle("Rig Veda");
            // Volley delivers responses on the main thread, which cannot happen until onCreate
            // returns, so partShowAdapter, assigned further down, is set before onResponse uses
            // it.
            allGetFromFireBase("https://ved-library.example/rig_ved.json");
        }else if(data.equalsIgnoreCase("yajurVeda")){
            toolbar.setTitle("Yajur Veda");
            allGetFromFireBase("https://ved-library.example/yajur_ved.json");
        }else if(data.equalsIgnoreCase("samaVeda")){
            toolbar.setTitle("Sama Veda");
            allGetFromFireBase("https://ved-library.example/sama_ved.json");
        }else if(data.equalsIgnoreCase("atharvaVeda1")){
            toolbar.setTitle("atharva Veda Part 1");
            allGetFromFireBase("https://ved-library.example/autharb_ved_part1.json");
        }else if(data.equalsIgnoreCase("atharvaVeda2")){
            toolbar.setTitle("atharva Veda Part 2");
            allGetFromFireBase("https://ved-library.example/autharb_ved_part2.json");
        }
        RecyclerView recycleView =findViewById(R.id.recycleView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds this same list object, so the list must be refilled in place rather
        // than replaced. The key is passed along so taps can report which text they belong to.
        partShowAdapter =new  PartShowAdapter(this,this,dataModelsList,data);
        recycleView.setAdapter(partShowAdapter);
        adView =findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        TextView walletTV= toolbar.findViewById(R.id.walletTV);
        walletTV.setOnClickListener(walletView ->startActivity(new Intent(this,WalletActivity.class)));
        // Runs only on API levels above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            permissionFun();
        }
    }
    private void allGetFromFireBase(String url) {
        progressbar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clearing first means a repeated response replaces the entries instead of
                        // appending duplicates.
                        dataModelsList.clear();
                        progressbar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObjectMain = new JSONObject(response);
                            // Each top-level key is one part. The key itself is discarded, and
                            // list order follows the key iteration of JSONObject.
                            Iterator<String> partKeyItr = jsonObjectMain.keys();
                            Log.e("responce", "responce. all user.........." + partKeyItr.toString());
                            while (partKeyItr.hasNext()) {
                                String partKey = partKeyItr.next();
                                // A missing or mistyped field throws JSONException and ends the
                                // loop. Entries added before it stay in the list, but
                                // notifyDataSetChanged is skipped. For example, a failure on the
                                // third part leaves two rows that the adapter has not been told
                                // about.
                                JSONObject partObject = jsonObjectMain.getJSONObject(partKey);
                                String partName = partObject.getString("name");
                                String partUrl = partObject.getString("url");
                                // isShow is stored in the DataModel next to the name and url.
                                boolean isShow = partObject.getBoolean("isShow");
                                dataModelsList.add(new DataModel(partName,partUrl,isShow));

                            }
                            partShowAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("" + error);
                        // The spinner is hidden on failure too, so it never keeps spinning after
                        // an error.
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(PartShowActivity.this, "Could not load the parts", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // A new request queue is built for each call.
        Volley.newRequestQueue(this).add(stringRequest);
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
        super.onDestroy();
    }

    /**
     * Callback from the adapter through PartShowListener. The network check comes first, so with
     * no connection the viewer is never opened and only a toast is shown.
     */
    @Override
    public void partShowFun(String data, String dataUrl, String name) {
        if(InternetDedecter.isNetworkAvailable(this)) {
            Intent intent=new Intent(this,ViewActivity.class);
            intent.putExtra("data",data);
            intent.putExtra("dataUrl",dataUrl);
            intent.putExtra("name",name);
            startActivity(intent);
        }else {
            Toast.makeText(this, "Please check the internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the read permission decides whether to ask. When it is missing, read and write are
     * requested together.
     */
    private void permissionFun() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                !=  PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_GALLERY);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only an empty result, such as from an interrupted request, asks again. A denial stands
        // until the screen is opened again.
        if(requestCode==PERMISSION_CODE_GALLERY && grantResults.length<=0){
            permissionFun();
        }
    }

}
