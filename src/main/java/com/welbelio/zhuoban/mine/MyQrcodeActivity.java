/*
 * Shows one remote image, named by the "url" extra of the launching intent, in a rounded,
 * center-cropped view, with a progress bar that stays up until Glide reports either success or
 * failure. onCreate binds the three views, seeds the image view with a local drawable, starts the
 * load and wires the back icon to close the screen; the request listener in loadImage is the only
 * code here that hides the progress bar.
 */
package com.welbelio.zhuoban.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.utils.GlideRoundTransform;

/**
 * Screen that shows the image whose address arrives in the "url" extra, with a spinner until the
 * image is ready or has failed.
 */
public class MyQrcodeActivity extends Activity{
    private ImageView back;
    private ImageView qcode;
    /**
     * Hidden by both listener callbacks in loadImage, so it goes away whatever the outcome of the
     * request.
     */
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        back = (ImageView) findViewById(R.id.back);
        qcode = (ImageView) findViewById(R.id.sqare);
        progressBar= (ProgressBar) findViewById(R.id.ProgressBar);
        // Shown only until Glide takes over the view, since the request puts its own placeholder
        // there when it starts.
        qcode.setImageDrawable(getResources().getDrawable(R.mipmap.as));
        // A missing extra gives null here, which is passed on to Glide unchanged.
        String url = getIntent().getStringExtra("url");
        loadImage(MyQrcodeActivity.this,qcode,url);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the options, then starts an asynchronous load into imageView and returns before the
     * image arrives; the listener runs later. The same bg2 drawable serves as placeholder and
     * error image, so only the progress bar tells a failed load from one still running.
     */
    public void loadImage(Context context, ImageView imageView, final String url){
        try {
            //圆角
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.bg2)
                    .error(R.mipmap.bg2)
                    .transform(new GlideRoundTransform(context,5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide.with on an Activity context ties the request to that activity's lifecycle.
            Glide.with(context)
                    .load(url)
                    .apply(myOptions)
                    .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide show the error drawable; the spinner is hidden
                    // as on success.
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide still set the drawable on the view.
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            })
                    .into(imageView);

        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request end up here; failed
            // loads arrive through onLoadFailed instead.
            e.printStackTrace();
        }
    }
}
