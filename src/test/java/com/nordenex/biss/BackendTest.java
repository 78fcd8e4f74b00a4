/*
 * Checks that the area and industry list requests, sharing one HttpHelper.HttpCallback, reach the
 * backend and parse into their callback classes. Replies are stored by the mode each request
 * reports. The test waits until both have arrived, then parses the JSON with GsonUtils and checks
 * the code, the first top-level id and the children.
 */
package com.nordenex.biss;

import com.nordenex.biss.api.AreaManager;
import com.nordenex.biss.api.IndustryManager;
import com.nordenex.biss.callback.GetAreaCallback;
import com.nordenex.biss.callback.GetIndustryCallback;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Test
    public void areasAndIndustriesArriveThroughHttpHelper() {
        Host.backend();
        // Keyed by mode so both requests can share one callback. onFail also fills its slot, so
        // the wait below ends even when a request fails.
        Map<Integer, String> replies = new HashMap<>();
        HttpHelper.HttpCallback callback = new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int mode, String json) {
                replies.put(mode, json);
            }

            @Override
            public void onFail(int mode, int code, String msg) {
                replies.put(mode, "failed " + msg);
            }
        };
        new IndustryManager().getIndustryList(callback);
        new AreaManager().getAreaList(callback);
        // Both requests are started before this wait. It ends at two entries, whichever order they
        // arrive in.
        Host.idleUntil(() -> replies.size() == 2);

        // Mode 4000 holds the area reply and 5000 the industry reply, matching the class each is
        // parsed into.
        GetAreaCallback areas = GsonUtils.string2Object(replies.get(4000), GetAreaCallback.class);
        assertEquals(200, areas.getCode());
        assertEquals(1, areas.getData().get(0).getAreaId());
        assertFalse(areas.getData().get(0).getChildren().isEmpty());
        GetIndustryCallback industries = GsonUtils.string2Object(replies.get(5000), GetIndustryCallback.class);
        assertEquals(200, industries.getCode());
        assertEquals(1, industries.getData().get(0).getIndustryId());
        // Industry 13 only has to appear somewhere among the first industry's children, not at a
        // fixed position.
        assertTrue(industries.getData().get(0).getChildren().stream().anyMatch(c -> c.getIndustryId() == 13));
    }
}
