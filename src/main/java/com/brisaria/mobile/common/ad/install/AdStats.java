/*
 * Holds the per-ad statistics a record carries: a random id drawn at construction and a status
 * code, both written to and read from JSON under the keys a and b.
 */
package com.brisaria.mobile.common.ad.install;

import java.util.Random;

import com.brisaria.mobile.common.core.record.StatsCarrier;
import com.brisaria.mobile.common.util.base.JsonUtil;

import org.json.JSONObject;

public class AdStats implements StatsCarrier {
    /**
     * 随机 id
     */
    private int randomId;

    private int status;

    public AdStats() {
        try {
            // Seeded with the current time, so two instances built in the same millisecond get the
            // same id.
            Random random = new Random(System.currentTimeMillis());
            randomId = random.nextInt();
        } catch (Throwable e) {

        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject res = null;
        try {
            res = new JSONObject();
            res.put("a", randomId);
            res.put("b", status);
        } catch (Throwable e) {
            // On any error the caller gets null rather than a partly filled object.
            res = null;
        }
        return res;
    }

    @Override
    public boolean fromJson(JSONObject obj) {
        try {
            if (obj != null) {
                randomId = JsonUtil.getInt(obj, "a", randomId);
                status = JsonUtil.getInt(obj, "b", status);
            }
        } catch (Throwable e) {

        }
        // Reports success whatever happens, even for a null obj, in which case both fields keep
        // their values.
        return true;
    }

    public void setRandomId(int id){
        randomId = id;
    }

    public int getRandomId() {
        return this.randomId;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }
}
