package com.caltabex.file;

import feature.duplicate.app.R;

/**
 * This module's names for its resources: each constant is the R id of the same name.
 */
public final class ResourceIds {

    /** Layouts. */
    public static final class LayoutIds {
        public static final int activity_duplicate_delete_result = R.layout.activity_duplicate_delete_result;
        public static final int activity_duplicate_fast_animation = R.layout.activity_duplicate_fast_animation;
        public static final int activity_duplicate_file_info = R.layout.activity_duplicate_file_info;
        public static final int activity_duplicate_result = R.layout.activity_duplicate_result;
        public static final int activity_main_duplicate = R.layout.activity_main_duplicate;
        public static final int dialog_duplicate_sdcard = R.layout.dialog_duplicate_sdcard;
        public static final int fragment_duplicate_cleaner = R.layout.fragment_duplicate_cleaner;
        public static final int item_duplicate_file = R.layout.item_duplicate_file;
        public static final int item_duplicate_group = R.layout.item_duplicate_group;
    }

    /** Strings; the category names and extensions are also the keys of the scan lists. */
    public static final class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int tab_cleaner = R.string.tab_cleaner;
        public static final int images = R.string.images;
        public static final int audios = R.string.audios;
        public static final int videos = R.string.videos;
        public static final int documents = R.string.documents;
        public static final int others = R.string.others;
        public static final int apk = R.string.apk;
        public static final int zip = R.string.zip;
        public static final int vcf = R.string.vcf;
        public static final int mp3 = R.string.mp3;
        public static final int aac = R.string.aac;
        public static final int amr = R.string.amr;
        public static final int m4a = R.string.m4a;
        public static final int ogg = R.string.ogg;
        public static final int wav = R.string.wav;
        public static final int flac = R.string.flac;
        public static final int _3gp = R.string._3gp;
        public static final int mp4 = R.string.mp4;
        public static final int mkv = R.string.mkv;
        public static final int webm = R.string.webm;
        public static final int jpg = R.string.jpg;
        public static final int jpeg = R.string.jpeg;
        public static final int png = R.string.png;
        public static final int bmp = R.string.bmp;
        public static final int gif = R.string.gif;
        public static final int doc = R.string.doc;
        public static final int docx = R.string.docx;
        public static final int html = R.string.html;
        public static final int pdf = R.string.pdf;
        public static final int txt = R.string.txt;
        public static final int xml = R.string.xml;
        public static final int xlsx = R.string.xlsx;
        public static final int js = R.string.js;
        public static final int css = R.string.css;
        public static final int dat = R.string.dat;
        public static final int cache = R.string.cache;
        public static final int nomedia = R.string.nomedia;
        public static final int emptyshow = R.string.emptyshow;
        public static final int scan_image_file = R.string.scan_image_file;
        public static final int scan_audio_file = R.string.scan_audio_file;
        public static final int scan_video_file = R.string.scan_video_file;
        public static final int scan_doc_file = R.string.scan_doc_file;
        public static final int scan_all_file = R.string.scan_all_file;
        public static final int delete_content = R.string.delete_content;
        public static final int delete = R.string.delete;
        public static final int cancel = R.string.cancel;
        public static final int grant_permission = R.string.grant_permission;
        public static final int no_app_found = R.string.no_app_found;
        public static final int duplicate_group = R.string.duplicate_group;
    }

    /** File-type icons. */
    public static final class DrawableIds {
        public static final int audio = R.drawable.audio;
        public static final int video = R.drawable.video;
        public static final int document = R.drawable.document;
        public static final int images = R.drawable.images;
        public static final int others = R.drawable.others;
        public static final int android = R.drawable.android;
        public static final int zip = R.drawable.zip;
    }

    /** Panel animations of the delete result. */
    public static final class AnimIds {
        public static final int push_left_alpha_in = R.anim.push_left_alpha_in;
        public static final int push_right_alpha_in = R.anim.push_right_alpha_in;
    }
}
