/*
 * Builds the gallery once in onCreate from the slides stored in the local database. Each slide
 * inflates one row layout, which gets the slide's caption, and Picasso fetches the picture
 * asynchronously from BASE_IMAGE_URL followed by the slide's image name.
 */
package com.valbelor.waiter.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valbelor.waiter.R;
import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.models.SliderResponse;

/**
 * The stored slider images with their captions.
 */
public class ActivityGallery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        LinearLayout galleryList = (LinearLayout) findViewById(R.id.gallery_list);
        for (SliderResponse slide : new DataManager(this).getSliderDataManager().getAll()) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it, so the explicit addView below adds it exactly once.
            View item = getLayoutInflater().inflate(R.layout.song_list_layout, galleryList, false);
            ((TextView) item.findViewById(R.id.person_name)).setText(slide.getCaption_text());
            // Picasso loads in the background, so rows appear at once and their pictures fill in
            // later.
            Picasso.with(this).load(Cons.BASE_IMAGE_URL + slide.getCaption_image()).into((ImageView) item.findViewById(R.id.person_photo));
            galleryList.addView(item);
        }
    }
}
