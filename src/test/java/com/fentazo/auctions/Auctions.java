/*
 * Builds an auction from a fixed JSON base, overlays the fields a test passes, reads the result
 * with Gson into the requested entry type and launches AuctionInfoActivity with it as the
 * ARG_AUCTION_SUMMARY extra. After setup it drains the main looper, so posted work such as
 * fragment transactions has run before a test reads any views. Tests call idle again after clicks,
 * and call webPage to find the web page fragment by its tag.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.os.Looper;

import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's Activity with an auction read from JSON, as the service layer reads it: a live
 * auction detail with no registration, changed by the fields a test gives.
 */
final class Auctions {

    /**
     * Base auction: live (timedAuction false), 7200000 ms or two hours long, one image, no
     * registration and no realtime server URL; viewingInformation holds only spaces.
     */
    static final String AUCTION = "{\"id\": \"1207\", \"title\": \"Fine and Rare Wines\","
            + " \"startTime\": \"2027-03-14T12:00:00Z\", \"durationInMillis\": 7200000,"
            + " \"locationName\": \"Chicago Salesroom\", \"timedAuction\": false,"
            + " \"description\": \"<p>Two hundred lots.</p>\", \"locationDescription\": \"Third floor\","
            + " \"viewingInformation\": \"  \","
            + " \"images\": [{\"detailUrl\": \"http://localhost/cover.jpg\"}]}";

    static ActivityController<AuctionInfoActivity> start(String fields) {
        return start(fields, AuctionDetailEntry.class);
    }

    static ActivityController<AuctionInfoActivity> start(String fields, Class<? extends AuctionSummaryEntry> type) {
        JsonObject json = JsonParser.parseString(AUCTION).getAsJsonObject();
        // fields is a comma-separated list of JSON members without braces, so "" adds nothing, and
        // a key already in the base replaces its value because JsonObject.add overwrites.
        for (Map.Entry<String, com.google.gson.JsonElement> field : JsonParser.parseString("{" + fields + "}").getAsJsonObject().entrySet()) {
            json.add(field.getKey(), field.getValue());
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(
                ClassicAuctionInfoFragmentDefaultImpl.ARG_AUCTION_SUMMARY, new Gson().fromJson(json, type));
        // setup() takes the Activity through create, start and resume; returning the controller
        // lets a test recreate it later.
        ActivityController<AuctionInfoActivity> controller = Robolectric.buildActivity(AuctionInfoActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Yields null while no fragment with that tag is attached.
     */
    static WebViewFragment webPage(AuctionInfoActivity activity) {
        return (WebViewFragment) activity.getFragmentManager().findFragmentByTag(WebViewFragment.TAG);
    }

    private Auctions() {
    }
}
