package com.garnevik.selectPhoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnevik.selectPhoto.activity.PhotoSelectActivity;

/**
 * Options for the photo picker. The options travel to PhotoSelectActivity as the "photo_build"
 * bundle, and the picker is started for request code 1, which WebFragment answers.
 */
public class PhotoBuild {
    private final Activity activity;
    private final Bundle bundle;

    private PhotoBuild(Build build) {
        this.activity = build.activity;
        this.bundle = new Bundle();
        bundle.putInt("max_photo_number", build.maxNumber);
        bundle.putBoolean("is_video", build.isVideo);
        bundle.putBoolean("is_crop", build.isCrop);
        bundle.putInt("type", build.type);
    }

    public void start() {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra("photo_build", bundle);
        activity.startActivityForResult(intent, 1);
    }

    public static class Build {
        private final Activity activity;
        private int type = 1;
        private int maxNumber = 1;
        private boolean isVideo;
        private boolean isCrop;

        public Build(Activity activity) {
            this.activity = activity;
        }

        /**
         * 1 watermark, 2 collage, 999 upload for the page.
         */
        public Build setType(int type) {
            this.type = type;
            return this;
        }

        public Build setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
            return this;
        }

        public Build setVideo(boolean video) {
            this.isVideo = video;
            return this;
        }

        public Build setCrop(boolean crop) {
            this.isCrop = crop;
            return this;
        }

        public PhotoBuild build() {
            return new PhotoBuild(this);
        }
    }
}
