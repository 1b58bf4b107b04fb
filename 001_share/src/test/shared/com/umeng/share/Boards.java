/*
 * Test helpers that handle a share board as a user would. show turns on the board in a
 * ShareManager builder, performs the share, idles the main looper and returns the latest dialog.
 * items walks a view tree for shown grid-item text views, and names, item and tap build on it.
 * indicators reads the resource ids of a pager's indicator images, and install registers a package
 * with the shadowed package manager.
 */
package com.umeng.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the share tests do with a board as a user: show it, read its items, tap one.
 */
public final class Boards {

    private Boards() {
    }

    public static Dialog show(ShareManager.Builder builder) {
        builder.withShareBoard(true).build().performShare();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, so posted UI work is done before a test reads
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The items laid out on the board, in order: their names.
     */
    public static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        for (TextView item : items(root)) {
            names.add(item.getText().toString());
        }
        return names;
    }

    public static List<TextView> items(View root) {
        List<TextView> items = new ArrayList<>();
        // isShown leaves out items whose view, or any of whose ancestors, is not visible; the
        // search does not go inside a matched view.
        if (root.getId() == R.id.tv_shareGridItem && root.isShown()) {
            items.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                items.addAll(items(((ViewGroup) root).getChildAt(i)));
            }
        }
        return items;
    }

    public static TextView item(Dialog board, String name) {
        for (TextView item : items(board.getWindow().getDecorView())) {
            if (item.getText().toString().equals(name)) {
                return item;
            }
        }
        throw new AssertionError(name + " is not on the board: " + names(board.getWindow().getDecorView()));
    }

    public static void tap(Dialog board, String name) {
        ((View) item(board, name).getParent()).performClick();
        // Idling lets work posted by the click run before the test asserts.
        idle();
    }

    /**
     * The images of a pager's page indicators, the row below its pages.
     */
    public static List<Integer> indicators(ViewGroup pager) {
        List<Integer> images = new ArrayList<>();
        // Child 0 of the pager holds the pages, and child 1 is taken to be the indicator row.
        ViewGroup indicators = (ViewGroup) pager.getChildAt(1);
        for (int i = 0; i < indicators.getChildCount(); i++) {
            images.add(shadowOf(((ImageView) indicators.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return images;
    }

    public static void install(Activity activity, String packageName) {
        // A PackageInfo with only a package name is enough for the package to count as installed
        // in these tests.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }
}
