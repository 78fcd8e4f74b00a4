// Stand-in for the AMap search SDK (com.amap.api.services.help, needs AMap's servers): input tips answered
// from the places file stubs/com/amap/api/services/help/places.json (read relative to the working directory,
// the project root). A place matches when its name contains the keyword and, with cityLimit, its city is the
// query's city. The answer comes asynchronously on the main looper with code 1000 (success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    static final String PLACES_FILE = "stubs/com/amap/api/services/help/places.json";
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        try {
            JSONArray places = new JSONArray(new String(Files.readAllBytes(Paths.get(PLACES_FILE)), StandardCharsets.UTF_8));
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (place.getString("name").contains(query.keyword)
                        && (!query.cityLimit || place.getString("city").equals(query.city))) {
                    tips.add(new Tip(place.getString("name"), place.getString("district"),
                            new LatLonPoint(place.getDouble("lat"), place.getDouble("lon"))));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + PLACES_FILE, e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
