package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse's entry point. No picker screen exists: SelectionCreator.forResult starts
 * nothing and only records the request code (getLastRequestCode). A result Intent carries the
 * picked Uris in the EXTRA_RESULT_SELECTION parcelable list, which obtainResult reads.
 */
public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    static int lastRequestCode = -1;

    private Matisse() {
    }

    public static Matisse from(Activity activity) {
        return new Matisse();
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse();
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator();
    }

    /** The Uris of a result Intent; empty when it carries none. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<>() : uris;
    }

    /** The request code of the last forResult call, -1 before any. */
    public static int getLastRequestCode() {
        return lastRequestCode;
    }
}
