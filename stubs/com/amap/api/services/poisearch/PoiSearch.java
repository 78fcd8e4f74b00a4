// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): the POI search. The app only
// implements its listener interface and never starts a search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
