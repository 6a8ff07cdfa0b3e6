package com.fentazo.auctions;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.Reader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's launcher Activity under Robolectric with the auction read from the JSON file named
 * by the system property "auction", and prints the texts the screen shows. Run by the README's start
 * command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionInfoLauncher {

    @Test
    public void start() throws Exception {
        AuctionDetailEntry entry;
        // The path is relative to the working directory, and with no "auction" property it is
        // sample-auction.json there. A missing or unreadable file fails the run before the
        // Activity is built.
        try (Reader reader = new FileReader(System.getProperty("auction", "sample-auction.json"))) {
            entry = new Gson().fromJson(reader, AuctionDetailEntry.class);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra(ClassicAuctionInfoFragmentDefaultImpl.ARG_AUCTION_SUMMARY, entry);
        AuctionInfoActivity activity = Robolectric.buildActivity(AuctionInfoActivity.class, intent).setup().get();
        // Runs the main-looper work queued during setup, such as fragment transactions, so the
        // printed texts are those of the finished screen.
        shadowOf(Looper.getMainLooper()).idle();
        printVisibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first. A view that isn't VISIBLE is skipped with its whole subtree,
     * because none of its children can be seen either.
     */
    private static void printVisibleTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so they are tagged to tell them apart from plain labels.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof android.widget.Button ? "[button] " : "") + ((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisibleTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
