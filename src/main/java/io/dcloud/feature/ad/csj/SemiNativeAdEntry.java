/*
 * Holds one loaded ad with its ids and, alongside it, the JSON that describes the ad to the host's
 * page. Builder fills a single entry in place. The id and ad setters set fields, the display
 * setters write only into the JSON, and __id writes to both, so the JSON's __id always matches
 * get__id. build returns that same entry, so further Builder calls still change it.
 */
package io.dcloud.feature.ad.csj;

import io.dcloud.feature.ad.IAdEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One loaded ad: its SDK ad, its ids, and the JSON that the host's page receives. */
public class SemiNativeAdEntry implements IAdEntry {
    /**
     * getJSONObject returns this object itself, so a caller's changes show up in the entry.
     */
    private final JSONObject json = new JSONObject();
    private int id;
    private String adpid, dcloudAdpid;
    private Object ad;

    @Override
    public int get__id() {
        return id;
    }

    public String getAdpid() {
        return adpid;
    }

    public String getDcloudAdpid() {
        return dcloudAdpid;
    }

    public Object getAd() {
        return ad;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public static class Builder {
        private final SemiNativeAdEntry entry = new SemiNativeAdEntry();

        public Builder __id(int id) {
            entry.id = id;
            // Written into the JSON as well, so the page can hand it back and ADCsjFlowView can
            // find this entry.
            return put("__id", id);
        }

        public Builder adpid(String adpid) {
            entry.adpid = adpid;
            return this;
        }

        public Builder dcloudAdpid(String dcloudAdpid) {
            entry.dcloudAdpid = dcloudAdpid;
            return this;
        }

        public Builder setAd(Object ad) {
            entry.ad = ad;
            return this;
        }

        public Builder setOptions(JSONObject options) {
            return this;
        }

        public Builder provider(String provider) { return put("provider", provider); }
        public Builder title(String title) { return put("title", title); }
        public Builder description(String description) { return put("description", description); }
        public Builder buttonText(String buttonText) { return put("buttonText", buttonText); }
        public Builder img(String img) { return put("img", img); }
        public Builder imgWidth(int imgWidth) { return put("imgWidth", imgWidth); }
        public Builder imgHeight(int imgHeight) { return put("imgHeight", imgHeight); }
        /**
         * Stored as a JSON array with one element per string, in list order.
         */
        public Builder imgs(ArrayList<String> imgs) { return put("imgs", new JSONArray(imgs)); }
        public Builder showMode(int showMode) { return put("showMode", showMode); }
        public Builder actionType(int actionType) { return put("actionType", actionType); }

        public SemiNativeAdEntry build() {
            return entry;
        }

        /**
         * A JSONException is only printed, and the chain goes on without that key.
         */
        private Builder put(String key, Object value) {
            try {
                entry.json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }
    }
}
